/*
 * Models a captured type as a TypeModel identified by its projection, capture constructor and
 * nullability. Nearly every structural query (class, classifier, bounds, projection, annotations,
 * arguments) answers null or empty, so callers must handle those absences. Equality and hashing
 * use exactly those three fields, and a change of nullability yields a new instance instead of
 * changing this one.
 */
package unnamed

import kotlin.reflect.KClass

class CapturedType(
    projection: Projection?,
    captureConstructor: CaptureConstructor,
    nullable: Boolean
) : TypeModel(TypeDefaults.base), EventSource2 {
    val projection: Projection?
    val captureConstructor: CaptureConstructor
    val nullable: Boolean
    override fun projectionOrNull(): Projection? {
        return null
    }

    override fun classOrNull(): KClass<*>? {
        return null
    }

    override fun isError(): Boolean {
        return false
    }

    override fun isNothing(): Boolean {
        return false
    }

    /**
     * Two captured types are equal only when projection (null matching null), constructor and
     * nullability all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CapturedType) {
            if (projection == other.projection && captureConstructor == other.captureConstructor && nullable == other.nullable) {
                return true
            }
        }
        return false
    }

    override fun isFlexible(): Boolean {
        return false
    }

    override fun getAnnotations(): List<Any> {
        return emptyList()
    }

    override fun getArguments(): List<Any> {
        return emptyList()
    }

    /**
     * A null projection contributes 0, so the result is then captureConstructor.hashCode() * 31
     * plus the nullable hash; it agrees with equals because equal instances share all three
     * fields.
     */
    override fun hashCode(): Int {
        var hash = 0
        val projection = projection
        if (projection != null) {
            hash = projection.hashCode()
        }
        return (hash * 31 + captureConstructor.hashCode()) * 31 + nullable.hashCode()
    }

    override fun isRaw(): Boolean {
        return false
    }

    override fun classifier(): ClassifierRef? {
        return null
    }

    override fun lowerBoundOrNull(): TypeModel? {
        return null
    }

    /**
     * Passing false returns this unchanged; passing true reports the case through TypeErrors and
     * then yields null, so callers must accept a null result.
     */
    override fun makeDefinitelyNotNull(value: Boolean): TypeModel? {
        if (!value) {
            return this
        }
        TypeErrors.unsupported(this, "Definitely not null captured type is not supported yet: ")
        return null
    }

    override fun toString(): String {
        return captureConstructor.toString()
    }

    /**
     * Returns this when the flag already matches, avoiding an allocation; otherwise copies
     * projection and constructor into a new instance with the requested flag.
     */
    override fun withNullability(value: Boolean): TypeModel {
        return if (value == nullable) this else CapturedType(projection, captureConstructor, value)
    }

    override fun upperBoundOrNull(): TypeModel? {
        return null
    }

    override fun isMarkedNullable(): Boolean {
        return nullable
    }

    init {
        this.projection = projection
        this.captureConstructor = captureConstructor
        this.nullable = nullable
    }
}
