// Stand-in for MPAndroidChart 3.0.x Highlight: what the chart hands its marker and listener with a tapped value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
