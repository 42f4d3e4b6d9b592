/*
 * Marker annotation with no members, kept in class files but not at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TypeUseMarker
@ObjectMarker
@ModuleMarker2
@Retention(RetentionPolicy.CLASS)
public @interface ClassRetainedMarker6 {
}
