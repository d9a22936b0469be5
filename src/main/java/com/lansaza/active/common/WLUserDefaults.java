/*
 * Keeps key-value settings in one private SharedPreferences file through a lazily created
 * singleton. initWithAppContext must be called first. Until then every setter does nothing, and
 * the getters return their default argument, except getFloatValue, which returns 0. Each setter
 * commits synchronously. Maps and lists are stored as JSON strings and read back by recursively
 * turning nested JSONObjects and JSONArrays into Maps and Lists.
 */
package com.lansaza.active.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WLUserDefaults {
    private Context app_context;
    private static WLUserDefaults instance=null;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final static Integer lock = 1;

    /**
     * Creation and lookup share one lock, so concurrent first calls all receive the same instance.
     */
    public static WLUserDefaults shared(){
        synchronized(lock) {
            if(instance == null) {
                instance = new WLUserDefaults();
            }
            return instance;
        }
    }

    /**
     * Opens the "WLCACHEFILE_AE" preferences file in private mode and keeps one editor, which
     * every setter reuses.
     */
    public void initWithAppContext(final Context context) {
        this.app_context = context;
        sharedPreferences = context.getSharedPreferences("WLCACHEFILE_AE", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit();
        }
    }

    public void setStringValue(String key, String keyValue) {
        if (editor == null) return;
        editor.putString(key, keyValue);
        // commit writes synchronously on the calling thread and returns after the write completes.
        editor.commit();
    }

    public void setIntValue(String key, Integer keyValue) {
        if (editor == null) return;
        editor.putInt(key, keyValue);
        editor.commit();
    }

    public void setFloatValue(String key, float keyValue) {
        if (editor == null) return;
        editor.putFloat(key, keyValue);
        editor.commit();
    }

    /**
     * The map is serialised with JSONObject and stored as a single string under key, replacing any
     * earlier value.
     */
    public void setDictValue(String key, final Map<String, Object> keyValue) {
        if (editor == null) return;
        JSONObject object = new JSONObject(keyValue);
        editor.putString(key, object.toString());
        editor.commit();
    }

    public void setArrayValue(String key, final List<Object> keyValue) {
        if (editor == null) return;
        JSONArray object = new JSONArray(keyValue);
        editor.putString(key, object.toString());
        editor.commit();
    }

    public String getStringValue(String key, String defaultValue) {
        if (sharedPreferences == null) return defaultValue;
        return sharedPreferences.getString(key, defaultValue);
    }

    public Integer getIntValue(String key, Integer defaultValue) {
        if (sharedPreferences == null) return defaultValue;
        return sharedPreferences.getInt(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        // Without initialisation this returns 0 rather than defaultValue.
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public Map<String, Object> getDictValue(String key, final Map<String, Object> defaultValue) {
        if (sharedPreferences == null) return defaultValue;

        // A missing key reads as "", which returns defaultValue, while malformed JSON returns an
        // empty map instead.
        String stResult = sharedPreferences.getString(key, "");
        if (stResult.length() == 0) return defaultValue;
        try {
            JSONObject object = new JSONObject(stResult);
            return json2map(object);
        } catch (JSONException e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    public List<Object> getArrayValue(String key, final List<Object> defaultValue) {
        if (sharedPreferences == null) return defaultValue;

        // Follows the same rules as getDictValue: a missing or empty value gives defaultValue, and
        // unparseable JSON gives an empty list.
        String stResult = sharedPreferences.getString(key, "");
        if (stResult.length() == 0) return defaultValue;
        try {
            JSONArray array = new JSONArray(stResult);
            return json2list(array);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Recursively converts a JSONObject into a HashMap. Keys whose value cannot be read are
     * dropped, and a null argument yields an empty map.
     */
    private static Map<String, Object> json2map(JSONObject jsonObj) {
        Map<String, Object> objMap = new HashMap<>();
        if (null != jsonObj) {
            Iterator<String> it = jsonObj.keys();
            Object object = null;
            while (it.hasNext()) {
                String key_entity = it.next();
                try {
                    object = jsonObj.get(key_entity);
                    if (object instanceof JSONObject)
                        object = json2map((JSONObject) object);
                    else if (object instanceof JSONArray)
                        object = json2list((JSONArray) object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    object = null;
                }
                if (object != null)
                    objMap.put(key_entity, object);
            }
        }
        return objMap;
    }

    /**
     * Converts a JSONArray into a list in index order, recursing into nested objects and arrays.
     * Elements that fail to read are skipped, so the later elements shift down.
     */
    private static List<Object> json2list(JSONArray jsonArray) {
        List<Object> objList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object object = null;
            try {
                object = jsonArray.get(i);
                if (object instanceof JSONObject)
                    object = json2map((JSONObject) object);
                else if (object instanceof JSONArray)
                    object = json2list((JSONArray) object);
            } catch (JSONException e) {
                e.printStackTrace();
                object = null;
            }
            if (object != null)
                objList.add(object);
        }
        return objList;
    }
}
