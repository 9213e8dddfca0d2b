/*
 * Turns one HTTP request into a call to DeviceLocalInterface.fetchMeasureDataDetail. onHandle
 * reads the query parameters user_id, time_stamp, only_valid and type. It fills a default for any
 * that is absent or empty, converts them to String, Long and Integer, and passes them to the host
 * object stored at construction. The host's result is wrapped in an ObjectView with true as its
 * first argument and returned to the framework. A parameter that is present but not a valid number
 * stops the request with ParamValidateException before the host is called.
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
 * @Description: {@link DeviceLocalInterface#fetchMeasureDataDetail(java.lang.String, java.lang.Long, java.lang.Integer, java.lang.Integer)} .
 */
@SuppressWarnings("unchecked")
public final class DeviceLocalInterfaceFetchMeasureDataDetailHandler extends MappingHandler {
    /**
     * Host object the framework passes in. onHandle casts it to DeviceLocalInterface on every
     * request, so a host of another type fails with ClassCastException only when a request
     * arrives, not at construction.
     */
    private Object mHost;
    public DeviceLocalInterfaceFetchMeasureDataDetailHandler(Object instance, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(instance, mapping, addition, crossOrigin);
        this.mHost = instance;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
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
            // TextUtils.isEmpty is true for both null and "", so a missing or empty user_id
            // becomes "". The host therefore never receives a null id.
            if(TextUtils.isEmpty(userIdTemp)) {
                userIdTemp = "";
            }
            String userId;
        try {
                        userId = String.valueOf((Object)userIdTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String timeStampTemp = request.getParameter("time_stamp");;
            // An absent time_stamp yields timeStamp = -1L. time_stamp=abc makes Long.valueOf throw
            // NumberFormatException, which the catch below rethrows as ParamValidateException.
            if(TextUtils.isEmpty(timeStampTemp)) {
                timeStampTemp = "-1";
            }
            Long timeStamp;
        try {
                        timeStamp = Long.valueOf((String)timeStampTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String onlyValidTemp = request.getParameter("only_valid");;
            // only_valid and type also default to -1. A value such as 2.5, or one beyond the
            // Integer range, fails Integer.valueOf and becomes a ParamValidateException.
            if(TextUtils.isEmpty(onlyValidTemp)) {
                onlyValidTemp = "-1";
            }
            Integer onlyValid;
        try {
                        onlyValid = Integer.valueOf((String)onlyValidTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String typeTemp = request.getParameter("type");;
            if(TextUtils.isEmpty(typeTemp)) {
                typeTemp = "-1";
            }
            Integer type;
        try {
                        type = Integer.valueOf((String)typeTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
                // Arguments follow the host signature order: userId, timeStamp, onlyValid, type.
                // The last two are both Integer, so swapping them would still compile.
                Object object = ((DeviceLocalInterface)this.mHost).fetchMeasureDataDetail(userId, timeStamp, onlyValid, type);
                return new ObjectView(true, object);
    }
}
