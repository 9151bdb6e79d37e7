/*
 * Finds every occurrence of the request's query in text with an ICU StringSearch and turns each
 * match into a search locator appended to output. The matching itself runs without suspending;
 * only createSearchLocator can suspend. When it does, state 2 and the saved iterator and list let
 * the resumed call add the returned locator and go on with the next range. The call returns Unit
 * once all ranges are handled.
 */
package unnamed

import android.icu.text.BreakIterator
import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.text.SearchIterator
import android.icu.text.StringSearch

import java.text.StringCharacterIterator
import java.util.ArrayList
import java.util.Locale

class SearchMatchesCoroutine(
    val processor: MatchProcessor,
    val request: PublicationSearchEngine,
    val text: String,
    val output: ArrayList<Any?>,
    val index: Int,
    val holder: Property,
    completion: Continuation?
) : SuspendLambda(2, completion), BinaryFunction {

    lateinit var matchIterator: Iterator<*>
    lateinit var matches: ArrayList<Any?>
    /**
     * 0 before the search and 2 while waiting for a locator; 1 resumes with a list of ranges as
     * the result.
     */
    var state: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as SearchMatchesCoroutine).invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        return SearchMatchesCoroutine(processor, request, text, output, index, holder, completion)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome = result.getOrThrow()
        val state = this.state
        val request = this.request
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val ranges: Iterator<*>
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val pending = matches
                ranges = matchIterator
                ResultChecks.throwOnFailure(outcome)
                pending.add(outcome)
            } else {
                ResultChecks.throwOnFailure(outcome)
                ranges = (outcome as List<*>).iterator()
            }
        } else {
            ResultChecks.throwOnFailure(outcome)
            val query: String = request.query
            val options: SearchOptions = request.searchOptions
            val locale: Locale = request.locale
            this.state = 1
            val list = ArrayList<Any?>()
            val caseSensitive: Boolean = options.caseSensitive ?: false
            val diacriticSensitive: Boolean = options.diacriticSensitive ?: false
            val wholeWord: Boolean = options.wholeWord ?: false
            // Strength 0 compares base letters only, so when neither case nor diacritics matter,
            // "Cafe" matches "café". When diacritics matter but case does not, strength 1
            // separates accents but not letter case. When case matters, the collator's default
            // strength is kept.
            val level = if (!diacriticSensitive && !caseSensitive) 0 else 1
            val instance = Collator.getInstance(locale)
            val collator = instance as RuleBasedCollator
            if (level == 0) {
                collator.setStrength(0)
            } else if (!caseSensitive) {
                collator.setStrength(1)
            }
            // With wholeWord set, the word break iterator limits matches to those that start and
            // end on word boundaries.
            val wordBreaks: BreakIterator? = if (wholeWord) BreakIterator.getWordInstance() else null
            val search: SearchIterator = StringSearch(query, StringCharacterIterator(text), collator, wordBreaks)
            var first = search.first()
            while (first != SearchIterator.DONE) {
                // Each match becomes a range from its start to start plus match length; in "a cat
                // cat" the query "cat" gives 2 until 5, then 6 until 9.
                list.add(RangeFactory.until(first, search.matchLength + first))
                first = search.next()
            }
            outcome = list
            if (outcome === suspended) {
                return suspended
            }
            ranges = (outcome as List<*>).iterator()
        }
        while (true) {
            if (!ranges.hasNext()) {
                return UnitValue.INSTANCE
            }
            val range = ranges.next() as IntegerRange
            // The match context is read from holder for each match, so each locator gets the
            // holder's value at that moment.
            val context = holder.value as MatchContext
            matchIterator = ranges
            val list = output
            matches = list
            this.state = 2
            val locator = request.createSearchLocator(index, context, text, range, this)
            if (locator === suspended) {
                break
            }
            list.add(locator)
        }
        return suspended
    }
}
