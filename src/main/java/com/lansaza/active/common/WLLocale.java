/*
 * Chooses the app language and applies it to Android resources. The choice is the saved enum
 * ordinal under "APP_LANG" in WLUserDefaults, or the system locale's language when nothing is
 * saved, and anything unmatched falls back to English. initWithContext must run before setLang or
 * refreshConfiguration, because both update the resources of the stored context. attachBaseContext
 * wraps each new base context on Android N and later.
 */
package com.lansaza.active.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.lansaza.active.MainApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WLLocale {
    private static Context app_context;
    /**
     * The key under which setLang stores the chosen language's ordinal.
     */
    private static String LANG_SAVE_KEY = "APP_LANG";
    /**
     * Saved choices are stored as ordinals, so reordering constants or inserting new ones changes
     * what existing saved values mean.
     */
    public enum WLLocaleLanguage{
        EN ,
        ITALY ,
        ES ,
        DE ,
        FR,
        NL
    }

    private static WLLocaleLanguage mCurLang = null;


    /**
     * Spanish has a language only, Dutch also carries the NL region, and the others use the JDK's
     * predefined Locale constants.
     */
    public static Locale convertLocale(WLLocaleLanguage language) {
        switch (language) {
            case ITALY:
                return Locale.ITALY;
            case DE:
                return Locale.GERMANY;
            case ES:
                return new Locale("es");
            case FR:
                return Locale.FRANCE;
            case EN:
                return Locale.ENGLISH;
            case NL:
                return new Locale("nl","NL");
            default:
                return Locale.ENGLISH;
        }

    }

    /**
     * Saves the choice and reapplies it to the resources immediately.
     */
    public static void setLang(WLLocaleLanguage mLang){
        WLUserDefaults.shared().setIntValue(LANG_SAVE_KEY,mLang.ordinal());
        refreshConfiguration();
    }

    /**
     * Returns the two-letter language code of the current language, with "en" for English.
     */
    public static String getCurLangString(){
        WLLocaleLanguage mLang = getCurLanguage();
        String result="en";
        switch (mLang){
            case EN:result="en";
                break;
            case ITALY:result="it";
                break;
            case DE:result="de";
                break;
            case ES:result="es";
                break;
            case FR: result = "fr";
                break;
            case NL: result = "nl";
                break;
        }
        return result;
    }

    public static void initWithContext(Context c) {
        app_context = c;
        refreshConfiguration();
    }

    /**
     * Sets the locale on the configurations of both the stored context and the application
     * context, then pushes the stored context's configuration into its resources.
     */
    public static void refreshConfiguration() {
        WLLocaleLanguage mLang = getLanguageLocale();
        if (mCurLang != null)
            if (mCurLang == mLang) return;
        Locale locale = convertLocale(mLang);
        Configuration configuration = app_context.getResources().getConfiguration();
        configuration.setLocale(locale);
        //同时把Application的也设置了
        Configuration configgApp = MainApplication.getContext().getResources().getConfiguration();
        configgApp.setLocale(locale);
        Resources resources = app_context.getResources();
        //更新配置
        resources.updateConfiguration(configuration, app_context.getResources().getDisplayMetrics());
    }


    private static WLLocaleLanguage getLanguageLocale() {
        WLLocaleLanguage lang = WLLocaleLanguage.EN;
        // -1 marks that nothing is saved. It is also the value that comes back if WLUserDefaults
        // has not been initialised, which makes the language follow the system.
        int langOption = WLUserDefaults.shared().getIntValue(LANG_SAVE_KEY,-1);
        if (langOption == -1){//用户没有选择时跟随系统语言
            Locale loc = getSysLocale();
            // Here country holds the language code, which is what the checks below match; lan is
            // not read.
            String country = loc.getLanguage().toLowerCase();
            String lan = loc.getCountry().toLowerCase();
            if (country.equalsIgnoreCase("it"))
                lang =  WLLocaleLanguage.ITALY;
            else if (country.equalsIgnoreCase("es"))
                lang =  WLLocaleLanguage.ES;
            else if (country.equalsIgnoreCase("de"))
                lang =  WLLocaleLanguage.DE;
            else if (country.equalsIgnoreCase("fr"))
                lang =  WLLocaleLanguage.FR;
            else if (country.equalsIgnoreCase("nl"))
                lang =  WLLocaleLanguage.NL;
        }else {//用户已选择过语言
            // EN's ordinal, and any ordinal that matches no constant, fall through to the English
            // default.
            if (langOption == WLLocaleLanguage.ITALY.ordinal())
                lang = WLLocaleLanguage.ITALY;
            else if (langOption == WLLocaleLanguage.ES.ordinal())
                lang = WLLocaleLanguage.ES;
            else if (langOption == WLLocaleLanguage.DE.ordinal())
                lang = WLLocaleLanguage.DE;
            else if (langOption == WLLocaleLanguage.FR.ordinal())
                lang = WLLocaleLanguage.FR;
            else if (langOption == WLLocaleLanguage.NL.ordinal())
                lang = WLLocaleLanguage.NL;
        }

        return lang;
    }

    public static WLLocaleLanguage getCurLanguage(){
        return getLanguageLocale();
    }

    /**
     * Returns a new list of all six languages in declaration order.
     */
    public static List<WLLocaleLanguage> getAllSupportLanguage(){
        List<WLLocaleLanguage> mList = new ArrayList<>();
        mList.add(WLLocaleLanguage.EN);
        mList.add(WLLocaleLanguage.ITALY);
        mList.add(WLLocaleLanguage.ES);
        mList.add(WLLocaleLanguage.DE);
        mList.add(WLLocaleLanguage.FR);
        mList.add(WLLocaleLanguage.NL);
        return mList;
    }

    /**
     * From Android N onward, the first entry of the user's preferred locale list is used.
     */
    public static Locale getSysLocale() {
        Locale locale ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * On Android N and later, returns a new context that carries the chosen locale. On older
     * versions, updates the stored context's resources and returns newBase unchanged.
     */
    public static Context attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(newBase);
        } else {
            refreshConfiguration();
            return newBase;
        }
    }

    private static Context createConfigurationResources(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        WLLocaleLanguage mLang = getLanguageLocale();
        Locale locale = convertLocale(mLang);
        // 设置为当前语种
        configuration.setLocale(locale);

        // The context returned by updateResources is not used here; the call matters for its
        // Locale.setDefault side effect.
        updateResources(context, locale);
        return context.createConfigurationContext(configuration);
    }

    private static Context updateResources(Context context, Locale locale) {
        // Also changes the JVM-wide default locale, which affects String.format and other
        // locale-sensitive formatting.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
