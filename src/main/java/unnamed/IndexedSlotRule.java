/*
 * Maps a type reference to a SlotValue by the index of its head declaration, when that declaration
 * is a SlotParameter held in the slots array.
 */
package unnamed;

public final class IndexedSlotRule extends SlotSubstitution {
    public final boolean allowNull;
    public final SlotParameter[] slots;
    public final SlotValue[] values;

    public IndexedSlotRule(SlotParameter[] slotArr, SlotValue[] valueArr, boolean z) {
        super();
        // getClass() makes a null array fail with NullPointerException at construction.
        slotArr.getClass();
        valueArr.getClass();
        this.slots = slotArr;
        this.values = valueArr;
        this.allowNull = z;
    }

    @Override
    public final boolean approximatesCaptured() {
        return this.allowNull;
    }

    @Override
    public final SlotValue get(TypeRef typeRef) {
        Declaration declaration = typeRef.head().declaration();
        SlotParameter parameter = declaration instanceof SlotParameter ? (SlotParameter) declaration : null;
        if (parameter != null) {
            int index = parameter.getIndex();
            SlotParameter[] slotArr = this.slots;
            // A match needs an index below slots.length and the same identity in the slot stored
            // there. For example, index 2 with a different identity at slots[2] returns null
            // rather than values[2]. values must be at least as long as any matched index.
            if (index < slotArr.length && Equality.areEqual(slotArr[index].identity(), parameter.identity())) {
                return this.values[index];
            }
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        // Emptiness is judged by values, not by slots.
        return this.values.length == 0;
    }
}
