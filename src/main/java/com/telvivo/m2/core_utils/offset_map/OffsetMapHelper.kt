package com.telvivo.m2.core_utils.offset_map

import android.util.Size

import com.telvivo.m2.core_common.asset.AssetCategory
import com.telvivo.m2.core_common.asset.AssetHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.LazyThreadSafetyMode

object OffsetMapHelper {

	/**
	 * NONE does no locking, so a first access from two threads at once can create two wrappers.
	 */
	private val tiffWrapper by lazy(mode = LazyThreadSafetyMode.NONE) { TiffWrapper() }


	fun createByteBuffer(size: Size): ByteBuffer {
		// Create an array of floats.
		// Each float can be represented by 4 bytes.
		// Each BGRA requires 4 floats (16 bytes).
		// Each image require size.width * size.height BGRA
		val bufferSize: Int = 4 * 4 * size.width * size.height
		return ByteBuffer.allocate(bufferSize).order(ByteOrder.nativeOrder())
	}

	fun createDirectByteBuffer(type: ReadBufferType, size: Size): ByteBuffer {
		return when (type) {
			ReadBufferType.DEFAULT, ReadBufferType.DEFAULT_INT16 -> {
				// Each pixel requires 8 bytes.
				// Each image require size.width * size.height pixels
				val bufferSize: Int = 4 * 2 * size.width * size.height
				ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder())
			}

			ReadBufferType.FLOAT -> {
				// Create an array of floats.
				// Each float can be represented by 4 bytes.
				// Each BGRA requires 4 floats (16 bytes).
				// Each image require size.width * size.height BGRA
				val bufferSize: Int = 4 * 4 * size.width * size.height
				ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder())
			}
		}
	}

	private fun getResultBuffer(type: ReadBufferType, buffer: ByteBuffer, size: Size): ByteBuffer {
		when (type) {
			ReadBufferType.DEFAULT_INT16 -> {
				// Normalizes unsigned 16-bit values to floats in [0, 1]
				val resultBuffer = createByteBuffer(size)
				// asShortBuffer starts at the current position, so rewinding makes the view cover
				// the whole map.
				buffer.rewind()
				val shortBuffer = buffer.asShortBuffer()
				// There are 4*w*h shorts, each written as a 4-byte float, which fills the 16*w*h
				// result exactly. 65535 becomes 1.0 and 0 becomes 0.0.
				for (i in 0 until shortBuffer.capacity()) {
					val uShortValue = shortBuffer.get().toUShort().toFloat()
					resultBuffer.putFloat(uShortValue / UShort.MAX_VALUE.toFloat())
				}
				// The position is left at the end, and callers rewind before reading.
				return resultBuffer
			}

			else -> {
				return buffer
			}
		}
	}

	fun readOffsetMapBuffer(
		filePath: String,
		size: Size,
		type: ReadBufferType = ReadBufferType.DEFAULT
	): ByteBuffer {
		val buffer = createDirectByteBuffer(type, size)
		tiffWrapper.readTiffToByteBuffer(filePath, buffer)

		val resultBuffer = getResultBuffer(type, buffer, size)
		resultBuffer.rewind()
		return resultBuffer
	}

	fun writeOffsetMapBuffer(filePath: String, buffer: ByteBuffer, size: Size): Boolean {
		return tiffWrapper.writeTiffFromByteBuffer(filePath, buffer, size.width, size.height)
	}

	fun readOffsetMapBuffer(
		assetHelper: AssetHelper,
		assetCategory: AssetCategory,
		filePath: String,
		offsetMapConfig: OffsetMapConfig,
		type: ReadBufferType = ReadBufferType.DEFAULT
	): ByteBuffer {

		val file = assetHelper.createTempFile(assetCategory, filePath)

		// A missing asset yields a zero-filled model-sized buffer instead of an error.
		if (file == null) {
			return createByteBuffer(offsetMapConfig.modelSize)
		}


		val originalSize = offsetMapConfig.originalSize
		val buffer = createDirectByteBuffer(type, originalSize)

		val modelSize = offsetMapConfig.modelSize
		val resultBuffer = createByteBuffer(modelSize)

		// If the read fails, the zero-filled result is returned and the temp file is still
		// deleted.
		if (tiffWrapper.readTiffToByteBuffer(file.absolutePath, buffer)) {
			val outBuffer = getResultBuffer(type, buffer, originalSize)
			outBuffer.rewind()
			val floatBuffer = outBuffer.asFloatBuffer()

			val lp = offsetMapConfig.leftTopPos

			val tw = modelSize.width
			val th = modelSize.height

			// Crops the model-sized region starting at leftTopPos out of the original map
			for (y in lp.y until lp.y + th) {
				for (x in lp.x until lp.x + tw) {
					// The index counts floats, four per pixel. With an original width of 500,
					// pixel (34, 35) starts at (500*35+34)*4 = 70136.
					val index = (originalSize.width * y + x) * 4
					resultBuffer.putFloat(floatBuffer[index])
					resultBuffer.putFloat(floatBuffer[index + 1])
					resultBuffer.putFloat(floatBuffer[index + 2])
					resultBuffer.putFloat(floatBuffer[index + 3])
				}
			}

			// The puts leave the position at the end (4,618,240 bytes for 440x656), so rewind
			// before handing the buffer out.
			resultBuffer.rewind()
		}

		file.deleteRecursively()

		return resultBuffer
	}
}
