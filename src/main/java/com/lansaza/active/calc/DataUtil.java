/*
 * Builds ordered lists of WeightInfo entries that carry only a type code, and maps the stored
 * language setting to an integer code. The list order is the order of adding, with optional types
 * inserted at fixed places depending on the flags.
 */
package com.lansaza.active.calc;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.ArrayList;

public class DataUtil {


  /**
   * Yields 11 entries, plus types 4 and 21 right after type 15 when dciton is set, plus type 7
   * right after type 6 when adc is set, so 11 to 14 in all; type 12 is appended whatever dciton
   * is.
   */
  public static ArrayList<WeightInfo> buildListWithAdc(boolean adc, boolean dciton) {
    ArrayList<WeightInfo> list = new ArrayList<>();
    WeightInfo weight = new WeightInfo();
    weight.setType(1L);
    WeightInfo bmi = new WeightInfo();
    bmi.setType(2L);
    WeightInfo bmr = new WeightInfo();
    bmr.setType(3L);

    WeightInfo progressinfo = new WeightInfo();
    progressinfo.setType(7L);


    WeightInfo obesity = new WeightInfo();
    obesity.setType(15L);

    WeightInfo subfat = new WeightInfo();
    subfat.setType(21L);

    WeightInfo baby = new WeightInfo();
    baby.setType(10L);

    WeightInfo puevel = new WeightInfo();
    puevel.setType(6L);

    WeightInfo leanBody = new WeightInfo();
    leanBody.setType(9L);


    WeightInfo visceralFat = new WeightInfo();
    visceralFat.setType(4L);

    WeightInfo bodyAge = new WeightInfo();
    bodyAge.setType(19L);

    WeightInfo proteinInfo = new WeightInfo();
    proteinInfo.setType(5L);

    WeightInfo bmiLevel = new WeightInfo();
    bmiLevel.setType(11L);

    WeightInfo dcitonInfo = new WeightInfo();
    dcitonInfo.setType(12L);


    list.add(weight);
    list.add(bmi);
    list.add(bmr);
    list.add(obesity);
    if (dciton) {
      list.add(visceralFat);
      list.add(subfat);
    }
    list.add(proteinInfo);
    list.add(puevel);
    if (adc)
      list.add(progressinfo);
    list.add(bodyAge);
    list.add(leanBody);
    list.add(baby);
    list.add(bmiLevel);
    list.add(dcitonInfo);

    return list;
  }

  /**
   * Holds only types 1, 2 and 3, the first three of the full list in the same order.
   */
  public static ArrayList<WeightInfo> buildListWithoutAdc() {
    ArrayList<WeightInfo> list = new ArrayList<>();
    WeightInfo weight = new WeightInfo();
    weight.setType(1L);
    WeightInfo bmi = new WeightInfo();
    bmi.setType(2L);
    WeightInfo bmr = new WeightInfo();
    bmr.setType(3L);
    list.add(weight);
    list.add(bmi);
    list.add(bmr);
    return list;
  }

  public static int getImageRes() {
    // Checks are substring matches in order, so a value containing "en", "it" or "es" wins before
    // "de" or "fr"; anything unmatched, including an empty setting, falls back to 2.
    String lang = SPUtils.getInstance().getString("language");
    int res = 2;
    if (lang.contains("en") || lang.contains("it") || lang.contains("es")) {
      res = 2;

    } else if (lang.contains("de")) {
      res = 4;
    } else if (lang.contains("fr")) {
      res = 5;
    }
    return res;
  }
}
