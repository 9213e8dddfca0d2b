/*
 * Keeps one manager for height meters that turns scan records into VeldeRelDevice objects, picks a
 * protocol executor by device type on connect, and sends user, storage and Wi-Fi requests to that
 * executor. Executors live in the inherited mDeviceMap keyed by MAC: connect fills it and
 * onDeviceAppear reads it. The request methods fetch a typed executor through
 * getGenericCorresExecutorImpl and return that call's response when no executor comes back, so
 * they only act on devices that were connected first. The data and event listeners are only stored
 * here for other code to fetch.
 */
package com.dravanex.struct.velderel;

import android.bluetooth.le.ScanResult;
import android.util.Pair;

import androidx.annotation.Nullable;

import velderel.legacy.LegacyExecutor;
import app.velderel.pairing.VeldeRelNetPairExecutor;
import app.velderel.pairing.VeldeRelProfileExecutor;
import app.velderel.session.NewFlowControl;
import app.velderel.session.NewExecutor;
import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelDataListener;
import com.dravanex.struct.velderel.abstraction.listener.VeldeRelEventListener;
import com.dravanex.struct.velderel.abstraction.manage.VeldeRelOutsideManage;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.double_hm.DoubleVeldeRelWifiInfo;

import java.util.HashMap;
import java.util.List;

public class VeldeRelManager extends DeviceManager<BaseProfileExecutor, VeldeRelDevice> implements VeldeRelOutsideManage {
    /**
     * Created lazily by getInstance; volatile, so the double-checked lock publishes a fully built
     * object to other threads.
     */
    public volatile static VeldeRelManager instance;

    public static final HashMap<String, Integer> measureCountMap = new HashMap<>();
    /**
     * Both listeners are plain fields with no locking; readers get whatever was last assigned,
     * possibly null.
     */
    public VeldeRelDataListener dataListener;
    public VeldeRelEventListener eventListener;


    /**
     * Creates the instance on the first call even before the BLE center has a context, but returns
     * null until BleOperator.getCtx() is non-null, so callers must check for null. For example, a
     * call made before initialization logs NOT_INITIALIZED_BLE_CENTER and yields null; a later
     * call after initialization returns that same earlier object.
     */
    public static VeldeRelManager getInstance() {
        if (instance == null) {
            synchronized (VeldeRelManager.class) {
                if (instance == null) {
                    instance = new VeldeRelManager();
                }
            }
        }
        if(BleOperator.getCtx() == null) {
            VeldeRelLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        }
        return instance;
    }

    public VeldeRelDataListener getVeldeRelDataListener() {
        return dataListener;
    }

    public VeldeRelEventListener getVeldeRelEventListener() {
        return eventListener;
    }

    /**
     * Same tag the module logger is built with.
     */
    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.HEIGHT_METER;
    }

    @Override
    public void onDeviceAppear(int libDeviceType, ScanRecord scanRecord, ScanResult scanResult) {
        // Scan records that buildDevice does not classify as one of the four meter types come back
        // null and are dropped here.
        VeldeRelDevice veldeRelDevice = VeldeRelDevice.buildDevice(scanRecord);
        if (veldeRelDevice == null) {
            return;
        }

        // A MAC with no executor in the map is reported to the scan listener, if one is set; a MAC
        // that has one is never reported again from here.
        BaseProfileExecutor baseProfileExecutor = super.mDeviceMap.get(veldeRelDevice.getMac());
        if (baseProfileExecutor == null) {
            VeldeRelLogger.getInstance().logD("发现身高测量仪: " + veldeRelDevice);
            if (super.scanListener != null) {
                super.scanListener.onDeviceAppear(veldeRelDevice);
            }
            return;
        }

        // connect() always stores an hmod.VeldeRelProfileExecutor for old broadcast devices, so this
        // cast holds. Their later adverts are handed to that executor; later adverts from other
        // types are ignored.
        if (veldeRelDevice.isOldBroadcastVeldeRel()) {
            ((hmod.VeldeRelProfileExecutor) baseProfileExecutor).applyBroadcast(scanRecord);
        }
    }

    /**
     * Never returns null: a missing operation becomes a fresh one and a missing length unit
     * defaults to CM, while a unit already set is kept.
     */
    @Override
    public Operation generateValidOperation(@Nullable Operation operation) {
        if(operation == null) {
            operation = new Operation();
        }

        if(operation.getLengthUnit() == null) {
            operation.setLengthUnit(LengthUnit.CM);
        }

        return operation;
    }

    @Override
    public LibResponse setUser(final int id, final LengthUnit measureMode, VeldeRelDevice veldeRelDevice) {
        // When the pair carries no NewExecutor, its response is returned unchanged; otherwise the
        // id and unit go to that executor's NewFlowControl.
        Pair<LibResponse, NewExecutor> result = getGenericCorresExecutorImpl(veldeRelDevice, "setUser", NewExecutor.class);
        final BaseProfileExecutor executor = result.second;
        if (executor == null) {
            return result.first;
        }

        return ((NewFlowControl)((NewExecutor)executor).getExactFlowControl()).setUserInfo(id, measureMode);
    }

    @Override
    public LibResponse readStorageData(List<Integer> list, VeldeRelDevice veldeRelDevice) {
        // Same lookup as setUser; the list is passed unchanged to readStorageUsers.
        Pair<LibResponse, NewExecutor> result = getGenericCorresExecutorImpl(veldeRelDevice, "readStorageData", NewExecutor.class);
        final BaseProfileExecutor executor = result.second;
        if (executor == null) {
            return result.first;
        }

        return ((NewFlowControl)((NewExecutor)executor).getExactFlowControl()).readStorageUsers(list);
    }

    @Override
    public LibResponse connect(VeldeRelDevice veldeRelDevice, @Nullable Operation operation) {
        Operation validOperation = generateValidOperation(operation);
        // The base connect runs first, and the executor is built and started only when it
        // succeeds; a failed response is returned without touching mDeviceMap.
        LibResponse connect = super.connect(veldeRelDevice, validOperation);
        if(connect.isSuccess()) {
            BaseProfileExecutor veldeRelProfileExecutor;
            // The type checks run in this order and anything unmatched falls to NewExecutor;
            // buildDevice only yields the four meter types, so for scanned devices that means the
            // new meter.
            if(veldeRelDevice.isOldBroadcastVeldeRel()) {
                veldeRelProfileExecutor = new hmod.VeldeRelProfileExecutor(BleOperator.getCtx(), veldeRelDevice, validOperation);
            } else if(veldeRelDevice.isOldSingleVeldeRel()) {
                veldeRelProfileExecutor = new LegacyExecutor(BleOperator.getCtx(), veldeRelDevice, validOperation);
            } else if(veldeRelDevice.isOldDoubleVeldeRel()) {
                veldeRelProfileExecutor = new VeldeRelProfileExecutor(BleOperator.getCtx(), veldeRelDevice, validOperation);
            } else {
                veldeRelProfileExecutor = new NewExecutor(BleOperator.getCtx(), veldeRelDevice, validOperation);
            }

            // Stored under the MAC before connect() starts, so onDeviceAppear can hand later
            // old-broadcast adverts to this executor.
            mDeviceMap.put(veldeRelDevice.getMac(), veldeRelProfileExecutor);
            VeldeRelLogger.getInstance().logD("Put Action Now VeldeRel DeviceMap Size: " + mDeviceMap.size());
            veldeRelProfileExecutor.connect();
        }
        return connect;
    }

    @Override
    public LibResponse scanWifi(VeldeRelDevice veldeRelDevice) {
        // Wi-Fi scan and pairing exist only on the double-mode meter's VeldeRelNetPairExecutor (the flow of its VeldeRelProfileExecutor).
        final Pair<LibResponse, VeldeRelProfileExecutor> pair = getGenericCorresExecutorImpl(veldeRelDevice, "scanWifi", VeldeRelProfileExecutor.class);
        final BaseProfileExecutor veldeRelProfileExecutor = pair.second;
        if(veldeRelProfileExecutor == null) {
            return pair.first;
        }

        return ((VeldeRelNetPairExecutor)((VeldeRelProfileExecutor)veldeRelProfileExecutor).getExactFlowControl()).startWifiScan();
    }

    @Override
    public LibResponse sendWifiInfo(DoubleVeldeRelWifiInfo info, VeldeRelDevice veldeRelDevice) {
        // Same lookup as scanWifi; the Wi-Fi details go to startPairNet on the same flow control.
        final Pair<LibResponse, VeldeRelProfileExecutor> pair = getGenericCorresExecutorImpl(veldeRelDevice, "sendWifiInfo", VeldeRelProfileExecutor.class);
        final BaseProfileExecutor veldeRelProfileExecutor = pair.second;
        if(veldeRelProfileExecutor == null) {
            return pair.first;
        }

        return ((VeldeRelNetPairExecutor)((VeldeRelProfileExecutor)veldeRelProfileExecutor).getExactFlowControl()).startPairNet(info);
    }

    public void setVeldeRelDataListener(VeldeRelDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setVeldeRelEventListener(VeldeRelEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
