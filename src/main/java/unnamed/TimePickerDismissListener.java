/*
 * MaterialButtonToggleGroup.a callback whose a method only reads static TimePickerView.s.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.timepicker.TimePickerView;

public final class TimePickerDismissListener implements MaterialButtonToggleGroup.a {

    @Override
    public final void a() {
        int i = TimePickerView.s;
    }
}
