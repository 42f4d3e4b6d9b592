/*
 * Type annotation kept only in source code, not in class files.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceOnlyMarker5 {
}
