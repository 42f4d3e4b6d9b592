/*
 * A marker annotation kept in compiled classes but invisible to reflection, and exempt from
 * shrinking.
 */
package unnamed

import androidx.annotation.Keep

@Retention(AnnotationRetention.BINARY)
@Keep
annotation class RetainedAnnotation
