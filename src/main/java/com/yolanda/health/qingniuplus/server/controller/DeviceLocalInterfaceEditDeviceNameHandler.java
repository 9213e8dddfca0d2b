/*
 * Serves the device-rename route. onHandle runs the same preamble as the other generated handlers:
 * context, path and method lookup, converter and multipart checks, and a body read when allowed.
 * It then passes the request and response, untouched, to DeviceLocalInterface.editDeviceName, and
 * that method's String result becomes the response content. The new name is extracted by the host,
 * not by this class.
 */
package com.yolanda.health.qingniuplus.server.controller;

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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class DeviceLocalInterfaceEditDeviceNameHandler extends MappingHandler {
    /**
     * Set once in the constructor from the adapter's shared host.
     */
    private Object mHost;

    public DeviceLocalInterfaceEditDeviceNameHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(final HttpRequest request, final HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        {   // produce.
            Object messageConverter = request.getAttribute("http.message.converter");
            if (messageConverter != null && messageConverter instanceof MessageConverter) {
                MessageConverter httpMessageConverter = (MessageConverter) messageConverter;
            }
        }

        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }

        // allowBody guards the body read so that methods without a body skip it.
        if (method.allowBody()) {
            request.getBody();
        }

        getPathVariable(path);

        // The host receives the response object as well as the request, then returns the String
        // sent back to the caller.
        String result = ((DeviceLocalInterface) mHost).editDeviceName(request, response);
        // ObjectView(true, ...) sends the String as the body instead of treating it as a view
        // name.
        ObjectView objectView = new ObjectView(true, result);
        return objectView;
    }
}
