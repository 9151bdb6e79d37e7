package unnamed

import java.util.concurrent.atomic.AtomicInteger

class ScopedTaskLambda(
    val counter: dg5,
    val registry: rx0,
    val key: Any?,
    val notify: Boolean
) : suspend (cw1) -> Unit {

    override suspend fun invoke(scope: cw1) {
        val coordinator = registry.coordinator()
        // The number is taken before the closed check, so the shared counter advances even when
        // the scope then throws.
        counter.j = (coordinator.b.k as AtomicInteger).incrementAndGet()
        if (scope.b.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        FavoriteIconHelpers.U(scope.a, ox0(scope, key, null))
        if (notify) {
            registry.cache.update(CollectedResult(key, key?.hashCode() ?: 0, counter.j))
        }
    }
}
