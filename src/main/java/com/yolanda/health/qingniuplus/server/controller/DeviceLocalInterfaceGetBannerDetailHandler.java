/*
 * Turns one HTTP request into a call to DeviceLocalInterface.getBannerDetail. onHandle reads the
 * location query parameter and uses -1 when it is absent or empty. It parses the value as an
 * Integer and calls the host object stored at construction. The result is returned in an
 * ObjectView with true as its first argument. Text that is not a valid int makes the handler throw
 * ParamValidateException, and the host is not reached.
 */
package com.yolanda.health.qingniuplus.server.controller;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * @Description: {@link DeviceLocalInterface#getBannerDetail(java.lang.Integer)} .
 */
@SuppressWarnings("unchecked")
public final class DeviceLocalInterfaceGetBannerDetailHandler extends MappingHandler {
    /**
     * Host object stored at construction and cast to DeviceLocalInterface on every request.
     */
    private Object mHost;
    public DeviceLocalInterfaceGetBannerDetailHandler(Object instance, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
            String locationTemp = request.getParameter("location");;
            // With no location, the host is called with -1. Callers that need a real position must
            // always send the parameter.
            if(TextUtils.isEmpty(locationTemp)) {
                locationTemp = "-1";
            }
            Integer location;
        try {
                        // For example, location=3 gives Integer 3, while location=top or
                        // location=99999999999 makes Integer.valueOf throw NumberFormatException,
                        // which is rethrown as ParamValidateException.
                        location = Integer.valueOf((String)locationTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
                // The host's return value becomes the body of the ObjectView unchanged.
                Object object = ((DeviceLocalInterface)this.mHost).getBannerDetail(location);
                return new ObjectView(true, object);
    }
}
