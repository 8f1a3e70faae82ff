/*
 * Splits an input into ranges lazily. hasNext and next share a cached state and item, so each
 * range is computed at most once and only when it is asked for. getNextMatch returns a match's
 * start index and its length, or null when there is none. The last range always runs from the end
 * of the last match to the end of the input.
 */
package unnamed

/**
 * A Sequence of the ranges of the parts of [input] that lie between the matches found by [getNextMatch].
 */
internal class RegexSplitSequence(
        private val input: CharSequence,
        private val startIndex: Int,
        private val limit: Int,
        private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue

        private var nextItem: IntRange? = null
        private var counter: Int = 0
        // An out-of-range start is clamped. For example, -3 becomes 0, and 10 on a 4-character
        // input becomes 4.
        private var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        private var nextSearchIndex: Int = currentStartIndex

        private fun calcNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With limit <= 0 there is no cap. Otherwise at most limit - 1 matches are
                // searched, giving at most limit ranges, and limit 1 returns the whole input from
                // the start index. For example, "a,b" with a match at (1, 1) gives 0..0 and then
                // 2..2.
                val match = if ((limit <= 0 || counter++ < limit - 1) && nextSearchIndex <= input.length) getNextMatch(input, nextSearchIndex) else null
                if (match == null) {
                    nextItem = currentStartIndex..input.lastIndex
                    // -1 marks that the final range has been produced, so the next calcNext ends
                    // the sequence.
                    nextSearchIndex = -1
                    nextState = 1
                } else {
                    nextItem = currentStartIndex until match.first
                    currentStartIndex = match.first + match.second
                    // After an empty match the search moves one character ahead so that the same
                    // position is not matched again. The range start still stays at the match.
                    nextSearchIndex = currentStartIndex + (if (match.second == 0) 1 else 0)
                    nextState = 1
                }
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            nextItem = null
            // Resetting to -1 makes the following hasNext or next compute the next range.
            nextState = -1
            return result
        }
    }
}
