/*
 * Three named integer encodings that carry no data or behaviour of their own.
 */
package unnamed;

public enum IntegerEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
