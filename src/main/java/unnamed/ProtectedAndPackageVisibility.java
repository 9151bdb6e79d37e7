/*
 * Visibility level that counts as both protected and package access, with protected as its parent
 * level.
 */
package unnamed;

public final class ProtectedAndPackageVisibility extends VisibilityLevel {

    public static final ProtectedAndPackageVisibility PROTECTED_AND_PACKAGE = new ProtectedAndPackageVisibility("protected_and_package", true);

    public ProtectedAndPackageVisibility(String str, boolean z) {
        super(str, z);
    }

    /**
     * Returns 0 against itself and null against IncomparableVisibility. It returns 1, meaning
     * wider, against private and private-to-this, and -1, meaning narrower, against every other
     * level.
     */
    @Override
    public final Integer compareVisibility(VisibilityLevel visibility) {
        if (this == visibility) {
            return 0;
        }
        if (visibility == IncomparableVisibility.INSTANCE) {
            return null;
        }
        VisibilityOrder order = VisibilityRegistry.ORDER;
        if (visibility != PrivateVisibility.INSTANCE && visibility != PrivateToThisVisibility.INSTANCE) {
            return -1;
        }
        return 1;
    }

    @Override
    public final String displayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public final VisibilityLevel getParentVisibility() {
        return ProtectedVisibility.INSTANCE;
    }
}
