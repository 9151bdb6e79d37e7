package unnamed;

import java.util.NoSuchElementException;

/** The failure of next() past an iterator's end. */
public final class IterationErrors {
    private IterationErrors() {
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
