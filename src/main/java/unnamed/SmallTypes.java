package unnamed;

/** The pieces that unidentified library holders are built of: no member of theirs is called. */
class CallKey {
}

class CallValue {
}

class TransitionSource {
}

class TransitionCache {
}

class WorkQueue {
}

class DefaultBase {
}

class Handle {
}

/** A handle on a page: the anchor that a text selection handle wraps. */
class AnchorHandle extends Handle {
    public Object pageHandle;
}

/** A selection handle's base: its page, owner and kind, and the handle it stands for. */
abstract class SelectionHandleBase {
    public final Object pageHandle;
    public final Object owner;
    public final int kind;

    SelectionHandleBase(Object pageHandle, Object owner, int kind) {
        this.pageHandle = pageHandle;
        this.owner = owner;
        this.kind = kind;
    }

    public abstract Handle getHandle();
}

/** A key with a type tag whose text is its identity. */
abstract class KeyedEntry {
    public final int type;

    KeyedEntry(int type) {
        this.type = type;
    }

    public abstract String getKey();
}

/** The builder of SharedInstances' lazily made default: a shared instance of no known library type. */
final class ConfigFactory implements Supplier {
    private final int kind;

    ConfigFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return new Object();
    }
}
