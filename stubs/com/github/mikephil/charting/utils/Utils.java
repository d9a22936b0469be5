// Stand-in for MPAndroidChart 3.0.x Utils.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.ENGLISH, (separateThousands ? "%,." : "%.") + digitCount + "f", number);
    }

    /**
     * Scales without init; MPAndroidChart's returns dp unscaled until Utils.init.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
