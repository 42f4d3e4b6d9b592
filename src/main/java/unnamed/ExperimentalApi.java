package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiMarker
@Target({})
@NullabilityAnnotation
@OptInMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ExperimentalApi {
}
