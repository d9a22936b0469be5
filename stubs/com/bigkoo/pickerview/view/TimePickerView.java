// Stand-in for Android-PickerView 4.1.x TimePickerView: year to second wheels (as options.type shows them) up to options.endDate; confirm reports the date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * The lowest year is fixed at 1900 here and only the end date limits the wheels, unlike the
     * library, which also bounds years, months and days by the start date given to setRangDate.
     */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        // Hour, minute and second wheels stay unlabelled in this stub, unlike the library, whose
        // setLabel takes labels for them too.
        String[] labels = {options.label_year, options.label_month, options.label_day, null, null, null};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(labels[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(index -> updateRanges());
        }
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        int[] max = {mPickerOptions.endDate == null ? 2100 : mPickerOptions.endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            setRange(i, max[i]);
            int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            wheels[i].setCurrentItem(value - MIN[i]);
        }
        updateRanges();
    }

    private void setRange(int wheel, int max) {
        int min = MIN[wheel];
        wheels[wheel].setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return max - min + 1;
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(min + index);
            }

            @Override
            public int indexOf(String o) {
                return Integer.parseInt(o) - min;
            }
        });
    }

    /** Limits the day wheel to the days of the chosen month, and year, month and day to the end date. */
    private void updateRanges() {
        Calendar end = mPickerOptions.endDate;
        Calendar picked = picked(false);
        boolean endYear = end != null && picked.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean endMonth = endYear && picked.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        setRange(1, endYear ? end.get(Calendar.MONTH) + 1 : 12);
        setRange(2, endMonth ? end.get(Calendar.DAY_OF_MONTH) : picked.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The date on the wheels; with clampToEnd, no later than the end date. */
    private Calendar picked(boolean clampToEnd) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(MIN[0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(1 + wheels[2].getCurrentItem(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < wheels.length; i++) {
            calendar.set(FIELDS[i], wheels[i].getCurrentItem());
        }
        Calendar end = mPickerOptions.endDate;
        return clampToEnd && end != null && calendar.after(end) ? end : calendar;
    }

    @Override
    protected void returnData(View confirm) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(picked(true).getTime(), confirm);
        }
    }
}
