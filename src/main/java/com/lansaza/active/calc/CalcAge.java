/*
 * Date helpers turn "yyyy-MM-dd" birthday strings into an age in whole years, a count of months or
 * a display label, and reformat dates for English display. Each method is static and reads the
 * current clock itself, so its result depends on the day it is called.
 */
package com.lansaza.active.calc;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalcAge {

  /**
   * Returns 24 both for a null birthday and when parsing fails, because the exception is caught
   * and the initial value is returned; a birthday later than now returns 0.
   */
  public static int getAge(String birthday) {
    int year = 24;
    if (birthday == null) {
      return 24;
    }
    try {

      Date b = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
      Calendar c = Calendar.getInstance();
      c.setTime(b);
      Calendar cal = Calendar.getInstance();
      cal.setTime(new Date());
      if (c.after(cal)) {
        return 0;
      }
      // Example: someone born in May and checked in March of a year 24 later gets 24 here, and the
      // check below lowers it to 23.
      year = cal.get(Calendar.YEAR) - c.get(Calendar.YEAR);
      int month = cal.get(Calendar.MONTH);
      int day = cal.get(Calendar.DAY_OF_MONTH);
      // Subtracts a year when today's month and day are still before the birthday's, so the
      // birthday has not come round yet this year.
      if (month < c.get(Calendar.MONTH)
          || (month == c.get(Calendar.MONTH) && day < c.get(Calendar.DAY_OF_MONTH))) {
        year--;
      }
      return year;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return year;
  }


  /**
   * 计算给定日期距今相差的月份
   *
   * @param date1
   * @return
   */
  public static int getMonthSpace(String date1) {
    // Counts whole calendar months, then drops one if today's day of month is before the given
    // day: from the 15th of a month to the 10th three months later gives 3 - 1 = 2.
    long time1=  TimeUtils.string2Millis(date1,new SimpleDateFormat("yyyy-MM-dd"));
    int result = 0;
    Calendar c = Calendar.getInstance();
    c.clear();
    c.setTimeInMillis(time1);
    Calendar c2 = Calendar.getInstance();
    result =
      12 * (c2.get(Calendar.YEAR) - c.get(Calendar.YEAR))
        + (c2.get(Calendar.MONTH) - c.get(Calendar.MONTH));
    int day = c2.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH);
    if (day < 0) {
      result -= 1;
    }
    return result;
  }

  public static String dateFormatCnToUs(String dateTo) {
    SimpleDateFormat format = new SimpleDateFormat("MMM.dd, yyyy",
      Locale.ENGLISH);

    try {
      SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
      // Parses the dashed date and re-formats it with English month abbreviations; a string that
      // does not parse returns "".
      return format.format(format2.parse(dateTo)).replace("..", ".");

    } catch (ParseException e) {
      e.printStackTrace();
      return "";
    }
  }

  public static long getMonthByBirthday(String b_date) {
    long time = 0;
    long currentTime = System.currentTimeMillis();


    // A date-only string gets a midnight time appended so it matches the pattern
    // TimeUtils.string2Millis uses by default.
    if (b_date.length() <= 10) {
      b_date = b_date + " 00:00:00";
    }
    long b_time = TimeUtils.string2Millis(b_date);
    // 2592000000 ms is 30 days, so this counts whole 30-day periods, truncated toward zero.
    time = (currentTime - b_time ) / 2592000000L;
    return time;
  }


  public static String getYearByBirthday(Context context, String birth, long time) {
    long year = 0;

    if (birth.length() <= 10) {
      birth = birth + " 00:00:00";
    }
    long b_time = TimeUtils.string2Millis(birth) / 1000;
    // Here time is in seconds, so dividing by 2592000 gives 30-day months; up to 24 returns a
    // month label (negatives clamp to 0 only below 12), and above 24 returns "years/months", e.g.
    // 30 gives "2/6".
    year = (time - b_time) / 2592000;
    if (year < 12) {
      if (year < 0) {
        year = 0;
      }
      return String.valueOf(year).concat(ViewUtil.getTransText("month", context, R.string.month));
    }
    if (year <= 24) {
      return String.valueOf(year).concat(ViewUtil.getTransText("month", context, R.string.month));
    }

    int y = (int) (year / 12);
    int m = (int) (year % 12);
    return String.valueOf(y).concat("/").concat(String.valueOf(m));

  }


  public static float fixAgeBetween5(float age_min, float age_p) {
    // Keeps age_min when age_p is within 5 of it, otherwise moves age_min 5 toward age_p: min 30
    // with 38 gives 35, with 33 gives 30.
    if (Math.abs(age_p - age_min) > 5) {
      if (age_p > age_min) {
        return age_min + 5f;
      } else {
        return age_min - 5f;
      }
    } else {
      return age_min;
    }
  }

  public static int getDisplayAge(String birthday, float normalAge) {
    // Truncates normalAge toward zero; birthday does not affect the result.
    return (int) normalAge;
  }


}
