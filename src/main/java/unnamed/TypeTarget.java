/*
 * Annotation allowed only on types; with no retention declared, it keeps the default CLASS
 * retention.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface TypeTarget {}
