/*
 * Serves one mapped HTTP route by forwarding each matched request to FileController.testGet and
 * returning the string it produces as the response view. The framework builds this handler with
 * the host controller and the route metadata. It then calls onHandle for each request, which reads
 * request attributes before delegating to the host.
 */
package com.yolanda.health.qingniuplus.server.controller;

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

public final class FileControllerTestGetHandler extends MappingHandler {
    /**
     * Holds the same host object handed to the superclass; onHandle casts it to FileController.
     */
    private Object mHost;

    /**
     * The host must be a FileController, or every request fails later at the cast in onHandle.
     */
    public FileControllerTestGetHandler(Object obj, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(obj, mapping, addition, crossOrigin);
        this.mHost = obj;
    }

    @Override
    protected View onHandle(HttpRequest httpRequest, HttpResponse httpResponse) {
        Context context = (Context) httpRequest.getAttribute("android.context");
        String path = httpRequest.getPath();
        HttpMethod method = httpRequest.getMethod();
        Object attribute = httpRequest.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (attribute != null && (attribute instanceof MessageConverter)) {
            messageConverter = (MessageConverter) attribute;
        }
        MultipartRequest multipartRequest = httpRequest instanceof MultipartRequest ? (MultipartRequest) httpRequest : null;
        if (method.allowBody()) {
            httpRequest.getBody();
        }
        getPathVariable(path);
        // The string returned by the controller becomes the response payload without any change.
        String testGet = ((FileController) mHost).testGet();
        // Passes true to ObjectView along with the controller's result.
        return new ObjectView(true, testGet);
    }
}
