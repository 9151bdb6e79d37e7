/*
 * Runs when an animation ends on a HostWrapper, with the mode choosing the cleanup. Mode 0 resets
 * translations, hides the container, clears the current animation and delivers any deferred mode
 * callback. Any other mode only clears the animation and requests a new layout.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class TransitionEndAction extends AnimationEndListener {
   public final int mode;
   public final HostWrapper target;

   public TransitionEndAction(HostWrapper host, int mode) {
      this.mode = mode;
      this.target = host;
   }

   @Override
   public final void onFinish() {
      HostWrapper host = this.target;
      switch(this.mode) {
      case 0:
         // Translations are reset only when content animations are on and a content view exists.
         if (host.contentAnimations) {
            View contentView = host.contentView;
            if (contentView != null) {
               contentView.setTranslationY(0.0F);
               host.containerView.setTranslationY(0.0F);
            }
         }

         // The value 8 is View.GONE, so the container takes no layout space.
         host.containerView.setVisibility(8);
         host.containerView.setTransitioning(false);
         host.currentAnimation = null;
         ModeCallback callback = host.deferredCallback;
         // The deferred callback is called at most once; clearing it afterward keeps a later
         // finish from calling it again.
         if (callback != null) {
            callback.onModeFinished(host.deferredMode);
            host.deferredMode = null;
            host.deferredCallback = null;
         }

         View overlay = host.overlayView;
         if (overlay != null) {
            WeakHashMap viewMap = ViewSupport.viewMap;
            overlay.requestApplyInsets();
         }
         break;
      default:
         // Any mode other than 0 takes this branch.
         host.currentAnimation = null;
         host.containerView.requestLayout();
      }

   }
}
