/*
 * Holds constant tables that map annotation names from JavaNullabilityNames to default nullability
 * qualifiers and the element kinds they cover. Two names give NOT_NULL and one gives
 * FORCE_FLEXIBILITY, all across five member kinds. Two type-use names give NOT_NULL and NULLABLE
 * on value parameters only. allQualifiers merges both maps.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class NullabilityAnnotationDefaults {

    /**
     * Declared before the maps because static fields are initialized in text order. If it were
     * moved below them, null would be passed into each JavaDefaultQualifiers that uses it.
     */
    public static final List<AnnotationQualifierApplicabilityType> memberTargets
            = CollectionsKt.listOf(
            AnnotationQualifierApplicabilityType.FIELD,
            AnnotationQualifierApplicabilityType.METHOD_RETURN_TYPE,
            AnnotationQualifierApplicabilityType.VALUE_PARAMETER,
            AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS,
            AnnotationQualifierApplicabilityType.TYPE_USE
    );

    public static final List<AnnotationQualifierApplicabilityType> parameterTargets
            = CollectionsKt.listOf(
            AnnotationQualifierApplicabilityType.VALUE_PARAMETER
    );

    /**
     * The two NOT_NULL entries are built with identical arguments. The FORCE_FLEXIBILITY entry
     * uses the shorter constructor, with 4 as its last argument.
     */
    public static final Map<FqName, JavaDefaultQualifiers> defaultQualifiers
            = MapsKt.mapOf(
            new Pair<>(
                    JavaNullabilityNames.primaryNotNullDefault,
                    new JavaDefaultQualifiers(
                            new WithMigrationStatus(NullabilityQualifier.NOT_NULL, false),
                            memberTargets,
                            false,
                            true,
                            true
                    )
            ),
            new Pair<>(
                    JavaNullabilityNames.secondaryNotNullDefault,
                    new JavaDefaultQualifiers(
                            new WithMigrationStatus(NullabilityQualifier.NOT_NULL, false),
                            memberTargets,
                            false,
                            true,
                            true
                    )
            ),
            new Pair<>(
                    JavaNullabilityNames.flexibleDefault,
                    new JavaDefaultQualifiers(
                            new WithMigrationStatus(NullabilityQualifier.FORCE_FLEXIBILITY, false),
                            memberTargets,
                            4
                    )
            )
    );

    /**
     * Both entries cover only VALUE_PARAMETER, through parameterTargets, and differ only in their
     * qualifier.
     */
    public static final Map<FqName, JavaDefaultQualifiers> typeUseQualifiers
            = MapsKt.mapOf(
            new Pair<>(
                    JavaNullabilityNames.typeUseNotNull,
                    new JavaDefaultQualifiers(
                            new WithMigrationStatus(NullabilityQualifier.NOT_NULL, false),
                            parameterTargets,
                            28
                    )
            ),
            new Pair<>(
                    JavaNullabilityNames.typeUseNullable,
                    new JavaDefaultQualifiers(
                            new WithMigrationStatus(NullabilityQualifier.NULLABLE, false),
                            parameterTargets,
                            28
                    )
            )
    );

    /**
     * Kotlin's map plus keeps the right-hand value for a shared key, so a type-use entry would
     * replace a default entry with the same name. This field must also stay below both maps.
     */
    public static final Map<FqName, JavaDefaultQualifiers> allQualifiers
            = MapsKt.plus(defaultQualifiers, typeUseQualifiers);
}
