/*
 * Bundles a parent scope, dispatcher, collection, transform and rules, with optional container and
 * URI fields. Constructors fill unused parts with null and supply default transforms.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public final class SourceSpec {
	public final Scope2 parent;
	public final Dispatcher context;
	public final Collection collection;
	public final Function transform;
	public final Rule[] rules;

	/** The other role, Readium's Container: its resources and the URL it was read from. */
	public ResourceContainer container;
	public UriHolder uriHolder;

	public SourceSpec(final ResourceContainer container, final UriHolder uriHolder) {
		// This call resolves to the varargs constructor, so rules becomes an empty array and the
		// remaining fields stay null.
		this((Scope2) null, (Dispatcher) null, (Collection) null, (Function) null);
		this.container = container;
		this.uriHolder = uriHolder;
	}

	public UriHolder getUriHolder() {
		return uriHolder;
	}

	public SourceSpec(final Scope2 parent, final Rule[] rules) {
		// With only a parent and rules given, DEFAULT_TRANSFORM is used.
		this((Scope2) parent, (Rule[]) rules, (Function) DefaultHandlers.DEFAULT_TRANSFORM);
	}

	public SourceSpec(final Scope2 parent, final Dispatcher context, final Collection collection, final Function transform, final Rule... rules) {
		this.parent = parent;
		this.context = context;
		this.collection = collection;
		this.transform = transform;
		// This constructor stores the rules array as given, while the other constructors take a
		// copy, so later edits to a caller's array do not reach them.
		this.rules = rules;
	}

	public SourceSpec(final Collection collection, final Rule[] rules) {
		// With only a collection and rules given, DEFAULT_COLLECTION_TRANSFORM is used.
		this((Collection) collection, (Rule[]) rules,
				(Function) DefaultHandlers.DEFAULT_COLLECTION_TRANSFORM);
	}

	public SourceSpec(final Collection collection, final Rule[] rules, final Function transform) {
		// The rules array must not be null, because rules.length is read to copy it.
		this((Scope2) null, (Dispatcher) null, collection, transform,
				Arrays.copyOf(rules, rules.length));
	}

	public SourceSpec(final Scope2 parent, final Rule[] rules, final Function transform) {
		this(parent, (Dispatcher) null, (Collection) null, transform,
				Arrays.copyOf(rules, rules.length));
	}
}
