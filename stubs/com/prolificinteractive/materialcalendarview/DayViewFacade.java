// Stand-in for material-calendarview 2.x DayViewFacade: collects a decorator's background and text spans for one day.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    Drawable background;
    final List<Object> spans = new ArrayList<>();

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
