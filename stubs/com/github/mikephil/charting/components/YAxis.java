// Stand-in for MPAndroidChart 3.0.x YAxis (every data set is drawn against the left axis; a right axis mirrors its labels).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT
    }
}
