package com.dravanex.turgoscope.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.turgoscope.decode.TurgoScopeDecoder;
import com.dravanex.turgoscope.decode.TurgoScopeDecoderCallback;
import com.dravanex.turgoscope.decode.TurgoScopeDecoderImpl;
import com.dravanex.turgoscope.decode.TurgoScopeMeasurePresenter;
import com.dravanex.turgoscope.model.TurgoScopeConfig;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;
import com.dravanex.turgoscope.util.QNTurgoLogger;

/**
 * Entry point for one blood-pressure monitor: connects, decodes its data and drives its
 * commands; results go out as local broadcasts through TurgoScopeMeasurePresenter.
 */
public class TurgoScopeBleServiceManager extends BleProfileServiceManager
        implements TurgoScopeBleManager.BleManagerCallback, TurgoScopeDecoderCallback {
    private static TurgoScopeBleServiceManager instance;

    private TurgoScopeBleManager mBleManager;
    private TurgoScopeDecoder mDecoder;
    private TurgoScopeDevice mDevice;
    private TurgoScopeMeasurePresenter mPresenter;

    public TurgoScopeBleServiceManager(Context context) {
        super(context);
    }

    public static TurgoScopeBleServiceManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (TurgoScopeBleServiceManager.class) {
                if (instance == null) {
                    instance = new TurgoScopeBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected BleManager initializeManager() {
        if (mBleManager == null) {
            mBleManager = new TurgoScopeBleManager(mContext);
        }
        return mBleManager;
    }

    public void startConnect(Context context, TurgoScopeDevice device) {
        if (device == null) {
            stopConnect();
            return;
        }
        mDevice = device;
        mDeviceAddress = device.getMac();
        if (mPresenter == null) {
            mPresenter = new TurgoScopeMeasurePresenter(mDeviceAddress, mContext);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }
        super.onStart(mDeviceAddress);
    }

    public void stopConnect() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        mDecoder = null;
        if (mBleManager != null && mConnected) {
            mBleManager.disconnect();
        }
        mConnected = false;
        mDeviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        mDecoder = new TurgoScopeDecoderImpl(this);
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        if (mDecoder == null || mDevice == null) {
            QNTurgoLogger.e("data before connect or after stop");
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue(), mDevice);
    }

    public boolean setTurgoScopeConfig(TurgoScopeConfig config) {
        if (mDecoder == null || config == null) {
            return false;
        }
        if (mDevice != null) {
            mDevice.setNowBloodPressureStandard(config.getPressureStandard());
        }
        mDecoder.setTurgoScopeConfig(config);
        return true;
    }

    public boolean startScanWifi() {
        if (mDecoder == null) {
            return false;
        }
        mDecoder.startScanWifi();
        return true;
    }

    public boolean sendWifiInfo(TurgoScopeWifiInfo info) {
        return mDecoder != null && info != null && mDecoder.sendWifiInfo(info);
    }

    public boolean startReadStorageData() {
        if (mDecoder == null) {
            return false;
        }
        mDecoder.startReadStorageData();
        return true;
    }

    @Override
    public void onWriteBleData(byte[] data) {
        if (mBleManager != null) {
            mBleManager.writeBleData(data);
        }
    }

    @Override
    public void onGetTurgoScopeData(TurgoScopeDevice device, TurgoScopeMeasureData data) {
        if (mPresenter != null) {
            mPresenter.onGetTurgoScopeData(device, data);
        }
    }

    @Override
    public void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo) {
        if (mPresenter != null) {
            mPresenter.onGetWifiInfo(wifiInfo);
        }
    }

    @Override
    public void onGetFullDeviceInfo(TurgoScopeDevice device) {
        if (mPresenter != null) {
            mPresenter.onGetFullDeviceInfo(device);
        }
    }

    @Override
    public void onNoticeDeviceReady() {
        QNTurgoLogger.innerD("device ready");
    }

    @Override
    public void onGetSetDeviceConfigResult(boolean result) {
        if (mPresenter != null) {
            mPresenter.onGetSetDeviceConfigResult(result);
        }
    }

    @Override
    public void changeWifiState(int state) {
        if (mPresenter != null) {
            mPresenter.onConnectionStateChange(state);
        }
    }

    @Override
    public void getWifiException(int code) {
        if (mPresenter != null) {
            mPresenter.onException(code);
        }
    }
}
