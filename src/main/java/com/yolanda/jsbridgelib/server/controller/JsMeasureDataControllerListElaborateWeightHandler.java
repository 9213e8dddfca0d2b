/*
 * Serves one HTTP route by gathering six query parameters, passing them to listElaborateWeight on
 * the host controller and returning the resulting string as the response body. user_id is
 * mandatory. The timestamps default to "", max_count to 80, order to "desc" and only_one to 0.
 * Parameters are handled strictly in sequence, and the first missing or unparsable one aborts the
 * request with ParamMissingException or ParamValidateException before the controller runs. The
 * host from the constructor is the only stored state.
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

public final class JsMeasureDataControllerListElaborateWeightHandler extends MappingHandler {

    /**
     * The controller'host.
     */
    private Object mHost;

    /**
     * Holds on to the host so onHandle can cast it and call listElaborateWeight.
     */
    public JsMeasureDataControllerListElaborateWeightHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    /**
     * Call the Method.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        // Without a type check, a non-Context object under "android.context" fails this cast with
        // ClassCastException.
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        // converter is set only for a non-null MessageConverter and stays null otherwise.
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        // When the method does not permit a body, requestBody remains null.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        String userId;

        String endTimestamp;

        String startTimestamp;

        Integer maxCount;

        String order;

        Integer onlyOne;

        getPathVariable(path);

        String paramUserId = request.getParameter("user_id");
        // user_id is validated first. Both null and "" throw ParamMissingException, so nothing
        // after this runs for such a request.
        if (TextUtils.isEmpty(paramUserId)) throw new ParamMissingException("user_id");
        try {
            userId = String.valueOf(paramUserId);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramEndTimestamp = request.getParameter("end_timestamp");
        // An absent timestamp is turned into "" so that the controller never receives null for it.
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
        // Unlike the other list handlers here, which default max_count to 0, this one uses 80. A
        // value such as "ten" or "99999999999" fails Integer.valueOf and becomes
        // ParamValidateException.
        if (TextUtils.isEmpty(paramMaxCount)) paramMaxCount = "80";
        try {
            maxCount = Integer.valueOf(paramMaxCount);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramOrder = request.getParameter("order");
        // Only empty input is replaced with "desc". Other text passes straight through.
        if (TextUtils.isEmpty(paramOrder)) paramOrder = "desc";
        try {
            order = String.valueOf(paramOrder);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String paramOnlyOne = request.getParameter("only_one");
        // only_one defaults to 0 and has to parse as an int.
        if (TextUtils.isEmpty(paramOnlyOne)) paramOnlyOne = "0";
        try {
            onlyOne = Integer.valueOf(paramOnlyOne);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        // proxy controller method and get result using controller method paramters.
        String responseBody = ((JsMeasureDataController) mHost).listElaborateWeight(userId, endTimestamp, startTimestamp, maxCount, order, onlyOne);

        // The controller's parameters are positional, with endTimestamp before startTimestamp.
        // ObjectView with true writes the returned string as the body.
        return new ObjectView(true, responseBody);
    }

}
