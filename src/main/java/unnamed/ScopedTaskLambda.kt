/*
 * Takes the next number from the coordinator's atomic counter into counter.j, throws if the scope
 * is closed, runs FileWriteAction in scope.a, and, when notify is set, records key, its hash (0
 * for null) and that number in registry.cache.
 */
package unnamed

import kotlinx.coroutines.withContext

class ScopedTaskLambda(
    val counter: VersionRef,
    val registry: DataStoreCore,
    val key: Any?,
    val notify: Boolean
) : suspend (FileWriteScope) -> Unit {

    override suspend fun invoke(scope: FileWriteScope) {
        val coordinator = registry.coordinator()
        counter.j = coordinator.b.k.incrementAndGet()
        if (scope.b.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        withContext(scope.a, FileWriteAction(scope, key, null))
        if (notify) {
            registry.cache.update(CollectedResult(key, key?.hashCode() ?: 0, counter.j))
        }
    }
}
