/*
 * Produces a fresh iterator on each call, chosen by kind. Kind 0 maps the source's items through a
 * Transform. Kind 2 copies the source into an ArrayList and sorts it with the Comparator. Kinds 1
 * and 3 and any other kind build SequenceIterator or SourceIterator objects over this instance.
 * The two two-argument constructors fix the kind at 1 or 3.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public final class IterableSource implements LazySequence {
	public final int kind;
	public final Object source;
	public final Object argument;

	@Override
	public final Iterator iterator() {
		Object argument = this.argument;
		Object source = this.source;
		switch (this.kind) {
			case 0:
				LazySequence sourceSequence = (LazySequence) source;
				return new MappedIterator(new SourceIterator(sourceSequence), (Transform) argument);
			case 1:
				return new SequenceIterator(this, (byte) 0);
			case 2:
				// Kind 2 requires the source to be an IterableSource. Each call re-copies and
				// re-sorts the source, so changes to it show up in the next iteration.
				ArrayList sorted = CollectionOps.toArrayList((IterableSource) source);
				CollectionsSort.sort(sorted, (Comparator) argument);
				return sorted.iterator();
			case 3:
				return new SourceIterator(this);
			default:
				return new SequenceIterator(this);
		}
	}

	public IterableSource(final Supplier seed, final Function next) {
		this.kind = 1;
		this.source = seed;
		this.argument = next;
	}

	public IterableSource(final LazySequence source, final Object argument, final int kind) {
		this.kind = kind;
		this.source = source;
		this.argument = argument;
	}

	public IterableSource(final LazySequence source, final Function transform) {
		this.kind = 3;
		this.source = source;
		this.argument = transform;
	}

}
