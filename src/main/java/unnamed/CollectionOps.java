/*
 * Copies a Kotlin Sequence into an ArrayList, maps it lazily, or joins its elements into one
 * string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.sequences.Sequence;

/** Kotlin's sequence operations (toMutableList, map, joinToString) under the name the files call. */
public final class CollectionOps {
    private CollectionOps() {
    }

    public static ArrayList toArrayList(Sequence<?> sequence) {
        ArrayList<Object> list = new ArrayList<>();
        for (Iterator<?> it = sequence.iterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }

    public static LazySequence map(Sequence<?> sequence, Function transform) {
        // Nothing is read here: each iteration of the result takes a new iterator of sequence and
        // wraps it with transform.
        return () -> new MappedIterator(sequence.iterator(), transform);
    }

    public static String joinToString(Sequence<?> sequence, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<?> it = sequence.iterator(); it.hasNext(); ) {
            builder.append(it.next());
            // The separator goes only between elements: a, b, c joined with ", " give "a, b, c",
            // and an empty sequence gives an empty string.
            if (it.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
