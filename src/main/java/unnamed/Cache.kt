/*
 * Defines a releasable contract that can be cleared and maps one TextureObject to another.
 */
package unnamed

import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.core_utils.Releasable

interface Cache: Releasable {
    fun clear()
    fun wrap(tex: TextureObject): TextureObject
}
