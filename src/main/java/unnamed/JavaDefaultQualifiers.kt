/*
 * Holds a default nullability setting for Java declarations: a qualifier with its migration
 * status, the positions it applies to, and three flags. The primary constructor stores all five
 * values as given. The secondary constructor derives definitelyNotNull from whether the qualifier
 * is NOT_NULL, and reads the two preference flags from a bit mask. equals, hashCode and toString
 * all cover the same five fields, so instances behave as value keys.
 */
package unnamed

internal class JavaDefaultQualifiers(
  nullabilityQualifier: WithMigrationStatus,
  qualifierApplicabilityTypes: Collection<AnnotationQualifierApplicabilityType>,
  definitelyNotNull: Boolean,
  preferQualifierOverBound: Boolean,
  preferQualifierOverSupertype: Boolean,
) {

  val nullabilityQualifier: WithMigrationStatus

  val qualifierApplicabilityTypes: Collection<AnnotationQualifierApplicabilityType>

  /**
   * The mask constructor sets this true exactly when the qualifier is NOT_NULL. The primary
   * constructor stores whatever it is given, unchecked.
   */
  val definitelyNotNull: Boolean

  /**
   * Mask 8 makes this false while preferQualifierOverSupertype stays true. Mask 0x18 makes both
   * false, and mask 0 leaves both true.
   */
  val preferQualifierOverBound: Boolean

  val preferQualifierOverSupertype: Boolean

  init {
    this.nullabilityQualifier = nullabilityQualifier
    this.qualifierApplicabilityTypes = qualifierApplicabilityTypes
    this.definitelyNotNull = definitelyNotNull
    this.preferQualifierOverBound = preferQualifierOverBound
    this.preferQualifierOverSupertype = preferQualifierOverSupertype
  }

  // Bits 8 and 0x10 of the mask turn the two preference flags off.
  constructor(
    nullabilityQualifier: WithMigrationStatus,
    qualifierApplicabilityTypes: Collection<AnnotationQualifierApplicabilityType>,
    mask: Int,
  ) : this(
    nullabilityQualifier,
    qualifierApplicabilityTypes,
    nullabilityQualifier.qualifier === NullabilityKind.NOT_NULL,
    (mask and 8) == 0,
    (mask and 0x10) == 0,
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is JavaDefaultQualifiers) {
      return false
    }
    if (this.nullabilityQualifier != other.nullabilityQualifier) {
      return false
    }
    if (this.qualifierApplicabilityTypes != other.qualifierApplicabilityTypes) {
      return false
    }
    if (this.definitelyNotNull != other.definitelyNotNull) {
      return false
    }
    if (this.preferQualifierOverBound != other.preferQualifierOverBound) {
      return false
    }
    return this.preferQualifierOverSupertype == other.preferQualifierOverSupertype
  }

  /**
   * Folds the fields in declaration order with multiplier 31. The first two booleans go through
   * BooleanHashMixer, and the last adds its own hashCode. Only fields compared by equals feed in,
   * so equal instances hash equally.
   */
  override fun hashCode(): Int {
    var result = nullabilityQualifier.hashCode() * 31
    result = BooleanHashMixer.mix((qualifierApplicabilityTypes.hashCode() + result) * 31, 31, definitelyNotNull)
    result = BooleanHashMixer.mix(result, 31, preferQualifierOverBound)

    return preferQualifierOverSupertype.hashCode() + result
  }

  override fun toString(): String =
    StringBuilder("JavaDefaultQualifiers(nullabilityQualifier=").append(nullabilityQualifier)
      .append(", qualifierApplicabilityTypes=").append(qualifierApplicabilityTypes)
      .append(", definitelyNotNull=").append(definitelyNotNull)
      .append(", preferQualifierOverBound=").append(preferQualifierOverBound)
      .append(", preferQualifierOverSupertype=").append(preferQualifierOverSupertype)
      .append(')').toString()
}
