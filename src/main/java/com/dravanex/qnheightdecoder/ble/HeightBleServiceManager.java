/*
 * Singleton that links a height meter's BLE connection to its decoder and presenter. startConnect
 * stores the user and address and starts the base connection. On connection, a decoder is chosen
 * by the user's height type. Each received characteristic value is passed to that decoder, and the
 * decoder reports back through the HeightDoubleDecoderCallback methods, which mostly forward to
 * the presenter. Commands built by HeightUtils.generateCmd go out through
 * HeightBleManager.writeCmd.
 */
package com.dravanex.qnheightdecoder.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnheightdecoder.decode.HeightDecoder;
import com.dravanex.qnheightdecoder.decode.HeightDecoderImpl;
import com.dravanex.qnheightdecoder.decode.HeightDoubleDecoderCallback;
import com.dravanex.qnheightdecoder.decode.HeightDoubleDecoderImpl;
import com.dravanex.qnheightdecoder.decode.HeightMeasurePresenter;
import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightUser;
import com.dravanex.qnheightdecoder.model.HeightWifiInfo;
import com.dravanex.qnheightdecoder.util.HeightUtils;

public class HeightBleServiceManager extends BleProfileServiceManager implements HeightBleManager.HeightBleManagerCallback, HeightDoubleDecoderCallback {
    private static final String TAG = "HeightBleServiceManager";

    /**
     * Cleared in onDestroy, so the next getInstance builds a new manager.
     */
    private static HeightBleServiceManager instance;
    private HeightDecoder mDecoder;
    private HeightMeasurePresenter mPresenter;
    private HeightBleManager mBleManager;
    private HeightUser heightUser;

    private HeightBleServiceManager(Context context) {
        super(context);
    }

    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance whatever context they pass.
     */
    public static HeightBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeightBleServiceManager(context);
        }
        return instance;
    }

    /**
     * Returns the same HeightBleManager on repeated calls.
     */
    @Override
    protected BleManager initializeManager() {
        if (mBleManager == null) {
            mBleManager = new HeightBleManager(mContext);
        }
        return mBleManager;
    }

    @Override
    public void changeWifiState(int status) {
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(status);
        }
    }

    @Override
    public void getWifiException(int status) {
        CheckException.sendCheckException(mContext, status);
    }

    @Override
    public void getWifiInfo(HeightWifiInfo heightWifiInfo) {
        if (mPresenter != null) {
            mPresenter.getWifiInfo(heightWifiInfo);
        }
    }

    @Override
    public void measureHeightFail(String errorMsg) {
        if (mPresenter != null) {
            mPresenter.measureHeightFail(errorMsg);
        }
    }

    /**
     * Drops the decoder first so late data is ignored by onReceiveData. It disconnects only when
     * connected, and reports status 0 to the presenter before clearing it. It then clears the
     * singleton after the base cleanup.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDestroy() {
        mDecoder = null;
        if (mBleManager != null) {
            if (mConnected) {
                mBleManager.disconnect();
            }
        }
        mConnected = false;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }
        mDeviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        instance = null;
    }

    /**
     * heightUser must have been set by startConnect before the connection completes. heightType 2
     * selects the double decoder; any other value selects HeightDecoderImpl. A new decoder is made
     * for each connection.
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        if (heightUser.getHeightType() == 2) {
            mDecoder = new HeightDoubleDecoderImpl(heightUser, this);
        } else {
            mDecoder = new HeightDecoderImpl(heightUser, this);
        }
    }

    @Override
    public void onGetMeasureHeight(HeightMeasureResult heightMeasureResult) {
        if (mPresenter != null) {
            mPresenter.onGetMeasureHeight(heightMeasureResult);
        }
    }

    @Override
    public void onMeasureStateChange(int status) {
        // State changes arriving while not connected are dropped.
        if (!mConnected) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(status);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data is ignored before the first connection and after onDestroy, when no decoder exists.
        // The characteristic's UUID is passed along with its bytes.
        if (mDecoder == null) {
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onWriteTime() {
        if (mPresenter != null) {
            mPresenter.onWriteTime();
        }
    }

    @Override
    public void onWriteWIFIData(byte[] data) {
        if (mBleManager != null) {
            mBleManager.writeCmd(data);
        }
    }

    /**
     * Sends the fixed scan-over reply command built from 0x59 and 0x01.
     */
    @Override
    public void replyWifiScanOver() {
        if (mBleManager != null) {
            mBleManager.writeCmd(HeightUtils.generateCmd(0x59, 0x01));
        }
    }

    @Override
    public void searchWifi() {
        // Only the double decoder handles Wi-Fi. Its ssidList is cleared before the scan request
        // so results from an earlier scan are not mixed in.
        if (mBleManager == null || !(mDecoder instanceof HeightDoubleDecoderImpl)) {
            return;
        }
        ((HeightDoubleDecoderImpl) mDecoder).ssidList.clear();
        mBleManager.writeCmd(HeightUtils.generateCmd(0x55, 0x01));
    }

    @Override
    public void sendWifiInfo(HeightWifiInfo heightWifiInfo) {
        // Requires a decoder and a live connection; with a non-double decoder the call does
        // nothing.
        if (mDecoder == null || !isConnected()) {
            return;
        }
        if (mDecoder instanceof HeightDoubleDecoderImpl) {
            ((HeightDoubleDecoderImpl) mDecoder).sendWifiInfo(heightWifiInfo);
        }
    }

    @Override
    public void startConnect(HeightUser heightUser) {
        // A null user stops work. If no BLE manager was ever created, onDestroy tears everything
        // down; otherwise only the link is disconnected and the instance is kept.
        if (heightUser == null) {
            if (mBleManager == null) {
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            return;
        }
        this.heightUser = heightUser;
        mDeviceAddress = heightUser.getMac();

        // The presenter is reused across connections and given the new address.
        if (mPresenter == null) {
            mPresenter = new HeightMeasurePresenter(mDeviceAddress, mContext);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }

        super.onStart(mDeviceAddress);
    }

    @Override
    public void stopConnect() {
        // Full teardown, including clearing the singleton.
        onDestroy();
    }

    /**
     * 写入时间到体测仪
     *
     * @param timeOffset
     */
    @Override
    public void writeTime(int timeOffset) {
        // Time fields from buildTimeCmd are sent with timeOffset under command 0x13.
        if (mBleManager != null) {
            int[] result = HeightUtils.buildTimeCmd();
            mBleManager.writeCmd(HeightUtils.generateCmd(0x13, timeOffset, result));
        }

    }

    /**
     * 向设备返点wifi密码连接iean
     */
    @Override
    public void writeWifiReplay(int action) {
        if (mBleManager != null) {
            mBleManager.writeCmd(HeightUtils.generateCmd(0x57, action));
        }
    }

}
