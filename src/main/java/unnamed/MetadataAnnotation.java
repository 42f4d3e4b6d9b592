/*
 * Declares a member-less, documented, runtime-retained annotation carrying the AnnotationMarker
 * and ObjectMarker meta-annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@AnnotationMarker
@ObjectMarker
public @interface MetadataAnnotation {}
