/*
 * Sends an event to the health service and lets the client register a listener for events.
 * sendEvent first calls ensureInitialized. It then runs a background task that puts the caller's
 * package name in request data under "healthRequest" and the event, converted by
 * EventUtils.eventToBundle, under "key_event_data", and issues the generic request call named
 * "sendEvent". The reply holds the status in "healthResponse" and the payload in a nested
 * "healthData" Bundle, which is turned back into an EventResult. registerCallback and
 * unRegisterCallback run on the calling thread, call ipc.init() first, and return an int code
 * instead of using a callback.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.ipc.IHealthManager;
import com.vivo.healthservice.ipc.RemoteCallback;
import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.EventCallback;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.dbOperation.BaseData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.bean.event.EventResult;
import com.vivo.healthservice.kit.bean.event.HeathKitEvent;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.EventUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

public final class EventController extends BaseController {
    private final static String TAG = "EventController";

    public EventController(HealthKitIPC ipc) {
        super(ipc);
    }

    public final void sendEvent(HeathKitEvent event, OnCallback<EventResult> onCallback) {
        if (!ensureInitialized(onCallback)) {
            return;
        }
        executeInBackground(new Runnable() {
            @Override
            public void run() {
        // context is inherited from BaseController.
        final String packageName = context.getPackageName();

        VLog.v(TAG, "sendEvent");
        // EventController.this is needed because a bare this inside the anonymous Runnable refers
        // to the Runnable; the local ipc then shadows the field for the rest of the task.
        IHealthManager ipc = EventController.this.ipc.getHealthManager();
        if (ipc == null) {
            VLog.e(TAG, "sendEvent,ipc error");
            notifyCallResult(onCallback, ResultUtils.buildResult(-120));
            return;
        }

        // Only the package name is set on the request; the action is passed as the first argument
        // of request() instead.
        BaseData request = ResultUtils.getRequestData();
        request.setPkgName(packageName);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("healthRequest", request);
        bundle.putBundle("key_event_data", EventUtils.eventToBundle(event));

        try {
            ipc.request("sendEvent", bundle, new RemoteCallback.Stub() {
                @Override
                public void onComplete(Bundle output) throws RemoteException {
                    VLog.d(TAG, "sendEvent,bundle:" + output);
                    // A null reply is reported as -122.
                    if (output != null) {
                        // The loader is set before getParcelable so ResponseData can be read from
                        // the reply Bundle.
                        output.setClassLoader(Permission.class.getClassLoader());
                        ResponseData responseData = (ResponseData) output.getParcelable("healthResponse");

                        Bundle healthData = output.getBundle("healthData");

                        EventResult eventResult = EventUtils.bundleToEventResult(healthData);

                        // This builder also takes the response message, so the result carries the
                        // code, the message and the EventResult.
                        CallResult<EventResult> result = ResultUtils.buildResult(responseData.getCode(),
                                responseData.getMsg(), eventResult);
                        result.setPackageName(packageName);
                        VLog.d(TAG, "sendEvent,result:" + result);
                        notifyCallResult(onCallback, result);
                    } else {
                        notifyCallResult(onCallback, ResultUtils.buildResult(-122));
                    }
                }
            });
        } catch (RemoteException e) {
            VLog.e(TAG, "sendEvent: " + e);
            notifyCallResult(onCallback, ResultUtils.buildResult(-122));
        }
            }
        });
    }

    /**
     * Each call runs ipc.init() first; if init returns false the callback is not registered and
     * -147 is returned, otherwise the callback is registered and 100 is returned.
     */
    public final int registerCallback(EventCallback eventCallback){
        boolean res = ipc.init();
        if (!res) {
            return -147;
        }
        ipc.registerEventCallback(eventCallback);
        return 100;
    }
    /**
     * Uses the same init check and return codes as registerCallback; it takes no argument, so it
     * does not name which callback to remove.
     */
    public final int unRegisterCallback() {
        boolean res = ipc.init();
        if (!res) {
            return -147;
        }
        ipc.unRegisterCallback();
        return 100;
    }
}
