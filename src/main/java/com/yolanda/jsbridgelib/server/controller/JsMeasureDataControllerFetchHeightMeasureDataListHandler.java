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
 * Calls JsMeasureDataController.fetchHeightMeasureDataList for its route (the handler AndServer's processor makes for a controller
 * method): query parameters by their snake_case names, the body for the methods that carry one.
 */
public final class JsMeasureDataControllerFetchHeightMeasureDataListHandler extends MappingHandler {
    private Object mHost;

    public JsMeasureDataControllerFetchHeightMeasureDataListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        String endTimestamp = null;
        String paramEndTimestamp = request.getParameter("end_timestamp");
        if (TextUtils.isEmpty(paramEndTimestamp)) paramEndTimestamp = "";
        try {
            endTimestamp = String.valueOf(paramEndTimestamp);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String startTimestamp = null;
        String paramStartTimestamp = request.getParameter("start_timestamp");
        if (TextUtils.isEmpty(paramStartTimestamp)) paramStartTimestamp = "";
        try {
            startTimestamp = String.valueOf(paramStartTimestamp);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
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
        Integer onlyOne = null;
        String paramOnlyOne = request.getParameter("only_one");
        if (TextUtils.isEmpty(paramOnlyOne)) paramOnlyOne = "0";
        if (!TextUtils.isEmpty(paramOnlyOne)) {
            try {
                onlyOne = Integer.valueOf(paramOnlyOne);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }

        String result = ((JsMeasureDataController) mHost).fetchHeightMeasureDataList(userId, endTimestamp, startTimestamp, maxCount, order, onlyOne);
        return new ObjectView(true, result);
    }
}
