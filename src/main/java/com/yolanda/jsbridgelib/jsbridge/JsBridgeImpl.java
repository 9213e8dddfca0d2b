package com.yolanda.jsbridgelib.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor;
import com.yolanda.jsbridgelib.jsbridge.module.JBArray;
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback;
import com.yolanda.jsbridgelib.jsbridge.module.JBMap;
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.jsbridge.module.JsStaticModule;
import com.yolanda.jsbridgelib.module.listener.JsApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge. The page script (see {@link #buildInjectScript()}) sends each call as
 * {"module": name or "" for a static module, "method": name, "args": [...]} through
 * JsInterface.call; a function among the args is sent as {"__callback_id__": id}. A callback
 * runs in the page through window.PROTOCOL.__callback(id, [args]).
 */
public class JsBridgeImpl extends JsBridge {
    private static final String TAG = "JsBridge";
    public static final String CALLBACK_KEY = "__callback_id__";
    static final String RESPONSE_OK = "{ \"success\": true, \"msg\": \"\"}";

    /**
     * Turns a value the page sent into a callback into the page, or null when it is none.
     */
    public interface CallbackFactory {
        JBCallback fromValue(Object value);
    }

    private final JsApiCallback jsApiCallback;
    private final List<JsModule> modules = new ArrayList<>();
    /** module name ("" for static modules) -> method name -> method */
    private final Map<String, Map<String, JsMethod>> methods = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private JsMethodInterceptor jsMethodInterceptor;
    private WebView webView;

    private final CallbackFactory callbackFactory = value -> {
        if (value instanceof JSONObject && ((JSONObject) value).has(CALLBACK_KEY)) {
            return new PageCallback(((JSONObject) value).optString(CALLBACK_KEY));
        }
        return null;
    };

    JsBridgeImpl(JsApiCallback jsApiCallback, JsModule... jsModules) {
        this.jsApiCallback = jsApiCallback;
        for (JsModule module : jsModules) {
            if (module == null) continue;
            modules.add(module);
            String group = module instanceof JsStaticModule ? "" : module.getModuleName();
            Map<String, JsMethod> groupMethods = methods.get(group);
            if (groupMethods == null) {
                groupMethods = new LinkedHashMap<>();
                methods.put(group, groupMethods);
            }
            for (Method method : module.getClass().getMethods()) {
                JSBridgeMethod annotation = method.getAnnotation(JSBridgeMethod.class);
                if (annotation == null) continue;
                String name = TextUtils.isEmpty(annotation.methodName()) ? method.getName() : annotation.methodName();
                // a module registered twice keeps its first instance
                if (!groupMethods.containsKey(name)) {
                    groupMethods.put(name, new JsMethod(module, method, name));
                }
            }
        }
    }

    @Override
    public void injectJs(WebView webView) {
        this.webView = webView;
        for (JsModule module : modules) {
            module.setContext(webView.getContext());
            module.setWebView(webView);
        }
        webView.evaluateJavascript(buildInjectScript(), null);
    }

    /**
     * The page side of the bridge: window.PROTOCOL with one function per method.
     */
    public String buildInjectScript() {
        String protocol = JsBridgeConfig.getSetting().getProtocol();
        StringBuilder sb = new StringBuilder();
        sb.append("(function(){var cbs={},seq=0;")
                .append("function enc(a){if(typeof a==='function'){var id='cb'+(++seq);cbs[id]=a;var o={};o['")
                .append(CALLBACK_KEY).append("']=id;return o;}")
                .append("if(a&&typeof a==='object'){var r=Array.isArray(a)?[]:{};for(var k in a){r[k]=enc(a[k]);}return r;}return a;}")
                .append("function call(m,f,args){var res=").append(JsInterface.INVOKE_METHOD)
                .append("(JSON.stringify({module:m,method:f,args:enc(Array.prototype.slice.call(args))}));")
                .append("try{return JSON.parse(res);}catch(e){return res;}}")
                .append("var b={__callback:function(id,args){var f=cbs[id];if(f){f.apply(null,args);}}};");
        for (Map.Entry<String, Map<String, JsMethod>> group : methods.entrySet()) {
            String target = "b";
            if (!group.getKey().isEmpty()) {
                target = "b[" + JSONObject.quote(group.getKey()) + "]";
                sb.append(target).append("={};");
            }
            for (String name : group.getValue().keySet()) {
                sb.append(target).append("[").append(JSONObject.quote(name)).append("]=function(){return call(")
                        .append(JSONObject.quote(group.getKey())).append(",").append(JSONObject.quote(name))
                        .append(",arguments);};");
            }
        }
        sb.append("window[").append(JSONObject.quote(protocol)).append("]=b;")
                .append("try{document.dispatchEvent(new Event(").append(JSONObject.quote(protocol + "Ready"))
                .append("));}catch(e){}})();");
        return sb.toString();
    }

    /**
     * Runs one call the page sent and returns what the page's call returns.
     */
    public String onCallJsPrompt(String message, String defaultValue) {
        JsMethod jsMethod = null;
        String args = null;
        try {
            JSONObject call = new JSONObject(message);
            String moduleName = call.optString("module", "");
            String methodName = call.optString("method");
            JSONArray jsArgs = call.optJSONArray("args");
            if (jsArgs == null) jsArgs = new JSONArray();
            args = jsArgs.toString();
            Map<String, JsMethod> group = methods.get(moduleName);
            jsMethod = group == null ? null : group.get(methodName);
            if (jsMethod == null) {
                String error = "method not found: " + moduleName + "." + methodName;
                if (jsApiCallback != null) jsApiCallback.onInvokeError(new JsMethod(null, null, methodName), args, error);
                return errorJson(error);
            }
            if (jsMethodInterceptor != null && jsMethodInterceptor.intercept(jsMethod, args)) {
                return errorJson("intercepted: " + methodName);
            }
            Method method = jsMethod.getJavaMethod();
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = toJava(types[i], jsArgs.opt(i));
            }
            Object result = method.invoke(jsMethod.getModule(), values);
            if (jsApiCallback != null) jsApiCallback.onInvokeComplete(jsMethod, args, result);
            if (result == null) return RESPONSE_OK;
            return result instanceof String ? (String) result : toJsLiteral(result);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() == null ? e : e.getCause();
            Log.e(TAG, "call failed", cause);
            if (jsApiCallback != null) jsApiCallback.onInvokeError(jsMethod, args, cause.toString());
            return errorJson(cause.toString());
        } catch (Exception e) {
            Log.e(TAG, "bad call " + message, e);
            if (jsApiCallback != null) jsApiCallback.onInvokeError(jsMethod, args, e.toString());
            return errorJson(e.toString());
        }
    }

    private Object toJava(Class<?> type, Object value) {
        if (value == JSONObject.NULL) value = null;
        if (type == JBMap.class) {
            return new JBMap(value instanceof JSONObject ? (JSONObject) value : null, callbackFactory);
        }
        if (type == JBArray.class) {
            return new JBArray(value instanceof JSONArray ? (JSONArray) value : null, callbackFactory);
        }
        if (type == JBCallback.class) {
            JBCallback callback = callbackFactory.fromValue(value);
            return callback != null ? callback : (JBCallback) ignored -> { };
        }
        if (type == String.class) {
            return value == null ? null : value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : (type == int.class ? 0 : null);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : (type == long.class ? 0L : null);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : (type == double.class ? 0.0 : null);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? Float.valueOf(((Number) value).floatValue()) : (type == float.class ? 0f : null);
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : (type == boolean.class ? Boolean.FALSE : null);
        }
        if (value instanceof JSONObject) {
            JBCallback callback = callbackFactory.fromValue(value);
            return callback != null ? callback : new JBMap((JSONObject) value, callbackFactory);
        }
        if (value instanceof JSONArray) {
            return new JBArray((JSONArray) value, callbackFactory);
        }
        return value;
    }

    /**
     * A value as JavaScript source: strings quoted, JSON kept as JSON, other objects through Gson.
     */
    String toJsLiteral(Object value) {
        if (value == null) return "null";
        if (value instanceof String) return JSONObject.quote((String) value);
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof JsonElement
                || value instanceof JBMap || value instanceof JBArray) {
            return value.toString();
        }
        return gson.toJson(value);
    }

    private static String errorJson(String msg) {
        try {
            return new JSONObject().put("success", false).put("msg", msg).toString();
        } catch (Exception e) {
            return "{\"success\":false}";
        }
    }

    @Override
    public JsModule getModule(String moduleName) {
        for (JsModule module : modules) {
            if (TextUtils.equals(module.getModuleName(), moduleName)) return module;
        }
        return null;
    }

    @Override
    public void setJsMethodInterceptor(JsMethodInterceptor jsMethodInterceptor) {
        this.jsMethodInterceptor = jsMethodInterceptor;
    }

    @Override
    public void release() {
        for (JsModule module : modules) {
            module.onRelease();
        }
        webView = null;
    }

    /**
     * A page function: apply runs window.PROTOCOL.__callback(id, [args]) in the bound WebView.
     */
    private class PageCallback implements JBCallback {
        private final String id;

        PageCallback(String id) {
            this.id = id;
        }

        @Override
        public void apply(Object... args) {
            StringBuilder list = new StringBuilder("[");
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) list.append(",");
                    list.append(toJsLiteral(args[i]));
                }
            }
            list.append("]");
            final String script = "window[" + JSONObject.quote(JsBridgeConfig.getSetting().getProtocol())
                    + "].__callback(" + JSONObject.quote(id) + "," + list + ");";
            final WebView target = webView;
            if (target == null) {
                Log.w(TAG, "no page bound for callback " + id);
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                target.evaluateJavascript(script, null);
            } else {
                mainHandler.post(() -> target.evaluateJavascript(script, null));
            }
        }

        @Override
        public String toString() {
            return "JBCallback(" + id + ")";
        }
    }
}
