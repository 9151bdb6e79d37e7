package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Compose's State under the name the decompiled files use. */
interface ComposeState : State<Any?>

/** Compose's MutableState under the name the decompiled files use. */
interface ComposeMutableState : ComposeState, MutableState<Any?>

/** A ComposeMutableState over a MutableState of Compose's own. */
class StateBox(state: MutableState<Any?>) : ComposeMutableState, MutableState<Any?> by state
