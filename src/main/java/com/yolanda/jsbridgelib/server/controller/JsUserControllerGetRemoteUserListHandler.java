/*
 * Serves the remote user list route. onHandle runs the common request preparation, then calls
 * getRemoteUserList() on the shared controller and returns its string as the response body.
 */
package com.yolanda.jsbridgelib.server.controller;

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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

/**
 * <p>Description  : JsUserControllerGetRemoteUserListHandler.</p>
 */
public final class JsUserControllerGetRemoteUserListHandler extends MappingHandler {

    /**
     * Controller.
     */
    private Object mHost;

    /**
     * Create JsUserControllerGetRemoteUserListHandler.
     */
    public JsUserControllerGetRemoteUserListHandler(Object controller, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        // The base MappingHandler also receives the controller; it is kept here as mHost so
        // onHandle can cast it to JsUserController.
        super(controller, mapping, addition, crossOrigin);
        this.mHost = controller;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod method = request.getMethod();

        MessageConverter messageConverter = null;
        // The converter is taken from this request attribute only when it is a MessageConverter;
        // otherwise it stays null.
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

        // The cast holds because JsUserControllerAdapter passes a JsUserController. A handler
        // built with another controller type would throw ClassCastException here.
        JsUserController controller = (JsUserController) mHost;
        String result = controller.getRemoteUserList();
        // The true flag has the framework write result as the response body rather than treat the
        // string as a view name.
        return new ObjectView(true, result);
    }

}
