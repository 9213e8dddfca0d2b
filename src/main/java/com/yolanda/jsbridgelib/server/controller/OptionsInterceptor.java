/*
 * Intercepts every request to apply AllowOrigin to the response, then answers OPTIONS requests
 * itself with status 200 and returns true, while any other method returns false so normal handling
 * continues.
 */
package com.yolanda.jsbridgelib.server.controller;

import androidx.annotation.NonNull;

import com.yanzhenjie.andserver.framework.HandlerInterceptor;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

public class OptionsInterceptor implements HandlerInterceptor {

    @Override
    public boolean onIntercept(@NonNull HttpRequest request, @NonNull HttpResponse response, @NonNull RequestHandler handler) {
        // Placed before the method check so preflight and ordinary responses both get it.
        AllowOrigin.INSTANCE.allow(response);
        if ("OPTIONS".equals(request.getMethod().value())) {
            response.setStatus(200);
            return true;
        }
        return false;
    }

}
