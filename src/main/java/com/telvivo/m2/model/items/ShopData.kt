/*
 * Parcelable arguments for a shop screen: a required source plus optional category, tools,
 * sub-categories, ssType and tag, each null unless given.
 */
package com.telvivo.m2.model.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.enums.ShopViewTypes

@Parcelize
data class ShopData(
    val source: ShopViewTypes,
    val category: EditorCategoryTypes? = null,
    val tools: Set<EditorToolTypes>? = null,
    val subCategories: List<String>? = null,
    val ssType: String? = null,
    val tag: String? = null
) : Parcelable {

    companion object {
        @JvmStatic
        fun withSsType(data: ShopData, newSsType: String) = data.run {
            ShopData(source, category, tools, subCategories, newSsType, tag)
        }
    }
}
