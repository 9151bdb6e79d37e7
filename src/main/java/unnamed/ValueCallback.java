package unnamed;

import androidx.media3.common.util.ListenerSet;

/** A player event (media3's ListenerSet.Event): what it does with each listener. */
public interface ValueCallback extends ListenerSet.Event<PlayerListener> {
    void accept(Object listener);

    @Override
    default void invoke(PlayerListener listener) {
        accept(listener);
    }
}
