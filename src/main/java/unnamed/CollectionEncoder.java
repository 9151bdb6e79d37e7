/*
 * Hands each item of a value to an element ParameterWriter: kind 0 reads the value as an Iterable,
 * and any other kind reads it as an array through reflection.
 */
package unnamed;

import java.lang.reflect.Array;

public final class CollectionEncoder extends ParameterWriter {
    public final int kind;
    public final ParameterWriter elementWriter;

    public CollectionEncoder(ParameterWriter writer, int i) {
        super();
        this.kind = i;
        this.elementWriter = writer;
    }

    @Override // unnamed.ParameterWriter
    public final void apply(RequestTarget target, Object obj) {
        int kind = this.kind;
        ParameterWriter elementWriter = this.elementWriter;
        switch (kind) {
            case 0:
                {
                    Iterable iterable = (Iterable) obj;
                    // A null value writes nothing in either branch.
                    if (iterable != null) {
                        for (Object element : iterable) {
                            elementWriter.apply(target, element);
                        }
                    }
                    return;
                }
            default:
                if (obj != null) {
                    // Array.getLength and Array.get also accept primitive arrays, boxing each
                    // element. A non-array value throws IllegalArgumentException.
                    int length = Array.getLength(obj);
                    for (int i = 0; i < length; i++) {
                        elementWriter.apply(target, Array.get(obj, i));
                    }
                }
                return;
        }
    }
}
