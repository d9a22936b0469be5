/*
 * Marks calendar days that have history data. The calendar asks shouldDecorate about each day and
 * calls decorate for the days in the set, which applies the background drawable and a fixed text
 * colour.
 */
package com.lansaza.active.widget.decorator;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class HistroyDataDecorator implements DayViewDecorator {

    private Context context;
    private HashSet<CalendarDay> dates;
    private int backgroundId;

    public HistroyDataDecorator(Context context, int backgroundId, Collection<CalendarDay> dates) {
        this.context = context;
        this.backgroundId = backgroundId;
        // Copying into a HashSet gives constant-time lookups and detaches the set from the
        // caller's collection; setDates does the same.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    public HashSet<CalendarDay> getDates() {
        // Returns the live set, so changes made through it alter which days match.
        return dates;
    }

    public void setDates(Collection<CalendarDay> dates) {
        this.dates = new HashSet<>(dates);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));// 设置背景图片
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#009ADE")));//设置字体颜色
    }
}
