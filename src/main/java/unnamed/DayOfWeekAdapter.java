package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.m2.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows one header cell per weekday, starting at firstDayOfWeek and wrapping round.
 */
public final class DayOfWeekAdapter extends BaseAdapter {

    public final Calendar calendar;
    public final int firstDayOfWeek, maxDays;

    public DayOfWeekAdapter(int firstDayOfWeek) {
        Calendar e = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        this.calendar = e;
        // Field 7 is DAY_OF_WEEK, so the count is the calendar's weekday maximum, which is seven
        // for a Gregorian calendar.
        this.maxDays = e.getMaximum(7);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public DayOfWeekAdapter() {
        Calendar e = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        this.calendar = e;
        this.maxDays = e.getMaximum(7);
        this.firstDayOfWeek = e.getFirstDayOfWeek();
    }

    @Override
    public final int getCount() {
        return this.maxDays;
    }

    @Override
    public final Object getItem(int i) {
        int i2 = this.maxDays;
        if (i >= i2) {
            return null;
        }
        // Calendar weekdays run from 1 to maxDays, so one subtraction is enough to wrap. With
        // Monday (2) first, position 6 gives 8, which wraps to 1, Sunday.
        int i3 = i + this.firstDayOfWeek;
        if (i3 > i2) {
            i3 -= i2;
        }
        return i3;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int i2 = i + this.firstDayOfWeek;
        int i3 = this.maxDays;
        if (i2 > i3) {
            i2 -= i3;
        }
        Object[] objArr = new Object[1];
        Calendar calendar2 = this.calendar;
        // The shared calendar is reused by setting its weekday for each cell before the names are
        // read.
        calendar2.set(7, i2);
        // Style 4 is the narrow name shown on screen. The content description uses the long name
        // (style 2) in the default locale.
        textView.setText(calendar2.getDisplayName(7, 4, textView.getResources().getConfiguration().locale));
        String format = viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        objArr[0] = calendar2.getDisplayName(7, 2, Locale.getDefault());
        textView.setContentDescription(String.format(format, objArr));
        return textView;
    }
}
