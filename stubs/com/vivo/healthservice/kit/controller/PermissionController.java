// vivo Health Kit SDK piece that came with the first commit; moved beside its stand-in (vendor SDK, not public).
package com.vivo.healthservice.kit.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.ipc.IHealthManager;
import com.vivo.healthservice.ipc.RemoteCallback;
import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.UserInfo;
import com.vivo.healthservice.kit.bean.dbOperation.BaseData;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Client-side wrapper over IHealthManager for authorization, login and user-info calls. Each
 * asynchronous method has the same shape. It checks initialization, then works on a background
 * thread. It sends a "healthRequest" bundle tagged with this app's package name and reports the
 * parsed "healthResponse" through notifyCallResult. Before a reply exists, a missing manager
 * reports -120 and a thrown RemoteException reports -122.
 */
public final class PermissionController extends BaseController {
    private static final String TAG = "PermissionController";

    /**
     * Intent extra key under which revokeDataAuth(Activity, int) passes the caller's package name.
     */
    public static final String KEY_INTENT_PKG_NAME = "pkg_name";

    public PermissionController(HealthKitIPC ipc) {
        super(ipc);
    }

    /**
     * Asks the service to cancel this app's authorization through the generic "cancelAuth"
     * request; the result has only a code and message.
     */
    public final void cancelAuth(final OnCallback<Void> callback) {
        // When initialization fails, nothing is queued and the method returns at once.
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                // Read inside the task and kept final so the reply callback can tag the result
                // with the same package name.
                final String packageName = context.getPackageName();
                VLog.v(TAG, "cancelAuth");
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "cancelAuth,ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                BaseData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(packageName);
                Bundle params = new Bundle();
                params.putParcelable("healthRequest", requestData);
                try {
                    healthManager.request("cancelAuth",params,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                // The reply bundle must be given an app class loader before
                                // getParcelable, or unmarshalling ResponseData and its payload
                                // falls back to the bundle's default loader, which may not see
                                // these classes.
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                CallResult result = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg());
                                result.setPackageName(packageName);
                                VLog.d(TAG, "cancelAuth,result:" + result);
                                notifyCallResult(callback, result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "cancelAuth: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * 获取APP对健康用户各种功能数据的访问权限列表
     */
    public final void getDataAuth(final OnCallback<List<Permission>> callback) {
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                final String packageName = context.getPackageName();
                VLog.v(TAG, "getDataAuth");
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(packageName);
                Bundle params = new Bundle();
                params.putParcelable("healthRequest", requestData);
                try {
                    healthManager.getDataAuth(params,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            // The request is released as soon as the service replies, before the
                            // reply is parsed; it is not read again after this.
                            if (requestData != null){
                                requestData.close();
                            }
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                // The response payload is decoded as a list of Permission using
                                // its CREATOR.
                                List<Permission> results =ParcelableUtil.
                                        getDataList(responseData,Permission.CREATOR);
                                CallResult result = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg(), results);
                                result.setPackageName(packageName);
                                VLog.d(TAG, "getDataAuth,result:" + result);
                                notifyCallResult(callback, result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "getDataAuth: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Fetches the health user's profile; the payload is decoded as one UserInfo.
     */
    public final void getUserInfo(final OnCallback<UserInfo> callback) {
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                final String packageName = context.getPackageName();
                VLog.v(TAG, "getUserInfo");
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "getUserInfo,ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                BaseData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(packageName);
                Bundle params = new Bundle();
                params.putParcelable("healthRequest", requestData);
                try {
                    healthManager.request("getUserInfo",params,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                // The single UserInfo object is decoded from the response with
                                // UserInfo.CREATOR.
                                UserInfo result = ParcelableUtil.
                                        getData(responseData,UserInfo.CREATOR);
                                CallResult callResult = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg(), result);
                                callResult.setPackageName(packageName);
                                VLog.d(TAG, "getUserInfo,result:" + callResult);
                                notifyCallResult(callback, callResult);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "getUserInfo: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Synchronous, unlike the other calls: it blocks the calling thread for the binder round trip.
     * It returns 1 when logged in, 0 when not, -122 if the remote call throws and -147 if
     * ipc.init() reports failure.
     */
    public final int isLogin() {
        int ret;
        // Uses ipc.init() directly instead of ensureInitialized, since there is no callback to
        // report through.
        if (ipc.init()){
            IHealthManager healthManager = ipc.getHealthManager();
            try {
                boolean isLogin = healthManager.isLogin();
                ret = isLogin ? 1 : 0;
            } catch (RemoteException e) {
                VLog.e(TAG, "getLoginStatus: " + e);
                ret = -122;
            }
        }else {
            ret = -147;
        }
        return ret;
    }

    public final void jumpLoginPage(final OnCallback<Void> callback) {
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                final String packageName = context.getPackageName();
                // The login page request carries only a fixed code and the package name, not a
                // request bundle.
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                try {
                    // Unlike the other replies, this result carries no package name and is posted
                    // straight to the main thread with its own null check on callback.
                    healthManager.jumpLoginPage(10022,packageName,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            VLog.d(TAG,"login result = " + bundle);
                            if (bundle!= null){
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                final CallResult callResult = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg());
                                // The callback runs on the main thread, not on the binder thread
                                // that delivered the reply.
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null){
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "login: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * 请求APP对健康用户各种功能数据的访问权限
     */
    public final void requestDataAuth(final List<Permission> permissions,
                                      final OnCallback<List<Permission>> callback) {
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                final String packageName = context.getPackageName();
                VLog.v(TAG, "requestDataAuth");
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(packageName);
                // Copy lists that are not ArrayLists instead of failing on the cast
                requestData.setPermissions(permissions == null || permissions instanceof ArrayList
                        ? (ArrayList<Permission>) permissions : new ArrayList<Permission>(permissions));
                Bundle params = new Bundle();
                params.putParcelable("healthRequest", requestData);
                try {
                    healthManager.requestDataAuth(params,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            // As in getDataAuth, the request is released once the reply arrives.
                            if (requestData != null){
                                requestData.close();
                            }
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                // Logs the raw response before decoding so its code and message
                                // are visible even if decoding yields nothing.
                                VLog.d(TAG, "requestDataAuth,responseData:" + responseData);
                                List<Permission> results = ParcelableUtil.
                                        getDataList(responseData,Permission.CREATOR);
                                CallResult result = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg(), results);
                                result.setPackageName(packageName);
                                VLog.d(TAG, "requestDataAuth,result:" + result);
                                notifyCallResult(callback, result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "requestDataAuth: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * 撤销APP对健康用户各种功能数据的访问权限
     */
    public final void revokeDataAuth(final List<Permission> permissions,
                                     final OnCallback<List<Permission>> callback) {
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                final String packageName = context.getPackageName();
                VLog.v(TAG, "revokeDataAuth");
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(packageName);
                // Copy lists that are not ArrayLists instead of failing on the cast
                requestData.setPermissions(permissions == null || permissions instanceof ArrayList
                        ? (ArrayList<Permission>) permissions : new ArrayList<Permission>(permissions));
                Bundle params = new Bundle();
                params.putParcelable("healthRequest", requestData);
                try {
                    healthManager.revokeDataAuth(params,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            VLog.d(TAG,"revokeDataAuth result = " + bundle);
                            // As in the other data-auth calls, the request is released once the
                            // reply arrives.
                            if (requestData != null){
                                requestData.close();
                            }
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                List<Permission> results =ParcelableUtil.
                                        getDataList(responseData,Permission.CREATOR);
                                CallResult result = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg(), results);
                                result.setPackageName(packageName);
                                VLog.d(TAG, "revokeDataAuth,result:" + result);
                                notifyCallResult(callback, result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "revokeDataAuth: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Sends the given profile to the service as the request's memory data through the generic
     * "setUserInfo" request.
     */
    public final void setUserInfo(final UserInfo info, final OnCallback<Void> callback) {
        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                final String packageName = context.getPackageName();
                VLog.v(TAG, "setUserInfo");
                IHealthManager healthManager = ipc.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "setUserInfo,ipc error");
                    notifyCallResult(callback, ResultUtils.buildResult(-120));
                    return;
                }
                BaseData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(packageName);
                // The profile travels inside the parceled request, so it is written out when
                // params is marshalled for the binder call.
                requestData.setMemoryData(info);
                Bundle params = new Bundle();
                params.putParcelable("healthRequest", requestData);
                try {
                    healthManager.request("setUserInfo",params,new RemoteCallback.Stub(){
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData =
                                        (ResponseData) bundle.getParcelable("healthResponse");
                                CallResult result = ResultUtils.buildResult(
                                        responseData.getCode(), responseData.getMsg());
                                result.setPackageName(packageName);
                                VLog.d(TAG, "setUserInfo,result:" + result);
                                notifyCallResult(callback, result);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "setUserInfo: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Overload that opens the health service's permission list screen instead of making an IPC
     * call. Nothing happens when activity is null. The outcome comes back through the activity's
     * onActivityResult under requestCode.
     */
    public final void revokeDataAuth(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.vivo.healthservice",
                "com.vivo.healthservice.impl.permission.show.activity.PermissionListActivity"));
            // The screen is told which app's permissions to show through KEY_INTENT_PKG_NAME.
            intent.putExtra(KEY_INTENT_PKG_NAME, activity.getPackageName());
            try {
                // Any exception from the launch, such as the target activity not being found, is
                // logged and swallowed, so the caller gets no result at all.
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                VLog.e(TAG, "revokeDataAuth exception " + e.getMessage());
            }
        }
    }
}
