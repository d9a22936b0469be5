package com.lansaza.active.calc;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.List;
import java.util.Locale;

/**
 * Unit conversions, display by unit and decimals, and the health ranges of the detail and chart screens.
 * Weight units: 0 kg, 2 lb, 3 st:lb (others show kg). Every range array holds ascending limits.
 */
public final class CalcUtil {

    private static final double LB_PER_KG = 2.2046226;
    private static final double CM_PER_INCH = 2.54;

    private CalcUtil() {
    }

    public static int cmToFt(int cm) {
        return (int) Math.round(cm / CM_PER_INCH) / 12;
    }

    /**
     * The inches left over after cmToFt's feet.
     */
    public static int cmToInch(int cm) {
        return (int) Math.round(cm / CM_PER_INCH) % 12;
    }

    public static int getHeightCmTofeet(int ft, int inch) {
        return (int) Math.round((ft * 12 + inch) * CM_PER_INCH);
    }

    /**
     * 170 cm gives 5'7".
     */
    public static String getInchStr(int cm) {
        return cmToFt(cm) + "'" + cmToInch(cm) + "\"";
    }

    public static float stTokg(int st, double lb) {
        return (float) ((st * 14 + lb) / LB_PER_KG);
    }

    /**
     * Whole stones in a pound weight.
     */
    public static int lbToGetSt1(double lb) {
        return (int) (lb / 14);
    }

    /**
     * The pounds left over after lbToGetSt1's stones.
     */
    public static double lbToGetStLb(double lb) {
        return lb - lbToGetSt1(lb) * 14;
    }

    public static int kgToGetSt1(double kg) {
        return lbToGetSt1(kg * LB_PER_KG);
    }

    public static double kgToGetStLb(double kg) {
        return lbToGetStLb(kg * LB_PER_KG);
    }

    /**
     * 150 lb at point 1 gives "10:10.0st:lb".
     */
    public static String lbToSt(double lb, int point) {
        double rounded = Double.parseDouble(format(lb, point));
        return lbToGetSt1(rounded) + ":" + format(lbToGetStLb(rounded), point) + "st:lb";
    }

    public static String kgToStFor1Point(float kg) {
        return lbToSt(kg * LB_PER_KG, 1);
    }

    public static double formatDouble1(double value) {
        return DecimalUtil.formatDouble1(value);
    }

    public static String getOnePointPercentValue(double value) {
        return DecimalUtil.formatDouble1(value) + "%";
    }

    private static String format(double value, int point) {
        return String.format(Locale.ENGLISH, "%." + point + "f", value);
    }

    private static double toUnit(double kg, int unit) {
        return unit == 2 || unit == 3 ? kg * LB_PER_KG : kg;
    }

    /**
     * A kg weight in the unit with point decimals and the unit's name, e.g. "70.5kg", "155.4lb", "11:1.4st:lb".
     */
    public static String getWeightValueDisplay(double kg, int unit, int point) {
        if (unit == 3) {
            return lbToSt(kg * LB_PER_KG, point);
        }
        return format(toUnit(kg, unit), point) + (unit == 2 ? "lb" : "kg");
    }

    public static double get1pointWeightValue(double kg, int unit) {
        return DecimalUtil.formatDouble1(toUnit(kg, unit));
    }

    public static String get1pointWeightStrValue(float kg, int unit) {
        return getWeightValueDisplay(kg, unit, 1);
    }

    public static double get2pointWeightValue(double kg, int unit) {
        return DecimalUtil.formatDouble2(toUnit(kg, unit));
    }

    public static String get2pointWeightStrValue(double kg, int unit) {
        return getWeightValueDisplay(kg, unit, 2);
    }

    /**
     * The part ratio of a weight, in the unit with two decimals.
     */
    public static double get2pointPecentValue(double kg, double ratio, int unit) {
        return get2pointWeightValue(kg * ratio, unit);
    }

    public static double getNormalValue(WeightInfo weightInfo, double ratio, int unit) {
        return get2pointWeightValue(weightInfo.getWeight_kg() * ratio, unit);
    }

    public static String getNormalDisplayStr(WeightInfo weightInfo, double ratio, int unit, int point) {
        return getWeightValueDisplay(weightInfo.getWeight_kg() * ratio, unit, point);
    }

    /**
     * A tape ruler length, kept in hundredths of a cm as BustInfo holds it (7230 = 72.3 cm), in cm (unit 0) or
     * inches, with the ruler's precision for that unit.
     */
    public static String getRulerDisplayStrWithoutUnit(double value, int unit, int precisionCm, int precisionIn) {
        double cm = value / 100;
        return unit == 0 ? format(cm, precisionCm) : format(cm / CM_PER_INCH, precisionIn);
    }

    /**
     * The weights (kg) at the WHO BMI limits for a height in cm.
     */
    public static double[] getHealthWeight(int height) {
        double[] weights = getBmiStandardValue();
        for (int i = 0; i < weights.length; i++) {
            weights[i] = DecimalUtil.formatDouble1(weights[i] * height * height / 10000);
        }
        return weights;
    }

    public static double[] getBmiStandardValue() {
        return CalcBmiGrade.BMI_STANDARD.clone();
    }

    public static String getBmiStandardResourceId(Context context, double bmi) {
        return CalcBfrGrade.getGradeStr(context, CalcBmiGrade.getGrade(bmi, CalcBmiGrade.BMI_STANDARD));
    }

    public static double[] geBfrStandard(int bfaType, int sex, int age) {
        return CalcBfrGrade.getBfrStandard(sex, age);
    }

    /**
     * Visceral fat rating: 1-9 normal, 10-14 high, 15 and above very high.
     */
    public static double[] geUviStandard(int bfaType) {
        return new double[]{10, 15};
    }

    public static String geUviStandardResourceId(Context context, int bfaType, double uvi) {
        switch (CalcBmiGrade.getGrade(uvi, geUviStandard(bfaType))) {
            case 0:
                return ViewUtil.getTransText("normal", context, R.string.normal);
            case 1:
                return ViewUtil.getTransText("over_high", context, R.string.over_high);
            default:
                return ViewUtil.getTransText("high", context, R.string.high);
        }
    }

    /**
     * Body water (% of weight): men 50-65, women 45-60.
     */
    public static double[] geVwcStandard(int bfaType, int sex) {
        return sex == 0 ? new double[]{50, 65} : new double[]{45, 60};
    }

    public static String geVwcStandardResourceId(Context context, int bfaType, int sex, double vwc) {
        return CalcBfrGrade.getGradeStr(context, CalcBmiGrade.getGrade(vwc, geVwcStandard(bfaType, sex)));
    }

    /**
     * Skeletal muscle rate (%): men 33.3-39.4, women 24.3-30.4.
     */
    public static double[] getRosmStandard(int bfaType, int sex) {
        return sex == 0 ? new double[]{33.3, 39.4} : new double[]{24.3, 30.4};
    }

    public static String getRosmStandardResource(Context context, int bfaType, int sex, double rosm) {
        return CalcBfrGrade.getGradeStr(context, CalcBmiGrade.getGrade(rosm, getRosmStandard(bfaType, sex)));
    }

    /**
     * Protein (% of weight): men 16-20, women 14-18.
     */
    public static double[] getPpStandard(int bfaType, int sex) {
        return sex == 0 ? new double[]{16, 20} : new double[]{14, 18};
    }

    public static String getPpStandardResource(Context context, int bfaType, int sex, double pp) {
        return CalcBfrGrade.getGradeStr(context, CalcBmiGrade.getGrade(pp, getPpStandard(bfaType, sex)));
    }

    public static double[] getSfrStandard(int bfaType, int sex) {
        return NewHealthRange.getSfrStandardValue(bfaType, sex);
    }

    public static String getRomStandardResourceId(Context context, int sex, double rom) {
        switch (CalcBfrGrade.getRomGrade(sex, rom)) {
            case 0:
                return ViewUtil.getTransText("low", context, R.string.low);
            case 1:
                return ViewUtil.getTransText("normal", context, R.string.normal);
            default:
                return ViewUtil.getTransText("excellent", context, R.string.excellent);
        }
    }

    /**
     * Bone mass limits (kg): within 10% of the average bone mass for the weight (women under 50 kg 1.95, to 75 kg
     * 2.40, above 2.95; men under 65 kg 2.66, to 95 kg 3.29, above 3.69).
     */
    public static double[] getBonemassDisplay(int bfaType, double kg, int sex) {
        double average;
        if (sex == 0) {
            average = kg < 65 ? 2.66 : kg <= 95 ? 3.29 : 3.69;
        } else {
            average = kg < 50 ? 1.95 : kg <= 75 ? 2.40 : 2.95;
        }
        return new double[]{average * 0.9, average * 1.1};
    }

    /**
     * Algorithm type 0 grades low or standard against the first limit only, the others insufficient, standard or
     * excellent.
     */
    public static String getBmResource(Context context, int bfaType, double kg, int sex, double bm) {
        double[] standard = getBonemassDisplay(bfaType, kg, sex);
        if (bfaType == 0) {
            return bm < standard[0] ? ViewUtil.getTransText("low", context, R.string.low)
                    : ViewUtil.getTransText("standard", context, R.string.standard);
        }
        switch (CalcBmiGrade.getGrade(bm, standard)) {
            case 0:
                return ViewUtil.getTransText("insufficient", context, R.string.insufficient);
            case 1:
                return ViewUtil.getTransText("standard", context, R.string.standard);
            default:
                return ViewUtil.getTransText("excellent", context, R.string.excellent);
        }
    }

    /**
     * Standard basal metabolic rate (kcal/day), Schofield's equations (WHO/FAO/UNU 1985) from weight, age and sex.
     */
    public static int getBmr(double kg, int age, int sex) {
        double bmr;
        if (sex == 0) {
            bmr = age < 3 ? 59.512 * kg - 30.4 : age < 10 ? 22.706 * kg + 504.3 : age < 18 ? 17.686 * kg + 658.2
                    : age < 30 ? 15.057 * kg + 692.2 : age < 60 ? 11.472 * kg + 873.1 : 11.711 * kg + 587.7;
        } else {
            bmr = age < 3 ? 58.317 * kg - 31.1 : age < 10 ? 20.315 * kg + 485.9 : age < 18 ? 13.384 * kg + 692.6
                    : age < 30 ? 14.818 * kg + 486.6 : age < 60 ? 8.126 * kg + 845.6 : 9.082 * kg + 658.5;
        }
        return (int) Math.round(bmr);
    }

    /**
     * Low below the standard rate, excellent from it up.
     */
    public static String getBmrResource(Context context, double kg, int age, int sex, float bmr) {
        return bmr < getBmr(kg, age, sex) ? ViewUtil.getTransText("low", context, R.string.low)
                : ViewUtil.getTransText("excellent", context, R.string.excellent);
    }

    /**
     * {min, max} of a chart's metric (ChartInfo.type); weight, bone mass (9) and muscle (19) in pounds for units 2
     * and 3. {0, 0} for no weighings.
     */
    public static double[] getMaxAndMinValue(List<WeightInfo> list, int type, int unit) {
        double[] minAndMax = new double[2];
        for (int i = 0; i < list.size(); i++) {
            double value = getChartValue(list.get(i), type, unit);
            if (i == 0 || value < minAndMax[0]) {
                minAndMax[0] = value;
            }
            if (i == 0 || value > minAndMax[1]) {
                minAndMax[1] = value;
            }
        }
        return minAndMax;
    }

    private static double getChartValue(WeightInfo info, int type, int unit) {
        double lb = unit == 2 || unit == 3 ? LB_PER_KG : 1;
        switch (type) {
            case 1:
                return lb == 1 ? info.getWeight_kg() : info.getWeight_lb();
            case 2:
                return info.getBmi();
            case 3:
                return info.getBfr();
            case 5:
                return info.getUvi();
            case 6:
                return info.getVwc();
            case 7:
                return info.getRosm();
            case 9:
                return info.getBm() * lb;
            case 10:
                return info.getPp();
            case 11:
                return info.getBmr();
            case 12:
                return info.getBodyage();
            default:
                return info.getRom() * lb;
        }
    }

    /**
     * Keeps a measured body age within 5 years of the real age (CalcAge.fixAgeBetween5).
     */
    public static void setParamsByBirthday(String birthday, WeightInfo weightInfo) {
        if (weightInfo.getBodyage() > 0) {
            weightInfo.setBodyage(CalcAge.fixAgeBetween5(CalcAge.getAge(birthday), weightInfo.getBodyage()));
        }
    }

    /**
     * The chart's left axis spans min to max with a fifth of the span (at least 1) above and below.
     */
    public static void setRange(double max, double min, LineChart chart) {
        double space = Math.max((max - min) / 5, 1);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMaximum((float) (max + space));
        axisLeft.setAxisMinimum((float) (min - space));
    }
}
