package com.lansaza.active.calc;

import android.content.Context;

import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;

/**
 * BMI and its grade (WHO adult classes: under 18.5 underweight, 18.5 normal, 25 overweight, 30 obese).
 */
public class CalcBmiGrade {

    static final double[] BMI_STANDARD = {18.5, 25, 30};

    /**
     * BMI = weight (kg) / height (m)², one decimal; 0 without a height.
     */
    public static double getBmi(int height, double weight) {
        if (height <= 0) {
            return 0;
        }
        double meter = height / 100d;
        return DecimalUtil.formatDouble1(weight / (meter * meter));
    }

    /**
     * Thin, standard, overweight or obese by the WHO classes; "- -" without a BMI.
     */
    public static String getFatGradeString(double bmi, Context context) {
        if (bmi <= 0) {
            return "- -";
        }
        switch (getGrade(bmi, BMI_STANDARD)) {
            case 0:
                return ViewUtil.getTransText("thin", context, R.string.thin);
            case 1:
                return ViewUtil.getTransText("standard", context, R.string.standard);
            case 2:
                return ViewUtil.getTransText("overweight", context, R.string.overweight);
            default:
                return ViewUtil.getTransText("obesity", context, R.string.obesity);
        }
    }

    /**
     * The band a value falls in: how many of the ascending limits it reaches (a value on a limit is in the band above).
     */
    static int getGrade(double value, double[] standard) {
        int grade = 0;
        while (grade < standard.length && value >= standard[grade]) {
            grade++;
        }
        return grade;
    }
}
