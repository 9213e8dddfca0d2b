/*
 * Builds an AndServer route table at construction with three routes: file upload, device detail
 * and a test endpoint. Each route goes to its own handler, and all handlers call into one shared
 * JsApiController. Each route matches its path with and without a trailing slash. Each gets fresh
 * Mapping, Method, Addition and CrossOrigin objects, so no rule object is shared between routes.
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

public final class JsApiControllerAdapter extends MappingAdapter {
    private JsApiController mHost = new JsApiController();
    /**
     * Insertion order is kept, so routes are listed in the order they are put below.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public JsApiControllerAdapter() {
        Mapping mapping;
        Method method;
        Addition addition;
        Mime mime;
        Path path;
        CrossOrigin crossOrigin;

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/file/upload");
        path.addRule("/api/v1/file/upload/");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("multipart/form-data");
        // Only a produced type is set here; no consume rule is given for this route.
        mapping.setProduce(mime);
        addition = new Addition();
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        // The CORS method list names the same five methods the route matches.
        crossOrigin.setMethods(new HttpMethod[]{HttpMethod.POST, HttpMethod.GET, HttpMethod.OPTIONS, HttpMethod.DELETE, HttpMethod.PUT});
        // Allowing credentials lets cross-origin callers send cookies or auth headers with their
        // requests.
        crossOrigin.setAllowCredentials(true);
        // Browsers may cache a preflight result for 1800 seconds, which is 30 minutes.
        crossOrigin.setMaxAge(1800);

        mMappingMap.put(mapping, new JsApiControllerSaveImageHandler(mHost, mapping, addition, crossOrigin));

        // The device-detail route repeats the upload route's methods, multipart/form-data produce
        // type and CORS rules; only its path and handler differ.
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/device/detail/");
        path.addRule("/api/micro/v1/device/detail");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("multipart/form-data");
        mapping.setProduce(mime);
        addition = new Addition();
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        crossOrigin.setMethods(new HttpMethod[]{HttpMethod.POST, HttpMethod.GET, HttpMethod.OPTIONS, HttpMethod.DELETE, HttpMethod.PUT});
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800);

        mMappingMap.put(mapping, new JsApiControllerGetDeviceDetailHandler(mHost, mapping, addition, crossOrigin));

        // The test route matches GET only and sets no mime rules, yet its CrossOrigin below still
        // lists all five methods.
        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/v1/test/");
        path.addRule("/api/v1/test");
        mapping.setPath(path);
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        crossOrigin.setMethods(new HttpMethod[]{HttpMethod.POST, HttpMethod.GET, HttpMethod.OPTIONS, HttpMethod.DELETE, HttpMethod.PUT});
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800);

        mMappingMap.put(mapping, new JsApiControllerTestGetHandler(mHost, mapping, addition, crossOrigin));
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
