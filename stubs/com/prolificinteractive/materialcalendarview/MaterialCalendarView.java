// Stand-in for material-calendarview 2.x MaterialCalendarView: a month grid (optional top bar, weekday row, day cells tagged with their CalendarDay) with decorators, single selection and paging up to a maximum date.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Here the month changes only through the arrows or goToPrevious/goToNext; the library's month
 * pager also changes page on a swipe.
 */
public class MaterialCalendarView extends LinearLayout {
    private final LinearLayout topbar;
    private final TextView title;
    private final List<LinearLayout> weeks = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private CalendarDay maximumDate;
    private int selectionColor = Color.GRAY;
    private DayFormatter dayFormatter;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topbar = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        topbar.addView(arrow("<", v -> goToPrevious()));
        topbar.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topbar.addView(arrow(">", v -> goToNext()));
        addView(topbar);
        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[(firstDayOfWeek - 1 + i) % 7 + 1]);
            weekdays.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekdays);
        for (int w = 0; w < 6; w++) {
            LinearLayout week = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                DayView day = new DayView(context);
                day.setOnClickListener(v -> onDayClicked((CalendarDay) v.getTag()));
                week.addView(day, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            weeks.add(week);
            addView(week);
        }
        setTileHeightDp(44);
        CalendarDay today = CalendarDay.today();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        render();
    }

    private TextView arrow(String text, OnClickListener listener) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setPadding(40, 20, 40, 20);
        arrow.setOnClickListener(listener);
        return arrow;
    }

    public void setTileHeightDp(int tileHeight) {
        int px = (int) (tileHeight * getResources().getDisplayMetrics().density);
        for (LinearLayout week : weeks) {
            week.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        }
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setDayFormatter(DayFormatter formatter) {
        dayFormatter = formatter;
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        for (DayViewDecorator decorator : decorators) {
            this.decorators.add(decorator);
        }
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    /** Selects the date without calling the listener. */
    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        render();
    }

    public void goToPrevious() {
        showMonth(-1);
    }

    public void goToNext() {
        if (maximumDate == null || CalendarDay.from(maximumDate.getYear(), maximumDate.getMonth(), 1).isAfter(currentMonth)) {
            showMonth(1);
        }
    }

    private void showMonth(int delta) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth() - 1 + delta, 1);
        currentMonth = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        render();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, currentMonth);
        }
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null || (maximumDate != null && day.isAfter(maximumDate))) {
            return;
        }
        setSelectedDate(day);
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    public State state() {
        return new State();
    }

    private void render() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth() - 1, 1);
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(calendar.getTime()));
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            DayView view = (DayView) weeks.get(i / 7).getChildAt(i % 7);
            int dayOfMonth = i - offset + 1;
            CalendarDay day = dayOfMonth >= 1 && dayOfMonth <= days ? CalendarDay.from(currentMonth.getYear(), currentMonth.getMonth(), dayOfMonth) : null;
            view.setTag(day);
            view.background = null;
            if (day == null) {
                view.setText("");
                continue;
            }
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(dayFormatter == null ? String.valueOf(dayOfMonth) : dayFormatter.format(day));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(text);
            view.background = facade.background;
            view.setAlpha(maximumDate != null && day.isAfter(maximumDate) ? 0.3f : 1f);
        }
        invalidate();
    }

    public class State {
        /**
         * Each StateBuilder here starts with no maximum date, so edit().commit() without
         * setMaximumDate clears the maximum; the library's edit() starts from the current state
         * and keeps it.
         */
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay maximum;

        public StateBuilder setMaximumDate(CalendarDay date) {
            maximum = date;
            return this;
        }

        public void commit() {
            maximumDate = maximum;
            if (maximum != null && currentMonth.isAfter(maximum)) {
                currentMonth = CalendarDay.from(maximum.getYear(), maximum.getMonth(), 1);
            }
            render();
        }
    }

    /** One day cell: the decorator background and, when selected, a circle in the selection colour, both centred behind the text. */
    private class DayView extends TextView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Drawable background;

        DayView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = Math.min(getWidth(), getHeight());
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            if (background != null) {
                background.setBounds(left, top, left + size, top + size);
                background.draw(canvas);
            }
            if (getTag() != null && getTag().equals(selectedDate)) {
                paint.setColor(selectionColor);
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
            }
            super.onDraw(canvas);
        }
    }
}
