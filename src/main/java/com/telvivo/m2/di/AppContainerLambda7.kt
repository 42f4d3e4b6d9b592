/*
 * Creates the general session manager around a source image manager, which gets the app context
 * and a single cover config.
 */
package com.telvivo.m2.di

import com.telvivo.m2.R
import com.telvivo.m2.data.manager.session.GeneralSessionManagerImpl
import com.telvivo.m2.data.manager.session.SourceImageManagerImpl
import com.telvivo.m2.data.model.CoverConfig

class AppContainerLambda7(val container: AppContainer) : () -> Any? {
    override fun invoke(): Any {
        // getDimensionPixelSize turns the dimension into whole pixels for the current display
        // density.
        val appContext = this.container.appContext
        // Cover size is taken from a dimension resource
        val coverConfigs = arrayOf(
            CoverConfig(
                appContext.resources.getDimensionPixelSize(R.dimen.filter_cover_size)
            )
        )
        return GeneralSessionManagerImpl(
            SourceImageManagerImpl(appContext, coverConfigs)
        )
    }
}
