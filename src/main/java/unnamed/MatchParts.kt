package unnamed

// The search matches that BatchedCollector translates, and CancellableJob's types.

interface Candidate

interface JobResult

interface MatchEntry {
    val candidate: Candidate
}

object MatchEntries {
    fun toCandidate(entry: MatchEntry): Candidate = entry.candidate
}

interface Translator {
    fun translate(language: String, candidates: List<*>, items: List<*>): List<*>
}

object ListOps {
    fun takeFirst(count: Int, list: List<*>): List<*> = list.take(count)
}
