/*
 * Single-method contract mapping a ConversionInput to a ConversionResult, usable as a lambda.
 */
package unnamed;

public interface Converter2 {
    ConversionResult convert(ConversionInput input);
}
