package com.dravanex.wrist.decoder;

import android.content.Context;

import com.dravanex.wrist.ble.SendCmd;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristNoDisturb;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.utils.AndroidUUIDUitls;
import com.dravanex.wrist.utils.ConvertUtils;
import com.dravanex.wrist.utils.HealthCmdUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Builds the wristband's commands and queues them. A frame is [command id, key, payload...];
 * numbers are little-endian, switches are 0x88 on / 0xAA off. The band answers a command with a
 * frame that starts with the same two bytes.
 */
public class IdoSendManager extends ISendManager {
    public static final String NORMAL_UUID = "00000af6-0000-1000-8000-00805f9b34fb";

    private static final byte SWITCH_ON = (byte) 0x88;
    private static final byte SWITCH_OFF = (byte) 0xAA;

    /**
     * Sync types waiting for the band's 08 01 answer, in the order they were asked for.
     */
    protected Queue<Integer> syncType = new LinkedList<>();

    public IdoSendManager(Context context, SendCmd cmdSender) {
        super(context, cmdSender);
    }

    private WristCmd cmd(int type, byte[] data, boolean noResponse) {
        WristCmd cmd = new WristCmd();
        cmd.setUuid(NORMAL_UUID);
        cmd.setCmdType(type);
        cmd.setCmdGroupType(type);
        cmd.setCmd(data);
        cmd.setNoResponse(noResponse);
        if (!noResponse) {
            cmd.setResponse(new byte[]{data[0], data[1]});
        }
        return cmd;
    }

    private void send(int type, boolean noResponse, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        addCmd(cmd(type, bytes, noResponse));
    }

    private void send(int type, int id, int key, List<Byte> payload) {
        List<Byte> list = new ArrayList<>();
        list.add((byte) id);
        list.add((byte) key);
        list.addAll(payload);
        addCmd(cmd(type, ConvertUtils.listToBytes(list), false));
    }

    private static int onOff(boolean enable) {
        return enable ? SWITCH_ON : SWITCH_OFF;
    }

    /************************************ 获取 ************************************/

    public void fetchWristInfo() {
        send(1001, false, 0x02, 0x01);
    }

    public void fetchWristMac() {
        send(1002, false, 0x02, 0x04);
    }

    public void fetchRealData() {
        send(1011, false, 0x02, 0xA0);
    }

    public void fetchWristSupportFunction() {
        send(2017, false, 0x02, 0xAA);
    }

    /************************************ 时间 ************************************/

    public void syncTime() {
        syncTime(System.currentTimeMillis());
    }

    public void syncTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int year = calendar.get(Calendar.YEAR);
        // 星期：0 周一 ... 6 周日
        int week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        send(1003, false, 0x03, 0x01, year & 0xff, year >> 8, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), week);
    }

    /************************************ 健康数据 ************************************/

    private void startSync(int type) {
        syncType.offer(type);
        addCmd(HealthCmdUtils.buildHealthStartCmd(type));
    }

    public void syncTodayData() {
        startSync(1004);
    }

    public void syncHistoryData() {
        startSync(1005);
    }

    public void syncAllData() {
        startSync(1006);
    }

    public void syncTodayDataWithType(int type) {
        startSync(type);
    }

    public void syncHistoryDataWithType(int type) {
        startSync(type);
    }

    /************************************ 绑定 ************************************/

    public void bindWrist() {
        bindWrist("");
    }

    /**
     * The band answers 04 03 (bound by this user, by another, or waiting for a long press).
     */
    public void bindWrist(String userId) {
        WristCmd cmd = cmd(1008, join(0x04, 0x01, userId.getBytes(StandardCharsets.US_ASCII)), false);
        cmd.setResponse(new byte[]{0x04, 0x03});
        addCmd(cmd);
    }

    public void unbindWrist() {
        unbindWrist("");
    }

    public void unbindWrist(String userId) {
        addCmd(cmd(1009, join(0x04, 0x02, userId.getBytes(StandardCharsets.US_ASCII)), false));
    }

    public void cancelBindWrist() {
        send(1033, false, 0x04, 0x04);
    }

    /**
     * Sends this phone's bind id; the band answers with the id it was bound with before.
     */
    public void bindPhone() {
        String bindId = AndroidUUIDUitls.getBindWristId(context);
        addCmd(cmd(1010, join(0x09, 0x01, bindId.getBytes(StandardCharsets.US_ASCII)), false));
    }

    /************************************ 控制 ************************************/

    public void restart() {
        send(1007, true, 0xF0, 0x01);
    }

    /**
     * 进入升级模式（DFU）
     */
    public void startOTA() {
        send(1012, true, 0x01, 0x01);
    }

    /**
     * 进入新的升级模式，数据随后经 ff01 通道分段写入
     */
    public void startOTANew() {
        send(2021, true, 0x01, 0x02);
    }

    public void hangUpPhone() {
        send(1015, true, 0x05, 0x02);
    }

    /**
     * status: sport status code (type in the high nibble, 1 start 2 pause 3 resume 4 stop in the
     * low one); result 0 agrees, 1 refuses.
     */
    public void setSportStatus(int status, int result) {
        send(1016, false, 0x07, status, result);
    }

    public void sendSportData(WristSport wristSport) {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x07);
        list.add((byte) wristSport.getSportType());
        list.addAll(wristSport.getWristSportCmd());
        addCmd(cmd(2020, ConvertUtils.listToBytes(list), true));
    }

    /************************************ 设置 ************************************/

    public void setWristUser(WristBleUser user) {
        Calendar calendar = Calendar.getInstance();
        Date birthday = user.getBirthday();
        int year = 0, month = 0, day = 0;
        if (birthday != null) {
            calendar.setTime(birthday);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        int weight = (int) Math.round(user.getWeight() * 100);
        send(2001, false, 0x03, 0x10, user.getHeight(), weight & 0xff, weight >> 8, user.getGender(),
                year & 0xff, year >> 8, month, day);
    }

    public void setWristUnit(WristUnit unit) {
        send(2002, false, 0x03, 0x11, unit.getDistanceUnit(), unit.getWeightUnit(), unit.getTimeUnit(),
                unit.getLanguageUnit());
    }

    public void setWristGoal(WristGoal goal) {
        send(2007, 0x03, 0x03, goal.getGoalCmd());
    }

    public void alarmRemind(WristAlarm alarm) {
        send(2005, false, 0x03, 0x02, alarm.getNumFlag(), alarm.getHour(), alarm.getMinute(),
                alarm.getWeekFlag() | (alarm.isEnable() ? 1 : 0));
    }

    public void sedentaryRemind(WristSedentary sedentary) {
        send(2004, false, 0x03, 0x04, sedentary.getStartHour(), sedentary.getStartMinute(), sedentary.getEndHour(),
                sedentary.getEndMinute(), sedentary.getTimeSpace() & 0xff, sedentary.getTimeSpace() >> 8,
                sedentary.getWeekFlag() | (sedentary.getEnable() ? 1 : 0));
    }

    public void configNoDisturb(WristNoDisturb noDisturb) {
        send(2015, false, 0x03, 0x0C, onOff(noDisturb.isEnable()), noDisturb.getStartHour(),
                noDisturb.getStartMinute(), noDisturb.getEndHour(), noDisturb.getEndMinute());
    }

    /**
     * 2008 拍照模式, 2009 心率自动检测, 2010 抬手亮屏, 2011 防丢提醒, 2012 查找手机
     */
    public void setEnable(int type, boolean enable) {
        switch (type) {
            case 2008:
                send(type, false, 0x06, 0x01, enable ? 1 : 0);
                break;
            case 2009:
                send(type, false, 0x03, 0x27, onOff(enable));
                break;
            case 2010:
                send(type, false, 0x03, 0x28, onOff(enable));
                break;
            case 2011:
                send(type, false, 0x03, 0x05, onOff(enable));
                break;
            case 2012:
                send(type, false, 0x03, 0x07, onOff(enable));
                break;
            default:
                break;
        }
    }

    public void setHeartMax(int heartMax) {
        send(2013, false, 0x03, 0x25, heartMax);
    }

    public void setHeartModel(WristHeartModel heartModel) {
        send(2018, 0x03, 0x24, heartModel.getHeartModelCmd());
    }

    public void setHeartRemind(WristHeartRemind heartRemind) {
        send(2019, 0x03, 0x26, heartRemind.getHeartRemindCmd());
    }

    public void clearSet(WristClearData clearData) {
        send(2014, false, 0x03, 0x40, clearData.isClearSetting() ? 1 : 0, clearData.isClearHealthData() ? 1 : 0);
    }

    public void configSectionState(WristSectionState state) {
        int weight = (int) Math.round(state.getWeight() * 100);
        int goal = state.getSportGoal();
        send(2016, false, 0x03, 0x50, state.getAge(), state.getGender(), state.getHeight(), weight & 0xff,
                weight >> 8, state.getTimeUnit(), state.getLanguageUnit(), state.getWeightUnit(), goal & 0xff,
                goal >> 8, goal >> 16, goal >> 24, onOff(state.getEnableAutoHeart()),
                onOff(state.getEnableRecognition()), onOff(state.getEnableLost()), onOff(state.getEnableFind()));
    }

    /************************************ 提醒 ************************************/

    public void callPhone(WristCallPhone phone) {
        byte[] number = limit(phone.getUserPhone(), 18);
        addCmd(cmd(2003, join(0x05, 0x01, number), false));
    }

    public void msgRemind(WristMsg msg) {
        byte[] title = limit(msg.getNotificationTitle(), 32);
        byte[] text = limit(msg.getNotificationText(), 150);
        byte[] data = new byte[5 + title.length + text.length];
        data[0] = 0x05;
        data[1] = 0x03;
        data[2] = (byte) msg.getMsgType();
        data[3] = (byte) title.length;
        data[4] = (byte) text.length;
        System.arraycopy(title, 0, data, 5, title.length);
        System.arraycopy(text, 0, data, 5 + title.length, text.length);
        addCmd(cmd(2006, data, false));
    }

    private static byte[] limit(String text, int max) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= max) {
            return bytes;
        }
        while (max > 0 && (bytes[max] & 0xC0) == 0x80) {
            max--;
        }
        byte[] cut = new byte[max];
        System.arraycopy(bytes, 0, cut, 0, max);
        return cut;
    }

    private static byte[] join(int id, int key, byte[] payload) {
        byte[] data = new byte[2 + payload.length];
        data[0] = (byte) id;
        data[1] = (byte) key;
        System.arraycopy(payload, 0, data, 2, payload.length);
        return data;
    }
}
