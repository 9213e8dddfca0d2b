/*
 * Serves the delete_device route. The request body is read only when the method allows one, and
 * otherwise stays null. The request, the response and that body are passed to the host
 * controller's deleteDevice, and its string is returned inside an ObjectView.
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

public final class JsBindDeviceControllerDeleteDeviceHandler extends MappingHandler {
    private Object mHost;

    public JsBindDeviceControllerDeleteDeviceHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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

        // The body stays null when allowBody is false, so for such methods deleteDevice receives
        // null.
        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        getPathVariable(path);

        // The cast expects a JsBindDeviceController, which the adapter supplies; any other host
        // would throw ClassCastException.
        String result = ((JsBindDeviceController)mHost).deleteDevice(request,response,requestBody);
        return new ObjectView(true, result);
    }
}
