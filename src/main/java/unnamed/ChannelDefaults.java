/*
 * Default channel buffer size from the kotlinx.coroutines.channels.defaultBuffer property: 64
 * unless set, limited to 1..2147483646.
 */
package unnamed;

public final class ChannelDefaults {
	public static final ChannelDefaults Instance;
	public static final int DefaultBuffer;

	static {
		Instance = new ChannelDefaults();
		DefaultBuffer = (int) kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
	}
}
