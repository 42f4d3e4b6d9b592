/*
 * Holds a tip together with the tool category it was listed under. Two items are equal when both
 * the data and the category match.
 */
package unnamed

class CategoryTipItem(override val data: TipData, val categoryId: ToolCategory) : FilterResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CategoryTipItem) {
            return false
        }
        val item = other as CategoryTipItem
        if (this.data != item.data) {
            return false
        }
        return if (this.categoryId != item.categoryId) {
            false
        } else true
    }

    override fun hashCode(): Int {
        // The hash is data.value's hash times 31, plus the category's hash.
        var i = Integer.hashCode(this.data.value) * 31
        return i + this.categoryId.hashCode()
    }

    override fun toString(): String {
        return "CategoryTipItem(data=" + this.data + ", categoryId=" + this.categoryId + ")"
    }
}
