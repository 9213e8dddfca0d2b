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
 * Calls JsApiController.saveImage for its route (the handler AndServer's processor makes for a controller
 * method): query parameters by their snake_case names, the body for the methods that carry one.
 */
public final class JsApiControllerSaveImageHandler extends MappingHandler {
    private Object mHost;

    public JsApiControllerSaveImageHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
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

        String fileName = null;
        String paramFileName = request.getParameter("file_name");
        if (TextUtils.isEmpty(paramFileName)) paramFileName = "";
        try {
            fileName = String.valueOf(paramFileName);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        String content = null;
        String paramContent = request.getParameter("content");
        if (TextUtils.isEmpty(paramContent)) paramContent = "";
        try {
            content = String.valueOf(paramContent);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        String result = ((JsApiController) mHost).saveImage(request, response, fileName, content);
        return new ObjectView(true, result);
    }
}
