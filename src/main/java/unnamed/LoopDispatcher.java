package unnamed;

import kotlinx.coroutines.EventLoop;

/** kotlinx.coroutines' EventLoop in the form the app's code calls. */
public abstract class LoopDispatcher extends EventLoop {
}
