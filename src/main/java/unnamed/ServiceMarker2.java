/*
 * Runtime-retained, documented annotation with no members, itself marked TypeUseMarker and
 * ObjectMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TypeUseMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ObjectMarker
public @interface ServiceMarker2 {
}
