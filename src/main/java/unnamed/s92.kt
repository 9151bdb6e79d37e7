package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal

/** The composer under the name that the decompiled composables use: the members they call. */
interface s92 {
    fun f(value: Any?): Boolean
    fun h(value: Any?): Boolean
    fun Q(flags: Int, parametersChanged: Boolean): Boolean
    fun T()
    fun Y(key: Int)
    fun q(node: Boolean)
    fun j(local: Any?): Any?
    fun L(): Any?
    fun i0(value: Any?)
}

/** s92 over Compose's own Composer; its empty slot is reported as qk0.a. */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class ComposerAdapter(@JvmField val composer: Composer) : s92 {
    override fun f(value: Any?) = composer.changed(value)
    override fun h(value: Any?) = composer.changedInstance(value)
    override fun Q(flags: Int, parametersChanged: Boolean) = composer.shouldExecute(parametersChanged, flags)
    override fun T() = composer.skipToGroupEnd()
    override fun Y(key: Int) = composer.startReplaceGroup(key)
    override fun q(node: Boolean) = if (node) composer.endNode() else composer.endReplaceGroup()
    @Suppress("UNCHECKED_CAST")
    override fun j(local: Any?): Any? = composer.consume(local as CompositionLocal<Any?>)
    override fun L(): Any? = composer.rememberedValue().let { if (it === Composer.Empty) qk0.a else it }
    override fun i0(value: Any?) = composer.updateRememberedValue(value)
}

/** Runs a Kotlin composable with the composer behind s92 and returns its result. */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun <T> s92.composable(content: @androidx.compose.runtime.Composable () -> T): T =
    (content as (Composer, Int) -> T)((this as ComposerAdapter).composer, 1)
