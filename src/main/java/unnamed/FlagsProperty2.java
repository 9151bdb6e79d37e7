/*
 * Reflective read-write reference to FlagsHolder.flags, shared through FLAGS; set accepts any
 * Number and stores its intValue, and get returns the field boxed.
 */
package unnamed;

public final class FlagsProperty2 extends MutablePropertyRef {
    public static final FlagsProperty2 FLAGS = new FlagsProperty2(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final void set(Object obj, Object obj2) {
        ((FlagsHolder) obj).flags = ((Number) obj2).intValue();
    }

    @Override
    public final Object get(Object obj) {
        return ((FlagsHolder) obj).flags;
    }

    public FlagsProperty2(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }
}
