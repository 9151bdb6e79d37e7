/*
 * Coroutine completion hook that wakes a thread blocked on this coroutine's result. It stores the
 * owner thread at construction and unparks it from onCompletion.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadUnparkCallback extends BaseCoroutine {
    public final Thread ownerThread;
    public final LoopDispatcher completion;

    public ThreadUnparkCallback(ExecutionContext context, Thread ownerThread, LoopDispatcher completion) {
        super(context, true);
        this.ownerThread = ownerThread;
        this.completion = completion;
    }

    // Wakes the owner thread when completion happens on another thread.
    @Override
    public final void onCompletion(Object state) {
        Thread thisThread = Thread.currentThread();
        Thread ownerThread = this.ownerThread;
        if (!ObjectChecks.areEqual(thisThread, ownerThread)) {
            // An unpark that arrives before the owner parks makes its next park return at once, so
            // an early completion still wakes it.
            LockSupport.unpark(ownerThread);
        }
    }
}
