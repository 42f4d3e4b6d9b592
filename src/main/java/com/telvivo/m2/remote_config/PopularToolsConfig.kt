/*
 * A remote switch plus a tool list for popular tools, read through RemoteConfig.create. It is off
 * unless enabled is above zero.
 */
package com.telvivo.m2.remote_config

import com.telvivo.m2.core_common.model.RemoteCategoryTypes
import com.google.gson.annotations.SerializedName

data class PopularToolsConfig(
    @SerializedName("enabled")
    private val enabled: Int = 0,
    @SerializedName("tools")
    val tools: List<String> = DEFAULT,
) : RemoteConfig() {

    val isEnabled get() = enabled > 0

    companion object {
        /**
         * Four default entries, stored as categoryName strings to match the remote list.
         */
        @JvmField
        val DEFAULT = listOf(
            RemoteCategoryTypes.SCULPT,
            RemoteCategoryTypes.RETOUCH,
            RemoteCategoryTypes.HAIR_COLOR,
            RemoteCategoryTypes.SHAPE,
        ).map { it.categoryName }
    }

}
