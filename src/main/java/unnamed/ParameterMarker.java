/*
 * Declares a member-less annotation that is allowed only on parameters and is recorded in class
 * files but not kept for reflection at run time.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.CLASS)
public @interface ParameterMarker {
}
