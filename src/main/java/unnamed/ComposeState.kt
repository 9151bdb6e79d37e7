package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Compose's State in the form the app's code calls. */
interface ComposeState : State<Any?>

/** Compose's MutableState in the form the app's code calls. */
interface ComposeMutableState : ComposeState, MutableState<Any?>

/** A ComposeMutableState over a MutableState of Compose's own. */
class StateBox(state: MutableState<Any?>) : ComposeMutableState, MutableState<Any?> by state
