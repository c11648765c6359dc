/*
 * Searches a character sequence for the earliest delimiter at or after a start index. It returns
 * that position paired with the delimiter's length, or null when nothing matches. The flag c is
 * passed as the ignore-case argument to every search and comparison.
 */
package kotlin.text

// Finds the next delimiter at or after a start index for a DelimitedRangesSequence.
// [b] == 0: [d] is a CharArray of delimiters; otherwise [d] is a List<String> of delimiters.
internal class c_2(
    @JvmField val b: Int,
    @JvmField val d: Any,
    @JvmField val c: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    override fun invoke(input: CharSequence, startIdx: Int): Pair<Int, Int>? {
        return when (b) {
            0 -> {
                val chars = d as CharArray
                val i = input.indexOfAny(chars, startIdx, c)
                // A char delimiter always spans one position, so ',' found at 4 yields (4, 1).
                if (i < 0) null else i to 1
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val delimitersList = d as List<String>
                val found: Pair<Int, String>? = run {
                    // A single case-sensitive delimiter uses a direct indexOf instead of the
                    // position-by-position scan.
                    if (!c && delimitersList.size == 1) {
                        val delimiter = delimitersList.single()
                        val index = input.indexOf(delimiter, startIdx)
                        return@run if (index < 0) null else index to delimiter
                    }
                    // A negative start is clamped to 0, and the range includes input.length so
                    // that an empty delimiter can still match at the end.
                    val indices: IntProgression = (if (startIdx < 0) 0 else startIdx)..input.length
                    if (input is String) {
                        for (index in indices) {
                            // The first list entry that matches at a position wins: with "ab"
                            // listed before "a", input "abc" yields (0, 2).
                            val matching = delimitersList.firstOrNull {
                                it.regionMatches(0, input, index, it.length, c)
                            }
                            if (matching != null) return@run index to matching
                        }
                    } else {
                        for (index in indices) {
                            val matching = delimitersList.firstOrNull {
                                it.regionMatchesImpl(0, input, index, it.length, c)
                            }
                            if (matching != null) return@run index to matching
                        }
                    }
                    null
                }
                found?.let { it.first to it.second.length }
            }
        }
    }
}
