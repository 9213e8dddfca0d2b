package com.yolanda.jsbridgelib.jsbridge.module;

import com.yolanda.jsbridgelib.jsbridge.JsBridgeImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A JavaScript object handed to a module method. Missing keys read as null, 0 or false;
 * functions in it come back as callbacks into the page.
 */
public class JBMap {
    private final JSONObject json;
    private final transient JsBridgeImpl.CallbackFactory callbackFactory;

    public JBMap(JSONObject json, JsBridgeImpl.CallbackFactory callbackFactory) {
        this.json = json == null ? new JSONObject() : json;
        this.callbackFactory = callbackFactory;
    }

    public boolean hasKey(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public Set<String> keySet() {
        Set<String> keys = new HashSet<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    public String getString(String key) {
        if (!hasKey(key)) {
            return null;
        }
        Object value = json.opt(key);
        return value instanceof String ? (String) value : value.toString();
    }

    /** The value as the page sent it, or null. */
    public Object get(String key) {
        return hasKey(key) ? json.opt(key) : null;
    }

    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    public long getLong(String key) {
        return json.optLong(key, 0L);
    }

    public double getDouble(String key) {
        return json.optDouble(key, 0.0);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key, false);
    }

    public JBMap getJBMap(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new JBMap(value, callbackFactory);
    }

    public JBArray getJBArray(String key) {
        JSONArray value = json.optJSONArray(key);
        return value == null ? null : new JBArray(value, callbackFactory);
    }

    public JBCallback getCallback(String key) {
        return callbackFactory == null ? null : callbackFactory.fromValue(json.opt(key));
    }

    public JSONObject toJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
