/*
 * Supplies an untyped list of items for a given editor category.
 */
package unnamed

import com.telvivo.m2.tools_common.model.EditorCategory

interface ItemsProvider {
    fun provideItems(category: EditorCategory): List<Any?>
}
