// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.ipc.RemoteCallback;
import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.HealthRecord;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.data.Workout;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.ArrayList;

/**
 * 数据查询操作的回调
 */
class QueryRemoteCallback extends RemoteCallback.Stub {
    final QueryTask task;
    final RequestData request;
    final String requestId;

    QueryRemoteCallback(QueryTask task, RequestData request, String requestId) {
        this.task = task;
        this.request = request;
        this.requestId = requestId;
    }

    @Override
    public void onComplete(Bundle bundle) throws RemoteException {

        // The request is closed as soon as any reply arrives, before parsing, so it is closed even
        // when the result is cached.
        if (request != null) {
            request.close();
        }

        if (bundle != null) {
            // The class loader must be set before getParcelable so the response can be
            // unmarshalled.
            bundle.setClassLoader(Permission.class.getClassLoader());
            ResponseData response = bundle.getParcelable("healthResponse");

            // 按返回的数据类型解析结果列表
            ArrayList dataList = null;
            // The params type selects the CREATOR. 0 gives Record, 1 gives Workout and 2 gives
            // HealthRecord. Any other type leaves dataList null, so the result carries no list.
            int type = response.getParamsType();
            if (type == 0) {
                dataList = ParcelableUtil.getDataList(response, Record.CREATOR);
            } else if (type == 1) {
                dataList = ParcelableUtil.getDataList(response, Workout.CREATOR);
            } else if (type == 2) {
                dataList = ParcelableUtil.getDataList(response, HealthRecord.CREATOR);
            }

            CallResult result = ResultUtils.buildResult(response.getCode(), response.getMsg(), dataList);
            // When the result is cached, any list already parsed is discarded. On retry the whole
            // query is sent again with the original operation and callback.
            if (task.controller.isUseCache(result)) {
                CacheList.CacheItem item = task.controller.mQueryCache.addCacheItem(
                        new CacheList.CacheItem<>(task.operation, task.callback, requestId));
                // Only a null return from addCacheItem schedules a retry pass.
                if (item == null && task.controller.mCacheHandler != null) {
                    task.controller.mCacheHandler.notifyCacheActive();
                }
                return;
            }
            task.controller.postToMainThread(new QueryResultRunnable(this, result));
        }
    }
}
