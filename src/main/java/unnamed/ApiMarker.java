/*
 * Declares a documented annotation kept at runtime and itself marked as an opt-in marker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@OptInMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMarker {
}
