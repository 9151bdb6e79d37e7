package unnamed;

import androidx.compose.animation.core.Animation;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.SuspendAnimationKt;

/**
 * One frame of Compose's animate(): plays the animation at the frame's time, moves the scope and
 * the state to the new value, then runs the block on the scope.
 */
public final class TimedInvocation {
    private TimedInvocation() {
    }

    /** The play time is the time since the start over the duration scale; a scale of 0 plays to the end. */
    public static void run(TimeBase time, long frameNanos, float durationScale, InvokeScope animation,
            InvokeDispatcher state, Function block) {
        AnimationScope scope = time.scope;
        Animation anim = animation.animation;
        long playTimeNanos = durationScale == 0f ? anim.getDurationNanos()
                : (long) ((frameNanos - scope.getStartTimeNanos()) / durationScale);
        scope.setLastFrameTimeNanos$animation_core_release(frameNanos);
        scope.setValue$animation_core_release(anim.getValueFromNanos(playTimeNanos));
        scope.setVelocityVector$animation_core_release(anim.getVelocityVectorFromNanos(playTimeNanos));
        if (anim.isFinishedFromNanos(playTimeNanos)) {
            scope.setFinishedTimeNanos$animation_core_release(frameNanos);
            scope.setRunning$animation_core_release(false);
        }
        SuspendAnimationKt.updateState(scope, state.state);
        block.invoke(scope);
    }
}

/** The scope of a running animation (Compose's AnimationScope). */
final class TimeBase {
    final AnimationScope scope;

    TimeBase(AnimationScope scope) {
        this.scope = scope;
    }
}

/** The animation that animate() plays (Compose's Animation). */
final class InvokeScope {
    final Animation animation;

    InvokeScope(Animation animation) {
        this.animation = animation;
    }
}

/** The state that animate() keeps up to date (Compose's AnimationState). */
final class InvokeDispatcher {
    final AnimationState state;

    InvokeDispatcher(AnimationState state) {
        this.state = state;
    }
}
