package com.lansaza.active.calc;

import android.content.Context;

import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;

/**
 * Heart rate, cardiac index and subcutaneous fat ranges.
 */
public class NewHealthRange {

    /**
     * Resting heart rate limits (bpm): normal 60-100 (American Heart Association), under 40 and over 120 the outer bands.
     */
    public static double[] getHearStandardValue() {
        return new double[]{40, 60, 100, 120};
    }

    public static String[] getHearDisplayStr(Context context) {
        return new String[]{ViewUtil.getTransText("insufficient", context, R.string.insufficient),
                ViewUtil.getTransText("low", context, R.string.low),
                ViewUtil.getTransText("standard", context, R.string.standard),
                ViewUtil.getTransText("over_high", context, R.string.over_high),
                ViewUtil.getTransText("high", context, R.string.high)};
    }

    /**
     * Normal cardiac index, 2.5-4.0 L/min/m².
     */
    public static double[] getHearStatusValue() {
        return new double[]{2.5, 4.0};
    }

    public static String[] getHearStatusDisplayStr(Context context) {
        return new String[]{ViewUtil.getTransText("low", context, R.string.low),
                ViewUtil.getTransText("standard", context, R.string.standard),
                ViewUtil.getTransText("over_high", context, R.string.over_high)};
    }

    /**
     * Cardiac index (L/min/m², one decimal) = heart rate x stroke volume / body surface area, with the average
     * resting stroke volume of 70 ml and the Mosteller surface area sqrt(height cm x weight kg / 3600).
     */
    public static double getHeartHealthValue(double heartRate, int height, double weightKg) {
        double bsa = Math.sqrt(height * weightKg / 3600);
        if (heartRate <= 0 || bsa <= 0) {
            return 0;
        }
        return DecimalUtil.formatDouble1(heartRate * 0.07 / bsa);
    }

    /**
     * Subcutaneous fat limits (%): men 8.6-16.7, women 18.5-26.7.
     */
    public static double[] getSfrStandardValue(int bfaType, int sex) {
        return sex == 0 ? new double[]{8.6, 16.7} : new double[]{18.5, 26.7};
    }
}
