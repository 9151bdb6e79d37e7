package unnamed;

// Maps Alignment constants to the case labels of the reader settings' switches over them (SwitchedLambda's
// text-alignment icon and label): the compiler named the table after ReflowMode, but it is indexed by
// Alignment.ordinal() and its labels are the alignments' (1 Justify, 2 End, 3 Right, 4 Center, 5 Start, 6 Left).
public abstract class AlignmentMap {
    public static final int[] $SwitchMap$unnamed$ReflowMode;

    static {
        int[] labels = new int[Alignment.values().length];
        labels[Alignment.JUSTIFY.ordinal()] = 1;
        labels[Alignment.END.ordinal()] = 2;
        labels[Alignment.RIGHT.ordinal()] = 3;
        labels[Alignment.CENTER.ordinal()] = 4;
        labels[Alignment.START.ordinal()] = 5;
        labels[Alignment.LEFT.ordinal()] = 6;
        $SwitchMap$unnamed$ReflowMode = labels;
    }
}
