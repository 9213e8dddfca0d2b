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
 * Calls JsMeasureDataController.fetchMeasureDataDetail for its route (the handler AndServer's processor makes for a controller
 * method): query parameters by their snake_case names, the body for the methods that carry one.
 */
public final class JsMeasureDataControllerFetchMeasureDataDetailHandler extends MappingHandler {
    private Object mHost;

    public JsMeasureDataControllerFetchMeasureDataDetailHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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
        Long timeStamp = null;
        String paramTimeStamp = request.getParameter("time_stamp");
        if (TextUtils.isEmpty(paramTimeStamp)) paramTimeStamp = "0";
        if (!TextUtils.isEmpty(paramTimeStamp)) {
            try {
                timeStamp = Long.valueOf(paramTimeStamp);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        Integer onlyValid = null;
        String paramOnlyValid = request.getParameter("only_valid");
        if (TextUtils.isEmpty(paramOnlyValid)) paramOnlyValid = "0";
        if (!TextUtils.isEmpty(paramOnlyValid)) {
            try {
                onlyValid = Integer.valueOf(paramOnlyValid);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }
        Integer type = null;
        String paramType = request.getParameter("type");
        if (TextUtils.isEmpty(paramType)) paramType = "0";
        if (!TextUtils.isEmpty(paramType)) {
            try {
                type = Integer.valueOf(paramType);
            } catch (Throwable e) {
                throw new ParamValidateException(e);
            }
        }

        String result = ((JsMeasureDataController) mHost).fetchMeasureDataDetail(userId, timeStamp, onlyValid, type);
        return new ObjectView(true, result);
    }
}
