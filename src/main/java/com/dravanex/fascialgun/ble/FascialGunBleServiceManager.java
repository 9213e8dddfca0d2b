/*
 * Single shared entry point between the app and one gun connection. startConnect records the
 * device and a presenter and starts the connection, and once connected onDeviceConnected picks one
 * of three decoders by gun type. Incoming data flows from the BLE manager through onReceiveData
 * into that decoder, and its parsed results come back through the callback methods and go
 * unchanged to the presenter. Outgoing commands enter through the public methods, which act only
 * when connected and the active decoder belongs to the matching family. They leave through
 * onWriteBleData into the BLE manager's write queue, and onDestroy tears everything down and drops
 * the singleton.
 */
package com.dravanex.fascialgun.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.fascialgun.constant.GunType;
import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.decode.FascialMeasurePresenter;
import com.dravanex.fascialgun.decode.ai.AiGunDecoder;
import com.dravanex.fascialgun.decode.ai.AiGunDecoderCallback;
import com.dravanex.fascialgun.decode.ai.AiGunDecoderImpl;
import com.dravanex.fascialgun.decode.ai.AiGunOutSideSet;
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoder;
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoderCallback;
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoderImpl;
import com.dravanex.fascialgun.decode.tsz.FascialGunDecoder;
import com.dravanex.fascialgun.decode.tsz.FascialGunDecoderCallback;
import com.dravanex.fascialgun.decode.tsz.FascialGunDecoderImpl;
import com.dravanex.fascialgun.decode.tsz.TszGunOutSideSet;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;
import com.dravanex.fascialgun.util.QNFascialGunLogger;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;

import java.util.ArrayList;

public class FascialGunBleServiceManager extends BleProfileServiceManager implements FascialGunBleManager.BleManagerCallback, FascialGunDecoderCallback, HiLinkFascialGunDecoderCallback, AiGunDecoderCallback, AiGunOutSideSet, TszGunOutSideSet {
    /**
     * Set by getInstance and cleared by onDestroy, so the next getInstance builds a fresh manager.
     */
    private static FascialGunBleServiceManager instance;

    private FascialGunBleManager mBleManager;
    /**
     * Chosen on connection and nulled on teardown. Its runtime type decides which command methods
     * can succeed.
     */
    private BaseFascialGunDecoder mDecoder;
    /**
     * Set by startConnect. onDeviceConnected reads its gun type and onReceiveData passes it to the
     * decoder, so it must be set before the link comes up.
     */
    private FascialGunDevice mDevice;
    /**
     * Created once per instance, pointed at the new address on later connects, and nulled by
     * onDestroy. Every result callback forwards to it.
     */
    private FascialMeasurePresenter mPresenter;

    /**
     * Records whether askDeviceStatusDataReceived(true) has gone out for the first HiLink status.
     * Nothing in this class resets it, so it fires once per instance.
     */
    private boolean mIsHiLinkSend11 = false;


    public FascialGunBleServiceManager(Context context) {
        super(context);
    }


    /**
     * 单例
     */
    public static FascialGunBleServiceManager getInstance(Context context) {
        // A null context yields null instead of an instance.
        if (null == context) {
            return null;
        }
        // Only the context of the first successful call is kept. Later calls return the existing
        // instance whatever context they pass.
        if (instance == null) {
            synchronized (FascialGunBleServiceManager.class) {
                if (instance == null) {
                    instance = new FascialGunBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 创建bleManager对象
     *
     * @return BleManager
     */
    @Override
    protected BleManager initializeManager() {
        // Built lazily once and reused, so every connection made through this instance shares one
        // write queue.
        if (mBleManager == null) {
            mBleManager = new FascialGunBleManager(mContext);
        }
        return mBleManager;
    }

    /**
     * 是否连接
     */
    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    /**
     * 连接设备触发
     */
    public void startConnect(Context context, FascialGunDevice device) {
        // A null device means disconnect. With no BLE manager there is nothing to disconnect, so
        // the full teardown runs instead.
        if (device == null) {
            if (mBleManager == null) {
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            return;
        }

        mDevice = device;
        mDeviceAddress = device.getMac();
        if (mPresenter == null) {
            mPresenter = new FascialMeasurePresenter(mDeviceAddress, mContext);
        } else {
            mPresenter.setDeviceAddress(mDeviceAddress);
        }
        super.onStart(mDeviceAddress);
    }

    /**
     * 停止连接
     */
    public void stopConnect() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Cleared first, so data arriving during teardown is dropped by onReceiveData's null
        // check.
        mDecoder = null;
        if (mBleManager != null) {
            // Only a live link is disconnected, but mConnected is forced false in every case.
            if (mConnected) {
                mBleManager.disconnect();
            }
        }
        mConnected = false;
        mDeviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        // Cleared after super.onDestroy, so the next getInstance creates a new manager along with
        // a new BLE manager.
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        //连接成功
        if (mDevice.getGunType() == GunType.HI_LINK) {
            mDecoder = new HiLinkFascialGunDecoderImpl(this);
        } else if (mDevice.getGunType() == GunType.BLE_AI || mDevice.getGunType() == GunType.J2_AND_HI_LINK || mDevice.getGunType() == GunType.CM40F) {
            mDecoder = new AiGunDecoderImpl(mDevice, this);
        } else {
            mDecoder = new FascialGunDecoderImpl(this);
        }
    }

    @Override
    public void onWriteBleData(byte[] data) {
        // Bytes produced by a decoder join the BLE manager's queue and go out in order. They are
        // dropped there if no write characteristic is known.
        mBleManager.writeBleData(data);
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before a decoder exists, or after teardown, is logged and discarded.
        if (mDecoder == null) {
            QNFascialGunLogger.e("mDecoder为空");
            return;
        }

        if (mDevice == null) {
            QNFascialGunLogger.e("mDevice为空");
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue(), mDevice);
    }

    /**
     * 写入内部模式
     */
    @Override
    public boolean writeInternalModel(byte modelCode, byte modeValue) {
        // A true result means the command was handed to a FascialGunDecoder, not that the gun
        // accepted it. Any outcome arrives later through a result callback.
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof FascialGunDecoder) {
                ((FascialGunDecoder) mDecoder).writeInternalModel(modelCode, modeValue);
                return true;
            }
        }

        return false;
    }

    /**
     * 发送设置mtu的指令
     */
    @Override
    public void doRequestMtu() {
        mBleManager.doRequestMtu();
    }

    /**
     * 开始或暂停工作
     */
    public boolean pauseOrContinueWork(boolean stop) {
        // Same gate as writeInternalModel: false when disconnected or when the active decoder is
        // not a FascialGunDecoder.
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof FascialGunDecoder) {
                ((FascialGunDecoder) mDecoder).pauseOrContinueWork(stop);
                return true;
            }
        }
        return false;
    }

    /**
     * 停止工作
     */
    public boolean stopWork() {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof FascialGunDecoder) {
                ((FascialGunDecoder) mDecoder).stopWork();
                return true;
            }
        }
        return false;
    }

    /**
     * 设置配置
     */
    public boolean setConfig(FascialGunSetConfig config) {
        if (isConnected()) {
            // A null config is also rejected with false.
            if (mDecoder != null && mDecoder instanceof FascialGunDecoder && config != null) {
                QNFascialGunLogger.innerD("setConfig " + config);
                ((FascialGunDecoder) mDecoder).setConfig(config);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetSetWorkStateResult(boolean result) {
        // Result callbacks like this one rely on mPresenter being set by startConnect.
        mPresenter.onGetSetWorkStateResult(result);
    }

    @Override
    public void onGetPauseOrContinueWorkResult(boolean result) {
        mPresenter.onGetPauseOrContinueWorkResult(result);
    }

    @Override
    public void onGetStopWorkResult(boolean result) {
        mPresenter.onGetStopWorkResult(result);
    }

    @Override
    public void onGetSetConfigResult(boolean result) {
        mPresenter.onGetSetConfigResult(result);
    }

    @Override
    public void onGetSwitchGearResult(boolean result) {
        mPresenter.onGetSwitchGearResult(result);
    }

    @Override
    public void onGetDefaultRmpSetting(DefaultRmpSetting defaultRmpSetting) {
        mPresenter.onGetDefaultRmpSetting(defaultRmpSetting);
    }

    @Override
    public void onGetAiGunStatus(AiGunStatus aiGunStatus) {
        mPresenter.onGetAiGunStatus(aiGunStatus);
    }

    @Override
    public void onGetFascialGunStatus(FascialGunStatus fascialGunStatus) {
        mPresenter.onGetFascialGunStatus(fascialGunStatus);
    }

    @Override
    public void onGetAiCurveSetting(ArrayList<AiCurveSetting> aiCurveSetting) {
        mPresenter.onGetAiCurveSetting(aiCurveSetting);
    }

    @Override
    public void onGetAiRmpSection(AiRmpSection aiRmpSection) {
        mPresenter.onGetAiRmpSection(aiRmpSection);
    }

    @Override
    public void onGetDefaultRmpSection(DefaultRmpSection defaultRmpSection) {
        mPresenter.onGetDefaultRmpSection(defaultRmpSection);
    }

    @Override
    public boolean switchGear(Gear gun, int gear, int workTime) {
        // AI-family commands from here on return false unless connected with an AiGunDecoder
        // active.
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).switchGear(gun, gear, workTime);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setAiRmp(ArrayList<AiCurveSetting> settings) {
        if (isConnected()) {
            // The decoder receives a shallow copy, so later changes to the caller's list do not
            // reach it. A null list throws NullPointerException from the copy.
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).setAiRmp(new ArrayList<>(settings));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean readAiCurveSetting() {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).readAiCurveSetting();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setDefaultRmp(DefaultRmpSetting defaultRmpSetting) {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).setDefaultRmp(defaultRmpSetting);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean readDefaultRmp() {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).readDefaultRmp();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean readAiRmpSection() {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).readAiRmpSection();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setWorkingTime(int workTime) {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).setWorkingTime(workTime);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setWorkState(WorkState workState) {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).setWorkState(workState);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean readDefaultRmpSection() {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof AiGunDecoder) {
                ((AiGunDecoder) mDecoder).readDefaultRmpSection();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onWriteInternalModelResult(boolean result, String packetNum) {
        mPresenter.onWriteInternalModelResult(result, packetNum);
    }

    @Override
    public void onGetGunOperation(GunOperation gunOperation) {
        mPresenter.onGetGunOperation(gunOperation);
    }

    @Override
    public void onSetWorkGearResult(boolean result) {
        mPresenter.onSetWorkGearResult(result);
    }

    @Override
    public void onSetGunModeResult(boolean result) {
        mPresenter.onSetGunModeResult(result);
    }

    @Override
    public void onSetLaveTimeResult(boolean result) {
        mPresenter.onSetLaveTimeResult(result);
    }

    @Override
    public void onGetHiLinkFascialGunStatus(HiLinkFascialGunStatus hiLinkFascialGunStatus) {

        // The first HiLink status triggers a single askDeviceStatusDataReceived(true) before
        // reaching the presenter, and later statuses pass straight through. The flag is set even
        // if that call returns false because the link or decoder no longer qualifies.
        if (mIsHiLinkSend11 == false) {
            askDeviceStatusDataReceived(true);
            mIsHiLinkSend11 = true;
        }
        // HiLink status goes through the same presenter method as the FascialGunDecoder status.
        mPresenter.onGetFascialGunStatus(hiLinkFascialGunStatus);
    }

    @Override
    public void onGetSetWorkingTimeResult(boolean result) {
        mPresenter.onGetSetWorkingTimeResult(result);
    }

    @Override
    public void onGetSetDefaultRmpResult(boolean result) {
        mPresenter.onGetSetDefaultRmpResult(result);
    }

    @Override
    public void onGetSetAiRmp(boolean result) {
        mPresenter.onGetSetAiRmp(result);
    }

    public boolean setGunMode(int mode) {
        if (isConnected()) {
            // Only modes 1 and 2 are accepted. Any other value returns false without sending.
            if (mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder && (mode == 1 || mode == 2)) {
                QNFascialGunLogger.innerD("setGunMode, mode:" + mode);
                ((HiLinkFascialGunDecoder) mDecoder).setGunMode(mode);
                return true;
            }
        }
        return false;
    }

    public boolean setLaveTime(int second) {
        if (isConnected()) {
            // Accepts 5 to 300 seconds inclusive and sends the value through the decoder's
            // setWorkTime. For example, 4 or 301 return false, while 5 and 300 are sent.
            if (mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder && second >= 5 && second <= 300) {
                QNFascialGunLogger.innerD("setLaveTime, second:" + second);
                ((HiLinkFascialGunDecoder) mDecoder).setWorkTime(second);
                return true;
            }
        }
        return false;
    }

    public boolean setWorkGear(int gear) {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder) {
                // Out-of-range gears are coerced to 1 instead of being rejected: 0, -3 and 31 all
                // send gear 1, while 30 is sent as 30. Once connected to a HiLink decoder, this
                // method returns true for any input.
                if (gear <= 0 || gear > 30) {
                    gear = 1;
                }
                QNFascialGunLogger.innerD("setWorkGear, gear:" + gear);
                ((HiLinkFascialGunDecoder) mDecoder).setWorkGear(gear);
                return true;
            }
        }
        return false;
    }

    /**
     * Public, and also called by onGetHiLinkFascialGunStatus. Like the three setters above, it
     * acts only with a HiLink decoder.
     */
    public boolean askDeviceStatusDataReceived(boolean isReady) {
        if (isConnected()) {
            if (mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder) {
                QNFascialGunLogger.innerD("askDeviceStatusDataReceived, isReceived:" + isReady);
                ((HiLinkFascialGunDecoder) mDecoder).askDeviceStatusDataReceived(isReady);
                return true;
            }
        }
        return false;
    }
}
