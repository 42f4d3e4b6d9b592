/*
 * Retrofit Converter from Object to Object under its own name; it adds no methods.
 */
package unnamed;

import retrofit2.Converter;

public interface ObjectCallback extends Converter<Object, Object> {
}
