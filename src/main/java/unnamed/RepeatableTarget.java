/*
 * Declares a repeatable, run-time-visible, documented annotation for methods and constructors,
 * with a nested container type that holds repeated uses.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(value=RetentionPolicy.RUNTIME)
@Repeatable(RepeatableTarget.Container.class)
@Documented
@cm8
@swc
public @interface RepeatableTarget {

    // Java requires the container's targets and retention to be compatible with the repeated
    // annotation, so these must change together.
    @Target(value={ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Retention(value=RetentionPolicy.RUNTIME)
    @Documented
    @cm8
    @swc
    public @interface Container {
        RepeatableTarget[] value();
    }
}
