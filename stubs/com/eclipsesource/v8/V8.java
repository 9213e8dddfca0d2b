// Stand-in for J2V8's V8 runtime (its native engine loads on no host here): runs scripts in Rhino, a JVM JavaScript engine.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8 {
    final ScriptableObject scope;
    final java.util.List<V8Object> handles = new java.util.ArrayList<>();

    private V8() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    /** Runs the script and hands back the object it evaluates to. */
    public V8Object executeObjectScript(String script) {
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            if (!(result instanceof Scriptable)) {
                throw new IllegalStateException("the script evaluates to no object: " + Context.toString(result));
            }
            return new V8Object(this, (Scriptable) result);
        } finally {
            Context.exit();
        }
    }

    /** A JavaScript object with the map's entries (maps and lists within become objects and arrays). */
    public V8Object toObject(java.util.Map<String, ?> map) {
        Context cx = enter();
        try {
            return new V8Object(this, (Scriptable) toJs(cx, map));
        } finally {
            Context.exit();
        }
    }

    private Object toJs(Context cx, Object value) {
        if (value instanceof java.util.Map) {
            Scriptable o = cx.newObject(scope);
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) value).entrySet()) {
                ScriptableObject.putProperty(o, String.valueOf(e.getKey()), toJs(cx, e.getValue()));
            }
            return o;
        }
        if (value instanceof java.util.List) {
            java.util.List<?> list = (java.util.List<?>) value;
            Object[] items = new Object[list.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = toJs(cx, list.get(i));
            }
            return cx.newArray(scope, items);
        }
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : value;
    }

    /** Interpreted mode: Rhino defines no classes at run time, so it runs in any class loader. */
    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** What MemoryManager reads: how many handles the runtime has made so far. */
    public int handleCount() {
        return handles.size();
    }

    /** Closes and forgets the handles made after the first [from]. */
    public void releaseHandles(int from) {
        java.util.List<V8Object> made = handles.subList(from, handles.size());
        for (V8Object handle : made) {
            handle.close();
        }
        made.clear();
    }

    /** Frees the runtime: every handle it made is closed and forgotten (Rhino holds nothing native). */
    public void release(boolean reportMemoryLeaks) {
        releaseHandles(0);
    }
}
