/*
 * Category action naming the tool category to open and a not-found type, NONE by default;
 * toString, equals and hashCode treat a bundle as always null.
 */
package unnamed

import com.telvivo.m2.model.enums.NotFoundType

data class OpenCategory(
    val category: ToolCategory,
    val notFoundType: NotFoundType = NotFoundType.NONE
) : CategoryAction() {
    override fun toString(): String = "OpenCategory(category=$category, notFoundType=$notFoundType, bundle=null)"

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + notFoundType.hashCode()
        // The bundle slot contributes zero, so the result is 31 * (31 * category hash +
        // notFoundType hash).
        result = 31 * result + 0 // empty bundle
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenCategory) return false
        if (category != other.category) return false
        if (notFoundType != other.notFoundType) return false
        if (null != null) return false
        return true
    }
}
