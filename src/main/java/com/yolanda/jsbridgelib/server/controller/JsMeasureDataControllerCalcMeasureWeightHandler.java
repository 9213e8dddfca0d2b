/*
 * Connects one route of an AndServer HTTP server to a JsMeasureDataController method. The
 * framework calls onHandle for each matching request. onHandle reads the request's path, method
 * and attributes, takes the body only when the HTTP method permits one, and passes request,
 * response and body to calcMeasureWeight. The controller's string result is wrapped in a view for
 * the framework to write out.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

/**
 * Request handler for <pre>/api/micro/v1/weight_mode/calc_measure_weight/</pre> and <pre>/api/micro/v1/weight_mode/calc_measure_weight</pre>.
 */
public final class JsMeasureDataControllerCalcMeasureWeightHandler extends MappingHandler {

    /**
     * Held as Object but must be a JsMeasureDataController, since onHandle casts it on every
     * request; any other host type throws ClassCastException there.
     */
    private Object mHost;

    public JsMeasureDataControllerCalcMeasureWeightHandler(Object host,
                                                           Mapping mapping,
                                                           Addition addition,
                                                           CrossOrigin cross) {
        super(host, mapping, addition, cross);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {

        Context context = (Context) request.getAttribute("android.context");

        String path = request.getPath();

        HttpMethod method = request.getMethod();

        Object converter = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (converter != null && converter instanceof MessageConverter) {
            messageConverter = (MessageConverter) converter;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody body = null;
        // For methods that permit no body, body stays null, so calcMeasureWeight is called with a
        // null body.
        if (method.allowBody()) {
            body = request.getBody();
        }

        getPathVariable(path);

        String result = ((JsMeasureDataController)mHost).calcMeasureWeight(request, response, body);

        // The true flag marks the view as REST output, so the result string is sent as the
        // response body rather than resolved as a view name.
        return new ObjectView(true, result);
    }
}
