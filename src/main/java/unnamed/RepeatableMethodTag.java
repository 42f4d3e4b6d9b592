/*
 * Annotation for methods and constructors that can be repeated on the same element; repeated uses
 * are collected into the nested container's value array.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ProcessedMarker
@Repeatable(RepeatableMethodTag.RepeatableMethodTagContainer.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@MetaAnnotation
public @interface RepeatableMethodTag {

    // The container is documented and kept at run time, while the tag itself has the default class
    // retention.
    @ProcessedMarker
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @MetaAnnotation
    @interface RepeatableMethodTagContainer {
        RepeatableMethodTag[] value();
    }
}
