/*
 * Adapter that lists the days of the week as column headers, starting from a chosen first day and
 * wrapping past the last. Each position is offset by firstDayOfWeek and folded back into the
 * Calendar range 1 to maxDays. getItem returns that number, and getView sets a shared UTC Calendar
 * to it to render the day name and content description. Every getView call changes the state of
 * that shared Calendar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivo.m2.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {

    public final Calendar calendar;
    public final int firstDayOfWeek, maxDays;

    public DayOfWeekAdapter(int firstDayOfWeek) {
        Calendar e = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        this.calendar = e;
        // Field 7 is Calendar.DAY_OF_WEEK, so both constructors get the same count.
        this.maxDays = e.getMaximum(7);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public DayOfWeekAdapter() {
        Calendar calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        this.calendar = calendar;
        this.maxDays = calendar.getMaximum(Calendar.DAY_OF_WEEK);
        this.firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    @Override
    public final int getCount() {
        return this.maxDays;
    }

    @Override
    public final Object getItem(int position) {
        int maxDays = this.maxDays;
        // Positions at or past the day count give null rather than throwing.
        if (position >= maxDays) {
            return null;
        }
        // One subtraction is enough while firstDayOfWeek lies within 1..maxDays; with seven days,
        // first day 2 and position 6 give 8, which wraps to 1.
        int dayOfWeek = position + this.firstDayOfWeek;
        if (dayOfWeek > maxDays) {
            dayOfWeek -= maxDays;
        }
        return dayOfWeek;
    }

    @Override
    public final long getItemId(int i) {
        // Every item reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        // A recycled view is reused; otherwise the header layout is inflated without being
        // attached to the parent.
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int dayOfWeek = position + this.firstDayOfWeek;
        int maxDays = this.maxDays;
        if (dayOfWeek > maxDays) {
            dayOfWeek -= maxDays;
        }
        Object[] objArr = new Object[1];
        Calendar calendar = this.calendar;
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        // The narrow name is shown on screen. The content description uses the long name in the
        // default locale.
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, textView.getResources().getConfiguration().locale));
        String format = viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        objArr[0] = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        textView.setContentDescription(String.format(format, objArr));
        return textView;
    }
}
