/*
 * Literal holding its source text with either a numeric value or a prefix and radix. Equality and
 * hashing cover all four fields.
 */
package unnamed;

import java.util.Objects;

public final class NumericLiteral {

  public final String text;

  public final int radix;

  public final double value;

  public final String prefix;

  public NumericLiteral(String text, double value) {
    this.text = text;
    // This form always has radix 2 and a null prefix.
    this.radix = 2;
    this.value = value;
    this.prefix = null;
  }

  /** With radix 1 the prefix must start with "0x" or "0X". */
  public NumericLiteral(String text, String prefix, int radix) {
    // Radix 1 with a prefix lacking "0x" or "0X" throws IllegalArgumentException, and a null
    // prefix with radix 1 throws NullPointerException from startsWith.
    com.google.common.base.Preconditions.checkArgument((radix != 1 || (prefix.startsWith("0x") || prefix.startsWith("0X"))));
    this.text = text;
    this.radix = (radix);
    this.prefix = prefix;
    // This form always stores a value of 0.
    this.value = 0;
  }

  /** Value equality test. */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NumericLiteral)) {
      return false;
    }
    final NumericLiteral other = (NumericLiteral) obj;
    // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, in line with the boxed Double
    // hashed below.
    return (radix == other.radix)
        && (Double.compare(value, other.value) == 0)
        && Objects.equals(text, other.text)
        && Objects.equals(prefix, other.prefix);
  }

  @Override
  public int hashCode() {
    return Objects.hash(text, radix, value, prefix);
  }
}
