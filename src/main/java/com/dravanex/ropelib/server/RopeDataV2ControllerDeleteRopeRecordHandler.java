package com.dravanex.ropelib.server;

import com.yanzhenjie.andserver.error.BodyMissingException;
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
 * Calls RopeDataV2Controller.deleteRopeRecord for its route (the handler AndServer's processor makes for a
 * controller method); a request without a body is answered as AndServer answers a missing required body.
 */
public final class RopeDataV2ControllerDeleteRopeRecordHandler extends MappingHandler {
    private Object mHost;

    public RopeDataV2ControllerDeleteRopeRecordHandler(Object host, Mapping mapping, Addition addition, CrossOrigin crossOrigin) {
        super(host, mapping, addition, crossOrigin);
        this.mHost = host;
    }

    @Override
    protected View onHandle(HttpRequest request, HttpResponse response) throws Throwable {
        RequestBody requestBody = request.getMethod().allowBody() ? request.getBody() : null;
        if (requestBody == null) {
            throw new BodyMissingException();
        }
        String result = ((RopeDataV2Controller) mHost).deleteRopeRecord(request, response, requestBody);
        return new ObjectView(true, result);
    }
}
