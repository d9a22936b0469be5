package com.lansaza.active.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.lansaza.active.R;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.widget.decorator.HistroyDataDecorator;
import com.lansaza.active.widget.decorator.HistroyDataSelectorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
    private final AppCompatActivity activity = host.get();

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void birthdayPickerReportsTheDateAndStopsAtToday() {
        // Configured as FillUserInfoActivity.initTimePv, answered as its onTimeSelect.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        PickerOptions pickerOptions = new PickerOptions(-1);
        pickerOptions.context = activity;
        pickerOptions.type = new boolean[]{true, true, true, false, false, false};
        pickerOptions.endDate = Calendar.getInstance();
        List<String> shown = new ArrayList<>();
        pickerOptions.timeSelectListener = (date, v) -> shown.add(CalcAge.dateFormatCnToUs(TimeUtils.date2String(date, dateFormat)));
        TimePickerView picker = new TimePickerView(pickerOptions);

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        for (String birthday : Arrays.asList("1990-05-17", TimeUtils.date2String(nextYear.getTime(), dateFormat))) {
            Calendar date = Calendar.getInstance();
            date.setTime(TimeUtils.string2Date(birthday, dateFormat));
            picker.setDate(date);
            picker.show();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit").performClick();
        }
        assertEquals(Arrays.asList("May.17, 1990", CalcAge.dateFormatCnToUs(TimeUtils.date2String(Calendar.getInstance().getTime(), dateFormat))), shown);
    }

    /** The text colours of a day cell, then 1 if it is bold. */
    private static List<Integer> looks(MaterialCalendarView calendar, CalendarDay day) {
        Spanned text = (Spanned) ((TextView) calendar.findViewWithTag(day)).getText();
        List<Integer> looks = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            looks.add(span.getForegroundColor());
        }
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            looks.add(span.getStyle() == Typeface.BOLD ? 1 : 0);
        }
        return looks;
    }

    @Test
    public void historyCalendarMarksRecordDaysAndTheSelectedDay() {
        // Set up as HistoryComparisonActivity does: days with records, the selected day, selection moves the selector.
        MaterialCalendarView calendar = new MaterialCalendarView(activity);
        activity.setContentView(calendar);
        CalendarDay today = CalendarDay.today();
        CalendarDay first = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        CalendarDay second = CalendarDay.from(today.getYear(), today.getMonth(), 2);
        HistroyDataDecorator history = new HistroyDataDecorator(activity, R.drawable.circle_has_history_data, Collections.singletonList(first));
        HistroyDataSelectorDecorator selector = new HistroyDataSelectorDecorator();
        selector.setDate(today);
        calendar.addDecorators(history, selector);
        calendar.setOnDateChangedListener((widget, date, selected) -> {
            selector.setDate(date);
            widget.invalidateDecorators();
        });
        int blue = Color.parseColor("#009ADE");
        assertEquals(Color.WHITE, (int) looks(calendar, today).get(today.equals(first) ? 1 : 0));

        calendar.findViewWithTag(second).performClick();
        assertEquals(Collections.singletonList(blue), looks(calendar, first));
        assertEquals(Arrays.asList(Color.WHITE, 1), looks(calendar, second));

        // A month with other records replaces the marked days.
        history.setDates(Collections.singletonList(second));
        calendar.invalidateDecorators();
        assertEquals(Collections.emptyList(), looks(calendar, first));
        assertEquals(Arrays.asList(blue, Color.WHITE, 1), looks(calendar, second));
    }
}
