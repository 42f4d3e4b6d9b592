package unnamed;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Animator property named circularRevealScrimColor with Integer values. get reads the view's
 * getCircularRevealScrimColor, set writes the value with setCircularRevealScrimColor.
 */
public final class CircularRevealScrimColorProperty extends Property {
	public static final CircularRevealScrimColorProperty CIRCULAR_REVEAL_SCRIM_COLOR =
			new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

	@Override
	public final Object get(Object object) {
		return ((CircularRevealWidget) object).getCircularRevealScrimColor();
	}

	@Override
	public final void set(Object object, Object value) {
		CircularRevealWidget view = (CircularRevealWidget) object;
		view.setCircularRevealScrimColor((Integer) value);
	}

	public CircularRevealScrimColorProperty(Class type, String name) {
		super(type, name);
	}
}
