/*
 * Three device kinds; ordinal() and values() follow this declaration order.
 */
package unnamed;

public enum DeviceType {
	CTV,
	TABLET,
	PHONE_DEVICE;
}
