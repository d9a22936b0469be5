package com.lansaza.active.widget;

/**
 * One coloured span of a CustomSeekBar track.
 */
public class ProgressItem {
    /**
     * Colour resource id of the span.
     */
    public int color;
    /**
     * Width of the span in percent of the track.
     */
    public float progressItemPercentage;
}
