/*
 * Interface extending TypedBase that exposes a ResponseBuilder as its type.
 */
package unnamed;

public interface TypedItem extends TypedBase {

    ResponseBuilder getType();
}
