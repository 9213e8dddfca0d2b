package com.yolanda.jsbridgelib.server.controller;

import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
import com.yanzhenjie.andserver.framework.cross.CrossOrigin;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;

/**
 * Calls JsMeasureDataController.fetchTrendDataList for its route (the handler AndServer's processor makes for a controller
 * method): query parameters by their snake_case names, the body for the methods that carry one.
 */
public final class JsMeasureDataControllerFetchTrendDataListHandler extends MappingHandler {
    private Object mHost;

    public JsMeasureDataControllerFetchTrendDataListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        RequestBody requestBody = null;
        if (request.getMethod().allowBody()) {
            requestBody = request.getBody();
        }
        getPathVariable(request.getPath());

        String userId = null;
        String paramUserId = request.getParameter("user_id");
        if (TextUtils.isEmpty(paramUserId)) throw new ParamMissingException("user_id");
        if (!TextUtils.isEmpty(paramUserId)) {
            try {
                userId = String.valueOf(paramUserId);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        Long preTimestamp = null;
        String paramPreTimestamp = request.getParameter("pre_timestamp");
        if (TextUtils.isEmpty(paramPreTimestamp)) paramPreTimestamp = "0";
        if (!TextUtils.isEmpty(paramPreTimestamp)) {
            try {
                preTimestamp = Long.valueOf(paramPreTimestamp);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        Long lastTimestamp = null;
        String paramLastTimestamp = request.getParameter("last_timestamp");
        if (TextUtils.isEmpty(paramLastTimestamp)) paramLastTimestamp = "0";
        if (!TextUtils.isEmpty(paramLastTimestamp)) {
            try {
                lastTimestamp = Long.valueOf(paramLastTimestamp);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        Integer maxCount = null;
        String paramMaxCount = request.getParameter("max_count");
        if (TextUtils.isEmpty(paramMaxCount)) paramMaxCount = "0";
        if (!TextUtils.isEmpty(paramMaxCount)) {
            try {
                maxCount = Integer.valueOf(paramMaxCount);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        String order = null;
        String paramOrder = request.getParameter("order");
        if (TextUtils.isEmpty(paramOrder)) paramOrder = "desc";
        try {
            order = String.valueOf(paramOrder);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        Long startDayTime = null;
        String paramStartDayTime = request.getParameter("start_day_time");
        if (TextUtils.isEmpty(paramStartDayTime)) paramStartDayTime = "0";
        if (!TextUtils.isEmpty(paramStartDayTime)) {
            try {
                startDayTime = Long.valueOf(paramStartDayTime);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        Long endDayTime = null;
        String paramEndDayTime = request.getParameter("end_day_time");
        if (TextUtils.isEmpty(paramEndDayTime)) paramEndDayTime = "0";
        if (!TextUtils.isEmpty(paramEndDayTime)) {
            try {
                endDayTime = Long.valueOf(paramEndDayTime);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }

        String result = ((JsMeasureDataController) mHost).fetchTrendDataList(userId, preTimestamp, lastTimestamp, maxCount, order, startDayTime, endDayTime);
        return new ObjectView(true, result);
    }
}
