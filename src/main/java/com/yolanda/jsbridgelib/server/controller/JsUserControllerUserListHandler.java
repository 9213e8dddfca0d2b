/*
 * Serves the user list route. It reads the is_all request parameter and turns it into an Integer,
 * with 0 as the default, then passes it to the shared controller's userList(). The returned string
 * becomes the response body, and a value that is not a decimal integer stops the request with a
 * ParamValidateException.
 */
package com.yolanda.jsbridgelib.server.controller;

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
 * <p>Description  : JsUserControllerUserListHandler.</p>
 */
public final class JsUserControllerUserListHandler extends MappingHandler {

    /**
     * Controller.
     */
    private Object mHost;

    /**
     * Create JsUserControllerUserListHandler.
     */
    public JsUserControllerUserListHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        // The controller passed to the base class is also kept in mHost, so onHandle can cast it
        // to JsUserController.
        super(controller, mapping, addition, crossOrigin);
        this.mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter messageConverter = null;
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

        // TextUtils.isEmpty is true for both null and the empty string, so a request with no
        // is_all and one with ?is_all= both end up with "0".
        String isAll = request.getParameter("is_all");
        if (TextUtils.isEmpty(isAll)) {
            isAll = "0";
        }
        Integer iIsAll = null;
        try {
            // Integer.valueOf parses signed decimal text: "1" gives 1 and "-2" gives -2. Input
            // such as "yes", " 1" or "3000000000" (beyond int range) throws NumberFormatException,
            // which is rewrapped as ParamValidateException so the failure surfaces as a parameter
            // validation error. No range check follows, so any int value reaches the controller.
            iIsAll = Integer.valueOf(isAll);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        JsUserController controller = (JsUserController) mHost;
        // iIsAll cannot be null here, because the empty case was defaulted and every parse failure
        // has already thrown.
        String result = controller.userList(iIsAll);
        return new ObjectView(true, result);
    }

}
