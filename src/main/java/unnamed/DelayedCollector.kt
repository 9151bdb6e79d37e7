/*
 * Passes each value to next in one of two ways, fixed by the constructor used. The two-argument
 * constructor sets mode 0, which emits the value and then suspends for delayMillis, so the
 * producer waits between values. The three-argument one sets mode 1, which treats the value as a
 * TimeSpanMapper and emits the result of mapping delayMillis as a TimeSpan.
 */
package unnamed

public class DelayedCollector : ValueCollector {
    @JvmField
    public val mode: Int

    @JvmField
    public val next: ValueCollector

    @JvmField
    public val delayMillis: Long

    public constructor(next: ValueCollector, delayMillis: Long) {
        mode = 0
        this.next = next
        this.delayMillis = delayMillis
    }

    public constructor(next: ValueCollector, span: TimeSpan?, delayMillis: Long) {
        mode = 1
        this.next = next
        this.delayMillis = delayMillis
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Passes the value on, then waits before the next one.
                next.emit(value)
                CoreUtils.delay(CoreUtils.toDelay(delayMillis))
            }
            else -> {
                val mapped = (value as TimeSpanMapper).map(TimeSpan.fromLong(delayMillis))
                next.emit(mapped)
            }
        }
    }
}
