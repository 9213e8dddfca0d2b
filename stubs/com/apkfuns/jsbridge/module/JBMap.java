// Stand-in for the apkfuns JsBridge library (not served): a JavaScript object handed to a module method.
package com.apkfuns.jsbridge.module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class JBMap implements JsObject {
    private final JSONObject json;
    private final transient CallbackFactory callbackFactory;

    /** Turns a value the page sent into a callback into the page, or null when it is none. */
    public interface CallbackFactory {
        JBCallback fromValue(Object value);
    }

    public JBMap(JSONObject json, CallbackFactory callbackFactory) {
        this.json = json == null ? new JSONObject() : json;
        this.callbackFactory = callbackFactory;
    }

    public boolean hasKey(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public Set<String> keySet() {
        Set<String> keys = new HashSet<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) keys.add(it.next());
        return keys;
    }

    public String getString(String key) {
        if (!hasKey(key)) return null;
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
    public String convertJS() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
