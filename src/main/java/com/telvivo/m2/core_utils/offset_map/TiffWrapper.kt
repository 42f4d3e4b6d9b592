/*
 * The reader loads the whole file, maps the first IFD's tags to their values, joins the strips
 * (inflating Deflate ones) and copies the samples into the caller's buffer. The writer lays out an
 * 8-byte header, a fixed 12-entry IFD and two 4-value arrays, then one strip. Both use the
 * companion's tag and compression numbers.
 */
package com.telvivo.m2.core_utils.offset_map

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.Deflater
import java.util.zip.Inflater

/**
 * Reads and writes the offset-map TIFF files: chunky (interleaved) pixels, 16-bit or 32-bit
 * samples, uncompressed or Deflate-compressed strips. Samples are copied into and out of the
 * buffer in the buffer's byte order.
 */
class TiffWrapper {

	/**
	 * Decodes the first image of the file at path and puts its samples into buffer, as many as
	 * fit. False when the file cannot be read or uses a layout this reader does not handle.
	 */
	fun readTiffToByteBuffer(path: String, buffer: ByteBuffer): Boolean {
		val bytes = try {
			File(path).readBytes()
		} catch (e: Exception) {
			return false
		}
		if (bytes.size < 8) return false
		val file = ByteBuffer.wrap(bytes)
		// "II" is little-endian and "MM" big-endian; every later multi-byte read of the file
		// follows this order.
		file.order(
			when {
				bytes[0] == 'I'.code.toByte() && bytes[1] == 'I'.code.toByte() -> ByteOrder.LITTLE_ENDIAN
				bytes[0] == 'M'.code.toByte() && bytes[1] == 'M'.code.toByte() -> ByteOrder.BIG_ENDIAN
				else -> return false
			}
		)
		if (file.getShort(2).toInt() != 42) return false
		val ifd = file.getInt(4)
		if (ifd <= 0 || ifd + 2 > bytes.size) return false

		val tags = HashMap<Int, IntArray>()
		val count = file.getShort(ifd).toInt() and 0xFFFF
		for (i in 0 until count) {
			// Each entry is 12 bytes: tag, type, value count, then the value itself or its offset.
			val entry = ifd + 2 + i * 12
			if (entry + 12 > bytes.size) return false
			val tag = file.getShort(entry).toInt() and 0xFFFF
			val type = file.getShort(entry + 2).toInt() and 0xFFFF
			val n = file.getInt(entry + 4)
			// Only SHORT (3) and LONG (4) entries are kept, so a tag of any other type reads as
			// absent.
			val size = when (type) {
				3 -> 2
				4 -> 4
				else -> continue
			}
			// Values that fit in 4 bytes sit in the entry itself; four SHORTs take 8 bytes, so
			// there the field holds their offset.
			val start = if (size * n <= 4) entry + 8 else file.getInt(entry + 8)
			if (n < 0 || start < 0 || start + size * n > bytes.size) return false
			tags[tag] = IntArray(n) { k ->
				if (size == 2) file.getShort(start + 2 * k).toInt() and 0xFFFF else file.getInt(start + 4 * k)
			}
		}

		val width = tags[TAG_WIDTH]?.first() ?: return false
		val height = tags[TAG_HEIGHT]?.first() ?: return false
		// Absent tags take the TIFF defaults, so a file without BitsPerSample reads as 1 bit and
		// is refused below.
		val bitsPerSample = tags[TAG_BITS_PER_SAMPLE]?.first() ?: 1
		val samplesPerPixel = tags[TAG_SAMPLES_PER_PIXEL]?.first() ?: 1
		val compression = tags[TAG_COMPRESSION]?.first() ?: COMPRESSION_NONE
		val planar = tags[TAG_PLANAR_CONFIGURATION]?.first() ?: 1
		val offsets = tags[TAG_STRIP_OFFSETS] ?: return false
		val counts = tags[TAG_STRIP_BYTE_COUNTS] ?: return false
		if (planar != 1 || (bitsPerSample != 16 && bitsPerSample != 32) || offsets.size != counts.size) return false
		if (compression != COMPRESSION_NONE && compression != COMPRESSION_DEFLATE && compression != COMPRESSION_OLD_DEFLATE) {
			return false
		}

		// For a 508x726 map with 4 samples of 32 bits this is 368,808 x 16 = 5,900,928 bytes.
		val expected = width.toLong() * height * samplesPerPixel * (bitsPerSample / 8)
		val pixels = ByteArrayOutputStream(expected.toInt())
		for (s in offsets.indices) {
			if (offsets[s] < 0 || counts[s] < 0 || offsets[s] + counts[s] > bytes.size) return false
			if (compression == COMPRESSION_NONE) {
				pixels.write(bytes, offsets[s], counts[s])
			} else {
				// Each strip is its own zlib stream, so each gets a fresh Inflater, ended in
				// finally.
				val inflater = Inflater()
				inflater.setInput(bytes, offsets[s], counts[s])
				val chunk = ByteArray(64 * 1024)
				try {
					while (!inflater.finished()) {
						val n = inflater.inflate(chunk)
						// When inflate yields nothing and wants more input or a dictionary,
						// breaking avoids spinning forever; the short output then fails the byte
						// count check below.
						if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
						pixels.write(chunk, 0, n)
					}
				} catch (e: Exception) {
					return false
				} finally {
					inflater.end()
				}
			}
		}

		val data = ByteBuffer.wrap(pixels.toByteArray()).order(file.order())
		// Filling starts at position 0 whatever the caller left, and the buffer ends rewound so it
		// reads from the start.
		buffer.rewind()
		val sampleBytes = bitsPerSample / 8
		var i = 0
		while (i + sampleBytes <= data.limit() && buffer.remaining() >= sampleBytes) {
			if (sampleBytes == 2) buffer.putShort(data.getShort(i)) else buffer.putInt(data.getInt(i))
			i += sampleBytes
		}
		buffer.rewind()
		// i counts the bytes copied, so a buffer too small for all samples, or pixel data that
		// ends short, gives false.
		return i.toLong() == expected
	}

	/**
	 * Writes buffer as an RGBA TIFF of width x height. The sample size follows from the buffer's
	 * length: 16 bytes per pixel are 32-bit floats, 8 bytes per pixel unsigned 16-bit values.
	 * With compressed set, the pixel strip is Deflate-compressed.
	 */
	fun writeTiffFromByteBuffer(
		path: String,
		buffer: ByteBuffer,
		width: Int,
		height: Int,
		compressed: Boolean = false
	): Boolean {
		val pixelCount = width.toLong() * height
		if (pixelCount <= 0) return false
		// duplicate() leaves the caller's position and limit untouched but starts big-endian, so
		// the source's order is set again.
		val source = buffer.duplicate().order(buffer.order())
		source.rewind()
		// 5,900,928 bytes over 508x726 pixels give 16 bytes per pixel, so 32-bit samples.
		val bytesPerPixel = (source.limit() / pixelCount).toInt()
		val sampleBytes = when (bytesPerPixel) {
			16 -> 4
			8 -> 2
			else -> return false
		}

		val raw = ByteBuffer.allocate((pixelCount * bytesPerPixel).toInt()).order(ByteOrder.LITTLE_ENDIAN)
		while (raw.hasRemaining()) {
			if (sampleBytes == 4) raw.putInt(source.getInt()) else raw.putShort(source.getShort())
		}
		var strip = raw.array()
		if (compressed) {
			val deflater = Deflater()
			deflater.setInput(strip)
			deflater.finish()
			val out = ByteArrayOutputStream()
			val chunk = ByteArray(64 * 1024)
			while (!deflater.finished()) {
				out.write(chunk, 0, deflater.deflate(chunk))
			}
			deflater.end()
			strip = out.toByteArray()
		}

		// The 8-byte header, 2-byte count, 12 entries of 12 bytes and a 4-byte next-IFD offset put
		// extraOffset at 158; the two 4-short arrays put the strip at 174.
		val entries = 12
		val ifdOffset = 8
		val extraOffset = ifdOffset + 2 + entries * 12 + 4
		val stripOffset = extraOffset + 16
		val header = ByteBuffer.allocate(stripOffset).order(ByteOrder.LITTLE_ENDIAN)
		header.put('I'.code.toByte()).put('I'.code.toByte()).putShort(42).putInt(ifdOffset)
		header.putShort(entries.toShort())
		// A single SHORT fills the value field's first 2 bytes, padded with zero; anything else is
		// written as a full int value or offset.
		fun entry(tag: Int, type: Int, count: Int, value: Int) {
			header.putShort(tag.toShort()).putShort(type.toShort()).putInt(count)
			if (type == 3 && count == 1) header.putShort(value.toShort()).putShort(0) else header.putInt(value)
		}
		entry(TAG_WIDTH, 4, 1, width)
		entry(TAG_HEIGHT, 4, 1, height)
		entry(TAG_BITS_PER_SAMPLE, 3, 4, extraOffset)
		entry(TAG_COMPRESSION, 3, 1, if (compressed) COMPRESSION_DEFLATE else COMPRESSION_NONE)
		// 2 is RGB; with ExtraSamples 2, unassociated alpha, the fourth sample is alpha.
		entry(TAG_PHOTOMETRIC, 3, 1, 2)
		entry(TAG_STRIP_OFFSETS, 4, 1, stripOffset)
		entry(TAG_SAMPLES_PER_PIXEL, 3, 1, 4)
		entry(TAG_ROWS_PER_STRIP, 4, 1, height)
		entry(TAG_STRIP_BYTE_COUNTS, 4, 1, strip.size)
		entry(TAG_PLANAR_CONFIGURATION, 3, 1, 1)
		entry(TAG_EXTRA_SAMPLES, 3, 1, 2)
		entry(TAG_SAMPLE_FORMAT, 3, 4, extraOffset + 8)
		// A next-IFD offset of 0 means the file holds one image.
		header.putInt(0)
		repeat(4) { header.putShort((sampleBytes * 8).toShort()) }
		repeat(4) { header.putShort((if (sampleBytes == 4) 3 else 1).toShort()) }

		return try {
			RandomAccessFile(path, "rw").use { file ->
				file.setLength(0)
				file.write(header.array())
				file.write(strip)
			}
			true
		} catch (e: Exception) {
			false
		}
	}

	private companion object {
		const val TAG_WIDTH = 256
		const val TAG_HEIGHT = 257
		const val TAG_BITS_PER_SAMPLE = 258
		const val TAG_COMPRESSION = 259
		const val TAG_PHOTOMETRIC = 262
		const val TAG_STRIP_OFFSETS = 273
		const val TAG_SAMPLES_PER_PIXEL = 277
		const val TAG_ROWS_PER_STRIP = 278
		const val TAG_STRIP_BYTE_COUNTS = 279
		const val TAG_PLANAR_CONFIGURATION = 284
		const val TAG_EXTRA_SAMPLES = 338
		const val TAG_SAMPLE_FORMAT = 339

		const val COMPRESSION_NONE = 1
		const val COMPRESSION_DEFLATE = 8
		const val COMPRESSION_OLD_DEFLATE = 32946
	}
}
