/*
 * Serves the forecast calorie route. It reads the optional activity_level parameter and, when a
 * MessageConverter is registered, converts it to an Integer. The result, possibly null, goes to
 * the shared controller's fetchMainUserForecastCalorie(), whose string is returned as the response
 * body.
 */
package com.yolanda.jsbridgelib.server.controller;

import android.content.Context;
import android.text.TextUtils;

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
import com.yanzhenjie.andserver.util.MediaType;
import com.yanzhenjie.andserver.util.TypeWrapper;

import java.io.ByteArrayInputStream;

/**
 * <p>Description  : JsUserSettingControllerFetchMainUserForecastCalorieHandler.</p>
 */
public final class JsUserSettingControllerFetchMainUserForecastCalorieHandler extends MappingHandler {

    /**
     * Controller.
     */
    private Object mHost;

    /**
     * Create JsUserSettingControllerFetchMainUserForecastCalorieHandler.
     */
    public JsUserSettingControllerFetchMainUserForecastCalorieHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        // The controller is kept in mHost as well as in the base class, so onHandle can cast it to
        // JsUserSettingController.
        super(controller, mapping, addition, crossOrigin);
        this.mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter messageConverter = null;
        // The converter stays null when the http.message.converter attribute is absent or holds
        // another type; in that case activity_level is never converted.
        Object messageConverterObject = request.getAttribute("http.message.converter");
        if (messageConverterObject != null) {
            if (messageConverterObject instanceof MessageConverter) {
                messageConverter = (MessageConverter) messageConverterObject;
            }
        }

        if (request instanceof MultipartRequest) {
            MultipartRequest multipartRequest = (MultipartRequest) request;
        }

        if (method.allowBody()) {
            request.getBody();
        }

        getPathVariable(path);
        String activityLevel = request.getParameter("activity_level");
        // A missing or empty activity_level is normalised to the empty string, which the check
        // below treats as no value.
        if (TextUtils.isEmpty(activityLevel)) {
            activityLevel = "";
        }
        // Stays null unless a converter exists and the parameter is non-empty. No parameter gives
        // null; ?activity_level=2 with a converter gives whatever Integer the converter reads from
        // the text 2.
        Integer iActivityLevel = null;
        if (messageConverter != null) {
            if (!TextUtils.isEmpty(activityLevel)) {
                // getBytes() uses the platform default charset. The bytes are wrapped in a stream
                // and labelled text/plain, so the converter reads them as a plain-text body.
                byte[] activityLevelBytes = activityLevel.getBytes();
                // The empty anonymous TypeWrapper subclass keeps Integer in its generic
                // superclass, so getType() can give the converter the target type at runtime.
                iActivityLevel = (Integer) messageConverter.convert(new ByteArrayInputStream(activityLevelBytes), MediaType.TEXT_PLAIN, new TypeWrapper<Integer>() {
                }.getType());
            }
        }

        JsUserSettingController controller = (JsUserSettingController) mHost;
        // Unlike the user list handler, no default value is applied here, so the controller
        // receives null whenever no level was converted.
        String result = controller.fetchMainUserForecastCalorie(iActivityLevel);
        return new ObjectView(true, result);
    }

}
