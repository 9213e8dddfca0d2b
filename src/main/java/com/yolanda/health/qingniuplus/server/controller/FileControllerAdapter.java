/*
 * Registers the single upload route of FileController with the AndServer framework. The
 * constructor builds one FileController host and one Mapping that matches the path /file/upload,
 * with or without a trailing slash. It binds that Mapping to a FileControllerUploadPictureHandler
 * that receives the same host instance. The framework then reads the routes through getMappingMap
 * and the controller through getHost.
 */
package com.yolanda.health.qingniuplus.server.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FileControllerAdapter extends MappingAdapter {

    private FileController mHost;
    /**
     * LinkedHashMap keeps routes in the order they are put, which is the order the framework sees
     * when it iterates.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public FileControllerAdapter() {
        this.mHost = new FileController();
        this.mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

        // 处理uploadPicture
        Mapping mappingUploadPicture = new Mapping();
        {
            Path path = new Path();
            path.addRule("/file/upload/");
            path.addRule("/file/upload");
            mappingUploadPicture.setPath(path);
            // The route accepts five methods: POST, GET, OPTIONS, DELETE and PUT.
            Method method = new Method();
            method.addRule("POST");
            method.addRule("GET");
            method.addRule("OPTIONS");
            method.addRule("DELETE");
            method.addRule("PUT");
            mappingUploadPicture.setMethod(method);
        }
        Addition additionUploadPicture = new Addition();
        // The Addition is left empty and the CrossOrigin argument is null.
        this.mMappingMap.put(mappingUploadPicture, new FileControllerUploadPictureHandler(this.mHost, mappingUploadPicture, additionUploadPicture, null));
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return this.mMappingMap;
    }

    @Override
    protected Object getHost() {
        return mHost;
    }
}
