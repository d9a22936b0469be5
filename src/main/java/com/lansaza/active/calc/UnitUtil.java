/*
 * Turns the weight-derived measurements of a WeightInfo into display strings in kg, lb or
 * stone:lb, and computes the displayed difference between two records. getWeightArrayValue
 * supplies a kg/lb pair, getPointByScale picks one or two decimals from the record's scale
 * division, and formatStrByPoint renders the number; getCompareResultStr parses those strings back
 * into numbers to subtract them. Other methods copy device history records into entities with new
 * ids and decide whether a new weight differs enough from the latest one.
 */
package com.lansaza.active.calc;

import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;

import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.UUID;

public class UnitUtil {


  /**
   * Returns {kg, lb} for the measurement code pos; percentage fields become masses by weight *
   * percent / 100, e.g. 80 kg at bfr 25 gives 20 kg, and code 20 gives the remainder, 60 kg.
   * Unlisted codes leave both values 0.
   */
  public static double[] getWeightArrayValue(WeightInfo data, int pos) {
    double[] arr = new double[2];
    switch (pos) {
      case 1: {
        arr[0] = data.getWeight_kg();
        arr[1] = data.getWeight_lb();
      }
      break;
      case 9: {
        arr[0] = data.getBm();
        // No lb field is read for this code, so lb is derived from kg with the fixed factor.
        arr[1] = data.getBm() * 2.2046226;
      }
      break;
      case 13:
      {
        arr[0] = data.getWeight_kg() * data.getBfr() / 100f;
        arr[1] = data.getWeight_lb() * data.getBfr() / 100f;
      }
      break;
      case 14://水份
      {
        arr[0] = data.getWeight_kg() * data.getVwc() / 100f;
        arr[1] = data.getWeight_lb() * data.getVwc() / 100f;
      }
      break;
      case 19:
      {
        arr[0] = data.getWeight_kg() * data.getRom() / 100f;
        arr[1] = data.getWeight_lb() * data.getRom() / 100f;
      }
      break;

      case 16:
      {
        arr[0] = data.getWeight_kg() * data.getPp()/ 100f;
        arr[1] = data.getWeight_lb() * data.getPp()/ 100f;
      }
      break;

      case 20://去脂体重
      {
        arr[0] = data.getWeight_kg() - data.getWeight_kg() * data.getBfr() / 100f;
        arr[1] = data.getWeight_lb() - data.getWeight_lb() * data.getBfr() / 100f;
      }
      break;
      default:
        break;
    }
    return arr;
  }


  public static String getDisplayStrWithoutUnit(WeightInfo data, int unitPos, int pos,
                                                boolean isRoundNumber) {

    double[] valueArray = getWeightArrayValue(data, pos);

    String showString = "";

    // Precision follows the kg scale division for unitPos 0 and the lb division for every other
    // unit, stone included.
    int point = 2;
    if (unitPos == 0) {
      point = getPointByScale(data.getKg_scale_division());
    } else {
      point = getPointByScale(data.getLb_scale_division());
    }

    // unitPos 0 gives kg, 2 gives lb and 3 gives stone:lb; any other value, 1 included, returns an
    // empty string.
    switch (unitPos) {
      case 0:
        showString = formatStrByPoint(valueArray[0], point, isRoundNumber);
        break;
      case 2:
        showString = formatStrByPoint(valueArray[1], point, isRoundNumber);
        break;
      case 3:
        // The pound total is rounded to display precision first, then split by CalcUtil into stone
        // and pounds, forming the "stone:pounds" string that getCompareResultStr later splits on
        // the colon.
        double lbTotal = Double.parseDouble(formatStrByPoint(valueArray[1], point, isRoundNumber));
        int st = CalcUtil.lbToGetSt1(lbTotal);
        double lb = CalcUtil.lbToGetStLb(lbTotal);
        showString = String.valueOf(st).concat(":").concat(formatStrByPoint(lb, point, isRoundNumber));
        break;
      default:
        break;
    }
    return showString;
  }

  public static String getDisplayStr(WeightInfo data, int unitPos, int pos,
                                     boolean isRoundNumber) {

    double[] valueArray = getWeightArrayValue(data, pos);

    String showString = "";

    int point = 2;
    if (unitPos == 0) {
      point = getPointByScale(data.getKg_scale_division());
    } else {
      point = getPointByScale(data.getLb_scale_division());
    }

    switch (unitPos) {
      case 0:
        showString = formatStrByPoint(valueArray[0], point, isRoundNumber).concat("kg");
        break;
      case 2:
        showString = formatStrByPoint(valueArray[1], point, isRoundNumber).concat("lb");
        break;
      case 3:
        double lbTotal = Double.parseDouble(formatStrByPoint(valueArray[1], point, isRoundNumber));
        int st = CalcUtil.lbToGetSt1(lbTotal);
        double lb = CalcUtil.lbToGetStLb(lbTotal);
        // Appends the literal suffix "st:lb", so a result reads like "12:8.4st:lb".
        showString = String.valueOf(st).concat(":").concat(formatStrByPoint(lb, point, isRoundNumber)).concat("st").concat(":").concat("lb");
        break;

      default:
        break;
    }
    return showString;
  }

  public static String getCompareResultStr(WeightInfo current, WeightInfo old, int unitPos,
                                           int pos, boolean isRoundNumber) {

    // Copies current's scale divisions onto old, changing the caller's object, so both values are
    // formatted to the same number of decimals before subtracting.
    old.setLb_scale_division(current.getLb_scale_division());
    old.setKg_scale_division(current.getKg_scale_division());

    String currentValue = getDisplayStrWithoutUnit(current, unitPos, pos, isRoundNumber);
    String oldValue = getDisplayStrWithoutUnit(old, unitPos, pos, isRoundNumber);
    // Commas are turned back into dots so Double.parseDouble accepts values formatted with a
    // decimal comma.
    currentValue = currentValue.replaceAll(",", ".");
    oldValue = oldValue.replaceAll(",", ".");
    int point = 2;
    String total = "";
    //目前与上次测量的差值
    if (unitPos == 3) {
      point = getPointByScale(old.getLb_scale_division());

      String[] st1 = currentValue.split(":");
      String[] st2 = oldValue.split(":");

      String st1Stone = st1[0];
      String st2Stone = st2[0];

      String st1lb = st1[1];
      String st2lb = st2[1];

      int int_st1 = Integer.parseInt(st1Stone);
      int int_st2 = Integer.parseInt(st2Stone);

      double double_lb1 = Double.parseDouble(st1lb);
      double double_lb2 = Double.parseDouble(st2lb);

      int int_temp_st = int_st1 - int_st2;
      double lb_temp = double_lb1 - double_lb2;
      // When the stone and pound differences share a sign, both are shown as absolute values;
      // otherwise one stone is borrowed as 14 lb: current 12:2 against old 11:10 gives 1 and -8,
      // so 0 stone and 14 + 2 - 10 = 6 lb.
      if ((int_temp_st >= 0 && lb_temp >= 0)
        || (int_temp_st <= 0 && lb_temp <= 0)) {
        total = String.valueOf(Math.abs(int_temp_st)).concat(":")
          .concat(String.valueOf(DecimalUtil.formatDouble2(Math.abs(lb_temp))))
          .concat("st").concat(":").concat("lb");
        return total;
      } else {
        int temp1 = Math.abs(int_temp_st) - 1;
        double temp2 = 14 + Math.min(double_lb1, double_lb2) - Math.max(double_lb1, double_lb2);
        total = String.valueOf(Math.abs(temp1)).concat(":")
          .concat(formatStrByPoint(temp2, point, isRoundNumber))
          .concat("st").concat(":").concat("lb");
        return total;
      }
    } else if (unitPos == 2) {
      point = getPointByScale(old.getLb_scale_division());
      double currentNumber = Double.parseDouble(currentValue);
      double oldNumber = Double.parseDouble(oldValue);
      // Only the magnitude is kept, so a loss and a gain of the same size give the same string.
      total = formatStrByPoint(Math.abs(oldNumber - currentNumber), point, isRoundNumber).concat("lb");
    } else {
      point = getPointByScale(old.getKg_scale_division());
      double currentNumber = Double.parseDouble(currentValue);
      double oldNumber = Double.parseDouble(oldValue);

      total = formatStrByPoint(Math.abs(oldNumber - currentNumber), point, isRoundNumber).concat("kg");
    }
    return total;
  }


  public static String formatStrByPoint(double value, int point, boolean isRoundNumber) {
    if (isRoundNumber) {
      return getDislapyVaule(value, point);
    } else {
      // String.format uses the default locale, which may write a decimal comma; replacing it keeps
      // the string parseable by getCompareResultStr.
      if (point == 1) {
        return String.format("%.1f", DecimalUtil.formatDouble1(value)).replaceAll(",", ".");
      } else {
        return String.format("%.2f", DecimalUtil.formatDouble2(value)).replaceAll(",", ".");
      }
    }
  }



  public static String getDislapyVaule(double bmiTypeValue, int point) {
    String str = "";

    // Scales to a count of the last decimal place and truncates, rounding up only when the dropped
    // fraction is at least 0.9: 72.349 with point 2 gives 7234.9, so "72.35", while 72.345 gives
    // "72.34".
    double scaleValue = bmiTypeValue * Math.pow(10, point);

    double bFloat = scaleValue - (int) scaleValue;

    boolean up = bFloat >= 0.9f;

    int temp = up ? (int) scaleValue + 1 : (int) scaleValue;
    str = String.valueOf(temp);
    String result = "";
    // Short digit strings come from values below 1: 0.05 with point 2 gives "5", padded to "0.05";
    // 0.5 gives "50", which takes the else branch and gets a "0" integer part, "0.50".
    if (str.length() < point) {
      if (bmiTypeValue < 1) {
        if (point == 1) {
          result = "0".concat(".").concat(str);
        } else {
          result = "0".concat(".0").concat(str);
        }
      } else {
        result = str;
      }
    } else {
      String xiaoshu = str.substring(str.length() - point);
      String zhengshu = str.substring(0, str.length() - point);
      if (zhengshu == null || zhengshu.length() <= 0) {
        zhengshu = "0";
      }
      result = zhengshu.concat(".").concat(xiaoshu);
    }
    return result;
  }


  public static int getPoint(WeightInfo weightInfo, int unitType) {
    // Two decimals is the default when no record is given.
    int point = 2;
    if (weightInfo == null) {
      return point;
    }
    if (unitType == 0) {
      point = getPointByScale(weightInfo.getKg_scale_division());
    } else {
      point = getPointByScale(weightInfo.getLb_scale_division());
    }
    return point;
  }

  public static boolean showUserListDialog(WeightInfo latestWeightInfo, WeightInfo current) {

    if (latestWeightInfo == null) {
      return false;
    }
    // A missing latest record, or one without a positive weight, never triggers the dialog.
    if (latestWeightInfo.getWeight_kg() <= 0) {
      return false;
    }
    double kg = 0;
    try {
      // If current is null the exception is swallowed and kg stays 0, so the method returns false.
      kg = Math.abs(latestWeightInfo.getWeight_kg() - current.getWeight_kg());
    } catch (Exception e) {
    }

    // True only for a change above 2 kg: 70 against 72.5 gives 2.5, so true.
    if (kg <= 2) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 初始化历史记录
   *
   * @param weightInfo
   * @param historyData
   */
  public static void initWeight(WeightInfo weightInfo, ICWeightHistoryData historyData) {
    weightInfo.setWeight_kg(historyData.weight_kg);
    weightInfo.setWeight_g(historyData.weight_g);
    weightInfo.setWeight_lb(historyData.weight_lb);

    weightInfo.setKg_scale_division(historyData.kg_scale_division);
    weightInfo.setLb_scale_division(historyData.lb_scale_division);
    weightInfo.setHr(historyData.hr);
    weightInfo.setElectrode(historyData.electrode);
    weightInfo.setMeasured_time(historyData.time);

    // The impedance reading is stored in the adc field as a float.
    weightInfo.setAdc((float) historyData.imp);

    weightInfo.setBfa_type(historyData.getBfa_type().getValue());
    // Sets synchronize to 1 and a new id, the MD5 of a random UUID, so each call gives a distinct
    // data_id even for the same history record.
    weightInfo.setSynchronize(1);

    weightInfo.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));

  }


  /**
   * 初始化左右平衡记录
   * @param wdata
   * @param histroyData
   */
  public static void initBalance(Balance wdata, ICWeightCenterData histroyData) {
    wdata.setLb_scale_division(histroyData.getLb_scale_division());
    wdata.setKg_scale_division(histroyData.getKg_scale_division());
    // Same id scheme as initWeight: a new MD5 of a random UUID on every call.
    wdata.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));
    wdata.setRight_weight_lb(histroyData.getRight_weight_lb());
    wdata.setLeft_weight_lb(histroyData.getLeft_weight_lb());
    wdata.setRight_weight_kg(histroyData.getRight_weight_kg());
    wdata.setLeft_weight_kg(histroyData.getLeft_weight_kg());
    wdata.setLeft_weight_g(histroyData.getLeft_weight_g());
    wdata.setRight_weight_g(histroyData.getRight_weight_g());
    wdata.setLeft_percent(histroyData.leftPercent);
    wdata.setRight_percent(histroyData.rightPercent);
  }

  public static int getPointByScale(int scale_division) {
    // A scale division of 3 or more gives one decimal place; every smaller value, including 0 and
    // negatives, gives two.
    if (scale_division >= 3) {
      return 1;
    } else {
      return 2;
    }
  }
}
