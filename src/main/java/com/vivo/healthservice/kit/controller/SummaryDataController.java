/*
 * Fetches summary data for a SummaryQuery from the health service over IPC and delivers a
 * SummaryDataInfo through an OnCallback. After the initialization check, a background task gets
 * the IDataManager and validates the query. It then fills a RequestData with the query's record
 * type and the query itself, rejects it if too large, and adds the package name and read
 * permissions. The request is sent under the "query" action, and the reply's code and parsed
 * SummaryDataInfo are posted to the main thread.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.ipc.IDataManager;
import com.vivo.healthservice.ipc.RemoteCallback;
import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.SummaryDataInfo;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.bean.dbOperation.SummaryQuery;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.PermissionUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.ArrayList;
import java.util.List;

public final class SummaryDataController extends BaseController {

    private static final String TAG = "SummaryDataController";

    public SummaryDataController(HealthKitIPC ipc) {
        super(ipc);
    }


    /**
     * get summary data info
     */
    public final void get(SummaryQuery summaryQuery, final OnCallback<SummaryDataInfo> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }

        executeInBackground(() -> {
            IDataManager iDataManager = ipc.getDataManager();
            if (iDataManager == null) {
                notifyCallResult(callback, ResultUtils.buildResult(-121));
                return;
            }
            if (summaryQuery == null) {
                notifyCallResult(callback, ResultUtils.buildResult(-142));
                return;
            }

            Bundle bundle = new Bundle();
            bundle.setClassLoader(SummaryQuery.class.getClassLoader());
            RequestData requestData = ResultUtils.getRequestData();
            // The size check below runs only after the query is stored, so it measures the filled
            // request: a length of 10485761 is closed and answered with -140, while exactly
            // 10485760 passes.
            requestData.setParamsType(summaryQuery.getDataRecordType());
            requestData.setMemoryData(summaryQuery);
            // requests larger than 10 MiB are rejected
            if (requestData.getDataLength() > 10485760) {
                // The request is closed on every exit once filled: here, in onComplete, and in the
                // catch block.
                requestData.close();
                notifyCallResult(callback, ResultUtils.buildResult(-140));
                return;
            }
            requestData.setPkgName(context.getPackageName());

            //添加权限
            List<Permission> permissions = PermissionUtils.buildReadPermissions(summaryQuery);
            requestData.setPermissions((ArrayList<Permission>) permissions);
            requestData.setAction("query");
            bundle.putParcelable("healthRequest", requestData);
            try {
                iDataManager.dataOperation("query", bundle, new RemoteCallback.Stub() {
                    @Override
                    public void onComplete(Bundle result) throws RemoteException {
                        if (requestData != null) {
                            // The request is closed as soon as the service answers, before the
                            // reply is read.
                            requestData.close();
                        }
                        if (result != null) {
                            result.setClassLoader(Permission.class.getClassLoader());
                            ResponseData responseData = (ResponseData) result.getParcelable("healthResponse");
                            SummaryDataInfo data = ParcelableUtil.getData(responseData,
                                    SummaryDataInfo.CREATOR);
                            int resultCode = responseData.getCode();
                            CallResult serviceResult = ResultUtils.buildResult(resultCode, data);
                            postToMainThread(() -> {
                                if (callback != null) {
                                    callback.onCallResult(serviceResult);
                                }
                            });
                        } else {
                            notifyCallResult(callback, ResultUtils.buildResult(-122));
                        }
                    }
                });
            } catch (Exception e) {
                VLog.e(TAG, "query error e: " + e);
                requestData.close();
                notifyCallResult(callback, ResultUtils.buildResult(-122));
            }
        });
    }

}
