// Stand-in for J2V8's V8ObjectUtils: turns Java maps and lists into objects of the Rhino runtime that V8 stands in for.
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.util.Map;

public class V8ObjectUtils {

    public static V8Object toV8Object(V8 runtime, Map<String, ?> map) {
        return runtime.toObject(map);
    }
}
