/*
 * A speech annotation holding one verbatim string, compared by value.
 */
package unnamed

data class VerbatimTtsAnnotation(
    val verbatim: String
) : SpeechAnnotation
