/*
 * Requests a cloud authorization code from the health service over IPC. requestAuthCode first
 * calls ensureInitialized. It then runs a background task that builds a RequestData holding the
 * caller's package name, the action "cloud_auth", the redirect URL and the permission list, wraps
 * it in a Bundle under "healthRequest", and calls requestCloudAuth. The service replies through a
 * RemoteCallback, and the reply is unpacked from "healthResponse" into an AuthResult that is
 * passed to the caller's OnCallback.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.ipc.IHealthManager;
import com.vivo.healthservice.ipc.RemoteCallback;
import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.cloud.AuthParam;
import com.vivo.healthservice.kit.cloud.AuthResult;
import com.vivo.healthservice.kit.cloud.ICloudAuth;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.ArrayList;

/**
 * 云端授权请求
 */
public final class CloudAuthController extends BaseController implements ICloudAuth {
    private static final String TAG = "CloudAuthController";

    public CloudAuthController(HealthKitIPC ipc) {
        super(ipc);
    }

    @Override
    public void requestAuthCode(AuthParam param, OnCallback<AuthResult> call) {
        // The callback is handed to ensureInitialized, and this method sends nothing further to it
        // when that check fails.
        if (!ensureInitialized(call)) {
            return;
        }
        // The manager lookup, the request building and the remote call all run as one task given
        // to executeInBackground.
        executeInBackground(() -> {
        final String packageName = context.getPackageName();
        IHealthManager ipc = this.ipc.getHealthManager();
        if (ipc == null) {
            VLog.e(TAG, "ipc error");
            // Without a health manager no request is built or sent, and the caller gets code -120.
            notifyCallResult(call, ResultUtils.buildResult(-120));
            return;
        }
        final RequestData requestData = ResultUtils.getRequestData();
        requestData.setPkgName(packageName);
        requestData.setAction("cloud_auth");
        // The redirect URL is carried in the request's generic extra field.
        requestData.setExtraField(param.getRedirectUrl());
        requestData.setPermissions((ArrayList) param.getPermissionList());
        Bundle input = new Bundle();
        // Sets the loader used to unparcel RequestData from this Bundle.
        input.setClassLoader(RequestData.class.getClassLoader());
        input.putParcelable("healthRequest", requestData);

        try {
            ipc.requestCloudAuth(input, new RemoteCallback.Stub() {
                @Override
                public void onComplete(Bundle output) throws RemoteException {
                    // requestData is closed when the reply arrives, and also on the
                    // RemoteException path below, so either outcome releases it.
                    requestData.close();
                    // A null reply is reported as -122.
                    if (output != null) {
                        // The loader must be set before getParcelable so the ResponseData and its
                        // AuthResult payload can be read back from the reply.
                        output.setClassLoader(AuthResult.class.getClassLoader());
                        ResponseData responseData = output.getParcelable("healthResponse");
                        // The AuthResult is decoded from the ResponseData with AuthResult.CREATOR;
                        // the status code comes from responseData.getCode(), and the package name
                        // is stamped on the result before delivery.
                        AuthResult authResult = ParcelableUtil.getData(responseData, AuthResult.CREATOR);
                        CallResult<AuthResult> result = ResultUtils.buildResult(responseData.getCode(), authResult);
                        result.setPackageName(packageName);
                        VLog.d(TAG, "requestCloudAuth,result:" + result);
                        notifyCallResult(call, result);
                    } else {
                        notifyCallResult(call, ResultUtils.buildResult(-122));
                    }
                }
            });
        } catch (RemoteException e) {
            VLog.e(TAG, "requestAuthCode: " + e);
            // A failed remote call closes the request and reports -122, the same code given for a
            // null reply.
            requestData.close();
            notifyCallResult(call, ResultUtils.buildResult(-122));

        }
        });
    }
}
