/*
 * Builds a one-route AndServer table at construction. The route sends the upload-stored-data path,
 * with or without a trailing slash, to a handler bound to one shared JsBloodPressureController.
 * The framework reads the table through getMappingMap and the controller through getHost.
 */
package com.yolanda.jsbridgelib.module.bloodpressure;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsBloodPressureControllerAdapter extends MappingAdapter {
    private JsBloodPressureController mHost = new JsBloodPressureController();
    /**
     * LinkedHashMap keeps routes in the order they are put.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public JsBloodPressureControllerAdapter() {
        Mapping mapping;
        Method method;
        Addition addition;
        Mime mime;
        Path path;

        mapping = new Mapping();
        path = new Path();
        path.addRule("/api/micro/v1/blood_pressure/upload_bp_stored_data/");
        path.addRule("/api/micro/v1/blood_pressure/upload_bp_stored_data");
        mapping.setPath(path);
        method = new Method();
        method.addRule("POST");
        // The route matches all five listed methods, not only POST.
        method.addRule("GET");
        method.addRule("OPTIONS");
        method.addRule("DELETE");
        method.addRule("PUT");
        mapping.setMethod(method);
        mime = new Mime();
        mime.addRule("application/json");
        // The route both consumes and produces application/json.
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        addition = new Addition();

        // Null is passed as the CrossOrigin, so this route gets no cross-origin settings, unlike
        // the routes that build one.
        mMappingMap.put(mapping, new JsBloodPressureControllerUploadStoredDataHandler(mHost, mapping, addition, null));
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
