/*
 * Annotation kept only in source and dropped from class files. It has no members and no target
 * restriction.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation3 {
}
