package unnamed

/** Holds the delegate that delegateCreator makes on first use. */
abstract class DeferredBase(delegateCreator: Supplier) {
    val delegate: Any? by lazy(delegateCreator)
}

interface Deferred {
    val value: Any?
    val state: DeferredState
    val outcome: Any?
}

interface DeferredState
