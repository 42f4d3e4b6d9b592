/*
 * Records a file, index and field name; its toString labels it MissingField.
 */
package unnamed

data class InvalidFieldError(val file: String, val index: Int, val field: String) : AnalyticsName {

    override fun toString() = "MissingField(file=$file, index=$index, field=$field)"
}
