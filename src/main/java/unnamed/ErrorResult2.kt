package unnamed

/**
 * [LoadResult] holding the exception a load failed with.
 */
data class ErrorResult2(
    val throwable: Exception
) : LoadResult() {

    /**
     * trimMargin strips everything up to each leading '|', giving a multi-line form.
     */
    override fun toString(): String = """
        |LoadResult.Error(
        |   throwable: $throwable
        |) 
        """.trimMargin()
}
