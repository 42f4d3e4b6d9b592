/*
 * Marker annotation for type uses and type parameters, included in generated docs and retained at
 * runtime. It has no elements.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {
        ElementType.TYPE_PARAMETER,
        ElementType.TYPE_USE
})
public @interface TypeUseOrParamAnnotation {
}
