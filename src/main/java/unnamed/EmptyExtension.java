/*
 * BitmapUtils subclass that adds nothing and cannot itself be subclassed.
 */
package unnamed;

public final class EmptyExtension extends BitmapUtils {}
