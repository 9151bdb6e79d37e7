/*
 * Animator listener that, on every frame, invalidates the parent of the host's container view so
 * it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ParentInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
	public final AnimatorHost owner;

	public ParentInvalidateListener(final AnimatorHost owner, final View view) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animator) {
		// The owner's host must be a HostWrapper whose container view has a View parent; otherwise
		// the cast or the invalidate call throws.
		HostWrapper targetRef = (HostWrapper) this.owner.host;
		View parent = (View) targetRef.containerView.getParent();
		parent.invalidate();
	}
}
