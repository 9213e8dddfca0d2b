// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.ipc.RemoteCallback;
import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.utils.ResultUtils;

/**
 * 数据插入操作的回调
 */
class InsertRemoteCallback extends RemoteCallback.Stub {
    final InsertTask task;
    final RequestData request;
    final String requestId;

    InsertRemoteCallback(InsertTask task, RequestData request, String requestId) {
        this.task = task;
        this.request = request;
        this.requestId = requestId;
    }

    @Override
    public void onComplete(Bundle bundle) throws RemoteException {

        // The request is closed as soon as any reply arrives. This happens before parsing, so it
        // is closed even when the result gets cached.
        if (request != null) {
            request.close();
        }

        if (bundle != null) {
            // The class loader must be set before getParcelable so the response can be
            // unmarshalled.
            bundle.setClassLoader(Permission.class.getClassLoader());
            ResponseData response = bundle.getParcelable("healthResponse");

            CallResult result = ResultUtils.buildResult(response.getCode(), response.getMsg());
            if (task.controller.isUseCache(result)) {
                CacheList.CacheItem item = task.controller.mInsertCache.addCacheItem(
                        new CacheList.CacheItem<>(task.operation, task.callback, requestId));
                // A cached insert keeps its original operation and callback, and the caller hears
                // nothing now. Only a null return from addCacheItem schedules a retry.
                if (item == null && task.controller.mCacheHandler != null) {
                    task.controller.mCacheHandler.notifyCacheActive();
                }
                return;
            }
            task.controller.postToMainThread(new InsertResultRunnable(this, result));
        }
    }
}
