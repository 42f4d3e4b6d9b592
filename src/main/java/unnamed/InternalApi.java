/*
 * Runtime-retained, documented annotation that is itself marked with ApiMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@ApiMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface InternalApi {
}
