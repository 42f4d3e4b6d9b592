/*
 * Builds the TiffWrapper for TiffBufferUtils' lazy holder and loads the tiff_wrapper native
 * library right after constructing it.
 */
package com.telvivo.m2.core_utils.offset_map;

import kotlin.jvm.functions.Function0;

public final class TiffWrapperFactory implements Function0<TiffWrapper> {

    @Override
    public final TiffWrapper invoke() {
        TiffWrapper tiffWrapper = new TiffWrapper();
        System.loadLibrary("tiff_wrapper");
        return tiffWrapper;
    }
}
