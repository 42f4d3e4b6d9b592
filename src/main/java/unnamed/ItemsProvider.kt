package unnamed

/**
 * Supplies the item list for one editor category. Entries may be null.
 */
interface ItemsProvider {
    fun provideItems(category: EditorCategory): List<Any?>
}
