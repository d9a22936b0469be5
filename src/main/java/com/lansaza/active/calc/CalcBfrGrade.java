package com.lansaza.active.calc;

import android.content.Context;

import com.lansaza.active.R;
import com.lansaza.active.app.utils.ViewUtil;

/**
 * Body-fat and muscle grades and the body type they make together.
 */
public class CalcBfrGrade {

    /**
     * Body-fat limits (%) for sex and age, Gallagher et al. 2000 (Am J Clin Nutr 72:694): the lower end of healthy,
     * of overweight and of obese. Under 40 takes the 20-39 row.
     */
    static double[] getBfrStandard(int sex, int age) {
        if (sex == 0) {
            if (age < 40) {
                return new double[]{8, 20, 25};
            }
            return age < 60 ? new double[]{11, 22, 28} : new double[]{13, 25, 30};
        }
        if (age < 40) {
            return new double[]{21, 33, 39};
        }
        return age < 60 ? new double[]{23, 34, 40} : new double[]{24, 36, 42};
    }

    /**
     * Muscle rate limits (% of weight), the ones the detail screen draws: men 60-74, women 56-70.
     */
    static double[] getRomStandard(int sex) {
        return sex == 0 ? new double[]{60, 74} : new double[]{56, 70};
    }

    /**
     * 0 low, 1 standard, 2 high, 3 very high. Algorithm type 0 has no very high band.
     */
    public static int getBfrGrade(int bfaType, int sex, int age, double bfr) {
        int grade = CalcBmiGrade.getGrade(bfr, getBfrStandard(sex, age));
        return bfaType == 0 ? Math.min(grade, 2) : grade;
    }

    public static String getBfrGradeString(Context context, int bfaType, int sex, int age, double bfr) {
        return getGradeStr(context, getBfrGrade(bfaType, sex, age, bfr));
    }

    /**
     * Low, standard, high, very high for bands 0 to 3.
     */
    static String getGradeStr(Context context, int grade) {
        switch (grade) {
            case 0:
                return ViewUtil.getTransText("low", context, R.string.low);
            case 1:
                return ViewUtil.getTransText("standard", context, R.string.standard);
            case 2:
                return ViewUtil.getTransText("over_high", context, R.string.over_high);
            default:
                return ViewUtil.getTransText("high", context, R.string.high);
        }
    }

    /**
     * 0 low, 1 standard, 2 high.
     */
    public static int getRomGrade(int sex, double rom) {
        return CalcBmiGrade.getGrade(rom, getRomStandard(sex));
    }

    /**
     * The nine body types of a fat grade and a muscle grade (the physique chart of body-composition monitors);
     * both high fat grades count as high.
     */
    public static String getBodyTypeString(int bfrGrade, int romGrade, Context context) {
        switch (Math.min(bfrGrade, 2) * 3 + romGrade) {
            case 0:
                return ViewUtil.getTransText("thin", context, R.string.thin);
            case 1:
                return ViewUtil.getTransText("body_type_thin_muscular", context, R.string.body_type_thin_muscular);
            case 2:
                return ViewUtil.getTransText("body_type_very_muscular", context, R.string.body_type_very_muscular);
            case 3:
                return ViewUtil.getTransText("body_type_under_exercised", context, R.string.body_type_under_exercised);
            case 4:
                return ViewUtil.getTransText("standard", context, R.string.standard);
            case 5:
                return ViewUtil.getTransText("body_type_standard_muscular", context, R.string.body_type_standard_muscular);
            case 6:
                return ViewUtil.getTransText("body_type_hidden_obese", context, R.string.body_type_hidden_obese);
            case 7:
                return ViewUtil.getTransText("obesity", context, R.string.obesity);
            default:
                return ViewUtil.getTransText("body_type_solidly_built", context, R.string.body_type_solidly_built);
        }
    }
}
