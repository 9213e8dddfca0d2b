package com.dravanex.wrist.app;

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

/**
 * 与手环交互
 */

public interface WristSendApi {
    /**
     * 获取手环的一些信息
     *
     */
    boolean getWristInfo();

    /**
     * 同步用户信息
     *
     * @param bleUser
     */
    boolean syncUserInfo(@NonNull WristBleUser bleUser);

    /**
     * 设置手环的公英制
     *
     * @param unit
     */
    boolean setWristMetrics(WristUnit unit);

    /**
     * 设置久坐提醒
     *
     * @param setSedentary
     */
    boolean setSedentaryRemind(@NonNull WristSedentary setSedentary);

    /**
     * 设置闹钟
     *
     * @param wristAlarm
     */
    boolean setAlarmRemind(@NonNull WristAlarm wristAlarm);

    /**
     * 发送来电信息
     *
     * @param wristCallPhone
     */
    boolean sendCallRemind(WristCallPhone wristCallPhone);

    /**
     * 发送短信提醒
     *
     * @param wristMsg
     */
    boolean sendMessageRemind(@NonNull WristMsg wristMsg);

    /**
     * 设置目标运动步数，包括实时步数
     *
     * @param wristGoal
     */
    boolean setSetpGoal(@NonNull WristGoal wristGoal);

    /**
     * 设置拍照模式   ->   进入/退出拍照模式
     *
     * @param startCamera
     */
    boolean setCameraMode(boolean startCamera);

    /**
     * 设置心率检测   ->   同步时间过程中，不要调用此方法
     *
     * @param isEnable
     */
    boolean setHeartRateCheck(@NonNull boolean isEnable);

    /**
     * 设置手环举手识别
     *
     * @param isEnable
     */
    boolean setHandRecognizeMode(@NonNull boolean isEnable);

    /**
     * 防止失联提醒  ->   触发时候手环震动
     *
     * @param isEnable
     */
    boolean setLostRemind(@NonNull boolean isEnable);

    /**
     * 寻找手机   ->   触发时候手环震动，并在app弹窗提醒
     *
     * @param isEnable
     */
    boolean setFindPhone(@NonNull boolean isEnable);

    /**
     * 设置最大心跳间隔
     *
     * @param heartInterval
     */
    boolean setMaxHeartRateInterval(@NonNull int heartInterval);

    /**
     * 清除所有设置数据+一键复位
     *
     * @param wristClearData
     */
    boolean resetWrist(WristClearData wristClearData);

    /**
     * 配置想要不被打扰的数据
     *
     * @param wristNoDisturb
     */
    boolean setNoDisturb(WristNoDisturb wristNoDisturb);

    /**
     * 运动状态改变CMD及其参数
     *
     * @param cmd
     * @param extra
     */
    boolean setExerciseStatus(int cmd, boolean extra);

    /**
     * 确认APP更改运动状态
     *
     * @param confirm
     * @param status
     */
    boolean confirmBandModifyExerciseStatus(boolean confirm, int status);

    /**
     * 设置各项开关
     *
     * @param wristSectionState
     */
    boolean syncFastSetting(@NonNull WristSectionState wristSectionState);

    /**
     * 设置心率观察模式参数
     *
     * @param wristHeartModel
     */
    boolean setHeartRateObserverMode(WristHeartModel wristHeartModel);

    /**
     * 设置心率提醒
     *
     * @param wristHeartRemind
     */
    boolean setHeartRateRemind(WristHeartRemind wristHeartRemind);

    /**
     * 把传递过来的运动数据给手环。
     * 手环检测到有运动数据传递过来，
     * app会收到告知运动模式的结果回复（1016）
     * 选择true，则手环将运动中的步数、总距离、总卡路里和实时心跳进行传递给app
     * 选择false则手环收到运动数据，放在一边，显示传递运动数据成功
     *
     * @param wristSport
     */
    boolean sendExerciseDatas(WristSport wristSport);

    /**
     * 固件升级的时候走底层通道传递数据
     *
     * @param data
     */
    boolean starOTA(String data);

    /**
     * 同时同步当天数据和历史数据
     */
    boolean syncAllHeathData(@NonNull boolean isUserPage);

    /**
     * 同步当天数据（包括运动和智能识别数据）
     *
     * @param isUserPage  true:    同步心率;
     *                    false:  不同步心率
     */
    boolean syncTodayHealthData(@NonNull boolean isUserPage);

    /**
     * 同步历史运动数据（包括运动和智能识别数据）
     *
     * @param isHistoryUserPage true:    同步心率;
     *                          false:  不同步心率
     */
    boolean syncHistoryHealthData(@NonNull boolean isHistoryUserPage);

    /**
     * 手环重启
     */
    boolean reboot();

    /**
     * 私自挂断手环电话
     *
     */
    boolean hangUp();

    /**
     * <span>终端向手环发送绑定设备、用户绑定，发送1008</span>
     * 只要手环没有被绑定，任何用户的APP都可以绑定，绑定后，手环只属于该用户使用
     * 格式 68 0E 00 00 00 00 08 03 XX XX XX XX XX XX 昵称转换后的utf8数据时间戳转成秒后，数值int转成2进制 数据顺序 先高后低 再高后低 再高后低 再高后低 08 FF 60 DF CD 03 E2 98 07 E9 9A 00 00 05 61 62 63 64 65    此数据为100407E99A05 和abcde的ASCLL序
     *
     * @param userId
     */
    boolean bindWrist(String userId);

    /**
     * @param userId <span>终端发送解绑设备、用户解绑，发送 1009</span>
     *               手环会判断APP发送过来的时间戳跟本地缓存里面的时间戳是否同步,
     *               同步则解绑,节点有数据的包就发过去，没数据的时候发 01 00,表示运动数据接收完毕，然后手环提示解绑成功
     */
    boolean unbindWrist(String userId);

    /**
     * <espn>取消绑定该手环的设备</espn>
     */
    boolean cancelBindWrist();

    /**
     * 实时数据同步，最好在onResume()的时候发送该部分命令,退到后台时，停止同步
     */
    boolean getRealTimeData();

    /**
     * 判断手机ID是否已经绑定
     */
    boolean checkSameBindPhone();
}
