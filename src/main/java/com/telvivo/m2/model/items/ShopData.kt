package com.telvivo.m2.model.items

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.SsType
import unnamed.ToolCategory
import unnamed.ToolType

@Parcelize
data class ShopData(
    val source: ToolType,
    val category: ToolCategory? = null,
    val tools: Set<Parcelable>? = null,
    val subCategories: List<String>? = null,
    val ssType: SsType? = null,
    val tag: String? = null
) : Parcelable {

    companion object {
        @JvmStatic
        fun withSsType(data: ShopData, newSsType: SsType) = data.run {
            ShopData(source, category, tools, subCategories, newSsType, tag)
        }
    }
}
