/*
 * Runtime annotation for methods and constructors that may be repeated. Repeated uses are gathered
 * into the nested Container. Container's retention and targets match the outer annotation's, which
 * the compiler requires for the pairing.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaMarker
@Documented
@Repeatable(MethodAnnotation3.Container.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ScopeMarker
public @interface MethodAnnotation3 {

    @MetaMarker
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ScopeMarker
    public @interface Container {
        // Holds the repeated annotations in the order they appear in the source.
        MethodAnnotation3[] value();
    }
}
