/*
 * Turns one HTTP request into a call to DeviceLocalInterface.fetchMeasureDataList. onHandle reads
 * user_id, pre_timestamp, last_timestamp and order from the query and fills defaults for absent or
 * empty ones. It parses the two timestamps as Long and calls the host object stored at
 * construction. The result is returned in an ObjectView with true as its first argument. The
 * timestamps default to 0 here, whereas the yearly list handler defaults them to -1, so the host
 * sees different sentinels for the two routes.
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
 * @Description: {@link DeviceLocalInterface#fetchMeasureDataList(java.lang.String, java.lang.Long, java.lang.Long, java.lang.String)} .
 */
@SuppressWarnings("unchecked")
public final class DeviceLocalInterfaceFetchMeasureDataListHandler extends MappingHandler {
    /**
     * Host object stored at construction and cast to DeviceLocalInterface on every request. The
     * cast, not the constructor, is where a wrong host type fails.
     */
    private Object mHost;
    public DeviceLocalInterfaceFetchMeasureDataListHandler(Object instance, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
            // A null or empty user_id becomes "", so userId is never null.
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
            // With no pre_timestamp, preTimestamp is 0L. A value such as 12x fails Long.valueOf
            // and is rethrown below as ParamValidateException, so the host is not called.
            if(TextUtils.isEmpty(preTimestampTemp)) {
                preTimestampTemp = "0";
            }
            Long preTimestamp;
        try {
                        preTimestamp = Long.valueOf((String)preTimestampTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String lastTimestampTemp = request.getParameter("last_timestamp");;
            // last_timestamp follows the same rule: absent gives 0L, and malformed input gives
            // ParamValidateException.
            if(TextUtils.isEmpty(lastTimestampTemp)) {
                lastTimestampTemp = "0";
            }
            Long lastTimestamp;
        try {
                        lastTimestamp = Long.valueOf((String)lastTimestampTemp);
        } catch (Throwable throwable) {
                        throw new ParamValidateException(throwable);
        }
            String orderTemp = request.getParameter("order");;
            // order defaults to "desc". Any other non-empty text is passed through unchecked, so
            // the host decides what values are accepted.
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
                // order. The two Long values could be swapped without a compile error.
                Object object = ((DeviceLocalInterface)this.mHost).fetchMeasureDataList(userId, preTimestamp, lastTimestamp, order);
                return new ObjectView(true, object);
    }
}
