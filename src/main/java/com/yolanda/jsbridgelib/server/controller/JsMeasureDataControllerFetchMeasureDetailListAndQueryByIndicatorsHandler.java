/*
 * Connects one HTTP route to fetchMeasureDetailListAndQueryByIndicators on the host controller and
 * returns the controller's string result as the response. Two query parameters are required:
 * user_id and indicators. start_date, date, algorithm_type and order get defaults when they are
 * absent or empty. Parsing stops at the first parameter that is missing or cannot be converted,
 * and the controller is invoked only after all six values are ready. The host stored at
 * construction is shared by every request this handler serves.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.andserver.error.ParamMissingException;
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
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

/**
 * 1、控制器代理。
 *
 * @see JsMeasureDataController.
 */

public final class JsMeasureDataControllerFetchMeasureDetailListAndQueryByIndicatorsHandler extends MappingHandler {

    /**
     * The controller'host.
     */
    private Object mHost;

    /**
     * Keeps a reference to the host so onHandle can cast it to JsMeasureDataController and call
     * the query method.
     */
    public JsMeasureDataControllerFetchMeasureDetailListAndQueryByIndicatorsHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    /**
     * Call the Method.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // A value under "android.context" that is not a Context would throw ClassCastException at
        // this cast.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        // Null fails instanceof, so converter remains null when the attribute is missing.
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        // Only methods that allow a body cause getBody to run. Otherwise requestBody is null.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        String userId;

        String indicators;

        Long startDate;
        Long date;
        Integer algorithmType;
        String order;

        getPathVariable(path);

        String paramUserId = request.getParameter("user_id");
        // user_id is checked before indicators, so when both are missing the exception names
        // user_id.
        if (TextUtils.isEmpty(paramUserId)) throw new ParamMissingException("user_id");
        try {
            userId = String.valueOf(paramUserId);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramIndicators = request.getParameter("indicators");
        // indicators is required just like user_id. An empty value such as "indicators=" is
        // rejected here as missing, and it is not replaced by a default.
        if (TextUtils.isEmpty(paramIndicators)) throw new ParamMissingException("indicators");
        try {
            indicators = String.valueOf(paramIndicators);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramStartDate = request.getParameter("start_date");
        // Both dates are parsed as Long and default to 0. For example, "start_date=abc" fails with
        // ParamValidateException.
        if (TextUtils.isEmpty(paramStartDate)) paramStartDate = "0";
        try {
            startDate = Long.valueOf(paramStartDate);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramDate = request.getParameter("date");
        if (TextUtils.isEmpty(paramDate)) paramDate = "0";
        try {
            date = Long.valueOf(paramDate);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramAlgorithmType = request.getParameter("algorithm_type");
        // algorithm_type must be a whole number within the int range, and it falls back to 0 when
        // empty.
        if (TextUtils.isEmpty(paramAlgorithmType)) paramAlgorithmType = "0";
        try {
            algorithmType = Integer.valueOf(paramAlgorithmType);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramOrder = request.getParameter("order");
        // "desc" is used only for empty input. Other strings are passed unchanged.
        if (TextUtils.isEmpty(paramOrder)) paramOrder = "desc";
        try {
            order = String.valueOf(paramOrder);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // proxy controller method and get result using controller method paramters.
        String responseBody = ((JsMeasureDataController) mHost).fetchMeasureDetailListAndQueryByIndicators(userId, indicators, startDate, date, algorithmType, order);

        // Arguments go to the controller by position in the order it declares. The true flag makes
        // ObjectView emit the returned string directly as the body.
        return new ObjectView(true, responseBody);
    }

}
