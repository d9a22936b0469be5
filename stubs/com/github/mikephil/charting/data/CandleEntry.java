// Stand-in for MPAndroidChart 3.0.x CandleEntry.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float shadowHigh;

    /**
     * Open, close and the low are dropped, so MPAndroidChart's getLow, getOpen and getClose are
     * absent.
     */
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        shadowHigh = shadowH;
    }

    public float getHigh() {
        return shadowHigh;
    }
}
