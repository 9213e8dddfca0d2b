// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;

import com.vivo.healthservice.ipc.IDataManager;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.WorkoutInsert;
import com.vivo.healthservice.kit.utils.PermissionUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 数据删除操作的类，用于封装回调信息
 */
class DeleteTask implements Runnable {
    private static final String TAG = "BaseController";
    final BaseController controller;
    final OnCallback callback;
    final BaseOperation operation;

    DeleteTask(BaseController controller, OnCallback callback, BaseOperation operation) {
        this.controller = controller;
        this.callback = callback;
        this.operation = operation;
    }

    /**
     * This runs on the thread pool. Each early exit reports its own code on the main thread. The
     * normal path reports through DeleteRemoteCallback.
     */
    public void run() {
        IDataManager dataManager = controller.ipc.getDataManager();
        if (dataManager == null) {
            controller.notifyCallResult(callback, ResultUtils.buildResult(-121));
            return;
        }

        if (operation == null) {
            controller.notifyCallResult(callback, ResultUtils.buildResult(-142));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.setClassLoader(WorkoutInsert.class.getClassLoader());

        // No prepareOperation call is made here, so the operation is sent exactly as given.
        RequestData requestData = ResultUtils.getRequestData();
        requestData.setParamsType(operation.getDataRecordType());
        requestData.setMemoryData(operation);

        // 数据长度超过10MB时不发送
        if (requestData.getDataLength() > 10485760) {
            // The limit is 10 × 1024 × 1024 = 10485760. The check runs before the package name and
            // permissions are set.
            controller.notifyCallResult(callback, ResultUtils.buildResult(-140));
            return;
        }
        //调用该接口传入本地包名以及操作的类型敏感性权限
        requestData.setPkgName(controller.context.getPackageName());
        // Delete requests write permissions, the same set of rules that insert uses.
        requestData.setPermissions((ArrayList) PermissionUtils.buildWritePermissions(operation));
        requestData.setAction("delete");
        bundle.putParcelable("healthRequest", requestData);

        try {
            String requestId = UUID.randomUUID().toString();
            // Every attempt gets a new UUID, so a retried delete carries a different id.
            dataManager.dataOperation("delete", bundle, new DeleteRemoteCallback(this, requestData, requestId));
        } catch (Exception e) {
            // 出现异常给用户返回信息
            VLog.e(TAG, "delete error e: " + e);
            // Any exception from the call, including RemoteException, reaches the caller as code
            // -122.
            controller.notifyCallResult(callback, ResultUtils.buildResult(-122));
        }
    }
}
