/*
 * Turns body-composition records and raw kilogram values into display strings in kilograms, pounds
 * or stone:pound, and recomputes body-fat metrics for a stored record. getWeightArrayValue picks
 * one metric and returns its kg and lb values. The display methods choose a decimal count from the
 * record's scale division through getPointByScale, then format through formatStrByPoint, which
 * either truncates via getDislapyVaule or rounds via DecimalUtil. getCompareResultStr parses the
 * unit-less strings back into numbers to print an absolute difference. reCalWeightData feeds a
 * record and its user's profile into ICBodyFatAlgorithmsManager and writes the results back into
 * the record.
 */
package com.lansaza.active.calc;

import cn.icomon.icdevicemanager.ICBodyFatAlgorithmsManager;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

public class WeightFormatUtil {
    /**
     * Returns {kg, lb} for the metric code. Code 1 reads the stored weights, 9 converts bone mass
     * at 2.2046226 lb per kg, and 19 turns the muscle percentage into a mass: rom 40 at 70 kg
     * gives 40 * 70 / 100 = 28 kg. Any other code leaves both entries at 0.0.
     */
    public static double[] getWeightArrayValue(WeightInfo weight, int ruleWeight){
        double[] destValue = new double[2];
        switch(ruleWeight){
            case 1://体重
                destValue[0] = weight.getWeight_kg();
                destValue[1] = weight.getWeight_lb();
                break;
            case 9://骨量
                destValue[0] = weight.getBm();
                destValue[1] = weight.getBm() * 2.2046226;
                break;
            case 19://肌肉
                destValue[0] = weight.getRom()*weight.getWeight_kg()/100;
                destValue[1] = weight.getRom()*weight.getWeight_lb()/100;
                break;
        }
        return destValue;
    }
    public static String getDisplayStrWithBean(WeightInfo weight, int unit, int weightCateValue, boolean isToZero){
        String resultStr = "";
        int point = 1;
        double[] destWeigthValue = getWeightArrayValue(weight, weightCateValue);

        // The decimal count follows the scale division of the chosen unit, and units 2 and 3 both
        // use the pound division.
        if (unit == 0)
            point = getPointByScale(weight.getKg_scale_division());
        else
            point = getPointByScale(weight.getLb_scale_division());
        // Unit codes 0, 2 and 3 give kg, lb and stone:pound; any other code returns the empty
        // string.
        switch (unit) {
            case 0:
                resultStr = formatStrByPoint(destWeigthValue[0], point, isToZero);
                resultStr += "kg";
                break;
            case 2:
                resultStr = formatStrByPoint(destWeigthValue[1], point, isToZero);
                resultStr += "lb";
                break;
            case 3:
                // The pound total is formatted and parsed back first, so the stone split works on
                // the same rounded or truncated value that would be shown in pounds.
                double lbTotal = Double.parseDouble(formatStrByPoint(destWeigthValue[1], point, isToZero));
                int stValue = CalcUtil.lbToGetSt1(lbTotal);
                double lbValue = CalcUtil.lbToGetStLb(lbTotal);
                resultStr = String.valueOf(stValue).concat(":");
                resultStr = resultStr.concat(formatStrByPoint(lbValue, point, isToZero));
                resultStr = resultStr.concat("st:lb");
                break;
        }
        return resultStr;
    }

    /**
     * Formats like getDisplayStrWithBean but adds no unit suffix, so getCompareResultStr can parse
     * the result as a number or as "st:lb" parts.
     */
    public static String getDisplayStrWithBeanWithoutUnit(WeightInfo weight, int unit, int weightCateValue, boolean isToZero){
        String resultStr = "";
        int point = 1;
        double[] destWeigthValue = getWeightArrayValue(weight, weightCateValue);

        point = getPointByScale(weight.getKg_scale_division());// 都使用 kg 的分辨率来展示
        switch (unit) {
            case 0:
                resultStr = formatStrByPoint(destWeigthValue[0], point, isToZero);
                break;
            case 2:
                resultStr = formatStrByPoint(destWeigthValue[1], point, isToZero);
                break;
            case 3:
                double lbTotal = Double.parseDouble(formatStrByPoint(destWeigthValue[1], point, isToZero));
                int stValue = CalcUtil.lbToGetSt1(lbTotal);
                double lbValue = CalcUtil.lbToGetStLb(lbTotal);
                resultStr = String.valueOf(stValue).concat(":");
                resultStr = resultStr.concat(formatStrByPoint(lbValue, point, isToZero));
                break;
        }
        return resultStr;
    }

    /**
     * Compares two records' metric at display precision by formatting each one and parsing the
     * strings back, and returns the absolute difference with a unit suffix.
     */
    public static String getCompareResultStr(WeightInfo weight1, WeightInfo weight2, int weightUnit, int weightCateValue, boolean isToZero){
        String resultStr = "";
        String str1 =getDisplayStrWithBeanWithoutUnit(weight1, weightUnit, weightCateValue, isToZero);
        String str2 = getDisplayStrWithBeanWithoutUnit(weight2, weightUnit, weightCateValue, isToZero);

        double value1 ;
        double value2;

        // Commas become dots so that Double.parseDouble accepts values formatted under a locale
        // with a comma decimal separator.
        str1 = str1.replaceAll(",", ".");
        str2 = str2.replaceAll(",", ".");

        double resultValue = 0;
        switch (weightUnit) {
            // The default branch covers unit 0 and any unrecognised code, and all of them are
            // labelled kg.
            default:
                value1 = Double.parseDouble(str1);
                value2 = Double.parseDouble(str2);
                resultValue = Math.abs(value1 - value2);
                resultStr = String.valueOf(DecimalUtil.formatDouble2(resultValue));
                resultStr = resultStr.concat("kg");
                break;
            case 2:
                value1 = Double.parseDouble(str1);
                value2 = Double.parseDouble(str2);
                resultValue = Math.abs(value1 - value2);
                resultStr = String.valueOf(DecimalUtil.formatDouble2(resultValue));
                resultStr = resultStr.concat("lb");
                break;
            case 3:
                // Unit 3 strings have the form "stone:pound" from
                // getDisplayStrWithBeanWithoutUnit, so index 0 holds whole stones and index 1 the
                // pound remainder.
                String[] strArray1 = str1.split(":");
                String[] strArray2 = str2.split(":");
                String strSt1 = strArray1[0];
                String strSt2 = strArray2[0];
                String strLb1 = strArray1[1];
                String strLb2 = strArray2[1];
                int stValue1 = Integer.parseInt(strSt1);
                int stValue2 = Integer.parseInt(strSt2);
                double lbValue1 = Double.parseDouble(strLb1);
                double lbValue2 = Double.parseDouble(strLb2);
                int stDifValue = stValue1 - stValue2;
                double lbDifValue = lbValue1 - lbValue2;
                // When the stone and pound differences share a sign, or either one is zero, both
                // can be shown directly as absolute values.
                if ((stDifValue >= 0 && lbDifValue >= 0) || (stDifValue <= 0 && lbDifValue <= 0)){
                    resultStr = String.valueOf(Math.abs(stDifValue));
                    resultStr = resultStr.concat(":");
                    resultStr = resultStr.concat(String.valueOf(DecimalUtil.formatDouble2(Math.abs(lbDifValue))));
                    resultStr = resultStr.concat("st:lb");
                }else{// 正负值
                    // When the signs differ, one stone is borrowed as 14 lb. For 10:2 against 9:12
                    // the stone difference is 1 and the pound difference is -10, so the result is
                    // 0 stones and 2 + 14 - 12 = 4 pounds.
                    double min = Math.min(Double.parseDouble(strLb1), Double.parseDouble(strLb2));
                    double max = Math.max(Double.parseDouble(strLb1), Double.parseDouble(strLb2));

                    resultStr = String.valueOf(Math.abs(stDifValue) - 1);
                    resultStr = resultStr.concat(":");
                    resultStr = resultStr.concat(String.valueOf(DecimalUtil.formatDouble2(min+ 14 - max)));
                    resultStr = resultStr.concat("st:lb");
                }
                break;
        }
        return resultStr;
    }



    /**
     * Takes a kilogram value and a decimal count chosen by the caller, and converts at 2.2046226
     * for units 2 and 3. Unknown units give "", and no suffix is ever appended.
     */
    public static String getDisplayStrWithValue(double weight, int point, int unit, boolean isToZero){
        String resultStr = "";
        switch (unit) {
            case 0:
                resultStr = formatStrByPoint(weight, point, isToZero);
                break;
            case 2:
                resultStr = formatStrByPoint(weight*2.2046226, point, isToZero);
                break;
            case 3:
                double lbTotal = Double.parseDouble(formatStrByPoint(weight*2.2046226, point, isToZero));
                int stValue = CalcUtil.lbToGetSt1(lbTotal);
                double lbValue = CalcUtil.lbToGetStLb(lbTotal);
                resultStr = String.valueOf(stValue).concat(":");
                resultStr = resultStr.concat(formatStrByPoint(lbValue, point, isToZero));
                break;
        }
        return resultStr;
    }

    public static String formatStrByPoint(double value,int point, boolean way){//way true 向下取整 false为四舍五入
        if (way) {
            return getDislapyVaule(value, point);
        }
        String resutStr;
        // Any point other than 1 is formatted with two decimals. String.format uses the default
        // locale, which may print a comma as the decimal separator, so the comma is replaced
        // afterwards.
        if (point == 1) {
            resutStr = String.format("%.1f", DecimalUtil.formatDouble1(value));
        } else {
            resutStr = String.format("%.2f", DecimalUtil.formatDouble2(value));
        }
        resutStr = resutStr.replaceAll(",",".");
        return resutStr;
    }

    /**
     * Rounds to one decimal when point is 1 and to two otherwise, and returns a number rather than
     * a string.
     */
    public static double formatStrByDouble(double value,int point){

        double resutDouble = 0.0;
        switch (point) {
            case 1:
                resutDouble = DecimalUtil.formatDouble1(value);
                break;
            default:
                resutDouble = DecimalUtil.formatDouble2(value);
                break;
        }
        return resutDouble;
    }

    /**
     * Truncates value to point decimals by scaling it by 10^point and casting to int, then puts
     * the decimal point back into the digit string. For example, 65.38 at point 1 scales to 653.8,
     * keeps 653 and returns "65.3".
     */
    public static String getDislapyVaule(double value, int point){
        String resultValue = "";
        double temp = value*Math.pow(10, point);
        int scaleTemp = (int)temp;
        // A fraction of at least 0.9 rounds up. This means a product that floating point leaves
        // just below a whole number, such as 0.29 * 100 = 28.999...96, still gives 29.
        if (temp - scaleTemp >= 0.9f){
            scaleTemp++;
        }
        resultValue = String.valueOf(scaleTemp);
        // Left-pads with zeros to at least point digits. So 0.05 at point 2 scales to 5, becomes
        // "05", and finally "0.05".
        while (resultValue.length() < point) {
            resultValue = "0".concat(resultValue);
        }
        if (resultValue.length() >= point) {
            String lastDexstrAlt = resultValue.substring(resultValue.length() - point);
            String lastDexStr;
            String preStr = resultValue.substring(0, resultValue.length() - point);
            // When no integer digits remain, the string gets the prefix "0.".
            if (preStr.length() > 0){
                lastDexStr = preStr.concat(".").concat(lastDexstrAlt);
            }else{
                lastDexStr = "0.".concat(lastDexstrAlt);
            }
            resultValue = lastDexStr;
        }
        return resultValue;
    }
    /**
     * Scale divisions of 3 or more give one decimal place; anything smaller, including zero or
     * negative values, gives two.
     */
    public static int getPointByScale(int scale){
        if (scale >= 3) {
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * Returns the suffix for a unit code, or "" for unknown codes.
     */
    public static String getUnitStr(int unit){
        switch (unit) {
            case 0:
                return "kg";
            case 2:
                return "lb";
            case 3:
                return "st:lb";
            default:
                break;
        }
        return "";
    }


    /**
     * Picks the decimal count from the kg division for unit 0 and from the lb division otherwise,
     * then appends the unit suffix. isTrun chooses truncation over rounding.
     */
    public static String getDisplayStrWithSdkBean(WeightInfo weight, int unit, int weightCateValue, boolean isTrun){
        String destValue = "";//目标的值
        int point = 1;//保留几位小数点
        double[] kgValue = getWeightArrayValue(weight, weightCateValue);
        if (unit == 0)
            point = getPointByScale(weight.getKg_scale_division());
        else
            point = getPointByScale(weight.getLb_scale_division());
        switch (unit) {
            case 0:
                destValue = formatStrByPoint(kgValue[0], point, isTrun);
                destValue += "kg";
                break;
            case 2:
                destValue = formatStrByPoint(kgValue[1], point, isTrun);
                destValue += "lb";
                break;
            case 3:
                double lbTotal = Double.parseDouble(formatStrByPoint(kgValue[1], point, isTrun));
                int stValue = CalcUtil.lbToGetSt1(lbTotal);
                double lbValue = CalcUtil.lbToGetStLb(lbTotal);
                destValue = String.valueOf(stValue).concat(":");
                destValue = destValue.concat(formatStrByPoint(lbValue, point, isTrun));
                destValue = destValue.concat("st:lb");
                break;
        }
        return destValue;
    }

    /**
     * 自己算bodyfat
     * @param weightInfo
     * */
    public static void reCalWeightData(WeightInfo weightInfo, AccountInfo accountInfo, User user, ICBodyFatAlgorithmsManager bfaManager){
        // Rebuilds the measurement input from the stored record: impedance comes from getAdc,
        // weight is in kg, and the electrode count is forced to 8 or 4.
        final ICWeightData data = new ICWeightData();
        data.imp = weightInfo.getAdc();
        data.weight_kg = weightInfo.getWeight_kg();
        data.electrode = weightInfo.getElectrode() == 8 ? 8 : 4;
        // The account's algorithm type is the default for both the data and the user info, and it
        // is overridden only by a positive type stored on the record.
        data.bfa_type = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());
        ICUserInfo userInfo = new ICUserInfo();
        userInfo.bfaType = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());
        //测量记录带有算法类型时优先使用记录的算法类型
        if (weightInfo.getBfa_type() > 0){
            userInfo.bfaType = ICConstant.ICBFAType.valueOf(weightInfo.getBfa_type());
            data.bfa_type = ICConstant.ICBFAType.valueOf(weightInfo.getBfa_type());
        }
        // The profile's target weight and its height fill the user info, and age is derived from
        // the birthday via CalcAge.
        userInfo.weight = user.getTarget_weight();
        userInfo.height = user.getHeight();
        userInfo.age = CalcAge.getAge(user.getBirthday());
        // The defaults are the normal people type and female. people_type 1 switches to sportsman
        // and sex 0 switches to male; any other values keep the defaults.
        userInfo.peopleType = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        userInfo.sex = ICConstant.ICSexType.ICSexTypeFemal;
        if (user.getPeople_type() == 1){
            userInfo.peopleType = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }
        if (user.getSex() == 0){
            userInfo.sex = ICConstant.ICSexType.ICSexTypeMale;
        }

        // bfaManager must be non-null. Its result overwrites the record's metrics in place, and
        // the record is flagged with setSynchronize(1) before TimeFormatUtil.AddAvgKey is applied
        // to it.
        ICWeightData bodyFatWithoutSpeed = bfaManager.reCalcBodyFatWithWeightData(data,userInfo);
        weightInfo.setBmi(bodyFatWithoutSpeed.bmi);
        weightInfo.setBfr(bodyFatWithoutSpeed.bodyFatPercent);
        weightInfo.setSfr(bodyFatWithoutSpeed.subcutaneousFatPercent);
        weightInfo.setUvi((float) bodyFatWithoutSpeed.visceralFat);
        weightInfo.setRom(bodyFatWithoutSpeed.musclePercent);
        weightInfo.setSynchronize(1);
        weightInfo.setBmr(bodyFatWithoutSpeed.bmr);
        weightInfo.setBm(bodyFatWithoutSpeed.boneMass);
        weightInfo.setVwc(bodyFatWithoutSpeed.moisturePercent);
        weightInfo.setBodyage((float) bodyFatWithoutSpeed.physicalAge);
        weightInfo.setPp(bodyFatWithoutSpeed.proteinPercent);
        weightInfo.setRosm(bodyFatWithoutSpeed.smPercent);
        TimeFormatUtil.AddAvgKey(weightInfo);
    }
    /**
     * Takes the value in kg and always rounds through formatRoundStrByPoint; it never truncates.
     */
    public static String getRoundDisplayStrWithValue(double weight, int point, int unit){
        String resultStr = "";
        switch (unit) {
            case 0:
                resultStr = formatRoundStrByPoint(weight, point);
                break;
            case 2:
                resultStr = formatRoundStrByPoint(weight*2.2046226, point);
                break;
            case 3:
                double lbTotal = Double.parseDouble(formatRoundStrByPoint(weight*2.2046226, point));
                int stValue = CalcUtil.lbToGetSt1(lbTotal);
                double lbValue = CalcUtil.lbToGetStLb(lbTotal);
                resultStr = String.valueOf(stValue).concat(":");
                resultStr = resultStr.concat(formatRoundStrByPoint(lbValue, point));
                break;
        }
        return resultStr;
    }

    /**
     * Rounds with DecimalUtil and prints via String.valueOf, so unlike formatStrByPoint the output
     * is not padded to a fixed number of decimals.
     */
    public static String formatRoundStrByPoint(double value,int point){
        String resutStr = "";
        switch (point) {
            case 1:
                resutStr = String.valueOf(DecimalUtil.formatDouble1(value));
                break;
            default:
                resutStr = String.valueOf(DecimalUtil.formatDouble2(value));
                break;
        }
        return resutStr;
    }


    /**
     * Divides the squared height by 10000, turning centimetres into square metres, and multiplies
     * each of the three BMI standard values from CalcUtil by it, rounded to one decimal. At 170 cm
     * the factor is 2.89, so a BMI value of 20 gives 57.8.
     */
    public static double[] getHealthWeight(int heightInt){
        double height = (heightInt*heightInt)/10000f;
        double[] healWeight = new double[3];
        double[] heathbmi = CalcUtil.getBmiStandardValue();
        healWeight[0] = DecimalUtil.formatDouble1(heathbmi[0]*height);
        healWeight[1] = DecimalUtil.formatDouble1(heathbmi[1]*height);
        healWeight[2] = DecimalUtil.formatDouble1(heathbmi[2]*height);
        return healWeight;
    }

    private String getDisplayStrWithValue(double targetWeight, int point){
        return "";
    }

}
