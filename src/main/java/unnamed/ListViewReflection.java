/*
 * Looks up three hidden list and adapter view selection methods once, when the class loads, and
 * makes them accessible. reflectionAvailable reports whether all three were found.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection
{
	public static final Method positionSelectorMethod;
	public static final Method setSelectedPositionIntMethod;
	public static final Method setNextSelectedPositionIntMethod;
	public static final boolean reflectionAvailable;

	static
	{
		Method positionSelector = null;
		Method setSelectedPositionInt = null;
		Method setNextSelectedPositionInt = null;
		boolean available = false;

		try {
			positionSelector = AbsListView.class
					.getDeclaredMethod("positionSelector", new Class[]{int.class, View.class, boolean.class, float.class, float.class});
			positionSelector.setAccessible(true);

			setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", new Class[]{int.class});
			setSelectedPositionInt.setAccessible(true);

			setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", new Class[]{int.class});
			setNextSelectedPositionInt.setAccessible(true);

			// The flag becomes true only after all three lookups succeed. If a later lookup fails,
			// methods found earlier stay non-null, so callers should check the flag rather than a
			// single field.
			available = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		positionSelectorMethod = positionSelector;
		setSelectedPositionIntMethod = setSelectedPositionInt;
		setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
		reflectionAvailable = available;
	}
}
