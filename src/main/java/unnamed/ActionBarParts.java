package unnamed;

import android.view.View;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import java.util.WeakHashMap;

/** The action bar whose container the show and hide animations move (appcompat's WindowDecorActionBar). */
final class HostWrapper {
    public boolean contentAnimations;
    public View contentView;
    public ActionBarContainer containerView;
    public View overlayView;
    public ViewPropertyAnimatorCompatSet currentAnimation;
    public ModeCallback deferredCallback;
    public ActionMode deferredMode;
}

/** The callback told when a deferred action mode is finished. */
interface ModeCallback {
    void onModeFinished(ActionMode mode);
}

/** core's animator listener, with the end of the animation as onFinish(). */
abstract class AnimationEndListener extends ViewPropertyAnimatorListenerAdapter {
    public abstract void onFinish();

    @Override
    public void onAnimationEnd(View view) {
        onFinish();
    }
}

/** The owner of an animator's update listener. */
final class AnimatorHost {
    public Object host;
}

/** core's ViewCompat state: the animators of the views. */
final class ViewSupport {
    static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
