/*
 * Paints a track of coloured spans behind a standard seek bar. initData supplies the ProgressItem
 * list; each onDraw lays the spans left to right across the padded width, each as wide as its
 * percentage, then lets the seek bar draw its progress and thumb on top.
 */
package com.lansaza.active.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Seek bar whose track is painted as consecutive coloured spans (the health ranges) under the
 * thumb.
 */
public class CustomSeekBar extends AppCompatSeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ProgressItem> mProgressItemsList = new ArrayList<>();

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<ProgressItem> progressItemsList) {
        // The list is kept by reference, and no redraw is requested here.
        mProgressItemsList = progressItemsList;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The band is 6 dp tall, centred: at 48 px height and density 2, top is 24 - 6 = 18 and
        // bottom 30.
        float top = getHeight() / 2f - 3 * getResources().getDisplayMetrics().density;
        float bottom = getHeight() - top;
        for (ProgressItem item : mProgressItemsList) {
            // Each span starts where the last ended: with a 300 px width, 20% then 50% give 0 to
            // 60 and 60 to 210, offset by the left padding.
            float right = left + width * item.progressItemPercentage / 100f;
            paint.setColor(ContextCompat.getColor(getContext(), item.color));
            canvas.drawRect(left, top, right, bottom, paint);
            left = right;
        }
        super.onDraw(canvas);
    }
}
