package unnamed

import android.content.Context
import java.nio.MappedByteBuffer

/**
 * Where a model file comes from: it maps the file's bytes for a runtime (FromHostAssets maps an
 * asset of the app).
 */
interface PathResolver {
    fun loadMappedBuffer(context: Context): MappedByteBuffer
}
