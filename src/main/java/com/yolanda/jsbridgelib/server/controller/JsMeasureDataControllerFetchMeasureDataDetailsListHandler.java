/*
 * Serves one HTTP route by turning query parameters into arguments for fetchMeasureDataDetailsList
 * on the host controller, then returning the controller's string as the response. Only user_id is
 * required. The seven optional parameters fall back to fixed defaults when absent or empty, and
 * numeric ones are converted to Integer or Long. Parameters are read one at a time in a fixed
 * sequence, and the first one that is missing or fails conversion throws, so the controller runs
 * only when all eight values are ready. The host given to the constructor is the only state kept,
 * and it is reused by every request.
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

public final class JsMeasureDataControllerFetchMeasureDataDetailsListHandler extends MappingHandler {

    /**
     * The controller'host.
     */
    private Object mHost;

    /**
     * Passes the mapping data to MappingHandler and also keeps the host, because onHandle has to
     * cast it to JsMeasureDataController to call the target method.
     */
    public JsMeasureDataControllerFetchMeasureDataDetailsListHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    /**
     * Call the Method.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // The context is cast without a type check, so a value of another type under this
        // attribute key would throw ClassCastException here, before any parameter is read.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        // The instanceof test is false for null as well, so converter stays null when the
        // attribute is absent or is not a MessageConverter.
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        // The body is fetched only for HTTP methods that allow one. For any other method
        // requestBody stays null.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        String userId;
        String endTimestamp;
        String startTimestamp;
        Integer maxCount;
        String order;
        Integer onlyOne;
        Long startDayTime;
        Long endDayTime;

        getPathVariable(path);

        String paramUserId = request.getParameter("user_id");
        // TextUtils.isEmpty is true for both null and "", so an absent user_id and a bare
        // "user_id=" both end the request with ParamMissingException.
        if (TextUtils.isEmpty(paramUserId)) throw new ParamMissingException("user_id");
        try {
            userId = String.valueOf(paramUserId);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramEndTimestamp = request.getParameter("end_timestamp");
        // An absent timestamp becomes "" rather than null, so the controller always gets a
        // non-null String for both timestamp arguments.
        if (TextUtils.isEmpty(paramEndTimestamp)) paramEndTimestamp = "";
        try {
            endTimestamp = String.valueOf(paramEndTimestamp);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramStartTimestamp = request.getParameter("start_timestamp");
        if (TextUtils.isEmpty(paramStartTimestamp)) paramStartTimestamp = "";
        try {
            startTimestamp = String.valueOf(paramStartTimestamp);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramMaxCount = request.getParameter("max_count");
        // Integer.valueOf throws on input such as "abc", "1.5" or "3000000000" (above the int
        // range), and the catch turns that into ParamValidateException. An empty value becomes 0
        // instead.
        if (TextUtils.isEmpty(paramMaxCount)) paramMaxCount = "0";
        try {
            maxCount = Integer.valueOf(paramMaxCount);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramOrder = request.getParameter("order");
        // Only empty input is replaced with "desc". Any other text, such as "up", goes to the
        // controller unchanged and is not checked against a set of allowed values.
        if (TextUtils.isEmpty(paramOrder)) paramOrder = "desc";
        try {
            order = String.valueOf(paramOrder);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramOnlyOne = request.getParameter("only_one");
        if (TextUtils.isEmpty(paramOnlyOne)) paramOnlyOne = "0";
        try {
            onlyOne = Integer.valueOf(paramOnlyOne);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramStartDayTime = request.getParameter("start_day_time");
        if (TextUtils.isEmpty(paramStartDayTime)) paramStartDayTime = "0";
        try {
            // Long.valueOf is used here, so values beyond the int range are accepted, but
            // non-numeric text still fails with ParamValidateException.
            startDayTime = Long.valueOf(paramStartDayTime);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // defaults to the last second of the day
        String paramEndDayTime = request.getParameter("end_day_time");
        // 86399 is 24 × 3600 − 1, the largest whole second that is still within one day.
        if (TextUtils.isEmpty(paramEndDayTime)) paramEndDayTime = "86399";
        try {
            endDayTime = Long.valueOf(paramEndDayTime);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // proxy controller method and get result using controller method paramters.
        String responseBody = ((JsMeasureDataController) mHost).fetchMeasureDataDetailsList(userId, endTimestamp, startTimestamp, maxCount, order, onlyOne, startDayTime, endDayTime);

        // The controller takes its arguments by position, with endTimestamp before startTimestamp,
        // so any reordering has to match its signature. The true flag asks ObjectView to write the
        // returned string as the response body.
        return new ObjectView(true, responseBody);
    }

}
