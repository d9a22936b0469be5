package com.lansaza.active.calc;

import android.content.Context;

import com.lansaza.active.R;

/**
 * Standard weight, the weight grade and muscle mass.
 */
public class CalcWeight {

    /**
     * Standard weight (kg) by the common Chinese formula: men (height cm - 80) x 0.7, women (height cm - 70) x 0.6.
     */
    public static double getNormWeight(int sex, int height) {
        if (sex == 0) {
            return (height - 80) * 0.7;
        }
        return (height - 70) * 0.6;
    }

    /**
     * Thin, standard, overweight or obese: the BMI of this weight at this height in the WHO classes.
     */
    public static String getHealthStrRescourId(Context context, int height, double weightKg) {
        return CalcBmiGrade.getFatGradeString(CalcBmiGrade.getBmi(height, weightKg), context);
    }

    /**
     * Muscle mass (kg) from the weight and the muscle rate in percent.
     */
    public static double getMm(double weightKg, double rom) {
        return weightKg * rom / 100;
    }
}
