/*
 * Reads typed user settings from the shared preferences that GetPreferences returns, with
 * PreferencesKey supplying every key. Each getter has its own default for when its key is missing.
 * A few getters combine stored values: the height default depends on the stored sex, the birthday
 * is built from three ints, and the target weight is rebuilt from two ints. Nothing is cached
 * here, so every call reads the store again.
 */
package com.lansaza.active.preferences;

import java.util.Locale;

public class GetPreferencesValue {

    public static boolean isFirst() {
        return GetPreferences.getPreferences().getBoolean(PreferencesKey.FIRST, true);
    }

    public static String getToken() {
        return GetPreferences.getPreferences().getString(PreferencesKey.TOKEN, "");
    }

    public static int getSex() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.SEX, 1);
    }

    /**
     * The default height depends on getSex. Sex 1, which is also the default sex, gives 165, and
     * any other value gives 175; a stored height always wins over either default.
     */
    public static int getHeight() {
        int defaultValue = 165;
        int sex = getSex();
        if (sex == 1) {
            defaultValue = 165;
        } else {
            defaultValue = 175;
        }

        return GetPreferences.getPreferences().getInt(PreferencesKey.HEIGHT, defaultValue);
    }

    public static int getBirthdayYear() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.YEAR, 1990);
    }

    public static int getBirthdayMonth() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.MONTH, 1);
    }

    public static int getBirthdayDay() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.DAY, 1);
    }

    public static String getBirthday() {
        int mYear = getBirthdayYear();

        int mMonth = getBirthdayMonth();

        int mDay = getBirthdayDay();

        // Month and day are zero-padded to two digits while the year is not, so year 1990, month 3
        // and day 7 give "1990-03-07".
        StringBuffer birthday = new StringBuffer(mYear + "-");

        birthday.append(String.format(Locale.CHINA, "%02d", mMonth));
        birthday.append("-");
        birthday.append(String.format(Locale.CHINA, "%02d", mDay));
        return birthday.toString();
    }

    public static int getTargetInteger() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.TARGET_INTEGER, 0);
    }

    public static int getTargetDecimal() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.TARGET_DECIMAL, 0);
    }

    public static float getTargetWeight() {
        int targetInteger = getTargetInteger();
        int targetDecimal = getTargetDecimal();
        // The two ints are joined as text and parsed, so integer 60 with decimal 5 gives 60.5, and
        // integer 60 with decimal 25 gives 60.25.
        return Float.valueOf(targetInteger + "." + targetDecimal);
    }

    public static String getPhone() {
        return GetPreferences.getPreferences().getString(PreferencesKey.PHONE, "");
    }

    public static int getWeightUnit() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.W_UNIT, 0);
    }

    public static int getGirthUnit() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.G_UNIT, 0);
    }

    /**
     * Both ids default to -1 when nothing is stored.
     */
    public static int getMainUserId() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.MAIN_ID, -1);
    }

    public static int getCurrentId() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.CURRENT_ID, -1);
    }

    public static int getPage() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.PAGE, -1);
    }

    public static boolean mainReportIsNeedRefresh() {
        return GetPreferences.getPreferences().getBoolean(PreferencesKey.MAIN_REPORT, false);
    }

    public static boolean friendListIsNeedRefresh() {
        return GetPreferences.getPreferences().getBoolean(PreferencesKey.FRIEND_LIST, false);
    }

    public static boolean myDeviceIsNeedRefresh() {
        return GetPreferences.getPreferences().getBoolean(PreferencesKey.MY_DEVICE, false);
    }

    /**
     * 三方登录平台
     */
    public static int getThirdPlatform() {
        return GetPreferences.getPreferences().getInt(PreferencesKey.THIRD_PLATFORM, -1);
    }

    public static String getThirdUserId() {
        // Unlike the other string getters, this one returns null rather than an empty string when
        // no id is stored.
        return GetPreferences.getPreferences().getString(PreferencesKey.THIRD_USER_ID, null);
    }

    public static String getPhotoTime() {
        return GetPreferences.getPreferences().getString(PreferencesKey.PHOTO_TIME, "");
    }
}
