package unnamed

import android.os.Bundle
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

// What SavedStateHolder (Compose's saveable-state registry wrapper) is built on, under the names it uses.

/** Compose's SaveableStateRegistry under the app's member names; the real interface's calls go to them. */
@Suppress("UNCHECKED_CAST")
interface RestorableRegistry : SaveableStateRegistry {
    fun registerProvider(key: String, provider: Supplier): JsonTypedArrayHolder

    fun canSave(value: Any?): Boolean

    fun saveAll(): Map<*, *>

    override fun canBeSaved(value: Any) = canSave(value)

    override fun performSave() = saveAll() as Map<String, List<Any?>>

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry {
        val entry = registerProvider(key, object : Supplier {
            override fun get(): Any? = valueProvider()
        })
        return object : SaveableStateRegistry.Entry {
            override fun unregister() = entry.removeListener()
        }
    }
}

interface BackingRegistry : RestorableRegistry

/**
 * Compose's SaveableStateRegistryImpl: the values restored by key, and the providers by key in a ScatterMapRegistry. An entry is
 * JsonTypedArrayHolder(providers, key, provider), whose removeListener unregisters the provider.
 */
class SaveableRegistry(restored: Map<String, List<Any?>>?, private val saveable: (Any) -> Boolean) : BackingRegistry {
    private val restored = restored.orEmpty().toMutableMap()
    private val providers = ScatterMapRegistry()

    override fun canSave(value: Any?) = value == null || saveable(value)

    /** The first value restored under the key; the others wait for the next providers of that key. */
    override fun consumeRestored(key: String): Any? {
        val list = restored.remove(key) ?: return null
        if (list.size > 1) restored[key] = list.subList(1, list.size)
        return list.firstOrNull()
    }

    @Suppress("UNCHECKED_CAST")
    override fun registerProvider(key: String, provider: Supplier): JsonTypedArrayHolder {
        require(key.isNotBlank()) { "Registered key is empty or blank" }
        val entry = object : NoArgFunction {
            override fun invoke(): Any? = provider.get()
        }
        val list = providers[key] as MutableList<Any?>? ?: mutableListOf()
        list.add(entry)
        providers.m(key, list)
        return JsonTypedArrayHolder(providers, key, entry)
    }

    /** The restored values not yet consumed, and each key's providers' values, in their order. */
    override fun saveAll(): Map<String, List<Any?>> {
        val saved = LinkedHashMap<String, List<Any?>>(restored)
        providers.forEach { key, list ->
            saved[key as String] = (list as List<*>).map { provider ->
                (provider as NoArgFunction).invoke().also { check(canSave(it)) { "$it cannot be saved using the current SaveableStateRegistry." } }
            }
        }
        return saved
    }
}

/** The saved-state host's own part: its saved-state registry and its lifecycle. */
interface SavedStateHost : SavedStateRegistryOwner {
    fun getSavedStateStore(): SavedStateRegistry

    fun getLifecycleTracker(): LifecycleTracker

    override val savedStateRegistry: SavedStateRegistry get() = getSavedStateStore()

    override val lifecycle: Lifecycle get() = getLifecycleTracker()
}

/** lifecycle's LifecycleRegistry for an owner, held to the main thread or not. */
class LifecycleTracker(owner: LifecycleOwner, enforceMainThread: Boolean) : Lifecycle() {
    private val registry = if (enforceMainThread) LifecycleRegistry(owner) else LifecycleRegistry.createUnsafe(owner)

    override val currentState get() = registry.currentState

    override fun addObserver(observer: LifecycleObserver) = registry.addObserver(observer)

    override fun removeObserver(observer: LifecycleObserver) = registry.removeObserver(observer)
}

/** savedstate's registry binding: the owner, and what attaching its registry does. */
class StateBinding(@JvmField val owner: SavedStateHolder, @JvmField val onAttach: Supplier)

/** savedstate's SavedStateRegistryController: store is its registry; restore attaches it (the binding's callback) and restores it. */
class StateController(private val binding: StateBinding) {
    @JvmField val controller = SavedStateRegistryController.create(binding.owner)
    @JvmField val store: SavedStateRegistry = controller.savedStateRegistry

    fun restore(bundle: Bundle?) {
        binding.onAttach.get()
        controller.performRestore(bundle)
    }
}

/** SavedStateHolder's lambdas: kind 8 saves its registry into a Bundle, kind 10 attaches the registry to its lifecycle. */
class HolderCallback(@JvmField val kind: Int, @JvmField val holder: SavedStateHolder) : Supplier {
    override fun get(): Any? {
        if (kind == 8) {
            holder.getSavedStateStore()
            return Bundle().also { holder.registry.controller.performSave(it) }
        }
        holder.registry.controller.performAttach()
        return Unit
    }
}
