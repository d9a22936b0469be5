// Stand-in for Google Fit's DataPoint (Google Fit cannot run here): one timed value.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {

    private long timeNanos;
    private float[] floatValues = new float[0];

    DataPoint() {
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        timeNanos = timeUnit.toNanos(timestamp);
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        floatValues = values;
        return this;
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(timeNanos, TimeUnit.NANOSECONDS);
    }

    public float[] getFloatValues() {
        return floatValues;
    }
}
