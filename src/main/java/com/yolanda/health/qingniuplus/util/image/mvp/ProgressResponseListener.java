/*
 * Callback contract for reporting response bytes read against the total length, and for reporting
 * failure.
 */
package com.yolanda.health.qingniuplus.util.image.mvp;

/**
 * 类描述：进度响应监听
 */

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);

    void onFailure(Throwable throwable);
}
