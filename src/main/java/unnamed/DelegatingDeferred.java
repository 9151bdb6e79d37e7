/*
 * Forwards value, state and outcome reads to the delegate held by DeferredBase, which comes from
 * the given Supplier. Each read casts that delegate to Deferred.
 */
package unnamed;

public final class DelegatingDeferred extends DeferredBase implements Deferred {
	@Override
	public final Object getValue() {
		return ((Deferred) this.getDelegate()).getValue();
	}

	@Override
	public final DeferredState getState() {
		return ((Deferred) this.getDelegate()).getState();
	}

	@Override
	public final Object getOutcome() {
		return ((Deferred) this.getDelegate()).getOutcome();
	}

	public DelegatingDeferred(final Supplier delegateCreator) {
		super(delegateCreator);
	}
}
