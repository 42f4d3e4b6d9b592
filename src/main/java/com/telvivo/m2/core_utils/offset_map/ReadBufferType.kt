package com.telvivo.m2.core_utils.offset_map

/**
 * How the samples of an offset-map TIFF are laid out in the read buffer: DEFAULT and DEFAULT_INT16
 * as four unsigned 16-bit samples per pixel (DEFAULT_INT16 then normalised to floats), FLOAT as
 * four 32-bit floats per pixel.
 */
enum class ReadBufferType {
	DEFAULT,
	DEFAULT_INT16,
	FLOAT
}
