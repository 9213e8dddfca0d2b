package com.yolanda.jsbridgelib.jsbridge.module;

import com.yolanda.jsbridgelib.jsbridge.JsBridgeImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JavaScript array handed to a module method.
 */
public class JBArray {
    private final JSONArray json;
    private final transient JsBridgeImpl.CallbackFactory callbackFactory;

    public JBArray(JSONArray json, JsBridgeImpl.CallbackFactory callbackFactory) {
        this.json = json == null ? new JSONArray() : json;
        this.callbackFactory = callbackFactory;
    }

    public int size() {
        return json.length();
    }

    public boolean isEmpty() {
        return json.length() == 0;
    }

    /**
     * The item as the page sent it: String, Number, Boolean, JBMap or JBArray.
     */
    public Object get(int index) {
        Object value = json.opt(index);
        if (value instanceof JSONObject) {
            return new JBMap((JSONObject) value, callbackFactory);
        }
        if (value instanceof JSONArray) {
            return new JBArray((JSONArray) value, callbackFactory);
        }
        return value;
    }

    public String getString(int index) {
        Object value = json.opt(index);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public int getInt(int index) {
        return json.optInt(index, 0);
    }

    public long getLong(int index) {
        return json.optLong(index, 0L);
    }

    public double getDouble(int index) {
        return json.optDouble(index, 0.0);
    }

    public boolean getBoolean(int index) {
        return json.optBoolean(index, false);
    }

    public JBMap getMap(int index) {
        JSONObject value = json.optJSONObject(index);
        return value == null ? null : new JBMap(value, callbackFactory);
    }

    public JBArray getArray(int index) {
        JSONArray value = json.optJSONArray(index);
        return value == null ? null : new JBArray(value, callbackFactory);
    }

    public JSONArray toJSONArray() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
