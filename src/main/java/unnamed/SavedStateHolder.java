/*
 * Wraps a BackingRegistry, forwarding the registry calls to it, and adds a lazily built
 * saved-state store and lifecycle tracker. At construction it takes any Bundle stored under the
 * SavedStateRegistry key, builds a StateController restored from it, and then registers a provider
 * under that same key. Without such a Bundle, the controller is built on the first
 * getSavedStateStore() call and restored with null.
 */
package unnamed;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

import java.util.Map;

public final class SavedStateHolder implements RestorableRegistry, SavedStateHost {
    public LifecycleTracker controller;
    public final BackingRegistry owner;
    public StateController registry;

    public SavedStateHolder(BackingRegistry owner) {
        this.owner = owner;
        // The restored entry is consumed before the provider is registered under the same key.
        Object restored = owner.consumeRestored("androidx.savedstate.SavedStateRegistry");
        Bundle bundle = restored instanceof Bundle ? (Bundle) restored : null;
        // registry is always null here, so only the Bundle test matters. A missing or non-Bundle
        // entry leaves the controller to getSavedStateStore().
        if (bundle != null && this.registry == null) {
            StateBinding binding = new StateBinding(this, new HolderCallback(10, this));
            StateController instance = new StateController(binding);
            this.registry = instance;
            instance.restore(bundle);
        }
        owner.registerProvider("androidx.savedstate.SavedStateRegistry", new HolderCallback(8, this));
    }

    @Override
    public final JsonTypedArrayHolder registerProvider(String key, Supplier provider) {
        return this.owner.registerProvider(key, provider);
    }

    @Override
    public final boolean canSave(Object obj) {
        return this.owner.canSave(obj);
    }

    @Override
    public final Map saveAll() {
        return this.owner.saveAll();
    }

    @Override
    public final Object consumeRestored(String key) {
        return this.owner.consumeRestored(key);
    }

    @Override
    public final SavedStateRegistry getSavedStateStore() {
        StateController pool = this.registry;
        if (pool == null) {
            StateBinding binding = new StateBinding(this, new HolderCallback(10, this));
            pool = new StateController(binding);
            this.registry = pool;
            // The lazy path restores from null. Once built, the controller is kept, so later calls
            // return the store of that same controller.
            pool.restore(null);
        }
        return (SavedStateRegistry) pool.store;
    }

    @Override
    public final LifecycleTracker getLifecycleTracker() {
        LifecycleTracker controller = this.controller;
        if (controller == null) {
            // Created on the first request with false as its second argument, then reused.
            controller = new LifecycleTracker(this, false);
            this.controller = controller;
        }
        return controller;
    }
}
