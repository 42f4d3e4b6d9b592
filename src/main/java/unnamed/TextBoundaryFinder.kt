/*
 * Finds text segments around an offset with a BreakIterator and returns them as start-end pairs in
 * the range array from the kind-1 base constructor. Mode 0 reports the span between a boundary and
 * its neighbour; any other mode reports word spans, using letters and digits to decide where a
 * word starts and ends. setText stores the string in primary, where getText reads it, and hands it
 * to the iterator, which must already be assigned. Each returned array is the same shared object,
 * overwritten by the next range found.
 */
package unnamed

import android.content.IntentFilter
import java.text.BreakIterator

/**
 * Passing 1 to the base selects the branch that allocates the two-slot range array used by
 * setRange.
 */
class TextBoundaryFinder(@JvmField val mode: Int) : BaseAdHandler(1) {

    companion object {
        @JvmField
        var characterInstance: TextBoundaryFinder? = null

        @JvmField
        var wordInstance: TextBoundaryFinder? = null
    }

    /**
     * Must be assigned before setText or any search, since each use throws
     * UninitializedPropertyAccessException while it is null.
     */
    @JvmField
    var iterator: BreakIterator? = null // Boundary iterator over the current text.

    /**
     * Both mode branches do the same: the text lands in primary before the iterator check, so it
     * stays stored even when the iterator is missing.
     */
    fun setText(text: String) {
        when (mode) {
            0 -> {
                this.primary = text
                val iterator = this.iterator
                    ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized")
                iterator.setText(text)
            }
            else -> {
                this.primary = text
                val iterator = this.iterator
                    ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized")
                iterator.setText(text)
            }
        }
    }

    override fun findFollowing(offset: Int): IntArray? {
        when (this.mode) {
            0 -> {
                val textLength = getText().length
                // Empty text or an offset at or past the end falls through to null; a negative
                // offset starts the search at 0.
                if (textLength > 0 && offset < textLength) {
                    var pos = if (offset < 0) 0 else offset
                    // Seek forward from offset to find boundary.
                    while (true) {
                        val boundary = (iterator
                            ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                            .isBoundary(pos)
                        // If pos is not a boundary, following moves it to one and the next pass
                        // returns from there; with a character iterator on "abc", offset 1 gives
                        // [1, 2].
                        if (boundary) {
                            // Found a boundary. See whether following offset is still in source text.
                            val nextBoundary = (iterator
                                ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                                .following(pos)
                            if (nextBoundary == BreakIterator.DONE) {
                                return null
                            }
                            // Found a following boundary.
                            return setRange(pos, nextBoundary)
                        }
                        pos = (iterator
                            ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                            .following(pos)
                        if (pos == BreakIterator.DONE) {
                            // No more boundaries found.
                            return null
                        }
                    }
                }
            }
            else -> {
                var result: IntArray? = null
                if (this.getText().length > 0 && offset < this.getText().length) {
                    // Seek forward from offset to find boundary.
                    var pos = if (offset < 0) 0 else offset
                    do {
                        // The branch is taken whenever pos holds a letter or digit, and the search
                        // stops there: the range runs from pos to the next boundary if that
                        // boundary ends a word, otherwise the result is null. On "hi there" with a
                        // word iterator, offset 2 moves to 3 and gives [3, 8], while offset 1
                        // gives [1, 2], starting mid-word.
                        if (isWordChar(pos) || isWordChar(pos) && (pos == 0 || !isWordChar(pos - 1))) {
                            val nextWord = (iterator
                                ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                                .following(pos)
                            if (nextWord != BreakIterator.DONE && isWordEnd(nextWord)) {
                                // Found an ending word, report it.
                                result = setRange(pos, nextWord)
                            }
                            return result
                        }
                        pos = (iterator
                            ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                            .following(pos)
                    } while (pos != BreakIterator.DONE)
                }
                return result
            }
        }
        return null
    }

    /**
     * Offsets outside the text give false rather than throwing; otherwise the code point starting
     * at that index decides.
     */
    fun isWordChar(charOffset: Int): Boolean {
        val textLength = getText().length
        if (charOffset < 0 || charOffset >= textLength) return false
        val codepoint = getText().codePointAt(charOffset)
        return Character.isLetterOrDigit(codepoint)
    }

    /**
     * True when the previous character is a letter or digit and the offset is the text end or a
     * non-word character; in "hi there", 2 and 8 qualify, while 0 and 3 do not.
     */
    fun isWordEnd(charOffset: Int): Boolean {
        if (charOffset > 0 && isWordChar(charOffset - 1)) {
            val textLength = getText().length
            if (charOffset == textLength || !isWordChar(charOffset)) {
                return true
            }
        }
        return false
    }

    override fun findPreceding(offset: Int): IntArray? {
        when (this.mode) {
            0 -> {
                // Make sure offset is within our source text, otherwise we wouldn't find a valid
                // boundary.
                val textLength = getText().length
                if (textLength == 0 || offset <= 0) {
                    return null
                }
                // Offsets past the end are clamped to the text length, the last valid boundary
                // position.
                var pos = if (offset > textLength) textLength else offset

                // Seek backwards from offset to find boundary.
                do {
                    val boundary = (iterator
                        ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                        .isBoundary(pos)
                    // If pos is not a boundary, preceding moves it back to one and the next pass
                    // returns; with a character iterator on "abc", offset 5 clamps to 3 and gives
                    // [2, 3].
                    if (boundary) {
                        // Found a boundary. See whether offset is still in source text.
                        val previousBoundary = (iterator
                            ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                            .preceding(pos)
                        if (previousBoundary == BreakIterator.DONE) {
                            return null
                        }
                        // Found previous boundary.
                        return setRange(previousBoundary, pos)
                    }
                    pos = (iterator
                        ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                        .preceding(pos)
                } while (pos != BreakIterator.DONE)
            }
            else -> {
                var result: IntArray? = null

                val textLength = getText().length
                if (textLength > 0 && offset > 0) {
                    var pos = if (offset > textLength) textLength else offset
                    do {
                        // The branch is taken once the character before pos is a letter or digit,
                        // which isWordEnd(pos) also implies, and the range is reported only if the
                        // preceding boundary starts a word. On "hi there", offset 8 gives [3, 8],
                        // and offset 3 steps back to 2 and gives [0, 2]. Once pos reaches 0,
                        // preceding returns DONE and the result is null.
                        if (pos <= 0 || isWordChar(pos - 1)
                            || isWordEnd(pos)
                        ) {
                            val previousWord = (iterator
                                ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                                .preceding(pos)
                            if (previousWord != BreakIterator.DONE && isWordChar(previousWord) && (previousWord == 0 || !isWordChar(
                                    previousWord - 1
                                ))
                            ) {
                                // Found the start of a word, report it.
                                result = setRange(previousWord, pos)
                            }
                            return result
                        }
                        pos = (iterator
                            ?: throw UninitializedPropertyAccessException("lateinit property impl has not been initialized"))
                            .preceding(pos)
                    } while (pos != BreakIterator.DONE)
                }
                return result
            }
        }
        return null
    }

    // This finder has no implementation of these members; calling them fails as with a missing method.
    override fun createIntentFilter(): IntentFilter = throw AbstractMethodError()

    override fun getBinders(): Array<com.appodeal.ads.networking.binders.r> = throw AbstractMethodError()

    override fun count(): Int = throw AbstractMethodError()

    override fun acquireClient() {
        throw AbstractMethodError()
    }

    override fun addMatchers() {
        throw AbstractMethodError()
    }

    override suspend fun act(): Any? = throw AbstractMethodError()
}
