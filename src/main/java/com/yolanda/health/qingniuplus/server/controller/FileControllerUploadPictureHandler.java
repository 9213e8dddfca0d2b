/*
 * Turns a matched /file/upload request into a call on FileController.uploadPicture. onHandle reads
 * the body when the HTTP method allows one. It then looks up the three required request parameters
 * image_data, image_type and file_name in that order and fails on the first one that is absent or
 * empty. The controller's returned string is wrapped in an ObjectView for the framework to render.
 */
package com.yolanda.health.qingniuplus.server.controller;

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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;

public final class FileControllerUploadPictureHandler extends MappingHandler {

    private Object mHost;

    /**
     * The host is passed to the superclass and also kept here so onHandle can cast it to
     * FileController.
     */
    public FileControllerUploadPictureHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        final Context context = (Context) request.getAttribute("android.context");
        String path = request.getPath();
        HttpMethod requestMethod = request.getMethod();

        MessageConverter messageConverter = null;
        Object messageConverterAttribute = request.getAttribute("http.message.converter");
        if (messageConverterAttribute != null && messageConverterAttribute instanceof MessageConverter) {
            messageConverter = (MessageConverter) messageConverterAttribute;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        // The body is read before any parameter lookup, and only for methods whose allowBody is
        // true.
        if (requestMethod.allowBody()) {
            request.getBody();
        }
        getPathVariable(path);

        // start param parse.

        /** @Param["image_data"] */
        String parameterImageData = request.getParameter("image_data");
        // TextUtils.isEmpty treats both null and "" as missing, so a request lacking image_data,
        // or sending it empty, ends with ParamMissingException("image_data") before the controller
        // runs.
        if (TextUtils.isEmpty(parameterImageData)) {
            throw new ParamMissingException("image_data");
        }
        String imageData = null;
        try {
            imageData = String.valueOf(parameterImageData);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        /** @Param["image_type"] */
        String parameterImageType = request.getParameter("image_type");
        // Checked only after image_data passed. A request missing both reports only image_data.
        if (TextUtils.isEmpty(parameterImageType)) {
            throw new ParamMissingException("image_type");
        }
        String imageType = null;
        try {
            imageType = String.valueOf(parameterImageType);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        /** @Param["file_name"] */
        String parameterFileName = request.getParameter("file_name");
        // file_name is the last required parameter, and all three must be non-empty to reach the
        // controller.
        if (TextUtils.isEmpty(parameterFileName)) {
            throw new ParamMissingException("file_name");
        }
        String fileName = null;
        try {
            fileName = String.valueOf(parameterFileName);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        // end param parse.

        final FileController host = (FileController) this.mHost;
        // The request and response are passed through unchanged, together with the three validated
        // strings.
        String retVal = host.uploadPicture(request, response, imageData, imageType, fileName);

        // The controller's String result becomes the object of the returned view.
        return new ObjectView(true, retVal);
    }
}
