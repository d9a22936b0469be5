/*
 * Helpers for the signed-in account, kept in SharedPreferences (through SPUtils) and the GreenDao
 * store. loadAccount reads the stored "uid" and fetches that AccountInfo. sortAndSaveUserNo stores
 * a map from creation time to position for an account's users, and delBalanceInfo blanks a cached
 * balance entry. getUnitStr turns an account's unit codes into display labels. The email helpers
 * keep per-language lists of address suffixes: putEmailList stores a JSON map, getEmailList merges
 * it with the current language's suffixes first, and defaultEmailList parses a built-in map when
 * nothing usable is stored.
 */
package com.lansaza.active.app.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountHelper {


    /**
     * Returns null when the store has no account for the saved uid. An active_suid of zero or
     * below is replaced by msuid on the returned object only; this method does not save that
     * change, so every load applies the fallback again.
     */
    public static AccountInfo loadAccount(){
        long uid=SPUtils.getInstance().getLong("uid");
        AccountInfo accountInfo= GreenDaoManager.loadAccountInfo(uid);
        if(accountInfo!=null){
            if(accountInfo.getActive_suid()<=0){
                accountInfo.setActive_suid(accountInfo.getMsuid());
            }
        }
        return accountInfo;
    }

    /**
     * Users are taken in the order loadAccountUserListAse returns them. Each user's created_at,
     * parsed to epoch milliseconds, becomes a key whose value is that user's 1-based position, so
     * three users give {t1:1, t2:2, t3:3}. Two users with the same created_at share one key, and
     * the later index overwrites the earlier one. The map is saved as JSON under "sortUserMap",
     * which GsonUtil.jsonToMap reads back.
     */
    public static void sortAndSaveUserNo(long msuid) {
        List<User> userLists = GreenDaoManager.loadAccountUserListAse(msuid);
        HashMap<Long, Integer> userMap = new HashMap<>();
        for(int i=0;i<userLists.size();i++){
            userMap.put(TimeUtils.string2Millis(userLists.get(i).getCreated_at()),i+1);
        }
        SPUtils.getInstance().put("sortUserMap", GsonUtil.mapToJson(userMap));
    }

    /**
     * The preference key is stuid and msuid joined as decimal text, so 12 and 345 give "12345".
     * The entry is overwritten with an empty string only when it still parses as a Balance; an
     * empty or unparseable entry is left as it is.
     */
    public static void delBalanceInfo(Long stuid,Long msuid){
        String balance_json = SPUtils.getInstance().getString(stuid+""+msuid);
        Balance info = GsonUtil.jsonToBean(balance_json);
        if(info != null){
            SPUtils.getInstance().put(stuid+""+msuid, "");
        }
    }

    /**
     * Returns a two-element array: index 0 holds the weight label and index 1 the length label.
     * Ruler unit 0 is cm and any other value is inch. Weight unit 0 is kg, 2 is lb, and every
     * other value, 1 included, falls to "st:lb". ExcelUtil.writeExcel uses the same weight codes.
     */
    public static String[] getUnitStr(AccountInfo accountInfo) {
        String[] strings = new String[2];
        if (accountInfo.getRuler_unit() == 0) {
            strings[1] = "cm";
        } else {
            strings[1] = "inch";
        }
        if (accountInfo.getWeight_unit() == 0) {
            strings[0] = "kg";
        } else if (accountInfo.getWeight_unit() == 2) {
            strings[0] = "lb";
        } else {
            strings[0] = "st:lb";
        }
        return strings;
    }

    /**
     * 存储本地邮箱
     *
     * */
    public static void putEmailList(String emailList) {
        // The value is expected to be the JSON object of language code to suffix array that
        // getEmailList parses; it is stored as given, without checking.
        SPUtils.getInstance().put("EmailList", emailList);
    }

    /**
     * 获取本地邮箱/邮箱后缀列表
     *
     * @param language
     * @return java.util.ArrayList<java.lang.String>
     */
    public static ArrayList<String> getEmailList(String language) {
        // A missing or empty stored value falls back to the built-in defaults.
        String emaiList = SPUtils.getInstance().getString("EmailList", "");
        if (emaiList.isEmpty()) {
            return defaultEmailList(language);
        } else {
            HashMap<String, ArrayList<String>> resultMap = new Gson().fromJson(
                    emaiList, new TypeToken<HashMap<String, ArrayList<String>>>() {
                    }.getType()
            );
            // The stored map is used only if it has an entry for this language; otherwise the
            // built-in defaults are returned, even when other languages are stored.
            ArrayList<String> defaultList = resultMap.get(language);
            if (defaultList != null && resultMap.size() > 0) {
                ArrayList<String> resultList = new ArrayList<>();
                // Gathers every suffix from every language into one list, keeping the first
                // occurrence and dropping repeats; HashMap key order decides the order of the
                // suffixes that do not belong to the current language.
                for (String key : resultMap.keySet()) {
                    ArrayList<String> tempEmailList = resultMap.get(key);
                    if (tempEmailList != null) {
                        for (String string : tempEmailList) {
                            if (!resultList.contains(string)) {
                                resultList.add(string);
                            }
                        }
                    }
                }
                // Moves the current language's suffixes to the front. With
                // {"en":["a","b"],"fr":["b","c"]} and "en", a merged list [b,c,a] becomes [c]
                // after removeAll and then [a,b,c].
                resultList.removeAll(defaultList);
                resultList.addAll(0, defaultList);
                return resultList;
            }
            return defaultEmailList(language);
        }
    }

    /**
     * 默认邮箱/邮箱后缀列表
     *
     * @param language
     * @return
     */
    public static ArrayList<String> defaultEmailList(String language) {
        // The literal uses backslash-escaped quotes; each language code maps to an array of
        // suffixes.
        String emailJson =
                "{\\\"de\\\":[\\\"@gmail.com\\\",\\\"@web.de\\\",\\\"@gmx.de\\\",\\\"@t-online.de\\\",\\\"@yahoo.de\\\",\\\"@hotmail.de\\\"]," +
                        "\\\"mn\\\":[\\\"@gmail.com\\\",\\\"@hotmail.com\\\",\\\"@yahoo.com\\\"]," +
                        "\\\"ru\\\":[\\\"@gmail.com\\\",\\\"@mail.ru\\\",\\\"@ukr.net\\\",\\\"@yandex.ru\\\",\\\"@bk.ru\\\"]," +
                        "\\\"ko\\\":[\\\"@naver.com\\\",\\\"@gmail.com\\\",\\\"@hanmail.net\\\",\\\"@nate.com\\\",\\\"@daum.net\\\",\\\"@hotmail.com\\\",\\\"@icloud.com\\\",\\\"@korea.kr\\\",\\\"@kakao.com\\\",\\\"@sina.com\\\"]," +
                        "\\\"pt\\\":[\\\"@gmail.com\\\",\\\"@hotmail.com\\\",\\\"@yahoo.com.br\\\",\\\"@sapo.pt\\\"]," +
                        "\\\"bg\\\":[\\\"@gmail.com\\\",\\\"@abv.bg\\\",\\\"@mail.bg\\\"]," +
                        "\\\"en\\\":[\\\"@gmail.com\\\",\\\"@yahoo.com\\\",\\\"@hotmail.com\\\",\\\"@icloud.com\\\",\\\"@aol.com\\\",\\\"@outlook.com\\\",\\\"@yahoo.co.uk\\\",\\\"@naver.com\\\",\\\"@live.co.uk\\\",\\\"@googlemail.com\\\",\\\"@btinternet.com\\\",\\\"@me.com\\\",\\\"@live.com\\\",\\\"@msn.com\\\",\\\"@sky.com\\\"]," +
                        "\\\"zh_hant\\\":[\\\"@gmail.com\\\",\\\"@hotmail.com\\\",\\\"@yahoo.com.hk\\\",\\\"@yahoo.com.tw\\\",\\\"@naver.com\\\",\\\"@qq.com\\\"]," +
                        "\\\"it\\\":[\\\"@gmail.com\\\",\\\"@hotmail.it\\\",\\\"@libero.it\\\",\\\"@yahoo.it\\\",\\\"@live.it\\\",\\\"@alice.it\\\",\\\"@tiscali.it\\\",\\\"@hotmail.com\\\",\\\"@icloud.com\\\"]," +
                        "\\\"fr\\\":[\\\"@gmail.com\\\",\\\"@hotmail.fr\\\",\\\"@yahoo.fr\\\",\\\"@orange.fr\\\",\\\"@live.fr\\\",\\\"@outlook.fr\\\"]," +
                        "\\\"es\\\":[\\\"@gmail.com\\\",\\\"@hotmail.es\\\",\\\"@yahoo.es\\\"]," +
                        "\\\"ar\\\":[\\\"@gmail.com\\\",\\\"@hotmail.com\\\",\\\"@yahoo.com\\\"]," +
                        "\\\"vi\\\":[\\\"@gmail.com\\\",\\\"@yahoo.com.vn\\\"]," +
                        "\\\"zh_hans\\\":[\\\"@qq.com\\\",\\\"@gmail.com\\\",\\\"@163.com\\\",\\\"@naver.com\\\",\\\"@hotmail.com\\\",\\\"@126.com\\\",\\\"@outlook.com\\\",\\\"@139.com\\\",\\\"@icloud.com\\\",\\\"@yahoo.com\\\",\\\"@sina.com\\\"]," +
                        "\\\"th\\\":[\\\"@gmail.com\\\",\\\"@hotmail.com\\\",\\\"@hotmail.co.th\\\"]," +
                        "\\\"uk\\\":[\\\"@gmail.com\\\",\\\"@ukr.net\\\",\\\"@icloud.com\\\",\\\"@mail.ru\\\"]," +
                        "\\\"ja\\\":[\\\"@gmail.com\\\",\\\"@icloud.com\\\",\\\"@yahoo.co.jp\\\",\\\"@ezweb.ne.jp\\\",\\\"@docomo.ne.jp\\\",\\\"@i.softbank.jp\\\",\\\"@softbank.ne.jp\\\",\\\"@au.com\\\"]," +
                        "\\\"pl\\\":[\\\"@gmail.com\\\",\\\"@wp.pl\\\",\\\"@op.pl\\\"]," +
                        "\\\"nl\\\":[\\\"@gmail.com\\\",\\\"@hotmail.com\\\",\\\"@live.nl\\\",\\\"@hotmail.nl\\\",\\\"@ziggo.nl\\\",\\\"@home.nl\\\"]}";
        // Removing every backslash leaves plain JSON that Gson can parse.
        emailJson = emailJson.replace("\\", "");
        Gson gson = new Gson();
        ArrayList<String> result = null;
        // A parse failure is swallowed and, like an unknown language code, gives an empty list.
        // The text is parsed again on each call, so each caller gets a list it can change.
        try {
            HashMap<String, ArrayList<String>> resultMap = gson.fromJson(
                    emailJson, new TypeToken<HashMap<String, ArrayList<String>>>() {
                    }.getType()
            );
            result = resultMap.get(language);
        } catch (Exception e) {

        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

}
