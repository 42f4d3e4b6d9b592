/*
 * Package-private annotation for types, kept at runtime, and itself annotated with MetaMarker and
 * TypeScopeMarker.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaMarker
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@TypeScopeMarker
@interface TypeMarker3 {
}
