// Stand-in for MPAndroidChart 3.0.x MoveViewJob: a pooled job that moves a chart's view to an x value; getInstance reuses (and so overwrites) the pooled instance.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

public class MoveViewJob implements Runnable {
    private static final MoveViewJob POOLED = new MoveViewJob();
    private float xValue;
    private View view;

    public static MoveViewJob getInstance(Object viewPortHandler, float xValue, float yValue, Object trans, View v) {
        POOLED.xValue = xValue;
        POOLED.view = v;
        return POOLED;
    }

    @Override
    public void run() {
        if (view instanceof LineChart) {
            ((LineChart) view).moveViewToX(xValue);
        }
    }
}
