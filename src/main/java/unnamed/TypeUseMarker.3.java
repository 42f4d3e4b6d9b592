package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention drops this at compile time, so nothing can see it at runtime. It may go on any
 * type use.
 */
@Documented
@Retention(value = RetentionPolicy.SOURCE)
@Target(value = {ElementType.TYPE_USE})
public @interface TypeUseMarker {
}
