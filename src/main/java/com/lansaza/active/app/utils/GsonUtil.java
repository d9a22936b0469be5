/*
 * Converts between JSON text and app types, creating a new Gson for each call. The two bean
 * readers return null for empty or unparseable input. The map helpers work in pairs, so text from
 * mapToJson or strMapToJson reads back with jsonToMap or jsonToStrMap.
 */
package com.lansaza.active.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.UserAccess;

import java.util.HashMap;

/**
 * 使用GSON序列化、反序列化的工具类
 */

public class GsonUtil {

    /**
     * json must not be null, because length() is called on it first; an empty string or malformed
     * JSON gives null.
     */
    public static UserAccess jsonToFitBean(String json) {
        if (json.length() <= 0) {
            return null;
        }
        Gson gson = new Gson();
        UserAccess userInfo = null;
        try {
            userInfo = gson.fromJson(json, UserAccess.class);
        } catch (Exception e) {

        }
        return userInfo;
    }

    public static Balance jsonToBean(String json) {
        if (json.length() <= 0) {
            return null;
        }
        Gson gson = new Gson();
        Balance userInfo = null;
        try {
            userInfo = gson.fromJson(json, Balance.class);
        } catch (Exception e) {

        }
        return userInfo;
    }

    public static <T> String beanToJson(T bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static String mapToJson(HashMap<Long, Integer> map){
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Gson writes map keys as JSON strings; the TypeToken makes them parse back into Long keys
     * with Integer values. Unlike the bean readers, malformed input throws here.
     */
    public static HashMap<Long, Integer> jsonToMap(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<HashMap<Long, Integer>>() {}.getType());
    }

    public static String strMapToJson(HashMap<String, String> map){
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static HashMap<String, String> jsonToStrMap(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
    }

}
