package unnamed

import android.os.Trace

/** Names of trace sections as Trace takes them: at most 127 characters. */
object TraceSections {
    private const val MAX_SECTION_NAME_LENGTH = 127

    fun sectionName(name: String): String =
        if (name.length <= MAX_SECTION_NAME_LENGTH) name else name.substring(0, MAX_SECTION_NAME_LENGTH)

    /** Ends the async section that was begun with this name and cookie. */
    fun endAsync(cookie: Int, name: String) = Trace.endAsyncSection(sectionName(name), cookie)
}
