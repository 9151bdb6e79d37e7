package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// kotlinx.coroutines' flow pieces in the form the app's code calls.

typealias ValueCollector = FlowCollector<Any?>

/** A FlowCollector whose emit is named invoke. */
interface ValueHandler : FlowCollector<Any?> {
    suspend fun invoke(obj: Any?)

    override suspend fun emit(value: Any?) = invoke(value)
}

typealias BufferChannel = SendChannel<Any?>

typealias IndexedEntry = kotlin.collections.IndexedValue<Any?>

object Yielding {
    suspend fun yieldNow() = kotlinx.coroutines.yield()
}

interface EventPayload

/** A payload with the index of the flow that it came from. */
class IndexedEvent(@JvmField val index: Int, @JvmField val payload: EventPayload)

/** The counter of LimitedFlow (Kotlin's IntRef). */
class IntBox(@JvmField var value: Int)

/** A Flow whose collect is named run. */
interface Task : Flow<Any?> {
    suspend fun run(sink: Sink)

    override suspend fun collect(collector: FlowCollector<Any?>) = run(collector)
}

typealias Mapper = suspend (Any?) -> Any?

/** The collector of PairedFetcher's operators: mode 0 emits each value mapped (map), any other mode the values that the mapper accepts (filter). */
class ForwardingSink(@JvmField val next: Sink, @JvmField val mapper: Mapper, @JvmField val mode: Int) : Sink {
    override suspend fun emit(value: Any?) {
        if (mode == 0) next.emit(mapper(value)) else if (mapper(value) == true) next.emit(value)
    }
}

typealias TimeSpan = Duration

fun Duration.Companion.fromLong(millis: Long): Duration = millis.milliseconds

interface TimeSpanMapper {
    fun map(span: TimeSpan): Any?
}

object CoreUtils {
    suspend fun delay(duration: Duration) = kotlinx.coroutines.delay(duration)

    fun toDelay(millis: Long): Duration = millis.milliseconds
}
