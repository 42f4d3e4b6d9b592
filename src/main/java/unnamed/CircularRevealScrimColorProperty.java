package unnamed;

import android.util.Property;

/**
 * Animator property named circularRevealScrimColor with Integer values. get reads the view's
 * getScrimColor.
 */
public final class CircularRevealScrimColorProperty extends Property {
	public static final CircularRevealScrimColorProperty CIRCULAR_REVEAL_SCRIM_COLOR =
			new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

	@Override
	public final Object get(Object object) {
		return ((CircularRevealView) object).getScrimColor();
	}

	@Override
	public final void set(Object object, Object value) {
		CircularRevealView view = (CircularRevealView) object;
		view.updateScrimColor();
	}

	public CircularRevealScrimColorProperty(Class type, String name) {
		super(type, name);
	}
}
