package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention drops this marker at compile time, so reflection cannot see it.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker10 {
}
