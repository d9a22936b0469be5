/*
 * Turns Unix timestamps in seconds into display and storage strings, and derives week, month and
 * year grouping keys for weight and height records. Almost every formatter multiplies its argument
 * by 1000L and passes it to TimeUtils.millis2String with a freshly built SimpleDateFormat, so no
 * format object is shared between calls; getFirstAndLastInWeek instead takes milliseconds. Several
 * methods read the "language" value from SPUtils to choose day/month order. The week helpers
 * depend on Calendar resolving year, week number and day of week together. Month keys written by
 * AddAvgKey and AddMonthKeyForHeight use "MM/yyyy", which displayMonthKeyByCountry parses back.
 */
package com.lansaza.active.app.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间格式化工具类
 */

public class TimeFormatUtil {
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());

    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return HH:mm MMM.d, yyyy
     */
    public static String getTime(long time) {
        // time is in seconds. The replace collapses a doubled dot, which would appear if the
        // formatted month text already ended in a dot before the literal one.
        String dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("HH:mm MMM.d, yyyy", Locale.ENGLISH));
        return dateFormat.replace("..", ".");
    }

    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return MMM.d
     */
    public static String getTimeMonthDay(long time) {
        String dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("MMM.d", Locale.ENGLISH));
        return dateFormat.replace("..", ".");
    }

    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return MMM.d, yyyy
     */
    public static String getYearMonthDay(long time) {

        String dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("MMM.d, yyyy", Locale.ENGLISH));
        return dateFormat.replace("..", ".");
    }


    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return yyyy-MM-dd
     */
    public static String getYearMonthDayForSave(long time) {
        return TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    /**
     * 导出时时间格式
     */
    public static String getExportTime(long time){
        String dateFormat="";
        String language= SPUtils.getInstance().getString("language");
        // The ko/zh_hans/ja test must come before the contains("en") test. Any other language,
        // including an empty one, falls through to the dd/MM/yyyy layout.
        if(language.equals("ko")||"zh_hans".equals(language)||language.equals("ja")){
            dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
        }else if(language.contains("en")){
            dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("HH:mm MMM.d,yyyy", Locale.ENGLISH));
        } else{
            dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()));
        }
        return dateFormat;
    }

    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return yyyy-MM
     */
    public static String getYearMonthDayForKey(long time) {
        return TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
    }

    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return yyyy
     */
    public static String getYearForKey(long time){
        return TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("yyyy", Locale.getDefault()));
    }

    /**
     * 根据时间戳获取时间
     * @param time 时间戳
     * @return HH:mm MMM.d, yyyy
     */
    public static String getYearMonthDayHourMinute(long time) {

        String dateFormat = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("HH:mm MMM.d, yyyy", Locale.ENGLISH));
        return dateFormat.replace("..", ".");
    }

    public static String getTimeHourMin(long time) {
        return TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("HH:mm", Locale.getDefault()));
    }

    public static String getTimeDay(long time) {
        return TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("dd", Locale.getDefault()));
    }

    public static String getTimeHourMinSecond(long time) {
        return TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("HH:mm:ss", Locale.getDefault()));
    }

    /**
     * 获取指定年月的最后一天
     */
    public static int  getLastDayOfMonth(int year, int month) {
        Calendar time = Calendar.getInstance();
        // The day is pinned to 1 because otherwise today's day would carry over: a day of 31 with
        // month 2 would roll into March and yield 31. With it pinned, a leap year with month 2
        // gives 29 and month 4 gives 30.
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month - 1);//注意,Calendar对象默认一月为0
        int lastDay=time.getActualMaximum(Calendar.DAY_OF_MONTH);
        return lastDay;
    }

    /**
     * 获取一周的第一天和最后一天
     * @param date 时间戳*1000
     */
    public static String[] getFirstAndLastInWeek(long date) {
        SimpleDateFormat sdf;//规定日期格式
        String language= SPUtils.getInstance().getString("language");
        if(language.equals("ko")) {
         sdf= new SimpleDateFormat("MM/dd");
        }else {
            sdf = new SimpleDateFormat("dd/MM");
        }
        String[] DayOfWeek = new String[2];
        Calendar calendar = Calendar.getInstance();
        // date is in milliseconds, not seconds. Sunday and Saturday are set within the
        // Sunday-first week containing date. Korean gets "MM/dd"; all other languages get
        // "dd/MM".
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
        DayOfWeek[0]=sdf.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SATURDAY);
        DayOfWeek[1] = sdf.format(calendar.getTime());
        return DayOfWeek;
    }

    /**
     * 数据库存储类型转时间显示
     */
    public static String parseKeyToTime(int timeType,String key){
        // A null key gives "" and a key without a colon is returned as is. Otherwise everything
        // from the last colon on is cut. For timeType 2 the two "-" parts are joined with a slash,
        // so "A-B:C" becomes "B/A", or "A/B" when the language is "ko".
        String language=SPUtils.getInstance().getString("language");
        if(key==null){
            return "";
        }
        if(!key.contains(":")){
            return key;
        }
        key=key.substring(0,key.lastIndexOf(":"));
        if(timeType==2){
            String[] keys=key.split("-");
            // A key with no "-" falls through and is returned trimmed but not reordered.
            if(keys.length>1){
                if(language.equals("ko")){
                    return keys[0].concat("/").concat(keys[1]);
                }
                return keys[1].concat("/").concat(keys[0]);
            }
        }
        return key;
    }

    public static String getResultDays(long begin, long now, Context context) {

        // Each unit label comes from the translation table and falls back to the string resource
        // when the table has no value.
        String y= ViewUtil.getTransText("year",context,R.string.year);
        String mon= ViewUtil.getTransText("month",context,R.string.month);
        String d= ViewUtil.getTransText("day",context,R.string.day);

        // The thresholds are in seconds, so begin and now must both be seconds; taking the
        // absolute value makes their order irrelevant. Months count as 30 days and years as 365,
        // and integer division truncates. For example, 90000 s gives "1 " plus the day label, 3000
        // s gives "50 min", and anything under 60 s gives "0 min".
        long between = Math.abs(begin-now);
        if (between >= 365*24*60*60) {
            return between/(365*24*60*60) + " " + y;
        } else if (between >= 30*24*60*60) {
            return between/(30*24*60*60) + " " + mon;
        } else if (between >= 24*60*60) {
            return between/(24*60*60) + " " + d;
        } else if (between >= 60*60) {
            return between/(60*60) + " h";
        } else {
            return (between/(60)) + " min";
        }
    }

    /**
     * 给weightInfo对象添加week/month/year字段的值
     */
    public static void AddAvgKey(WeightInfo weightInfo){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(weightInfo.getMeasured_time()*1000L);
        //判断是否属于下一年的第一周
        int weekNO=calendar.get(Calendar.WEEK_OF_YEAR);
        int month=calendar.get(Calendar.MONTH)+1;
        int year=calendar.get(Calendar.YEAR);
        // Calendar numbers the last days of December as week 1 of the next year. Adding 52 turns
        // them into week 53 of the current year, so the key stays "year/53" instead of colliding
        // with early January's "year/1".
        if(month>=11&&weekNO<=1){
            weekNO+=52;
        }
        weightInfo.setWeek(String.valueOf(year).concat("/").concat(String.valueOf(weekNO)));
        // The month is zero-padded so the key reads like "03/yyyy", matching the "MM/yyyy" pattern
        // that displayMonthKeyByCountry parses.
        if(month<10){
            weightInfo.setMonth("0".concat(String.valueOf(month)).concat("/").concat(String.valueOf(year)));
        }else{
            weightInfo.setMonth(String.valueOf(month).concat("/").concat(String.valueOf(year)));
        }
        weightInfo.setYear(String.valueOf(year));
    }

    /**
     * Builds the same padded "MM/yyyy" month key as AddAvgKey plus a plain year key, but no week
     * key.
     */
    public static void AddMonthKeyForHeight(HeightInfo heightInfo){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(heightInfo.getMeasured_time()*1000L);
        int month=calendar.get(Calendar.MONTH)+1;
        int year=calendar.get(Calendar.YEAR);
        heightInfo.setYearKey(String.valueOf(year));
        if(month<10){
            heightInfo.setMonth("0".concat(String.valueOf(month)).concat("/").concat(String.valueOf(year)));
        }else{
            heightInfo.setMonth(String.valueOf(month).concat("/").concat(String.valueOf(year)));
        }
    }

    /**
     * 将MM/yyyy格式的月份key显示为MMM.yyyy
     */
    public static String displayMonthKeyByCountry(String countryCode,String monthKey){
        long month=0;
        try {
            // If parsing throws, month stays 0, and the month containing the epoch instant is what
            // gets formatted.
            month=TimeUtils.string2Millis(monthKey,new SimpleDateFormat("MM/yyyy"));
        }catch (Exception e){

        }
        // For example, "03/yyyy" becomes "Mar.yyyy"; the parse pattern has no day, so the first of
        // the month is used.
        return TimeUtils.millis2String(month,new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH)).replace("..",".");
    }

    /**
     * 根据语言key和起止日期获取显示日期格式
     */
    public static String  displayWeekKey(String startDay,String endDay,String language){
        // Each input is expected as "a/b", as produced by getStartDayOfWeekNo, and an input
        // without a slash throws on index 1. For ko and zh_hans both halves are swapped, so
        // "03/05" and "09/05" give "05/03-05/09"; other languages get "03/05-09/05".
        if("ko".equals(language)||"zh_hans".equals(language)) {
            String startDays[]=startDay.split("/");
            String endDays[]=endDay.split("/");
            return startDays[1].concat("/").concat(startDays[0]).concat("-").concat(endDays[1]).concat("/").concat(endDays[0]);
        }
        return (startDay.concat("-".concat(endDay)));
    }

    public static String getStartDayOfWeekNo(int year,int weekNo){
        // The calendar already carries Sunday as the day of week, so setting the week number
        // resolves to the Sunday of that week. The result is returned as "dd/MM".
        Calendar cal=getCalendarFormYear(year);
        cal.set(Calendar.WEEK_OF_YEAR,weekNo);
        int day=cal.get(Calendar.DAY_OF_MONTH);
        int month=cal.get(Calendar.MONTH)+1;
        String days=addZeroBlowTen(day);
        String month1=addZeroBlowTen(month);
        return days.concat("/").concat(month1);
    }
    public static String  getStartWeekAndend(long start,String lang){
        Calendar cal= Calendar.getInstance();
        cal.setTimeInMillis(start*1000L);
        // Moving to Monday of the calendar's week and then stepping back 24 hours lands on the
        // Sunday before it. For a Sunday input, which Sunday is chosen depends on the default
        // locale's first day of week.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long dayOfMillis = cal.getTimeInMillis()-(24*60*60*1000);
        cal.setTimeInMillis(dayOfMillis);
        String firstDayStr = String.valueOf(cal.getTime());

        long sundayMillis = cal.getTimeInMillis();
        // Six days after that Sunday is the Saturday, whose time lastMillis keeps.
        cal.add(Calendar.DATE, 6);
        String lastDayStr = String.valueOf(cal.getTime());

        long lastMillis = cal.getTimeInMillis();
        cal.setTimeInMillis(lastMillis-(24*60*60*1000));

        String firstWeek=TimeUtils.millis2String(sundayMillis,new SimpleDateFormat("MMM.dd",Locale.ENGLISH));
        String lastWeek=TimeUtils.millis2String(lastMillis,new SimpleDateFormat("MMM.dd",Locale.ENGLISH));
        String firstWeek1=TimeUtils.millis2String(sundayMillis,new SimpleDateFormat("MMM",Locale.ENGLISH));
        String lastWeek1=TimeUtils.millis2String(lastMillis,new SimpleDateFormat("MMM",Locale.ENGLISH));
        String firstWeek2=TimeUtils.millis2String(sundayMillis,new SimpleDateFormat("d",Locale.ENGLISH));
        String lastWeek2=TimeUtils.millis2String(lastMillis,new SimpleDateFormat("d",Locale.ENGLISH));

        // If both ends fall in the same month, the month is written once, e.g. "Mar.3-9".
        // Otherwise both ends are written in full with a two-digit day, e.g. "Mar.30-Apr.05".
        if(firstWeek1.equals(lastWeek1)){
            return firstWeek1.concat(".").concat(firstWeek2).concat("-").concat(lastWeek2).replace("..",".");
        }else{
            return firstWeek.concat("-").concat(lastWeek).replace("..",".");

        }
    }

    public static String getEndDayOfWeekNo(int year,int weekNo){
        Calendar cal=getCalendarFormYear(year);
        cal.set(Calendar.WEEK_OF_YEAR,weekNo);
        // Adding 6 days to the resolved Sunday gives the Saturday of the same week number.
        cal.add(Calendar.DAY_OF_WEEK,6);
        int day=cal.get(Calendar.DAY_OF_MONTH);
        int month=cal.get(Calendar.MONTH)+1;
        String days=addZeroBlowTen(day);
        String month1=addZeroBlowTen(month);
        return  days.concat("/").concat(month1);
    }

    /**
     * Returns a calendar for the current date with the day of week set to Sunday and the year
     * replaced. Callers then set WEEK_OF_YEAR so that the three fields resolve together.
     */
    public static Calendar getCalendarFormYear(int year){
        Calendar cal= Calendar.getInstance(Locale.ENGLISH);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.YEAR, year);
        return cal;
    }

    /**
     * Pads single digits for day and month output, e.g. 7 becomes "07" while 12 stays "12".
     */
    public static String addZeroBlowTen(int d) {
        if (d < 10) {
            return "0".concat(String.valueOf(d));
        }else{
            return String.valueOf(d);
        }
    }

    public static String getYearMonth(long time) {
        // For example, a March timestamp gives "Mar.yyyy".
        String format = TimeUtils.millis2String(time * 1000L, new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH));
        return format.replace("..",".");
    }


}
