package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/** A menu provider's lifecycle and the observer that removes the provider (MenuHostHelper's LifecycleContainer); the observer is added at once. */
public final class ProviderObserverEntry {
    public final Lifecycle lifecycle;
    public LifecycleEventObserver observer;

    public ProviderObserverEntry(Lifecycle lifecycle, LifecycleEventObserver observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        lifecycle.addObserver(observer);
    }
}
