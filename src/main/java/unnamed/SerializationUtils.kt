/*
 * Picks an encoding mode for a descriptor, seeing through inline and contextual map keys with
 * unwrapInline, and finds a view by id beneath a parent view.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

internal object SerializationUtils {
    /**
     * Follows inline descriptors through element 0 until a non-inline one is reached. A contextual
     * descriptor is followed to the descriptor registered for its class, or returned unchanged when
     * none is registered.
     */
    fun unwrapInline(descriptor: SerializerType, holder: JobHolder): SerializerType {
        return if (descriptor.kind == SpecialKinds.contextual) {
            val kClass = CornerMath.capturedClass(descriptor)
            val contextual = if (kClass != null) holder.lookupContextual(kClass) else null
            if (contextual != null) {
                unwrapInline(contextual.descriptor, holder)
            } else {
                descriptor
            }
        } else if (descriptor.isInline) {
            unwrapInline(descriptor.elementAt(0), holder)
        } else {
            descriptor
        }
    }

    /**
     * Searches only the children: a non-ViewGroup gives null, and the parent itself never matches
     * even if its own id equals id. The first child subtree in index order that contains a match
     * wins.
     */
    fun findChildView(
        id: Int,
        view: View
    ): View? {
        if (view !is ViewGroup) {
            return null
        }

        for (childIndex in 0 until view.childCount) {
            val child = view.getChildAt(childIndex).findViewById<View>(id)
            if (child != null) {
                return child
            }
        }

        return null
    }

    fun classifyKind(context: EncodingContext, descriptor: SerializerType): EncodingMode {
        val kind = descriptor.kind
        return when {
            kind is PolyKind -> EncodingMode.POLY_OBJ
            kind == StructureKinds.list -> EncodingMode.LIST
            // Example: a key that unwraps to a primitive kind or to DefaultObject.INSTANCE gives
            // MAP; any other key kind gives LIST when allowStructuredKeys is set and otherwise
            // throws from DisplayInfo.invalidKeyKind.
            kind == StructureKinds.map -> {
                val keyDescriptor = unwrapInline(descriptor.elementAt(0), context.module)
                val keyKind = keyDescriptor.kind
                if (keyKind !is PrimKind) {
                    if (keyKind == DefaultObject.INSTANCE) {
                        EncodingMode.MAP
                    } else if (context.configuration.allowStructuredKeys) {
                        EncodingMode.LIST
                    } else {
                        throw DisplayInfo.invalidKeyKind(keyDescriptor)
                    }
                } else {
                    EncodingMode.MAP
                }
            }
            else -> EncodingMode.OBJ
        }
    }
}
