/*
 * Builds a GeneralSessionManagerImpl over a SourceImageManagerImpl with a single CoverConfig.
 */
package com.telvivo.m2.di

import android.content.Context
import com.telvivo.m2.R
import com.telvivo.m2.data.manager.session.GeneralSessionManager
import com.telvivo.m2.data.manager.session.GeneralSessionManagerImpl
import com.telvivo.m2.data.manager.session.SourceImageManagerImpl
import com.telvivo.m2.data.model.CoverConfig

/** As AppContainerLambda7: one cover config, its size from a dimension resource. */
class SessionManagerInitializer(private val context: Context) {
    /**
     * getDimensionPixelSize turns R.dimen.filter_cover_size into whole pixels for the current
     * screen density, so the cover size can differ by device.
     */
    fun initialize(): GeneralSessionManager = GeneralSessionManagerImpl(
        SourceImageManagerImpl(context, arrayOf(CoverConfig(context.resources.getDimensionPixelSize(R.dimen.filter_cover_size))))
    )
}
