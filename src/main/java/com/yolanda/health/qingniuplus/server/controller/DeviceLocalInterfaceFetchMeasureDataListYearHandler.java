/*
 * Turns one HTTP request into a call to DeviceLocalInterface.fetchMeasureDataListYear. onHandle
 * reads user_id, pre_timestamp, last_timestamp and order from the query. It substitutes defaults
 * for absent or empty values, parses the timestamps as Long and calls the host stored at
 * construction. The result is returned in an ObjectView with true as its first argument. Its
 * parameters match the plain list handler, but both timestamps default to -1 instead of 0, so a
 * missing bound reaches the host as -1L.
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
 * @Description: {@link DeviceLocalInterface#fetchMeasureDataListYear(java.lang.String, java.lang.Long, java.lang.Long, java.lang.String)} .
 */
@SuppressWarnings("unchecked")
public final class DeviceLocalInterfaceFetchMeasureDataListYearHandler extends MappingHandler {
    /**
     * Host object stored at construction and cast to DeviceLocalInterface on every request. A host
     * of another type fails only when a request is handled.
     */
    private Object mHost;
    public DeviceLocalInterfaceFetchMeasureDataListYearHandler(Object instance, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
            // A null or empty user_id becomes "", so the host never receives null.
            if(TextUtils.isEmpty(userIdTemp)) {
                userIdTemp = "";
            }
            String userId;
        try {
                        userId = String.valueOf((Object)userIdTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String preTimestampTemp = request.getParameter("pre_timestamp");;
            // An absent pre_timestamp gives -1L. For example, pre_timestamp=1700000000000 parses
            // to that Long, while pre_timestamp=abc raises ParamValidateException before the host
            // is called.
            if(TextUtils.isEmpty(preTimestampTemp)) {
                preTimestampTemp = "-1";
            }
            Long preTimestamp;
        try {
                        preTimestamp = Long.valueOf((String)preTimestampTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String lastTimestampTemp = request.getParameter("last_timestamp");;
            // last_timestamp likewise defaults to -1L, and malformed text is rejected through
            // ParamValidateException.
            if(TextUtils.isEmpty(lastTimestampTemp)) {
                lastTimestampTemp = "-1";
            }
            Long lastTimestamp;
        try {
                        lastTimestamp = Long.valueOf((String)lastTimestampTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String orderTemp = request.getParameter("order");;
            // order falls back to "desc". Other non-empty values reach the host as given.
            if(TextUtils.isEmpty(orderTemp)) {
                orderTemp = "desc";
            }
            String order;
        try {
                        order = String.valueOf((Object)orderTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
                // Arguments follow the host signature order: userId, preTimestamp, lastTimestamp,
                // order.
                Object object = ((DeviceLocalInterface)this.mHost).fetchMeasureDataListYear(userId, preTimestamp, lastTimestamp, order);
                return new ObjectView(true, object);
    }
}
