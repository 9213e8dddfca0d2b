package com.dravanex.ropelib.server;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.framework.mapping.Addition;
import com.yanzhenjie.andserver.framework.mapping.Mapping;
import com.yanzhenjie.andserver.framework.mapping.Method;
import com.yanzhenjie.andserver.framework.mapping.Mime;
import com.yanzhenjie.andserver.framework.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rope module's local-server route (the adapter AndServer's processor makes for a controller): the rope
 * records' delete, a JSON body in and out, like the bridge library's other body routes.
 */
public final class RopeDataV2ControllerAdapter extends MappingAdapter {
    private RopeDataV2Controller mHost = new RopeDataV2Controller();
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public RopeDataV2ControllerAdapter() {
        Mapping mapping = new Mapping();
        Path path = new Path();
        path.addRule("/api/micro/v2/rope/delete_rope_record");
        path.addRule("/api/micro/v2/rope/delete_rope_record/");
        mapping.setPath(path);
        Method method = new Method();
        method.addRule("POST");
        method.addRule("OPTIONS");
        mapping.setMethod(method);
        Mime mime = new Mime();
        mime.addRule("application/json");
        mapping.setConsume(mime);
        mime = new Mime();
        mime.addRule("application/json");
        mapping.setProduce(mime);
        mMappingMap.put(mapping, new RopeDataV2ControllerDeleteRopeRecordHandler(mHost, mapping, new Addition(), null));
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        return mMappingMap;
    }

    @Override
    protected Object getHost() {
        return mHost;
    }
}
