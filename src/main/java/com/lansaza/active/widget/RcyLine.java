package com.lansaza.active.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Thin line between rows. The orientation is that of the line: HORIZONTAL draws a line below
 * each row of a vertical list, VERTICAL a line right of each item of a horizontal list.
 */
public class RcyLine extends RecycleViewDivider {

    public RcyLine(Context context, int orientation) {
        this(context, orientation, 1, Color.parseColor("#f4f4f4"));
    }

    public RcyLine(Context context, int orientation, int lineHeight, int lineColor) {
        super(context, orientation == LinearLayoutManager.HORIZONTAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, lineHeight, lineColor);
    }
}
