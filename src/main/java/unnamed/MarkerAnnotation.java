/*
 * Annotation with no members, default class-file retention and no target limits.
 */
package unnamed;

public @interface MarkerAnnotation {}
