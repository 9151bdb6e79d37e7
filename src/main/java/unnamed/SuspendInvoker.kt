/*
 * Tags each value with count, then either sends it to a BufferChannel and yields (type 0) or
 * passes it as an IndexedEvent to another handler.
 */
package unnamed

class SuspendInvoker(val target: Any, val count: Int, val type: Int) :
    ValueHandler {
    override suspend fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                (target as BufferChannel).send(IndexedEntry(count, obj))
                Yielding.yieldNow()
            }

            else -> {
                (target as ValueHandler).invoke(IndexedEvent(count, obj as EventPayload))
            }
        }
    }
}
