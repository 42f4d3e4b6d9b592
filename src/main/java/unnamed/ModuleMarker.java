/*
 * Package-private type annotation, retained at runtime, that itself carries TypeUseMarker and
 * Hide.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeUseMarker
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Hide
@interface ModuleMarker {}
