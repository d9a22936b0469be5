/*
 * Holds the string keys under which the preference getters read each setting, so every code that
 * writes or reads a setting uses the same name for it.
 */
package com.lansaza.active.preferences;

public class PreferencesKey {

    public static final String FIRST = "first";

    public static final String TOKEN = "token";

    public static final String SEX = "sex";
    public static final String HEIGHT = "height";
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";

    /**
     * These two keys hold the whole and fractional parts of the target weight as separate ints,
     * which getTargetWeight joins back together.
     */
    public static final String TARGET_INTEGER = "integer";
    public static final String TARGET_DECIMAL = "decimal";

    public static final String PHONE = "phone";

    public static final String W_UNIT = "wUnit";
    public static final String G_UNIT = "gUnit";

    public static final String MAIN_ID = "main";
    public static final String CURRENT_ID = "current";
    public static final String PAGE = "page";
    /**
     * Boolean flags that are read as refresh markers; each defaults to false.
     */
    public static final String MAIN_REPORT = "mainReport";
    public static final String FRIEND_LIST = "friendList";
    public static final String MY_DEVICE = "myDevice";

    public static final String THIRD_PLATFORM = "platform";
    public static final String THIRD_USER_ID = "third_id";

    public static final String PHOTO_TIME = "photo_time";

}
