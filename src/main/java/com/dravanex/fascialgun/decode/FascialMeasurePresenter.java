/*
 * Broadcasts decoded fascial gun results inside the app. Each on… method wraps one result in an
 * Intent whose action comes from FascialGunConst, puts the payload under that action's paired
 * extra key, adds the current deviceAddress and hands the Intent to the process-wide
 * LocalBroadcastManager. Nothing is returned and no result is cached, so a receiver that registers
 * after a send never sees that result. deviceAddress is the only field the sends read; it is set
 * at construction and replaced by setDeviceAddress. sendBroadcast only queues the Intent, and
 * receivers run later on the main thread, not inside the calling method.
 */
package com.dravanex.fascialgun.decode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.fascialgun.constant.FascialGunConst;
import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;

import java.util.ArrayList;

/**
 * Turns decoded fascial gun results into local broadcasts, one action per result type. Every
 * broadcast also carries deviceAddress under "com.dravanex.ble.EXTRA_DEVICE_ADDRESS" so receivers
 * can tell devices apart. LocalBroadcastManager delivers only to receivers in this process.
 */
public class FascialMeasurePresenter {

    private static final String TAG = "FascialMeasurePresenter";

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否已经设置配置
     */
    private volatile boolean hasSetConfig;

    /**
     * 是否已经设置继续指令
     */
    private volatile boolean hasSetContinue;

    /**
     * 是否已经设置暂停指令
     */
    private volatile boolean hasSetPause;

    /**
     * Every send reads this field again, so the address attached is whatever the field holds at
     * that moment, not the value it had at construction.
     */
    protected String deviceAddress;
    /**
     * Used only to look up LocalBroadcastManager.getInstance, which returns one shared manager per
     * process whatever context is passed.
     */
    protected Context context;

    /**
     * Stores both arguments as given with no checks; the address can be replaced later through
     * setDeviceAddress.
     */
    public FascialMeasurePresenter(final String address, Context mContext) {
        deviceAddress = address;
        context = mContext;
    }

    /**
     * The list travels as a parcelable array list, so receivers must read it with
     * getParcelableArrayListExtra under EXTRA_GET_AI_CURVE_SETTING; an empty list is sent as is.
     */
    public void onGetAiCurveSetting(ArrayList<AiCurveSetting> aiCurveSettings) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_AI_CURVE_SETTING);
        intent.putParcelableArrayListExtra(FascialGunConst.EXTRA_GET_AI_CURVE_SETTING, aiCurveSettings);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Which putExtra overload applies is fixed at compile time by the payload type being
     * Parcelable or Serializable, and receivers must use the matching getter; the same holds for
     * the object payloads below.
     */
    public void onGetAiGunStatus(AiGunStatus aiGunStatus) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_AI_GUN_STATUS);
        intent.putExtra(FascialGunConst.EXTRA_GET_AI_GUN_STATUS, aiGunStatus);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetAiRmpSection(AiRmpSection aiRmpSection) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_AI_RMP_SECTION);
        intent.putExtra(FascialGunConst.EXTRA_GET_AI_RMP_SECTION, aiRmpSection);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetDefaultRmpSection(DefaultRmpSection defaultRmpSection) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_DEFAULT_RMP_SECTION);
        intent.putExtra(FascialGunConst.EXTRA_GET_DEFAULT_RMP_SECTION, defaultRmpSection);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The default RPM section and the default RPM setting go out under different actions, so a
     * receiver for one never gets the other.
     */
    public void onGetDefaultRmpSetting(DefaultRmpSetting defaultRmpSetting) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_DEFAULT_RMP_SETTING);
        intent.putExtra(FascialGunConst.EXTRA_GET_DEFAULT_RMP_SETTING, defaultRmpSetting);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Takes the tsz status type; a HiLinkFascialGunStatus argument selects the overload at the end
     * of the class instead, which uses a different action.
     */
    public void onGetFascialGunStatus(FascialGunStatus fascialGunStatus) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_FASCIAL_GUN_STATUS);
        intent.putExtra(FascialGunConst.EXTRA_GET_FASCIAL_GUN_STATUS, fascialGunStatus);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetGunOperation(GunOperation gunOperation) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_GUN_OPERATION);
        intent.putExtra(FascialGunConst.EXTRA_GET_GUN_OPERATION, gunOperation);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * One boolean serves both pause and continue, so receivers learn only whether it succeeded,
     * not which command it answers.
     */
    public void onGetPauseOrContinueWorkResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_PAUSE_OR_CONTINUE_WORK_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_PAUSE_OR_CONTINUE_WORK_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The boolean result methods from here on share one shape: true or false under their own
     * action and extra key, read back with getBooleanExtra, where the receiver picks the default
     * for a missing key.
     */
    public void onGetSetAiRmp(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_AI_RMP_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_AI_RMP_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetConfigResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_CONFIG_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_CONFIG_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetDefaultRmpResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_DEFAULT_RMP_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_DEFAULT_RMP_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetWorkStateResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_WORK_STATE_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_WORK_STATE_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetWorkingTimeResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_WORKING_TIME_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_WORKING_TIME_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetStopWorkResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_STOP_WORK_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_STOP_WORK_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sent under ACTION_SWITCH_GEAR_RESULT, which differs from the ACTION_SET_GEAR_RESULT used by
     * onSetWorkGearResult, so gear switch and gear set results need separate receivers.
     */
    public void onGetSwitchGearResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SWITCH_GEAR_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SWITCH_GEAR_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The action and extra keys here are literal ble strings, not FascialGunConst entries.
     * Receivers must register for "com.dravanex.ble.BROADCAST_CONNECTION_STATE" itself.
     */
    public void onMeasureStateChange(int state) {
        // state is passed on unchanged as an int extra; the caller defines what its values mean.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onSetGunModeResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_GUN_MODE_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_GUN_MODE_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void onSetLaveTimeResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_LAVE_TIME_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_LAVE_TIME_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The gear set result counterpart of onGetSwitchGearResult, with its own action, so
     * registering for one does not deliver the other.
     */
    public void onSetWorkGearResult(boolean result) {
        Intent intent = new Intent(FascialGunConst.ACTION_SET_GEAR_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_GEAR_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The model string and the write flag travel in the same Intent, so a receiver gets the model
     * string even when writeState is false.
     */
    public void onWriteInternalModelResult(boolean writeState, String internalModel) {
        Intent intent = new Intent(FascialGunConst.ACTION_WRITE_GUN_INTERNAL_MODEL);
        intent.putExtra(FascialGunConst.EXTRA_WRITE_GUN_INTERNAL_MODEL_STRING, internalModel);
        intent.putExtra(FascialGunConst.EXTRA_WRITE_GUN_INTERNAL_MODEL_RESULT, writeState);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Affects only broadcasts sent after the call; Intents already sent keep the address they were
     * built with.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * Overload of onGetFascialGunStatus, chosen at compile time by the HiLinkFascialGunStatus
     * argument type; it uses the HI_LINK action and extra, so receivers of the tsz status action
     * do not get it.
     */
    public void onGetFascialGunStatus(HiLinkFascialGunStatus fascialGunStatus) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS);
        intent.putExtra(FascialGunConst.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS, fascialGunStatus);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
