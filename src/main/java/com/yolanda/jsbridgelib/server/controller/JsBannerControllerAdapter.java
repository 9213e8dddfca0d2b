/*
 * Builds a one-route AndServer table at construction. GET requests for the banner list path, with
 * or without a trailing slash, go to a handler bound to one shared JsBannerController. The
 * framework reads the table via getMappingMap and the controller via getHost.
 */
package com.yolanda.jsbridgelib.server.controller;

import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;
import com.yanzhenjie.andserver.http.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBannerControllerAdapter extends MappingAdapter {
    private JsBannerController mHost = new JsBannerController();
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public JsBannerControllerAdapter() {
        Mapping mapping;
        Method method;
        Addition addition;
        Path path;
        CrossOrigin crossOrigin;

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/banner/list_adv_banners");
        path.addRule("/api/micro/v1/banner/list_adv_banners/");
        mapping.setPath(path);
        // GET is the only method this route matches, and no consume or produce rule is set.
        method = new Method();
        method.addRule("GET");
        mapping.setMethod(method);
        addition = new Addition();
        crossOrigin = new CrossOrigin();
        crossOrigin.setOrigins(new String[]{});
        crossOrigin.setAllowedHeaders(new String[]{});
        crossOrigin.setExposedHeaders(new String[]{});
        // The CORS method list is empty here, while JsApiControllerAdapter lists the route's
        // methods explicitly.
        crossOrigin.setMethods(new HttpMethod[]{});
        crossOrigin.setAllowCredentials(true);
        crossOrigin.setMaxAge(1800);

        // Credentials are allowed and preflight results may be cached for 1800 seconds.
        mMappingMap.put(mapping, new JsBannerControllerFetchBannerListHandler(mHost, mapping, addition, crossOrigin));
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
