/*
 * Decodes a byte array into an object and reports the class of data it produces.
 */
package unnamed;

public interface DataDecoder<Data> {
    Object decode(byte[] bytes);

    Class getDataClass();
}
