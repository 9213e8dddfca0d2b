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
 * 数据插入操作的类，用于封装回调信息
 */
class InsertTask implements Runnable {
    private static final String TAG = "BaseController";
    final BaseController controller;
    final OnCallback callback;
    final BaseOperation operation;

    InsertTask(BaseController controller, OnCallback callback, BaseOperation operation) {
        this.controller = controller;
        this.callback = callback;
        this.operation = operation;
    }

    /**
     * This runs on the thread pool. Each early exit reports its own code on the main thread. The
     * normal path reports later through InsertRemoteCallback.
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
        // The loader is set so the parcelables placed in this bundle can be resolved.
        bundle.setClassLoader(WorkoutInsert.class.getClassLoader());

        // The subclass hook runs before the operation is serialized, so any changes it makes are
        // what gets sent.
        controller.prepareOperation(operation);

        RequestData requestData = ResultUtils.getRequestData();
        requestData.setParamsType(operation.getDataRecordType());
        requestData.setMemoryData(operation);

        VLog.d(TAG, "insert DataLength :" + requestData.getDataLength());

        // 数据长度超过10MB时不发送
        if (requestData.getDataLength() > 10485760) {
            // The limit is 10 × 1024 × 1024 = 10485760. An oversized request returns before the
            // package name and permissions are set.
            controller.notifyCallResult(callback, ResultUtils.buildResult(-140));
            return;
        }
        //调用该接口传入本地包名以及操作的类型敏感性权限
        requestData.setPkgName(controller.context.getPackageName());
        // Insert requests write permissions, as delete does. Query requests read permissions.
        requestData.setPermissions((ArrayList) PermissionUtils.buildWritePermissions(operation));
        requestData.setAction("insert");

        bundle.putParcelable("healthRequest", requestData);

        try {
            // IPC接口用于调用其他进程的方法和传递用户操作，参数分别为：operation取名方法，bundle将方法参数封装在类中用于进程间的传递，InsertRemoteCallback操作的回调
            String requestId = UUID.randomUUID().toString();
            // Every attempt gets a fresh UUID, so a retried insert carries a new id. The method
            // name passed here matches the action set above.
            dataManager.dataOperation("insert", bundle, new InsertRemoteCallback(this, requestData, requestId));
        } catch (Exception e) {
            // 出现异常给用户返回信息
            VLog.e(TAG, "insert error e: " + e);
            // Any exception from the call, including RemoteException, reaches the caller as code
            // -122.
            controller.notifyCallResult(callback, ResultUtils.buildResult(-122));
        }
    }
}
