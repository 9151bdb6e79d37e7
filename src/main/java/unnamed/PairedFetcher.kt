/*
 * Runs source into a ForwardingSink that wraps sink with collector; variant 0 passes mode 0, and
 * any other variant passes 1.
 */
package unnamed

class PairedFetcher(
    val source: Producer,
    val collector: Mapper,
    val variant: Int
) : Task {

    override suspend fun run(sink: Sink) {
        val value = ForwardingSink(sink, collector, if (variant == 0) 0 else 1)
        source.run(value)
    }

}
