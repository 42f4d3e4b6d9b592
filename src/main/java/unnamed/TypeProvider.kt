/*
 * Lets a type projection also report its underlying reflective Type.
 */
package unnamed

import java.lang.reflect.Type

interface TypeProvider : TypeProjection {
    fun getType(): Type
}
