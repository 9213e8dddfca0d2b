/*
 * Turns one HTTP request into a call to DeviceLocalInterface.fetchUserIndicators. onHandle takes
 * the user_id query parameter and replaces a missing or empty value with "". It passes the id to
 * the host object stored at construction and returns the result in an ObjectView with true as its
 * first argument. No other parameter is read, and user_id needs no parsing, so this handler has no
 * numeric validation step.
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
 * @Description: {@link DeviceLocalInterface#fetchUserIndicators(java.lang.String)} .
 */
@SuppressWarnings("unchecked")
public final class DeviceLocalInterfaceFetchUserIndicatorsHandler extends MappingHandler {
    /**
     * Host object stored at construction and cast to DeviceLocalInterface on every request.
     */
    private Object mHost;
    public DeviceLocalInterfaceFetchUserIndicatorsHandler(Object instance, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
            String userIdTemp = request.getParameter("user_id");;
            // A missing user_id is not an error here: the host receives "" and must handle that
            // case itself.
            if(TextUtils.isEmpty(userIdTemp)) {
                userIdTemp = "";
            }
            String userId;
        try {
                        // String.valueOf on a non-null String returns the same text, so this
                        // conversion does not fail for any input that reaches it.
                        userId = String.valueOf((Object)userIdTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
                // The host's return value is passed through unchanged as the body of the
                // ObjectView.
                Object object = ((DeviceLocalInterface)this.mHost).fetchUserIndicators(userId);
                return new ObjectView(true, object);
    }
}
