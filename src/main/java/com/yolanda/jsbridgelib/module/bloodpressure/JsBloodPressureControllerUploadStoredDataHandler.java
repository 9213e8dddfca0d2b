package com.yolanda.jsbridgelib.module.bloodpressure;

import android.content.Context;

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
 * @see JsBloodPressureController.
 */

public final class JsBloodPressureControllerUploadStoredDataHandler extends MappingHandler {

    /**
     * The controller'host.
     */
    private Object mHost;

    /**
     * Keeps the host for the controller call in c. The host must be a JsBloodPressureController, or
     * the cast before that call throws ClassCastException on every request.
     */
    public JsBloodPressureControllerUploadStoredDataHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    /**
     * Call the Method.
     */
    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter converter = null;
        Object object = request.getAttribute("http.message.converter");
        if (object != null && object instanceof MessageConverter) {
            converter = (MessageConverter) object;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        // The body is read only for methods that allow one. For other methods it stays null.
        if (method.allowBody()) {
            requestBody = request.getBody();
        }

        RequestBody body;

        getPathVariable(path);

        // No query parameters are checked, so body may be null here, and the controller
        // accepts that.
        body = requestBody;

        // proxy controller method and get result using controller method paramters.
        String responseBody = ((JsBloodPressureController) mHost).uploadStoredData(request, response, body);

        // The controller's string is returned unchanged as the result of this request.
        return new ObjectView(true, responseBody);
    }

}
