package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation with RUNTIME retention.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker4 {
}
