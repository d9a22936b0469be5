// Stand-in for Google Fit's DataPoint (Google Fit cannot run here): one value.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {

    private float[] floatValues = new float[0];

    DataPoint() {
    }

    public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        floatValues = values;
        return this;
    }

    public float[] getFloatValues() {
        return floatValues;
    }
}
