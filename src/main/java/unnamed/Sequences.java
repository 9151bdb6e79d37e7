package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Kotlin's Sequence under the name that IterableSource implements. */
interface LazySequence extends kotlin.sequences.Sequence<Object> {
}

/** The transform of a mapping sequence (a Function1). */
interface Transform extends Function {
}

/** The iterator of a mapping sequence: each element of the source, transformed. */
final class MappedIterator implements Iterator<Object> {
    private final Iterator<?> source;
    private final Function transform;

    MappedIterator(Iterator<?> source, Function transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return transform.invoke(source.next());
    }
}

/**
 * Walks a sequence; over an IterableSource of kind 3 it yields the elements of that sequence's
 * source for which its function answers true (a filtering sequence).
 */
final class SourceIterator implements Iterator<Object> {
    private final Iterator<?> source;
    private final Function predicate;
    private Object pending;
    private boolean hasPending;

    SourceIterator(LazySequence sequence) {
        this.source = sequence.iterator();
        this.predicate = null;
    }

    SourceIterator(IterableSource sequence) {
        this.source = ((LazySequence) sequence.source).iterator();
        this.predicate = (Function) sequence.argument;
    }

    @Override
    public boolean hasNext() {
        while (!hasPending && source.hasNext()) {
            Object element = source.next();
            if (predicate == null || Boolean.TRUE.equals(predicate.invoke(element))) {
                pending = element;
                hasPending = true;
            }
        }
        return hasPending;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        hasPending = false;
        return pending;
    }
}

/**
 * The iterator of a generated sequence (the seed, then next applied to the previous element, until
 * null), or, without the marker, of a sequence that takes the first (Integer) argument elements
 * of its source.
 */
final class SequenceIterator implements Iterator<Object> {
    private final IterableSource sequence;
    private final boolean generated;
    private Iterator<?> source;
    private Object nextElement;
    private int state = -2;
    private int left;

    SequenceIterator(IterableSource sequence, byte generatedMarker) {
        this.sequence = sequence;
        this.generated = true;
    }

    SequenceIterator(IterableSource sequence) {
        this.sequence = sequence;
        this.generated = false;
        this.source = ((LazySequence) sequence.source).iterator();
        this.left = (Integer) sequence.argument;
    }

    @Override
    public boolean hasNext() {
        if (!generated) {
            return left > 0 && source.hasNext();
        }
        if (state < 0) {
            nextElement = state == -2 ? ((Supplier) sequence.source).get() : ((Function) sequence.argument).invoke(nextElement);
            state = nextElement == null ? 0 : 1;
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (!generated) {
            left--;
            return source.next();
        }
        state = -1;
        return nextElement;
    }
}

/** Kotlin's sortWith. */
final class CollectionsSort {
    static void sort(List list, Comparator comparator) {
        list.sort(comparator);
    }
}
