/*
 * Declares ExperimentalRoomApi, a marker annotation kept only in source code.
 */
package unnamed

@Retention(AnnotationRetention.SOURCE)
@ExperimentalAnnotation
public annotation class ExperimentalRoomApi
