/*
 * Handles one HTTP route by reading user_id, timestamp and type from the query string, calling
 * getElaborateWeight on the host controller, and returning its string as the response body.
 * user_id is required. timestamp and type default to 0 and are parsed as Long and Integer. A
 * missing user_id or an unparsable number throws before the controller is reached.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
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
 * 1、控制器代理。
 *
 * @see JsMeasureDataController.
 */

public final class JsMeasureDataControllerGetElaborateWeightHandler extends MappingHandler {

    /**
     * The controller'host.
     */
    private Object mHost;

    /**
     * Saves the host so onHandle can cast it and forward the parsed arguments to
     * getElaborateWeight.
     */
    public JsMeasureDataControllerGetElaborateWeightHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    /**
     * Call the Method.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // This cast is unguarded, so a stored attribute that is not a Context throws
        // ClassCastException.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        // A missing or foreign-typed attribute leaves converter null, because instanceof is false
        // in both cases.
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        // getBody is called only when the HTTP method permits a body.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        String userId;

        Long timestamp;

        Integer type;

        getPathVariable(path);

        String paramUserId = request.getParameter("user_id");
        // Both an absent and an empty user_id throw ParamMissingException, which stops the
        // request.
        if (TextUtils.isEmpty(paramUserId)) throw new ParamMissingException("user_id");
        try {
            userId = String.valueOf(paramUserId);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramTimestamp = request.getParameter("timestamp");
        // An empty timestamp becomes 0L. A value like "1.5e9" is not a plain integer, so
        // Long.valueOf rejects it as ParamValidateException.
        if (TextUtils.isEmpty(paramTimestamp)) paramTimestamp = "0";
        try {
            timestamp = Long.valueOf(paramTimestamp);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramType = request.getParameter("type");
        // type falls back to 0 and must fit in an int, so "4294967296" fails validation.
        if (TextUtils.isEmpty(paramType)) paramType = "0";
        try {
            type = Integer.valueOf(paramType);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // proxy controller method and get result using controller method paramters.
        String responseBody = ((JsMeasureDataController) mHost).getElaborateWeight(userId, timestamp, type);

        // ObjectView with true returns the controller's string as the response body.
        return new ObjectView(true, responseBody);
    }

}
