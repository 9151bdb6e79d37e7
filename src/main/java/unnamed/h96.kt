package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Compose's State under the name the decompiled files use. */
interface h96 : State<Any?>

/** Compose's MutableState under the name the decompiled files use. */
interface z64 : h96, MutableState<Any?>

/** A z64 over a MutableState of Compose's own. */
class StateBox(state: MutableState<Any?>) : z64, MutableState<Any?> by state
