// Stand-in for MPAndroidChart 3.0.x AxisBase: label count, spacing, limits and the label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter formatter;
    private float granularity;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private float spaceMin;
    private float spaceMax;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setSpaceMin(float spaceMin) {
        this.spaceMin = spaceMin;
    }

    public void setSpaceMax(float spaceMax) {
        this.spaceMax = spaceMax;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public float getSpaceMax() {
        return spaceMax;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The axis minimum if one was set, else the given data-based value. */
    public float getAxisMinimum(float dataMin) {
        // Takes the data-based fallback as an argument, unlike MPAndroidChart's getAxisMinimum,
        // which takes none and returns the axis's computed minimum.
        return Float.isNaN(axisMinimum) ? dataMin : axisMinimum;
    }

    public float getAxisMaximum(float dataMax) {
        return Float.isNaN(axisMaximum) ? dataMax : axisMaximum;
    }

    /** Label values between min and max: labelCount evenly spaced ones when forced, else round steps no finer than the granularity. */
    public float[] computeLabels(float min, float max) {
        float range = max - min;
        if (!(range > 0)) {
            return new float[0];
        }
        if (forceLabels) {
            float[] labels = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                labels[i] = min + range * i / (labelCount - 1);
            }
            return labels;
        }
        double raw = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = Math.ceil(raw / magnitude);
        double step = (digit > 5 ? 10 : digit) * magnitude;
        if (step < granularity) {
            step = granularity;
        }
        double first = Math.ceil(min / step) * step;
        int n = first > max ? 0 : (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] labels = new float[n];
        for (int i = 0; i < n; i++) {
            labels[i] = (float) (first + i * step);
        }
        return labels;
    }

    public String getFormattedLabel(float value, float step) {
        if (formatter != null) {
            return formatter.getFormattedValue(value, this);
        }
        int digits = step >= 1 || step <= 0 ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.ENGLISH, "%." + digits + "f", value);
    }
}
