/*
 * Three channel bit-depth choices, CHANNEL_32BIT by default, plus a shared ProgramUtils.
 */
package unnamed;

public enum ChannelDepth {
    CHANNEL_16BIT,
    CHANNEL_32BIT,
    CHANNEL_16BIT_TO_32BIT;

    public static final ChannelDepth defaultChannel = CHANNEL_32BIT;

    public static final ProgramUtils converter = new ProgramUtils();
}
