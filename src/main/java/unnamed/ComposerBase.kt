/*
 * Puts the composer calls that the composables need behind short abstract names, gives them
 * readable aliases in UiComposer, and implements them in ComposerAdapter over Compose's own
 * Composer. Every adapter call runs the real Composer method, then copies its inserting flag and
 * compound key hash into both S and T and inserting and compoundKey before returning the result.
 * Code that reads those fields therefore sees the state after its last call. The composable
 * extension runs a Kotlin composable against that same Composer.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal

/**
 * The composer that the composables take: the members they call. S (inserting) and T (the
 * compound key) are fields that they read directly; the adapter brings both up to date on every call.
 */
abstract class ComposerBase {
    @JvmField var S = false
    @JvmField var T = 0L
    abstract fun f(value: Any?): Boolean
    abstract fun h(value: Any?): Boolean
    abstract fun g(value: Boolean): Boolean
    abstract fun c(value: Float): Boolean
    abstract fun d(value: Int): Boolean
    abstract fun e(value: Long): Boolean
    /**
     * The flags come first here, the reverse of Compose's shouldExecute, whose order the adapter
     * restores.
     */
    abstract fun Q(flags: Int, parametersChanged: Boolean): Boolean
    abstract fun T()
    abstract fun Y(key: Int)
    abstract fun Z(key: Int)
    abstract fun s(): ScopeUpdateHolder?
    abstract fun q(node: Boolean)
    abstract fun j(local: Any?): Any?
    abstract fun l(): CompositionLocalsHolder
    abstract fun L(): Any?
    abstract fun i0(value: Any?)
    abstract fun b0()
    abstract fun k(factory: LayoutNodeFactory)
    abstract fun l0()
}

/** The composer under its readable names (inserting is S, compoundKey T). */
abstract class UiComposer : ComposeRecorder() {
    @JvmField var inserting = false
    @JvmField var compoundKey = 0L
    /**
     * shouldRun and shouldExecute are the same call, as are skip and skipToGroupEnd, so either
     * name may be used.
     */
    fun shouldRun(flags: Int, parametersChanged: Boolean) = Q(flags, parametersChanged)
    fun skip() = T()
    fun rememberedValue() = L()
    fun updateRememberedValue(value: Any?) = i0(value)
    fun changed(value: Any?) = f(value)
    fun changedInstance(value: Any?) = h(value)
    fun startReplaceGroup(key: Int) = Y(key)
    fun startNode() = b0()
    fun createNode(factory: LayoutNodeFactory) = k(factory)
    fun useNode() = l0()
    fun currentLocals() = LocalMap(l().map)
    fun startRestartGroup(key: Int) = Z(key)
    fun changedBoolean(value: Boolean) = g(value)
    fun shouldExecute(flags: Int, parametersChanged: Boolean) = Q(flags, parametersChanged)
    fun skipToGroupEnd() = T()
    /**
     * Yields null when Compose reports no scope for the ended restart group; otherwise the holder
     * from s is wrapped as a RestartScope.
     */
    fun endRestartGroup() = s()?.let(::RestartScope)
    fun consume(local: Any?) = j(local)
}

/** ComposerBase over Compose's own Composer; its empty slot is reported as EmptySlotMarker.a. */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class ComposerAdapter(@JvmField val composer: Composer) : UiComposer() {
    /**
     * The real Composer call has already been made when its result arrives here as the argument,
     * so the copied flag and key describe the state after that call; the result passes through
     * unchanged.
     */
    private fun <R> seen(result: R): R {
        S = composer.inserting
        T = composer.compoundKeyHash.toLong()
        inserting = S
        compoundKey = T
        return result
    }
    override fun f(value: Any?) = seen(composer.changed(value))
    override fun h(value: Any?) = seen(composer.changedInstance(value))
    override fun g(value: Boolean) = seen(composer.changed(value))
    override fun c(value: Float) = seen(composer.changed(value))
    override fun d(value: Int) = seen(composer.changed(value))
    override fun e(value: Long) = seen(composer.changed(value))
    override fun Q(flags: Int, parametersChanged: Boolean) = seen(composer.shouldExecute(parametersChanged, flags))
    override fun T() = seen(composer.skipToGroupEnd())
    override fun Y(key: Int) = seen(composer.startReplaceGroup(key))
    override fun Z(key: Int) { seen(composer.startRestartGroup(key)) }
    override fun s(): ScopeUpdateHolder? = seen(composer.endRestartGroup()?.let(::ScopeUpdateHolder))
    /**
     * True ends the current node, false the current replace group.
     */
    override fun q(node: Boolean) = seen(if (node) composer.endNode() else composer.endReplaceGroup())
    @Suppress("UNCHECKED_CAST")
    override fun j(local: Any?): Any? = seen(composer.consume(local as CompositionLocal<Any?>))
    override fun l() = seen(CompositionLocalsHolder(composer.currentCompositionLocalMap))
    /**
     * Compose's Composer.Empty, returned for a slot never written, is reported as
     * EmptySlotMarker.a, the same instance as ComposerSlots.EMPTY, so callers compare against
     * that.
     */
    override fun L(): Any? = seen(composer.rememberedValue().let { if (it === Composer.Empty) EmptySlotMarker.a else it })
    override fun i0(value: Any?) = seen(composer.updateRememberedValue(value))
    override fun b0() = seen(composer.startReusableNode())
    override fun k(factory: LayoutNodeFactory) = seen(composer.createNode(factory.factory))
    override fun l0() = seen(composer.useNode())
}

/** Runs a Kotlin composable with the composer behind ComposerBase and returns its result. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun <T> ComposerBase.composable(content: @androidx.compose.runtime.Composable () -> T): T =
    (content as (Composer, Int) -> T)((this as ComposerAdapter).composer, 1)
