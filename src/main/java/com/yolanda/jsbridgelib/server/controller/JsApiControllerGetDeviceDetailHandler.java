/*
 * Serves the device-detail route. It requires the scale_name and internal_model parameters, passes
 * them to the host controller's getDeviceDetail, and wraps the returned string in an ObjectView.
 * The steps before that read the context, the message converter, the request body and the path
 * variables in the same order the other generated handlers use.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class JsApiControllerGetDeviceDetailHandler extends MappingHandler {
    /**
     * This is the same object handed to the superclass; onHandle casts it to JsApiController,
     * which the adapter supplies.
     */
    private Object mHost;

    public JsApiControllerGetDeviceDetailHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {

        Context android_context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object o = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (o != null && o instanceof MessageConverter) {
            messageConverter = (MessageConverter) o;
        }
        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }

        // The body is read only when the request method allows one.
        if (method.allowBody()) {
            request.getBody();
        }

        getPathVariable(path);

        String scaleNameParam = request.getParameter("scale_name");
        String scale_name;
        // TextUtils.isEmpty treats an absent parameter (null) and an empty value alike. Both throw
        // ParamMissingException naming scale_name.
        if (TextUtils.isEmpty(scaleNameParam)) {
            throw new ParamMissingException("scale_name");
        } else {
            try {
                        // Since the value is a non-null String, String.valueOf returns it
                        // unchanged; any Throwable from this conversion would surface as
                        // ParamValidateException.
                        scale_name = (String)(String.valueOf(scaleNameParam));
                    } catch(java.lang.Throwable e) {
                throw new ParamValidateException(e);
            }
        }

        String internalModelParam = request.getParameter("internal_model");
        String internal_model;
        // This check runs after scale_name, so a request missing both parameters reports
        // scale_name first.
        if (TextUtils.isEmpty(internalModelParam)) {
            throw new ParamMissingException("internal_model");
        } else {
            try {
                        internal_model = (String)(String.valueOf(internalModelParam));
                    } catch(java.lang.Throwable e) {
                throw new ParamValidateException(e);
            }
        }

        // Both values are non-empty here; the host's string result becomes the output of the
        // ObjectView, with true as its first argument.
        String deviceDetail = ((JsApiController)mHost).getDeviceDetail(scale_name,internal_model);
        return new ObjectView(true, deviceDetail);
    }
}
