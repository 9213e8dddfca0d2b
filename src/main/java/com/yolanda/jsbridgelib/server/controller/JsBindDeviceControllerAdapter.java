/*
 * Builds a seven-route AndServer table at construction for device binding. All routes go to
 * handlers that call into one shared JsBindDeviceController. The first five routes match POST,
 * GET, OPTIONS, DELETE and PUT, consume and produce application/json, and pass a null CrossOrigin.
 * The last two match GET only, set no mime rules, and carry a CrossOrigin with an empty method
 * list and credentials allowed. Every route matches its path with and without a trailing slash.
 * The framework reads the table via getMappingMap and the controller via getHost.
 */
package com.yolanda.jsbridgelib.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBindDeviceControllerAdapter extends MappingAdapter {
    private JsBindDeviceController mHost = new JsBindDeviceController();
    /**
     * Insertion order is kept, so the seven routes are listed in the order they are put below.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public JsBindDeviceControllerAdapter() {
        Mapping mapping;
        Method method;
        Addition addition;
        Mime mime;
        Path path;

        // Each route gets new Mapping, Path, Method, Mime and Addition objects, so changing one
        // route's rules never alters another's.
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/create_device_bind/");
        path.addRule("/api/micro/v1/device_manager/create_device_bind");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();

        // Create-bind route; the null CrossOrigin leaves it without cross-origin settings.
        mMappingMap.put(mapping, new JsBindDeviceControllerCreateDeviceBindHandler(mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/sync_remote_device_info");
        path.addRule("/api/micro/v1/device_manager/sync_remote_device_info/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();

        // Sync-remote-device-info route, with the same JSON and method rules as create-bind.
        mMappingMap.put(mapping, new JsBindDeviceControllerSyncRemoteDeviceInfoHandler(mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/delete_device/");
        path.addRule("/api/micro/v1/device_manager/delete_device");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();

        // Delete-device route; its handler reads the body only for methods that allow one.
        mMappingMap.put(mapping, new JsBindDeviceControllerDeleteDeviceHandler(mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/edit_device_name/");
        path.addRule("/api/micro/v1/device_manager/edit_device_name");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();

        // Edit-device-name route, with the same JSON rules and null CrossOrigin.
        mMappingMap.put(mapping, new JsBindDeviceControllerEditDeviceNameHandler(mHost, mapping, addition, null));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/update_device_bind/");
        path.addRule("/api/micro/v1/device_manager/update_device_bind");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();

        // Update-bind route, the last of the five JSON routes.
        mMappingMap.put(mapping, new JsBindDeviceControllerUpdateDeviceBindHandler(mHost, mapping, addition, null));

        // Declared here because only the two GET routes below build a CrossOrigin.
        CrossOrigin crossOrigin;
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/list_device_bind");
        path.addRule("/api/micro/v1/device_manager/list_device_bind/");
        mapping.setPath(path);
        method = new Method();
        // List-bind matches GET only and has no consume or produce rule, unlike the JSON routes
        // above.
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        // The method list is empty rather than naming GET.
        crossOrigin.setMethods(new HttpMethod[]{});
        crossOrigin.setAllowCredentials(true);
        // Preflight results may be cached by browsers for 1800 seconds.
        crossOrigin.setMaxAge(1800);

        // List-bind route, the first route in this table with a CrossOrigin.
        mMappingMap.put(mapping, new JsBindDeviceControllerListDeviceBindHandler(mHost, mapping, addition, crossOrigin));

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device_manager/device_info");
        path.addRule("/api/micro/v1/device_manager/device_info/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        crossOrigin.setMethods(new HttpMethod[]{});
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800);

        // Device-info route, built with the same GET-only and CORS rules as list-bind.
        mMappingMap.put(mapping, new JsBindDeviceControllerDeviceInfoHandler(mHost, mapping, addition, crossOrigin));
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected Object getHost() {
        return mHost;
    }
}
