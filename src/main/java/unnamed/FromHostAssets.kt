/*
 * Memory-maps a file from the app's assets read-only and returns the buffer.
 */
package unnamed

import android.content.Context
import android.content.res.AssetFileDescriptor
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

data class FromHostAssets(val path: String) : PathResolver {

    override fun loadMappedBuffer(context: Context): MappedByteBuffer {
        val afd: AssetFileDescriptor = context.getAssets().openFd(path)
        afd.use { descriptor ->
            val stream = FileInputStream(descriptor.getFileDescriptor())
            val channel: FileChannel = stream.getChannel()
            // The descriptor can cover a larger file, so the asset's start offset and declared
            // length pick out its bytes; a mapping stays valid after its channel and descriptor
            // are closed.
            val offset = descriptor.getStartOffset()
            val length = descriptor.getDeclaredLength()
            return channel.map(FileChannel.MapMode.READ_ONLY, offset, length)
        }
    }
}
