/*
 * Maps each emitted list of match entries to candidates, translates them with the given language
 * and items, and emits only the first 50 results in mode 0, or the first 10 in any other mode.
 */
package unnamed

public class BatchedCollector(
    @JvmField public val next: ValueCollector,
    @JvmField public val translator: Translator,
    @JvmField public val language: String,
    @JvmField public val items: List<*>,
    @JvmField public val mode: Int
) : ValueCollector {
    override suspend fun emit(value: Any?) {
        val candidates = (value as List<MatchEntry>).map { MatchEntries.toCandidate(it) }
        val chunks = when (mode) {
            0 -> ListOps.takeFirst(50, translator.translate(language, candidates, items))
            else -> ListOps.takeFirst(10, translator.translate(language, candidates, items))
        }
        next.emit(chunks)
    }
}
