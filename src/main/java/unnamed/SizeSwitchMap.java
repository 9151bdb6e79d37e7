/*
 * Builds a table indexed by SizeOption ordinal that gives each known constant a label from 1 to 5,
 * for switches that branch on those labels.
 */
package unnamed;

// Maps SizeOption constants to the case labels of switches over them.
public abstract class SizeSwitchMap {
    public static final int[] $SwitchMap$unnamed$SizeOption;

    static {
        int[] labels = new int[SizeOption.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time leaves its slot
        // at 0 while the others are still filled.
        try {
            labels[SizeOption.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labels[SizeOption.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            labels[SizeOption.NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            labels[SizeOption.LARGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            labels[SizeOption.EXTRA_LARGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SizeOption = labels;
    }
}
