package unnamed;

import kotlinx.coroutines.EventLoop;

/** kotlinx.coroutines' EventLoop under the name the decompiled files use. */
public abstract class LoopDispatcher extends EventLoop {
}
