/*
 * Holds thirty static descriptor constants, built once when the class initializes, plus a helper
 * that turns a missing result into Boolean.FALSE. Each ProvidedKey constant pairs the fixed
 * argument 19 with a key source and a value source, while each DescriptorPair takes only a key
 * source and a value source. The sources are mostly IndexKeyFactory, IndexValueFactory or
 * IndexValueSource instances, told apart only by the integer index each is built with.
 */
package unnamed;

public abstract class DescriptorRegistry {

    /**
     * Ordinal names follow declaration order only: ProvidedKey and DescriptorPair constants are
     * interleaved, twenty of the first type and ten of the second.
     */
    public static final ProvidedKey descriptorFirst;
    public static final ProvidedKey descriptorSecond;
    public static final ProvidedKey descriptorThird;
    public static final ProvidedKey descriptorFourth;
    public static final ProvidedKey descriptorFifth;
    public static final ProvidedKey descriptorSixth;
    public static final ProvidedKey descriptorSeventh;
    public static final ProvidedKey descriptorEighth;
    public static final ProvidedKey descriptorNinth;
    public static final ProvidedKey descriptorTenth;
    public static final ProvidedKey descriptorEleventh;
    public static final ProvidedKey descriptorTwelfth;
    public static final ProvidedKey descriptorThirteenth;
    public static final ProvidedKey descriptorFourteenth;
    public static final ProvidedKey descriptorFifteenth;
    /**
     * Unlike the ProvidedKey constants, DescriptorPair constants take no leading 19 argument.
     */
    public static final DescriptorPair descriptorSixteenth;
    public static final DescriptorPair descriptorSeventeenth;
    public static final DescriptorPair descriptorEighteenth;
    public static final DescriptorPair descriptorNineteenth;
    public static final ProvidedKey descriptorTwentieth;
    public static final ProvidedKey descriptorTwentyFirst;
    public static final DescriptorPair descriptorTwentySecond;
    public static final DescriptorPair descriptorTwentyThird;
    public static final DescriptorPair descriptorTwentyFourth;
    public static final ProvidedKey descriptorTwentyFifth;
    public static final ProvidedKey descriptorTwentySixth;
    public static final ProvidedKey descriptorTwentySeventh;
    public static final DescriptorPair descriptorTwentyEighth;
    public static final DescriptorPair descriptorTwentyNinth;
    public static final DescriptorPair descriptorThirtieth;

    static {
        // Within this block each IndexKeyFactory index from 0 to 25 is used once, each
        // IndexValueFactory index from 9 to 29 once, each IndexValueSource index from 0 to 9 once
        // and each ContinuationDispatcher index from 25 to 29 once.
        new ProvidedKey(19, new ContinuationDispatcher(25), new IndexValueFactory(10));
        descriptorFirst = new ProvidedKey(19, new IndexKeyFactory(2), new IndexValueFactory(22));
        descriptorSecond = new ProvidedKey(19, new IndexKeyFactory(14), new IndexValueSource(4));
        descriptorThird = new ProvidedKey(19, new IndexKeyFactory(21), new IndexValueSource(6));
        descriptorFourth = new ProvidedKey(19, new IndexKeyFactory(23), new IndexValueSource(7));
        descriptorFifth = new ProvidedKey(19, new IndexKeyFactory(0), new IndexValueFactory(19));
        descriptorSixth = new ProvidedKey(19, new IndexKeyFactory(11), new IndexValueSource(0));
        descriptorSeventh = new ProvidedKey(19, new IndexKeyFactory(22), new IndexValueSource(8));
        descriptorEighth = new ProvidedKey(19, new IndexKeyFactory(24), new IndexValueSource(9));
        descriptorNinth = new ProvidedKey(19, new IndexKeyFactory(25), new IndexValueFactory(9));
        // Tenth through Thirteenth use a ContinuationDispatcher as key source instead of an
        // IndexKeyFactory.
        descriptorTenth = new ProvidedKey(19, new ContinuationDispatcher(26), new IndexValueFactory(11));
        descriptorEleventh = new ProvidedKey(19, new ContinuationDispatcher(27), new IndexValueFactory(12));
        descriptorTwelfth = new ProvidedKey(19, new ContinuationDispatcher(28), new IndexValueFactory(13));
        descriptorThirteenth = new ProvidedKey(19, new ContinuationDispatcher(29), new IndexValueFactory(14));
        descriptorFourteenth = new ProvidedKey(19, new IndexKeyFactory(1), new IndexValueFactory(15));
        new ProvidedKey(19, new IndexKeyFactory(3), new IndexValueFactory(16));
        descriptorFifteenth = new ProvidedKey(19, new IndexKeyFactory(4), new IndexValueFactory(17));
        // The only descriptor built from shared singleton instances rather than indexed factories.
        descriptorSixteenth = new DescriptorPair(KeyHolder.instance, DefaultValueFactory.instance);
        descriptorSeventeenth = new DescriptorPair(new IndexKeyFactory(5), new IndexValueFactory(18));
        descriptorEighteenth = new DescriptorPair(new IndexKeyFactory(6), new IndexValueFactory(20));
        descriptorNineteenth = new DescriptorPair(new IndexKeyFactory(7), new IndexValueFactory(21));
        descriptorTwentieth = new ProvidedKey(19, new IndexKeyFactory(8), new IndexValueFactory(23));
        descriptorTwentyFirst = new ProvidedKey(19, new IndexKeyFactory(9), new IndexValueFactory(24));
        descriptorTwentySecond = new DescriptorPair(new IndexKeyFactory(10), new IndexValueFactory(25));
        descriptorTwentyThird = new DescriptorPair(new IndexKeyFactory(12), new IndexValueFactory(26));
        descriptorTwentyFourth = new DescriptorPair(new IndexKeyFactory(13), new IndexValueFactory(27));
        descriptorTwentyFifth = new ProvidedKey(19, new IndexKeyFactory(15), new IndexValueFactory(28));
        descriptorTwentySixth = new ProvidedKey(19, new IndexKeyFactory(16), new IndexValueFactory(29));
        descriptorTwentySeventh = new ProvidedKey(19, new IndexKeyFactory(17), new IndexValueSource(1));
        descriptorTwentyEighth = new DescriptorPair(new IndexKeyFactory(18), new IndexValueSource(2));
        descriptorTwentyNinth = new DescriptorPair(new IndexKeyFactory(19), new IndexValueSource(3));
        descriptorThirtieth = new DescriptorPair(new IndexKeyFactory(20), new IndexValueSource(5));
    }

    /**
     * Returns the resolved value, or Boolean.FALSE when the input or the resolver's result is
     * null; a null input never reaches the resolver. A resolved Boolean.FALSE looks the same to
     * the caller as a missing result.
     */
    public static final Object resolveOrFalse(Object value, Resolver resolver, ResolveContext context) {
        Object result;
        if (value == null) {
            result = Boolean.FALSE;
        } else {
            // Example: if the resolver maps "a" to "b", the method returns "b"; if it maps "a" to
            // null, it returns Boolean.FALSE.
            value = resolver.resolve(context, value);
            if (value == null) {
                result = Boolean.FALSE;
            } else {
                result = value;
            }
        }

        return result;
    }
}
