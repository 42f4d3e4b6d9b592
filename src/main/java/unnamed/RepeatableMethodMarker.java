/*
 * Runtime-visible marker for methods and constructors that may be applied more than once. Repeated
 * uses are gathered into the nested Container's value array, which carries the same targets and
 * retention.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Beta
@Retained
@Documented
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(RepeatableMethodMarker.Container.class)
public @interface RepeatableMethodMarker {

    @Beta
    @Retained
    @Documented
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Container {
        RepeatableMethodMarker[] value();
    }

}
