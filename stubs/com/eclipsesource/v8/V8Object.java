// Stand-in for J2V8's V8Object: a handle on a JavaScript object of the Rhino runtime that V8 stands in for.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8Object {
    final V8 runtime;
    Scriptable object;

    V8Object(V8 runtime, Scriptable object) {
        this.runtime = runtime;
        this.object = object;
        runtime.handles.add(this);
    }

    /** Calls the named function of this object with the array's elements and hands back the object it returns. */
    public V8Object executeObjectFunction(String name, V8Array parameters) {
        Context cx = V8.enter();
        try {
            Object f = ScriptableObject.getProperty(object, name);
            if (!(f instanceof Function)) {
                throw new IllegalStateException(name + " is not a function");
            }
            Object[] args = parameters == null ? new Object[0] : parameters.elements();
            Object result = ((Function) f).call(cx, runtime.scope, object, args);
            if (!(result instanceof Scriptable)) {
                throw new IllegalStateException(name + " returned no object");
            }
            return wrap(runtime, (Scriptable) result);
        } finally {
            Context.exit();
        }
    }

    static V8Object wrap(V8 runtime, Scriptable s) {
        return s instanceof org.mozilla.javascript.NativeArray ? new V8Array(runtime, s) : new V8Object(runtime, s);
    }

    private Object property(String key) {
        Object v = ScriptableObject.getProperty(object, key);
        return v == Scriptable.NOT_FOUND ? Undefined.instance : v;
    }

    /** The value under the key: a string, number or boolean as Java has them, an object as its handle. */
    public Object get(String key) {
        Object v = property(key);
        if (v instanceof Scriptable) {
            return wrap(runtime, (Scriptable) v);
        }
        return v instanceof CharSequence ? v.toString() : v;
    }

    public String getString(String key) {
        Object v = property(key);
        if (!(v instanceof CharSequence)) {
            throw new IllegalStateException(key + " is not a string");
        }
        return v.toString();
    }

    public int getInteger(String key) {
        Object v = property(key);
        if (!(v instanceof Number) || ((Number) v).doubleValue() != Math.rint(((Number) v).doubleValue())) {
            throw new IllegalStateException(key + " is not an integer");
        }
        return ((Number) v).intValue();
    }

    public V8Array getArray(String key) {
        Object v = property(key);
        if (!(v instanceof org.mozilla.javascript.NativeArray)) {
            throw new IllegalStateException(key + " is not an array");
        }
        return new V8Array(runtime, (Scriptable) v);
    }

    public void close() {
        object = null;
    }
}
