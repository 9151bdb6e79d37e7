/*
 * Property reference that reads and writes the int flags field of a FlaggedElement through untyped
 * get and set calls.
 */
package unnamed;

public final class FlagsProperty extends MutableMemberReference {

    public static final int ARITY;

    static {
        ARITY = 0;

        new FlagsProperty(FlaggedElement.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }

    /**
     * Any Number is narrowed by intValue, so a Long of 2^32 + 1 is stored as 1.
     */
    @Override
    public final void set(Object _this, Object obj) {
        ((FlaggedElement) _this).flags = ((Number) obj).intValue();
    }

    @Override
    public final Object get(Object _this) {
        return ((FlaggedElement) _this).flags;
    }

    public FlagsProperty(Class cls, String name, String signature, int flags) {
        super(cls, name, signature, flags);
    }
}
