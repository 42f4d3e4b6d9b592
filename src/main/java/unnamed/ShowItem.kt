/*
 * ItemState that wraps one FilterResult; toString prints it as Show(item=...).
 */
package unnamed

data class ShowItem(val item: FilterResult) : ItemState() {
    override fun toString(): String {
        return "Show(item=$item)"
    }
}
