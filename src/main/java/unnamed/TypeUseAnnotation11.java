/*
 * Marker annotation for type uses. SOURCE retention keeps it visible to compilers and source tools
 * but drops it from class files, and @Documented makes it appear in generated Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE})
public @interface TypeUseAnnotation11 {
}
