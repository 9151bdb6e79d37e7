/*
 * Describes a reflected constructor as a member signature string.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorSignature extends MemberSignature {
    public final Constructor<?> constructor;

    public ConstructorSignature(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    @Override
    public final String getSignature() {
        Class[] parameterTypes = this.constructor.getParameterTypes();
        // Builds the signature as "<init>(" + parameter types joined by commas + ")V", which is
        // the void-returning form used for constructors.
        return SignatureBuilder.join(parameterTypes, "", "<init>(", ")V", Delimiters.COMMA, 24);
    }
}
