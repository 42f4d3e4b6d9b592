/*
 * Property annotation listing alternative names as a string array.
 */
package unnamed

@ff6
@Target(AnnotationTarget.PROPERTY)
public annotation class LookupNames(val names: Array<String>)
