/*
 * Singleton around one Gson that pretty-prints without HTML escaping; toJson also doubles the
 * backslash of each \t, \n or \r escape, while jsonToBean parses input unchanged.
 */
package com.yolanda.jsbridgelib.jsbridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DataDecoderUtils {

    private static final DataDecoderUtils ourInstance = new DataDecoderUtils();
    private Gson mGson;

    private DataDecoderUtils() {
        this.mGson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    }

    private String formatString(String json) {
        // Only a backslash after an even run of backslashes starts an escape, so a\nb becomes
        // a\\nb, but an escaped backslash before n stays.
        return json.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\([tnr])", "$1\\\\\\\\$2");
    }

    public static DataDecoderUtils getInstance() {
        return ourInstance;
    }

    public <T> T jsonToBean(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public String toJson(Object object) {
        String json = mGson.toJson(object);
        return formatString(json);
    }

}
