package unnamed;

/** The switch map for ValueFunction: the case number (1 to 6) of each topic's ordinal. */
public final class ValueFunctionSwitchMap {
    public static final int[] $SwitchMap$unnamed$ValueFunction = new int[ValueFunction.values().length];

    static {
        for (ValueFunction topic : ValueFunction.values()) {
            $SwitchMap$unnamed$ValueFunction[topic.ordinal()] = topic.ordinal() + 1;
        }
    }
}
