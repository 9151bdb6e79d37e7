/*
 * Wraps one License. equals compares the wrapped License by reference, hashCode uses
 * license.hashCode(), and toString prints it inside validatedLicense(...).
 */
package unnamed;

public final class ValidatedLicense extends LicenseBase {
    public final License license;

    public ValidatedLicense(License license) {
        super();
        this.license = license;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ValidatedLicense)) {
            return false;
        }

        ValidatedLicense that =
                (ValidatedLicense) other;

        // Compares references rather than calling equals, so two equal but distinct License
        // objects give unequal wrappers.
        if (license != that.license) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null license makes this throw NullPointerException, while equals and toString still
        // work.
        return license.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("validatedLicense(license=");
        builder.append(license);
        builder.append(")");

        return builder.toString();
    }
}
