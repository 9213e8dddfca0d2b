/*
 * Turns an HTTP request into a call to DeviceLocalInterface.getDevicesBannerDetail, which takes no
 * arguments. onHandle reads no query parameters, so every request to the mapped route produces the
 * same host call. The host's result is returned in an ObjectView with true as its first argument.
 * The host is the object given to the constructor and is cast to DeviceLocalInterface on each
 * request.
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

/**
 * @Description: {@link DeviceLocalInterface#getDevicesBannerDetail()} .
 */
@SuppressWarnings("unchecked")
public final class DeviceLocalInterfaceGetDevicesBannerDetailHandler extends MappingHandler {
    /**
     * Host object stored at construction. Its type is checked only by the cast when a request is
     * handled.
     */
    private Object mHost;
    public DeviceLocalInterfaceGetDevicesBannerDetailHandler(Object instance, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(instance, mapping, addition, crossOrigin);
        this.mHost = instance;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse httpresponse) throws Throwable {
                Context context = (Context)request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();
        Object converterObject = request.getAttribute("http.message.converter");
                if (converterObject != null && converterObject instanceof com.yanzhenjie.andserver.framework.MessageConverter) {
            MessageConverter messageConverter = (MessageConverter) converterObject;
        }
                if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }
                if (method.allowBody())
            request.getBody();
            getPathVariable(path);
                // No request data reaches the host. Its result depends only on the host's own
                // state.
                Object object = ((DeviceLocalInterface)this.mHost).getDevicesBannerDetail();
                return new ObjectView(true, object);
    }
}
