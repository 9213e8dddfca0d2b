package com.dravanex.rope.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.decode.RopeDecoder;
import com.dravanex.rope.decode.RopeDecoderCallback;
import com.dravanex.rope.decode.RopeDecoderImpl;
import com.dravanex.rope.decode.RopeMeasurePresenter;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;
import com.dravanex.rope.util.QNRopeLogger;

import java.util.List;

/**
 * Entry point for one skipping rope: connects, decodes its packets and drives its commands;
 * results go out as local broadcasts through RopeMeasurePresenter.
 */
public class RopeBleServiceManager extends BleProfileServiceManager
        implements RopeBleManager.BleManagerCallback, RopeDecoderCallback {
    private static RopeBleServiceManager instance;

    private RopeBleManager mBleManager;
    private RopeDecoder mDecoder;
    private RopeDevice mDevice;
    private RopeMeasurePresenter mPresenter;

    public RopeBleServiceManager(Context context) {
        super(context);
    }

    public static RopeBleServiceManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (RopeBleServiceManager.class) {
                if (instance == null) {
                    instance = new RopeBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Energy of a skipping session in kcal: MET x body weight (kg) x hours, with the METs of the
     * Compendium of Physical Activities (Ainsworth B.E. et al., Med Sci Sports Exerc
     * 2011;43:1575-1581; codes 15551-15553): 8.8 below 100 skips/min, 11.8 up to 120, 12.3 above.
     */
    public static double calcCalorieCost(double weightKg, int countPerMin, int seconds) {
        if (weightKg <= 0 || countPerMin <= 0 || seconds <= 0) {
            return 0;
        }
        double met = countPerMin < 100 ? 8.8 : (countPerMin <= 120 ? 11.8 : 12.3);
        return Math.round(met * weightKg * seconds / 3600.0 * 100) / 100.0;
    }

    @Override
    protected BleManager initializeManager() {
        if (mBleManager == null) {
            mBleManager = new RopeBleManager(mContext);
        }
        return mBleManager;
    }

    public void startConnect(Context context, RopeDevice device) {
        if (device == null) {
            stopConnect();
            return;
        }
        mDevice = device;
        mDeviceAddress = device.getMac();
        if (mPresenter == null) {
            mPresenter = new RopeMeasurePresenter(mDeviceAddress, mContext);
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
        mDecoder = new RopeDecoderImpl(this);
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        if (mDecoder == null || mDevice == null) {
            QNRopeLogger.e("data before connect or after stop");
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue(), mDevice);
    }

    public boolean setRopeMode(RopeMode mode, int data) {
        if (mDecoder == null || mode == null) {
            return false;
        }
        mDecoder.setRopeMode(mode, data);
        return true;
    }

    public boolean finishNowSportMode() {
        if (mDecoder == null) {
            return false;
        }
        mDecoder.finishNowSportMode();
        return true;
    }

    public boolean clearDeviceStorageData() {
        if (mDecoder == null) {
            return false;
        }
        mDecoder.clearDeviceStorageData();
        return true;
    }

    public void setUserWeight(double weight) {
        if (mDevice != null) {
            mDevice.setUserWeight(weight);
        }
    }

    @Override
    public void onWriteBleData(byte[] data) {
        if (mBleManager != null) {
            mBleManager.writeBleData(data);
        }
    }

    @Override
    public void onGetRealTimeRopeMeasureData(RopeMeasureData measureData) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeRopeMeasureData(mDevice, measureData);
        }
    }

    @Override
    public void onGetStorageRopeMeasureDataList(List<RopeMeasureData> measureDataList) {
        if (mPresenter != null) {
            mPresenter.onGetStorageRopeMeasureDataList(mDevice, measureDataList);
        }
    }

    @Override
    public void onSetRopeModeResult(boolean result) {
        if (mPresenter != null) {
            mPresenter.onSetRopeModeResult(mDevice, result);
        }
    }

    @Override
    public void onFinishNowModeResult(boolean result) {
        if (mPresenter != null) {
            mPresenter.onFinishNowModeResult(mDevice, result);
        }
    }

    @Override
    public void onDeviceReady() {
        // The decoder starts the storage read itself after the time sync.
        QNRopeLogger.innerD("rope ready " + mDeviceAddress);
    }
}
