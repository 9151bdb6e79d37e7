/*
 * Unit tests for coroutine building blocks: a flow operator that drops leading values, a collector
 * that tags values with an index and sends them to a channel, job nodes with completion and
 * exception propagation, and a blocking coroutine that wakes its owner thread. Tests run under
 * runBlocking or the Unconfined dispatcher, so the effects can be checked right after each call.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutinePiecesTest {
    @Test
    fun dropSkipsTheFirstN() {
        val seen = mutableListOf<Any?>()
        // The downstream suspends, so each forwarded value resumes LimitedFlow through its frame.
        val downstream = ValueSink.of(FlowCollector { yield(); seen += it })
        // IntBox(0) is the running counter and 2 the number to skip, so 1 and 2 are dropped and 3
        // and 4 are forwarded.
        runBlocking { flowOf(1, 2, 3, 4).collect(LimitedFlow(IntBox(0), 2, downstream)) }
        assertEquals(listOf(3, 4), seen)
    }

    @Test
    fun combineCollectorsSendIndexedValues() = runBlocking {
        val channel = Channel<Any?>(Channel.UNLIMITED)
        // Index 1 tags every value, so the receives yield IndexedValue(1, value) in emission
        // order.
        flowOf("a", "b").collect(SuspendInvoker(channel, 1, 0))
        assertEquals(kotlin.collections.IndexedValue(1, "a"), channel.receive())
        assertEquals(kotlin.collections.IndexedValue(1, "b"), channel.receive())
    }

    @Test
    fun jobCompletesWithItsChildrenAndHandsExceptionsToItsParent() {
        val parent = ChainTerminalNode(null)
        val gate = CompletableDeferred<Unit>()
        // The child waits inside NonCancellable, so cancelling the parent can't finish it early.
        CoroutineScope(parent + Dispatchers.Unconfined).launch { withContext(NonCancellable) { gate.await() } }
        parent.cancel()
        // The parent stays incomplete until its only child ends, which happens when the gate
        // opens.
        assertFalse(parent.isCompleted)
        gate.complete(Unit)
        assertTrue(parent.isCompleted)

        val root = ChainTerminalNode(null)
        val node = ChainTerminalNode(root)
        val reported = mutableListOf<Throwable>()
        // A failing child cancels node and then root, and root's cancellation carries the
        // IOException as cause.
        CoroutineScope(node + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> reported += e })
            .launch { throw IOException("lost") }
        assertTrue(node.isCompleted && root.isCompleted)
        assertTrue(root.getCancellationException().cause is IOException)
        // No ancestor handles the exception, so the failed child reports it itself.
        assertEquals(1, reported.size)
    }

    @Test
    fun terminalWhenAnAncestorHandlesExceptions() {
        val handler = object : ChainNode(true) {
            override fun isTerminal() = true
            override fun isLeaf() = true
        }
        // terminal holds when some ancestor up the chain handles exceptions; a chain ending in
        // null has none.
        assertTrue(ChainTerminalNode(ChainTerminalNode(handler)).terminal)
        assertFalse(ChainTerminalNode(ChainTerminalNode(null)).terminal)
    }

    @Test
    fun blockingCoroutineUnparksItsThread() {
        lateinit var coroutine: ThreadUnparkCallback
        // Parks until the coroutine completes; park can return spuriously, hence the loop.
        val owner = thread(start = false, isDaemon = true) { while (!coroutine.isCompleted) LockSupport.park() }
        coroutine = ThreadUnparkCallback(ExecutionContext(EmptyCoroutineContext), owner, null)
        owner.start()
        // Waits until the thread is really parked, so the resume has to unpark it to let it exit.
        while (owner.state != Thread.State.WAITING) Thread.sleep(1)
        coroutine.resumeWith(Result.success(Unit))
        // The timeout stops the test from hanging if no unpark arrives.
        owner.join(5000)
        assertFalse(owner.isAlive)
    }
}
