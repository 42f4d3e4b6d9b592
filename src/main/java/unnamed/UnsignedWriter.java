/*
 * Prints fixed-width integers as their unsigned decimal values, so negative bit patterns come out
 * as large positive numbers. When the unsigned flag is set, each number goes through printQuoted;
 * otherwise it goes through print.
 */
package unnamed;

public final class UnsignedWriter extends TextDirection {
    public final boolean unsigned;

    public UnsignedWriter(OutputWriter writer, boolean unsigned) {
        super(writer, 5, false);
        this.unsigned = unsigned;
    }

    @Override
    public final void printByte(byte b) {
        // Example: byte -1 becomes 255 through Byte.toUnsignedInt.
        if (this.unsigned) {
            UByteCompanion companion = UByteHolder.COMPANION;
            printQuoted(String.valueOf(Byte.toUnsignedInt(b)));
            return;
        }
        UByteCompanion companion2 = UByteHolder.COMPANION;
        print(String.valueOf(Byte.toUnsignedInt(b)));
    }

    @Override
    public final void printInt(int i) {
        if (this.unsigned) {
            UIntCompanion companion = UIntHolder.COMPANION;
            // Widening to an unsigned long keeps the full 32-bit range, so -1 prints as
            // 4294967295.
            printQuoted(Long.toString(Integer.toUnsignedLong(i)));
            return;
        }
        UIntCompanion companion2 = UIntHolder.COMPANION;
        print(Long.toString(Integer.toUnsignedLong(i)));
    }

    @Override
    public final void printLong(long value) {
        if (this.unsigned) {
            ColorSpec2 colorSpec2 = ColorTheme.COMPANION;
            // Long has no wider type, so Long.toUnsignedString does the conversion: -1 prints as
            // 18446744073709551615.
            printQuoted(Long.toUnsignedString(value));
            return;
        }
        ColorSpec2 colorSpec22 = ColorTheme.COMPANION;
        print(Long.toUnsignedString(value));
    }

    @Override
    public final void printShort(short s) {
        if (this.unsigned) {
            SyntheticConstructorHolder syntheticConstructorHolder = UShortHolder.COMPANION;
            // Example: short -1 becomes 65535.
            printQuoted(String.valueOf(Short.toUnsignedInt(s)));
            return;
        }
        SyntheticConstructorHolder syntheticConstructorHolder2 = UShortHolder.COMPANION;
        print(String.valueOf(Short.toUnsignedInt(s)));
    }
}
