/*
 * Annotation kept only in source code; the compiler discards it, so class files and reflection
 * never see it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnly {
}
