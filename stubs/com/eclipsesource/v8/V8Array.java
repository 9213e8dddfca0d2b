// Stand-in for J2V8's V8Array: a handle on a JavaScript array of the Rhino runtime that V8 stands in for.
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {

    public V8Array(V8 runtime) {
        super(runtime, newArray(runtime));
    }

    V8Array(V8 runtime, Scriptable array) {
        super(runtime, array);
    }

    private static Scriptable newArray(V8 runtime) {
        Context cx = V8.enter();
        try {
            return cx.newArray(runtime.scope, 0);
        } finally {
            Context.exit();
        }
    }

    public int length() {
        return (int) ((NativeArray) object).getLength();
    }

    public V8Array push(V8Object value) {
        ScriptableObject.putProperty(object, length(), value.object);
        return this;
    }

    public V8Object getObject(int index) {
        Object v = ScriptableObject.getProperty(object, index);
        if (!(v instanceof Scriptable)) {
            throw new IllegalStateException("element " + index + " is not an object");
        }
        return wrap(runtime, (Scriptable) v);
    }

    Object[] elements() {
        Object[] out = new Object[length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ScriptableObject.getProperty(object, i);
        }
        return out;
    }
}
