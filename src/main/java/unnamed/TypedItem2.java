package unnamed;

/**
 * Element with a type reference and a marked flag.
 */
public interface TypedItem2 extends ElementModel {
   TypeRef getType();

   boolean isMarked();
}
