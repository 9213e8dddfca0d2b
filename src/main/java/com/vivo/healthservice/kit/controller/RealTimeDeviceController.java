/*
 * Sends real-time device and real-time data requests from the app to the health service over IPC
 * and reports each outcome through an OnCallback. Each of the eight request methods follows the
 * same path. First it checks initialization on the caller's thread. Then, on a background thread,
 * it fetches the IDataManager, validates the argument, and packs a RequestData with the package
 * name, an action string and the argument into a Bundle under "healthRequest" for dataOperation.
 * The service replies through a RemoteCallback whose bundle holds a ResponseData under
 * "healthResponse". Its code, and for some methods a Record or list, becomes a CallResult posted
 * to the main thread.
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
import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.data.RealTimeDevice;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.bean.dbOperation.WorkoutInsert;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.PermissionUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Final, so no subclass can change the request flow; the ipc and context fields and the threading
 * helpers used below are inherited from BaseController.
 */
public final class RealTimeDeviceController extends BaseController {

    /**
     * Log tag for the VLog.e calls made when a remote call throws.
     */
    private static final String TAG = "RealTimeDeviceController";

    public RealTimeDeviceController(HealthKitIPC ipc) {
        super(ipc);
    }

    /**
     * Publishes a device to the service with no permissions attached; only a status code comes
     * back, so the callback's type is Void.
     */
    public final void publishRealTimeDevice(RealTimeDevice realTimeDevice,
               OnCallback<Void> callback) {

        // When the base class reports it is not ready, no background work is queued; any
        // notification of the caller is left to ensureInitialized, which receives the callback.
        if (!ensureInitialized(callback)) {
            return;
        }
        // All IPC work runs off the caller's thread, so argument errors found below reach the app
        // through the callback rather than as exceptions.
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                // The data manager is checked before the argument, so a null device with no
                // service connection yields -121, not -142.
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                if (realTimeDevice == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                // Sets the class loader the Bundle uses when it unparcels its Parcelable entries;
                // WorkoutInsert serves only as a class to get that loader from.
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                // The caller's own RealTimeDevice object is changed here: its package name is
                // overwritten with this app's, the same value put on the request.
                realTimeDevice.setPkgName(context.getPackageName());
                // The action stored in the request and the first argument to dataOperation are the
                // same string; both name the operation to the service.
                requestData.setAction("publishRealTimeDevice");
                // The device is held in the request as memory data, and the whole RequestData then
                // travels as one Parcelable under "healthRequest".
                requestData.setMemoryData(realTimeDevice);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    // The result comes back through onComplete, not as a return value; this task
                    // calls notifyCallResult itself only when the call throws.
                    iDataManager.dataOperation("publishRealTimeDevice", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            // A null result bundle is reported as -122.
                            if (result != null) {
                                // The reply is read with the SDK's class loader so the
                                // ResponseData Parcelable can be rebuilt; Permission is used only
                                // as a handle to that loader.
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                // Only the status code is taken from the response; any payload is
                                // ignored for this void call.
                                int resultCode = responseData.getCode();
                                CallResult serviceResult = ResultUtils.buildResult(resultCode);
                                // onComplete may run on a binder thread, so the CallResult is
                                // handed to the main thread before the app sees it; the callback
                                // is null-checked because it is invoked directly here.
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // A failed transaction is logged and reported with -122, the same code as a
                    // null reply, so callers cannot tell the two apart by code.
                    VLog.e(TAG, "publishRealTimeDevice: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Queries the devices of one data type; unlike publish, it attaches read permissions for the
     * type's name and hands back the service message along with the list.
     */
    public final void queryRealTimeDevices(DataType dataType, OnCallback<List<RealTimeDevice>> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                // This check must stay ahead of dataType.getName() below, which would otherwise
                // throw a NullPointerException inside the background task instead of reporting
                // -142.
                if (dataType == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());

                //添加权限
                List<Permission> permissions = PermissionUtils.buildReadPermission(dataType.getName());
                // The cast requires buildReadPermission to return an ArrayList; any other List
                // implementation would throw ClassCastException here.
                requestData.setPermissions((ArrayList<Permission>) permissions);

                requestData.setAction("queryRealTimeDevices");
                // The DataType itself is the memory data, so the service receives the type rather
                // than a device.
                requestData.setMemoryData(dataType);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("queryRealTimeDevices", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                // The device list is rebuilt with RealTimeDevice.CREATOR before
                                // the code is read, so it is parsed whatever code the service
                                // returned.
                                List<RealTimeDevice> realTimeDevices = ParcelableUtil.getDataList(responseData,
                                        RealTimeDevice.CREATOR);
                                int resultCode = responseData.getCode();
                                String msg = responseData.getMsg();

                                // This overload also carries the service message; the other
                                // methods in this class pass only the code, or the code and a
                                // Record.
                                CallResult serviceResult = ResultUtils.buildResult(resultCode, msg, realTimeDevices);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "queryRealTimeDevices: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Registers for data from a device; read permissions come from the device's own data type
     * name, and the reply may carry a single Record.
     */
    public final void registerRealTimeData(RealTimeDevice realTimeDevice, OnCallback<Record> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                // The null check guards realTimeDevice.getDataTypeName() a few lines down; a null
                // device is answered with -142 before any Bundle is built.
                if (realTimeDevice == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                // Permissions are built from the device's data type name here, not from a DataType
                // argument as in queryRealTimeDevices.
                List<Permission> permissions = PermissionUtils.buildReadPermission(realTimeDevice.getDataTypeName());
                requestData.setPermissions((ArrayList<Permission>) permissions);
                requestData.setAction("registerRealTimeData");
                requestData.setMemoryData(realTimeDevice);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("registerRealTimeData", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                // One Record is parsed with Record.CREATOR and passed along with
                                // the code; what it holds when the code reports a failure depends
                                // on ParcelableUtil.
                                Record record = ParcelableUtil.getData(responseData,
                                        Record.CREATOR);
                                int resultCode = responseData.getCode();
                                CallResult serviceResult = ResultUtils.buildResult(resultCode, record);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "registerRealTimeData: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Registers for statistic data of one type; the service receives the same RealTimeDevice
     * payload shape as registerRealTimeData, built from the type name alone.
     */
    public final void registerStatisticData(DataType dataType, OnCallback<Record> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                // Must run before dataType.getName() is read twice below, for the permissions and
                // for the builder.
                if (dataType == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                List<Permission> permissions = PermissionUtils.buildReadPermission(dataType.getName());
                requestData.setPermissions((ArrayList<Permission>) permissions);
                requestData.setAction("registerStatisticData");
                // Wraps the type name in a fresh RealTimeDevice with only that field set, so the
                // service gets a RealTimeDevice, not the DataType, and no package name is put on
                // it.
                requestData.setMemoryData(new RealTimeDevice.Builder().setDataTypeName(dataType.getName()).build());
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("registerStatisticData", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                Record record = ParcelableUtil.getData(responseData,
                                        Record.CREATOR);
                                int resultCode = responseData.getCode();
                                // As in registerRealTimeData, the Record and code go to the caller
                                // together; the message is dropped.
                                CallResult serviceResult = ResultUtils.buildResult(resultCode, record);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "registerStatisticData: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Sends one Record to the service with read permissions for its data type name attached; only
     * a status code comes back.
     */
    public final void sendRealTimeData(Record record, OnCallback<Void> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                // A null record is rejected before record.getDataTypeName() is called for the
                // permissions below.
                if (record == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                List<Permission> permissions = PermissionUtils.buildReadPermission(record.getDataTypeName());
                requestData.setPermissions((ArrayList<Permission>) permissions);
                requestData.setAction("sendRealTimeData");
                // The Record is sent as the caller built it; nothing here sets a package name on
                // it, unlike the device in publish.
                requestData.setMemoryData(record);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("sendRealTimeData", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                int resultCode = responseData.getCode();
                                // The reply may hold more than a code, but this Void call builds
                                // its result from the code alone.
                                CallResult serviceResult = ResultUtils.buildResult(resultCode);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "publishRealTimeDevice: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Counterpart of publishRealTimeDevice: same stamping of the package name on request and
     * device, a different action, and no permissions attached.
     */
    public final void unPublishRealTimeDevice(RealTimeDevice realTimeDevice, OnCallback<Void> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                if (realTimeDevice == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                // The caller's device object is overwritten with this app's package name, whatever
                // it held before.
                realTimeDevice.setPkgName(context.getPackageName());
                requestData.setAction("unPublishRealTimeDevice");
                requestData.setMemoryData(realTimeDevice);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("unPublishRealTimeDevice", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                int resultCode = responseData.getCode();
                                // Only the code is returned, so a successful unpublish gives the
                                // callback a result with no data.
                                CallResult serviceResult = ResultUtils.buildResult(resultCode);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "unPublishRealTimeDevice: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Unregisters a device's data; unlike unPublishRealTimeDevice, it neither stamps the device
     * with the package name nor attaches permissions.
     */
    public final void unregisterRealTimeData(RealTimeDevice realTimeDevice, OnCallback<Void> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                if (realTimeDevice == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                requestData.setAction("unregisterRealTimeData");
                // The device is passed unchanged; its data type name and other fields are whatever
                // the caller set.
                requestData.setMemoryData(realTimeDevice);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("unregisterRealTimeData", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                int resultCode = responseData.getCode();
                                CallResult serviceResult = ResultUtils.buildResult(resultCode);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "unregisterRealTimeData: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Mirror of registerStatisticData: the type name is wrapped the same way, but no read
     * permissions are attached and only a code comes back.
     */
    public final void unregisterStatisticData(DataType dataType, OnCallback<Void> callback) {

        if (!ensureInitialized(callback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
                IDataManager iDataManager = ipc.getDataManager();
                if (iDataManager == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-121));
                    return;
                }
                if (dataType == null) {
                    notifyCallResult(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(context.getPackageName());
                requestData.setAction("unregisterStatisticData");
                // A new RealTimeDevice is built on each call, carrying only the type name, the
                // same payload registerStatisticData sent for this type.
                requestData.setMemoryData(new RealTimeDevice.Builder().setDataTypeName(dataType.getName()).build());
                bundle.putParcelable("healthRequest", requestData);
                try {
                    iDataManager.dataOperation("unregisterStatisticData", bundle, new RemoteCallback.Stub() {
                        @Override
                        public void onComplete(Bundle result) throws RemoteException {
                            if (result != null) {
                                result.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = (ResponseData)
                                        result.getParcelable("healthResponse");
                                int resultCode = responseData.getCode();
                                CallResult serviceResult = ResultUtils.buildResult(resultCode);
                                postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(serviceResult);
                                        }
                                    }
                                });
                            } else {
                                notifyCallResult(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // Logs under this method's name and reports -122, as the other transaction
                    // failures do.
                    VLog.e(TAG, "unregisterStatisticData: " + e);
                    notifyCallResult(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }
}
