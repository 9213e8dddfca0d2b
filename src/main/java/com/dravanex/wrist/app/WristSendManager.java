/*
 * Implements WristSendApi by mapping each request to a fixed command number and extra key, then
 * forwarding it through WristSendHelper as a local broadcast; no Bluetooth work happens here. One
 * shared instance holds the Context used for every broadcast. Each method returns the broadcast
 * result, so true means a local receiver picked the command up, not that the wrist acknowledged
 * it. Some methods choose between a bare command and one with a payload depending on their
 * argument, and syncAllHeathData chains two sync requests.
 */
package com.dravanex.wrist.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristNoDisturb;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.utils.OTAUpgradeCmdUtils;

/**
 * 手环的发送指令管理器
 * 与手环有关的设置/同步/指令操作
 */

public class WristSendManager implements WristSendApi {
    /**
     * 单例实例
     */
    private static WristSendManager ourInstance;
    /**
     * Context from the first getInstance call; every broadcast goes through LocalBroadcastManager
     * for this context.
     */
    private Context context;//上下文

    private WristSendManager(Context context) {
        this.context = context;
    }

    /**
     * 获得单例对象
     *
     * @param context
     * @return
     */
    public static WristSendManager getInstance(Context context) {
        // Only the first call creates the instance, so a Context passed on any later call is
        // ignored.
        if (ourInstance == null) {
            ourInstance = new WristSendManager(context);
        }
        return ourInstance;
    }

    /********************************************** 设置手环的CMD **********************************************/

    /**
     * 获取手环的一些信息
     *
     */
    @Override
    public boolean getWristInfo() {

        return WristSendHelper.sendCommand(context, 1001);
    }

    @Override
    public boolean syncUserInfo(@NonNull WristBleUser wristBleUser) {
        // Model objects travel as Parcelable extras, each setter has its own command number and
        // key, and the receiver must read the same key.
        return WristSendHelper.sendCommandWithParcelable(context, 2001, "extra_cur_ble_user", wristBleUser);
    }

    @Override
    public boolean setWristMetrics(WristUnit wristUnit) {
        return WristSendHelper.sendCommandWithParcelable(context, 2002, "extra_cur_wrist_unit", wristUnit);
    }

    @Override
    public boolean setSedentaryRemind(@NonNull WristSedentary wristSedentary) {
        return WristSendHelper.sendCommandWithParcelable(context, 2004, "extra_cur_set_sedentary", wristSedentary);
    }

    @Override
    public boolean setAlarmRemind(@NonNull WristAlarm wristAlarm) {
        return WristSendHelper.sendCommandWithParcelable(context, 2005, "extra_cur_set_alarm", wristAlarm);
    }

    @Override
    public boolean sendCallRemind(@NonNull WristCallPhone wristCallPhone) {
        return WristSendHelper.sendCommandWithParcelable(context, 2003, "extra_cur_call_phone", wristCallPhone);
    }

    @Override
    public boolean sendMessageRemind(@NonNull WristMsg wristMsg) {
        return WristSendHelper.sendCommandWithParcelable(context, 2006, "extra_cur_set_msg", wristMsg);
    }

    @Override
    public boolean setSetpGoal(@NonNull WristGoal wristGoal) {
        return WristSendHelper.sendCommandWithParcelable(context, 2007, "extra_cur_set_goal", wristGoal);
    }

    @Override
    public boolean setCameraMode(boolean startCamera) {
        // The boolean setters from here down to setFindPhone all share the key
        // "extra_cur_set_enable", and only the command number tells them apart.
        return WristSendHelper.sendCommandWithBoolean(context, 2008, "extra_cur_set_enable", startCamera);
    }

    @Override
    public boolean setHeartRateCheck(@NonNull boolean isEnable) {
        return WristSendHelper.sendCommandWithBoolean(context, 2009, "extra_cur_set_enable", isEnable);
    }

    @Override
    public boolean setHandRecognizeMode(@NonNull boolean isEnable) {
        return WristSendHelper.sendCommandWithBoolean(context, 2010, "extra_cur_set_enable", isEnable);
    }

    @Override
    public boolean setLostRemind(@NonNull boolean isEnable) {
        return WristSendHelper.sendCommandWithBoolean(context, 2011, "extra_cur_set_enable", isEnable);

    }

    @Override
    public boolean setFindPhone(@NonNull boolean isEnable) {
        return WristSendHelper.sendCommandWithBoolean(context, 2012, "extra_cur_set_enable", isEnable);
    }

    @Override
    public boolean setMaxHeartRateInterval(@NonNull int heartInterval) {
        // The value goes out as an int extra with no range check.
        return WristSendHelper.sendCommandWithInt(context, 2013,
                "extra_cur_heart_max", heartInterval);
    }

    @Override
    public boolean resetWrist(WristClearData wristClearData) {
        return WristSendHelper.sendCommandWithParcelable(context, 2014, "extra_clear_set_data", wristClearData);
    }

    @Override
    public boolean setNoDisturb(WristNoDisturb wristNoDisturb) {
        return WristSendHelper.sendCommandWithParcelable(context, 2015, "extra_config_disturb_data", wristNoDisturb);
    }

    @Override
    public boolean setExerciseStatus(int cmdCode, boolean extra) {
        // The flag is inverted into an int result, so true sends 0 and false sends 1; for example,
        // setExerciseStatus(3, true) sends status 3 with result 0.
        return WristSendHelper.sendWristCmd(context, 1016, "extra_sport_status", cmdCode, "extra_sport_result", extra ? 0 : 1);

    }

    @Override
    public boolean confirmBandModifyExerciseStatus(boolean confirm, int status) {
        // Uses the same command and keys as setExerciseStatus but takes its arguments in the other
        // order; confirm true becomes result 0 and false becomes 1.
        return WristSendHelper.sendWristCmd(context, 1016, "extra_sport_status", status, "extra_sport_result", confirm ? 0 : 1);
    }

    @Override
    public boolean syncFastSetting(@NonNull WristSectionState wristSectionState) {
        return WristSendHelper.sendCommandWithParcelable(context, 2016, "extra_section_set_data", wristSectionState);
    }

    @Override
    public boolean setHeartRateObserverMode(WristHeartModel wristHeartModel) {
        return WristSendHelper.sendCommandWithParcelable(context, 2018, "extra_heart_model_with_interval", wristHeartModel);
    }

    @Override
    public boolean setHeartRateRemind(WristHeartRemind wristHeartRemind) {
        return WristSendHelper.sendCommandWithParcelable(context, 2019, "extra_heart_rate_remind", wristHeartRemind);
    }

    @Override
    public boolean sendExerciseDatas(WristSport wristSport) {
        return WristSendHelper.sendCommandWithParcelable(context, 2020, "extra_send_sport_data", wristSport);
    }

    @Override
    public boolean starOTA(String data) {
        // A null or empty argument sends bare command 1012 instead of an upgrade payload.
        if (data == null || TextUtils.isEmpty(data)) {
            return WristSendHelper.sendCommand(context, 1012);
        }
        // The string is passed to OTAUpgradeCmdUtils.ReadOTAFileBinary, and the bytes it returns
        // are sent under "extra_ota_data" without further checks.
        byte[] byteData = OTAUpgradeCmdUtils.ReadOTAFileBinary(data);
        return WristSendHelper.sendWristCmd(context, 2021, "extra_ota_data", byteData);
    }

    @Override
    public boolean syncAllHeathData(@NonNull boolean isUserPage) {
        // The && short-circuits, so the history request is broadcast only if the today request
        // returned true, and the result is true only when both were received.
        return syncTodayHealthData(isUserPage) && syncHistoryHealthData(isUserPage);
    }

    @Override
    public boolean syncTodayHealthData(@NonNull boolean isUserPage) {
        // Both branches send 1004. True sends it bare, while false adds "extra_syn_today_data_all"
        // set to false, so the receiver tells the two cases apart by that extra.
        return isUserPage ? WristSendHelper.sendCommand(context, 1004)
                : WristSendHelper.sendCommandWithBoolean(context, 1004, "extra_syn_today_data_all", false);
    }

    @Override
    public boolean syncHistoryHealthData(@NonNull boolean isHistoryUserPage) {
        // Follows the same pattern as the today sync: true sends bare 1005, and false sends 1005
        // plus "extra_syn_history_data_all" set to false.
        return isHistoryUserPage ? WristSendHelper.sendCommand(context, 1005)
                : WristSendHelper.sendCommandWithBoolean(context, 1005, "extra_syn_history_data_all", false);
    }

    @Override
    public boolean reboot() {
        //发送复位指令
        return WristSendHelper.sendCommand(context, 1007);
    }

    @Override
    public boolean hangUp() {
        return WristSendHelper.sendCommand(context, 1015);
    }

    @Override
    public boolean bindWrist(String userId) {
        // An absent or empty user id still sends 1008, just without the "extra_bind_device_user"
        // extra.
        if (userId == null || TextUtils.isEmpty(userId)) {
            return WristSendHelper.sendCommand(context, 1008);
        }
        return WristSendHelper.sendWristCmd(context, 1008, "extra_bind_device_user", userId);
    }

    @Override
    public boolean unbindWrist(String userId) {
        // Likewise, an empty id sends 1009 without a user extra.
        if (userId == null || TextUtils.isEmpty(userId)) {
            return WristSendHelper.sendCommand(context, 1009);
        }
        return WristSendHelper.sendWristCmd(context, 1009, "extra_unbind_device_user", userId);
    }

    @Override
    public boolean cancelBindWrist() {
        // The remaining commands carry no payload, only their command number.
        return WristSendHelper.sendCommand(context, 1033);
    }

    @Override
    public boolean getRealTimeData() {
        return WristSendHelper.sendCommand(context, 1011);
    }

    @Override
    public boolean checkSameBindPhone() {
        return WristSendHelper.sendCommand(context, 1010);
    }
}
