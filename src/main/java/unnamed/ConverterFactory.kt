/*
 * Supplies response converters, choosing its behaviour by kind, and returns null to decline a type
 * so the registry can try other factories. Kind 0 handles Bitmap, kind 1 handles built-in body
 * types, kind 2 wraps whichever converter comes after it, and higher kinds unwrap Optional types.
 * createAdapter adds handling for request payloads only in kind 1.
 */
package unnamed

import android.graphics.Bitmap

import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Optional

import kotlin.Unit

class ConverterFactory(@JvmField val kind: Int) : ConverterFactoryBase() {
    override fun createResponseConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: ConverterRegistry,
    ): ResponseBodyConverter? {
        when (kind) {
            0 -> {
                // Matches Bitmap exactly; subclasses fall through to null.
                if (type == Bitmap::class.java) {
                    return ConverterLambda(8)
                }
                return null
            }

            1 -> {
                if (type === StringSource::class.java) {
                    // StringSource uses the streaming converter when the StreamingMarker
                    // annotation is present and the buffering converter otherwise.
                    val forStreaming = SharedHelpers.hasAnnotation(annotations, StreamingMarker::class.java)
                    return if (forStreaming) {
                        StreamingConverter.INSTANCE
                    } else {
                        BufferingConverter.INSTANCE
                    }
                }
                if (type === Void::class.java) {
                    return VoidConverter.INSTANCE
                }
                // Unit is handled only when SharedHelpers.kotlinUnitPresent is set; otherwise it
                // is declined like any unknown type.
                if (SharedHelpers.kotlinUnitPresent && type === Unit::class.java) {
                    return UnitConverter.INSTANCE
                }
                return null
            }

            2 -> {
                // Passing this as the skip point asks the registry for the next converter after
                // this factory, which avoids returning this factory's own wrapper.
                val delegate = retrofit.nextConverter(this, type, annotations)
                return WrappingConverter(delegate, 28)
            }

            else -> {
                if (SharedHelpers.rawType(type) !== Optional::class.java) {
                    return null
                }
                // For Optional<User>, the converter is looked up for User and its output is
                // wrapped; a raw, non-parameterized Optional fails this cast.
                val value = SharedHelpers.parameterType(0, type as ParameterizedType)
                val delegate = retrofit.nextConverter(null, value, annotations)
                return OptionalConverter(delegate, 7)
            }
        }
    }

    override fun createAdapter(
        type: Type,
        annotations: Array<out Annotation>,
    ): ResponseBodyConverter? {
        when (kind) {
            1 -> {
                val rawType = SharedHelpers.rawType(type)
                // isAssignableFrom also accepts every subtype of RequestPayload.
                if (RequestPayload::class.java.isAssignableFrom(rawType)) {
                    return RequestPayloadConverter.INSTANCE
                }
                return null
            }

            else -> {
                return super.createAdapter(type, annotations)
            }
        }
    }
}
