/*
 * Gives a serializer type an array counterpart named by appending "Array" to its name, so "Int"
 * becomes "IntArray".
 */
package unnamed;

public final class ArrayTypeName extends TypeNameBase {

  public final String arrayName;

  public ArrayTypeName(SerializerType serializerType) {
    super(serializerType);

    arrayName = serializerType.getName() + "Array";
  }

  @Override
  public final String getName() {
    return arrayName;
  }
}
