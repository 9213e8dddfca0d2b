/*
 * Runs one wrist band's Bluetooth session. It registers local and system broadcast receivers,
 * finds the band either by connecting at once or by a timed scan, and connects through
 * WristBleManager. Once connected, it routes command intents to an IdoSendManager and incoming
 * characteristic bytes to an IdoReceiveManager. Callers get the singleton from getInstance and
 * then call connectDev; onDeviceConnected builds the send, decode and receive helpers, and
 * onDeviceReady queues a time sync and an info fetch. A static state integer, written by
 * postBleState and by the connection and adapter receivers, gates command execution and new
 * connects. onDestroy undoes all of this and clears the singleton, so the next getInstance builds
 * a fresh manager.
 */
package com.dravanex.wrist.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.decoder.IdoReceiveManager;
import com.dravanex.wrist.decoder.IdoSendManager;
import com.dravanex.wrist.decoder.WristDecodeHelper;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.model.WristDevice;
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
import com.dravanex.wrist.utils.SyncDataManager;
import com.dravanex.wrist.utils.SyncHealthListenerUtils;
import com.dravanex.wrist.utils.WristBleUtils;

import java.text.NumberFormat;

/**
 * @className: WristBleServiceManager
 * @packageName: com.dravanex.wrist.ble
 * @description: 手环蓝牙service管理类
 */
public class WristBleServiceManager extends BleProfileServiceManager implements WristBleManager.ScaleBleManagerCallback {
    private static final String TAG = "WristBleService";
    /**
     * Bound to the main looper, so the delayed scan start, the no-device timeout and every OTA
     * delay run on the main thread. Because they all go through this one handler,
     * removeCallbacks(noneRunnable) can cancel a pending timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once by connectDev, which ignores later calls while this is non-null. Cleared by
     * disconnectDev and onDestroy. Scan results and connection broadcasts are matched against its
     * mac, and outgoing state intents carry that mac.
     */
    private WristDevice mWristDev;   //当前操作的设备
    private WristBleManager mBleManager;
    /**
     * Static, so getBleState can read it without an instance and it outlives onDestroy, which
     * resets it to 0. Values set in this class: 0 after teardown or adapter off, 1 on connection,
     * 2 after a connect request, 3 on disconnect, and 7 and 8 on scan start and stop. The
     * connection broadcast can overwrite it with whatever value its sender supplies.
     */
    private static int curWristBleState;   //连接状态

    /**
     * The three protocol helpers are built together in onDeviceConnected and nulled together in
     * onDestroy. mCmdReceiver refuses commands while the send or receive helper is null.
     */
    private IdoSendManager mSendManager;
    private WristDecodeHelper mDecodeHelper;
    private IdoReceiveManager mReceiveManager;

    /**
     * Last user given by command 2001. It is passed to the decode helper created on the next
     * connection, so a user set before connecting still reaches decoding.
     */
    private WristBleUser mUser;
    /**
     * Milliseconds, so 20 s. It goes into the scan configuration before every connect attempt in
     * doConnect.
     */
    private final long connectOutTime = 20000;  //连接超时时间
    /**
     * Milliseconds between chained OTA steps on the main handler.
     */
    private static final long OTA_DELAY = 10;
    /**
     * Uses the default locale and is capped at two fraction digits in sendOTAState before it
     * formats the percentage text.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * The shared OTAUpgradeCmdUtils instance. Its sent and total packet counters drive section
     * checks, completion and the progress values.
     */
    private OTAUpgradeCmdUtils otAgradeCmdUtils;

    //设备扫描ID
    private static final String SCAN_ID = "wristble_scan_id";

    /**
     * True from a scan start (doScan or the start-scan broadcast) until stopScan or the stop
     * broadcast. Device-appear broadcasts are dropped while it is false.
     */
    private boolean isScanning;

    //单例
    private static WristBleServiceManager instance;

    /**
     * Goes through the base class's no-argument constructor and does none of the receiver
     * registration or OTA helper lookup that the context constructor does.
     */
    private WristBleServiceManager() {
        super();
    }

    /**
     * 扫描相关广播
     */
    private BroadcastReceiver mWristReceiver = new BroadcastReceiver() {
        // Handles scan broadcasts. A device-appear result must pass the local-name filter and
        // carry a mac; it then either starts a connect to the stored band or reports that the
        // band's OTA address was seen. Start and stop broadcasts tagged with SCAN_ID flip
        // isScanning and post states 7 and 8.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "action_device_appear":
                    if (!isScanning) {
                        return;
                    }
                    final ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                    if (scanResult == null) {
                        return;
                    }

                    // Only advertisements whose local name equals the expected band name pass.
                    // Others are logged and skipped, so a band that advertises no name is never
                    // connected through scanning.
                    if (!"QN-Band".equals(scanResult.getLocalName())) {
                        QNLogUtils.logAndWrite(TAG, "扫描到的设备不是公司手环:" + scanResult.getLocalName());
                        return;
                    }
                    final String scanMac = scanResult.getMac();
                    if (TextUtils.isEmpty(scanMac)) {
                        QNLogUtils.logAndWrite(TAG, "扫描到的设备没有mac地址:" + scanResult.getDevice().getName());
                        return;
                    }
                    // A band with a mac seen while scanning cancels the 10 s no-device timeout;
                    // devices rejected above for their name or missing mac do not.
                    mHandler.removeCallbacks(noneRunnable);
                    QNLogUtils.log(TAG, scanResult.getMac() + "---" + scanResult.getDevice().getName());
                    //当前使用设备为空
                    if (null == mWristDev) {
                        return;
                    }
                    QNLogUtils.logAndWrite(TAG, "手环服务扫描到的设备:" + scanResult.getDevice().getName() + "----" + scanMac);

                    // Macs are compared ignoring case. A result with the band's own mac connects.
                    // A result with the address WristBleUtils.getOTAMac derives from that mac
                    // reports code 10 for command type 0 instead of connecting. Any other mac is
                    // ignored and the scan continues.
                    if (scanMac.equalsIgnoreCase(mWristDev.getMac())) {
                        //需要连接的mac地址
                        doConnect();
                    } else if (scanMac.equalsIgnoreCase(WristBleUtils.getOTAMac(mWristDev.getMac()))) {
                        sendWristState(0, 10);
                    }
                    break;
                case "action_start_scan":
                    // Scans started by other callers use other ids and are ignored, so they cannot
                    // change isScanning or the state here.
                    if (!intent.getStringExtra("extra_scan_id").equals(SCAN_ID)) {
                        return;
                    }
                    isScanning = true;
                    curWristBleState = 7;
                    postBleState(curWristBleState);
                    break;
                case "action_stop_scan":
                    if (!intent.getStringExtra("extra_scan_id").equals(SCAN_ID)) {
                        return;
                    }
                    isScanning = false;
                    curWristBleState = 8;
                    postBleState(curWristBleState);
                    break;
            }
        }
    };

    /**
     * 蓝牙连接状态广播
     */
    private BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        // Copies the connection state from the connection broadcast into curWristBleState without
        // re-posting it. This only happens when the broadcast's address matches the current band's
        // mac, ignoring case. A missing state extra stores 0, and with no band set every such
        // broadcast is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":

                    String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    QNLogUtils.log(TAG, "mStateReceiver--mWristDev：" + mac);

                    if (null == mWristDev) {
                        return;
                    }
                    if (TextUtils.isEmpty(mac) || !mac.equalsIgnoreCase(mWristDev.getMac())) {
                        return;
                    }

                    QNLogUtils.log(TAG, "mStateReceiver--before：" + curWristBleState);
                    int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                    curWristBleState = state;
                    QNLogUtils.log(TAG, "mStateReceiver--after：" + state);
                    break;
            }
        }
    };

    /**
     * 蓝牙打开、关闭监听广播
     */
    private BroadcastReceiver mBleSwitchReceiver = new BroadcastReceiver() {
        // Follows the system adapter. STATE_OFF only sets state 0, while STATE_TURNING_OFF also
        // tears the whole service down; other adapter states change nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        curWristBleState = 0;
                    } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        //蓝牙正在关闭，结束手环服务
                        curWristBleState = 0;
                        // onDestroy also unregisters this receiver and clears the singleton, so
                        // after Bluetooth returns a caller must go through getInstance and
                        // connectDev again.
                        onDestroy();
                    }
                    break;
            }
        }
    };

    /**
     * Entry point for app commands. A send-command intent runs only when the state is 1 and both
     * the send and receive helpers exist; otherwise code 206 is reported with the requested
     * command type. A state query re-posts the stored state, and with no band set it also tears
     * the service down.
     */
    private BroadcastReceiver mCmdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_cmd":
                    int cmdType = intent.getIntExtra("extra_wrist_cmd_type", 0);
                    if (curWristBleState != 1 || null == mSendManager || null == mReceiveManager) {
                        sendWristState(cmdType, 206);
                        QNLogUtils.logAndWrite(TAG, "发送手环交互命令，但是手环没有连接:" + curWristBleState);
                        return;
                    }
                    QNLogUtils.log(TAG, "发送手环交互命令:" + cmdType);
                    executeCmd(intent, cmdType);
                    break;
                case "action_get_ble_state":
                    postBleState(curWristBleState);
                    if (null == mWristDev) {
                        onDestroy();
                    }
                    break;
            }
        }
    };

    /**
     * Drives the firmware upload as a chain of steps. The start step asks the OTA helper for the
     * first command. While packets remain, each progress step queues one write command and
     * schedules the next progress broadcast OTA_DELAY ms later. After every 205th packet it queues
     * a section read command instead, and no further progress step is scheduled from here. When no
     * command comes back and the sent count equals the total, a read command is queued; the finish
     * step queues the closing command.
     */
    private BroadcastReceiver mOtaUpgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent data) {
            if (data == null) {
                return;
            }
            String type = data.getStringExtra("EXTRA_OTA_UPGRADE_TYPE");
            switch (type) {
                case "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START":
                    //OTA分段发送数据
                    byte[] datas = data.getByteArrayExtra("EXTRA_OTA_UPGRADE_DATA");
                    // A null result means nothing is left to send. The finish broadcast follows
                    // only if the sent count has reached the total, so a null command with packets
                    // still outstanding ends the chain silently.
                    WristCmd cmd = otAgradeCmdUtils.startCheckWriteSection(datas);
                    if (null != cmd) {
                        mSendManager.addCmd(cmd);
                        //延时多少毫秒发送OTA 进度消息
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                OTAUpgradeCmdUtils.sendBroadCast(context, "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS", null);
                            }
                        }, OTA_DELAY);
                    } else {
                        //All packets are sent and OTA is complete
                        if (otAgradeCmdUtils.getSendPacketNum() == otAgradeCmdUtils.getSendPacketTotalNum()) {
                            OTAUpgradeCmdUtils.sendBroadCast(context, "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_FINISH", null);
                        }
                    }

                    break;
                case "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS":
                    // Progress is reported before the result is checked, so the step that finds
                    // nothing left still reports; for example, 410 of 410 packets sent reports
                    // 100.
                    cmd = otAgradeCmdUtils.wirteSectionData(context);

                    //升级进度给APP
                    sendOTAState("ACTION_OTA_PROGRESS");
                    if (null != cmd) {
                        mSendManager.addCmd(cmd);
                        //一段数据发送完毕
                        if (otAgradeCmdUtils.getSendPacketNum() % 205 == 0) {
                            QNLogUtils.logAndWrite(TAG, "一段发送完毕");
                            QNLogUtils.logAndWrite(TAG, "Section:" + Integer.toString(otAgradeCmdUtils.getSendPacketNum() / 205));
                            //延时多少毫秒发送获取分段校验结果 cmd
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSendManager.addCmd(otAgradeCmdUtils.getReadCmd());
                                }
                            }, OTA_DELAY);
                        } else {
                            //延时多少毫秒发送OTA 进度消息
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OTAUpgradeCmdUtils.sendBroadCast(context, "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS", null);
                                }
                            }, OTA_DELAY);
                        }

                    } else {
                        //All packets are sent
                        if (otAgradeCmdUtils.getSendPacketNum() == otAgradeCmdUtils.getSendPacketTotalNum()) {
                            QNLogUtils.logAndWrite(TAG, "全部发送完毕");

                            //延时多少毫秒发送获取分段校验结果 cmd
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSendManager.addCmd(otAgradeCmdUtils.getReadCmd());
                                }
                            }, OTA_DELAY);
                        }
                    }
                    break;
                case "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_FINISH":
                    // Announces completion to the app right after queueing the closing command.
                    // Nothing here waits for the band to answer it.
                    mSendManager.addCmd(otAgradeCmdUtils.finishOTA());
                    //OTA完成
                    sendOTAState("ACTION_OTA_COMPLETE");

                    break;
            }
        }
    };

    /**
     * Sent synchronously, so local receivers run before this returns. Only the progress action
     * carries extras: a text percentage with up to two decimals and a truncated integer percentage
     * from the same ratio. For example, 100 of 300 packets gives text like 33.33% in a locale
     * using a point, and 33.
     */
    private void sendOTAState(String action) {
        Intent intent = new Intent(action);
        if (action.equals("ACTION_OTA_PROGRESS")) {
            numberFormat.setMaximumFractionDigits(2);
            String progressStr = numberFormat.format((float) otAgradeCmdUtils.getSendPacketNum() /
                    (float) otAgradeCmdUtils.getSendPacketTotalNum() * 100) + "%";
            int progress = (int) ((float) otAgradeCmdUtils.getSendPacketNum() /
                    (float) otAgradeCmdUtils.getSendPacketTotalNum() * 100);
            intent.putExtra("EXTRA_OTA_PROGRESS_STRING", progressStr);
            intent.putExtra("EXTRA_OTA_PROGRESS_INT", progress);
        }

        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
    }

    /**
     * 执行各种命令
     */
    private void executeCmd(Intent intent, int cmdType) {
        // Dispatches in two switches. The first handles 1001–1033, whose commands need at most a
        // primitive or string extra; the second handles 2001–2021. A type matches at most one
        // switch, and unknown types do nothing. Where an extra is checked and found missing or
        // zero, code 205 is reported for that command type and nothing is sent to the band.
        switch (cmdType) {
            case 1001:       //获取手环信息
                mSendManager.fetchWristInfo();
                break;
            case 1002:       //获取手环mac
                mSendManager.fetchWristMac();
                break;
            case 1003:   //同步时间
                // 0 is both the default for a missing extra and the rejected value, so a time of
                // exactly zero milliseconds cannot be set.
                long millis = intent.getLongExtra("extra_cur_set_mills", 0);
                if (0 != millis) {
                    mSendManager.syncTime(millis);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置手环时间，但是获取传递的毫秒数错误");
                }
                break;
            case 1004:     //同步当天数据
                // A missing flag reads as true, meaning a full sync. The flag is stored in the
                // SyncDataManager singleton before the sync starts.
                boolean isAll = intent.getBooleanExtra("extra_syn_today_data_all", true);
                SyncDataManager.getInstance().setSyncTodayAllData(isAll);
                mSendManager.syncTodayData();
                break;
            case 1005:     //同步历史数据
                isAll = intent.getBooleanExtra("extra_syn_history_data_all", true);
                SyncDataManager.getInstance().setSyncTodayAllData(isAll);
                mSendManager.syncHistoryData();
                break;
            case 1006:   //同步所有数据
                mSendManager.syncAllData();
                break;
            case 1007:   //重启
                mSendManager.restart();
                break;
            case 1008:      //绑定
                String bindUser = intent.getStringExtra("extra_bind_device_user");
                // An empty or missing id binds without one. A longer id is cut to its first 18
                // characters, so a 20-character id loses its last two.
                if (TextUtils.isEmpty(bindUser)) {
                    mSendManager.bindWrist();
                } else {
                    if (bindUser.length() > 18) {
                        QNLogUtils.logAndWrite(TAG, "绑定手环，但是传递的用户ID长度大于18（最长只能为18）,先做截取处理，让其为18位");
                        bindUser = bindUser.substring(0, 18);
                    }
                    mSendManager.bindWrist(bindUser);
                }
                break;
            case 1009:      //解绑
                String unBindUser = intent.getStringExtra("extra_unbind_device_user");
                // Same rule as binding: no id calls the plain unbind, and longer ids are cut to 18
                // characters.
                if (TextUtils.isEmpty(unBindUser)) {
                    mSendManager.unbindWrist();
                } else {
                    if (unBindUser.length() > 18) {
                        QNLogUtils.logAndWrite(TAG, "解绑手环，但是传递的用户ID参数错误，长度大于18（最长只能为18）,先做截取处理，让其为18位");
                        unBindUser = unBindUser.substring(0, 18);
                    }
                    mSendManager.unbindWrist(unBindUser);
                }
                break;
            case 1010:      //连接手机
                mSendManager.bindPhone();
                break;
            case 1011:      //获取实时数据
                mSendManager.fetchRealData();
                break;
            case 1012:      //开始升级
                mSendManager.startOTA();
                break;
            case 1015:
                mSendManager.hangUpPhone();
                break;
            case 1016:

                // -1 marks a missing status, so any other value, including 0, is sent. The sport
                // type defaults to 0 when absent.
                int state = intent.getIntExtra("extra_sport_status", -1);
                int sportType = intent.getIntExtra("extra_sport_result", 0);
                if (state != -1) {
                    mSendManager.setSportStatus(state, sportType);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置运动状态时，传入的对象为空");
                }
                break;
            //按类型同步当天数据
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
            case 1023:
            case 1024:
                // Covers types 1017 through 1024. The command type is forwarded unchanged, so the
                // send manager receives the exact type to tell the eight apart.
                mSendManager.syncTodayDataWithType(cmdType);
                break;
            //按类型同步历史数据
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1031:
            case 1032:
                // Covers types 1025 through 1032 and forwards the type unchanged, like the
                // today-data group.
                mSendManager.syncHistoryDataWithType(cmdType);
                break;
            case 1033:      //取消绑定
                mSendManager.cancelBindWrist();
                break;
            default:
                break;
        }

        /*****************有特定对象的命令，需要传值******************/
        switch (cmdType) {
            // mUser is replaced even by a null user. Only a non-null user reaches the decode
            // helper and the band, and a null one is reported with 205.
            case 2001:
                //设置手环用户
                WristBleUser bleUser = intent.getParcelableExtra("extra_cur_ble_user");
                mUser = bleUser;
                if (null != bleUser) {
                    //更新收到的数据中的用户
                    mDecodeHelper.setUser(bleUser);
                    mSendManager.setWristUser(mUser);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置手环用户，但是传递的用户对象为空");
                }
                break;
            case 2002:
                //单位
                WristUnit wristUnit = intent.getParcelableExtra("extra_cur_wrist_unit");
                if (null != wristUnit) {
                    mSendManager.setWristUnit(wristUnit);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置手环单位，但是传递的对象为空");
                }
                break;
            case 2003:
                //来电
                WristCallPhone phone = intent.getParcelableExtra("extra_cur_call_phone");
                if (null != phone) {
                    mSendManager.callPhone(phone);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置来电提醒，但是传递的对象为空");
                }
                break;
            case 2004:
                //久坐
                WristSedentary wristSedentary = intent.getParcelableExtra("extra_cur_set_sedentary");
                if (null != wristSedentary) {
                    mSendManager.sedentaryRemind(wristSedentary);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置久坐提醒，但是传递的对象为空");
                }
                break;
            case 2005:
                //闹钟
                WristAlarm wristAlarm = intent.getParcelableExtra("extra_cur_set_alarm");
                if (null != wristAlarm) {
                    mSendManager.alarmRemind(wristAlarm);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置闹钟提醒，但是传递的对象为空");
                }
                break;
            case 2006:
                //通知消息
                WristMsg wristMsg = intent.getParcelableExtra("extra_cur_set_msg");
                if (null != wristMsg) {
                    mSendManager.msgRemind(wristMsg);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置通知消息提醒，但是传递的对象为空");
                }
                break;
            case 2007:
                //运动目标
                WristGoal goal = intent.getParcelableExtra("extra_cur_set_goal");
                if (null != goal) {
                    mSendManager.setWristGoal(goal);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置手环目标，但是传递的对象为空");
                }
                break;
            //开关类设置
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
                // Five switch settings share one boolean extra, and the command type picks the
                // setting. A missing flag reads as false and is sent as off; no 205 is reported.
                boolean enable = intent.getBooleanExtra("extra_cur_set_enable", false);
                mSendManager.setEnable(cmdType, enable);
                break;
            case 2013:    //设置心率区间
                int hearMax = intent.getIntExtra("extra_cur_heart_max", 0);
                // 0 doubles as the missing-extra default, so a maximum of 0 is refused with 205.
                if (0 != hearMax) {
                    mSendManager.setHeartMax(hearMax);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置心率区间，但是传递的对象值错误");
                }
                break;
            case 2014:   //清除设置
                WristClearData wristClearData = intent.getParcelableExtra("extra_clear_set_data");
                if (null != wristClearData) {
                    mSendManager.clearSet(wristClearData);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "清除手环设置，但是传递的对象为空");
                }
                break;
            case 2015:    //勿扰模式
                WristNoDisturb wristNoDisturb = intent.getParcelableExtra("extra_config_disturb_data");
                if (null != wristNoDisturb) {
                    mSendManager.configNoDisturb(wristNoDisturb);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置手环勿扰模式时，传递的对象为空");
                }
                break;
            case 2016:     //分开设置
                WristSectionState state = intent.getParcelableExtra("extra_section_set_data");
                if (null != state) {
                    mSendManager.configSectionState(state);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置手环部分设置时，传递的对象为空");
                }
                break;
            case 2017:     //同步设备支持的功能
                mSendManager.fetchWristSupportFunction();
                break;
            case 2018:     //设置心率模式，和自动测量心率间隔时间
                WristHeartModel wristHeartModel = intent.getParcelableExtra("extra_heart_model_with_interval");
                if (null != wristHeartModel) {
                    mSendManager.setHeartModel(wristHeartModel);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置心率模式和间隔时，传入的对象为空");
                }
                break;
            case 2019:     //设置心率提醒
                WristHeartRemind heartRemind = intent.getParcelableExtra("extra_heart_rate_remind");
                if (null != heartRemind) {
                    mSendManager.setHeartRemind(heartRemind);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "设置心率提醒时，传入的对象为空");
                }
                break;
            case 2020:
                //发送运动数据
                WristSport wristSport = intent.getParcelableExtra("extra_send_sport_data");
                if (null != wristSport) {
                    mSendManager.sendSportData(wristSport);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "发送运动数据时，传入的运动数据对象为空");
                }
                break;
            case 2021:      //开始升级
                // The array goes to the OTA helper before it is checked, even when null or empty.
                // For non-empty data the band is told to start, the app gets ACTION_OTA_START, and
                // the first write step is broadcast 3 s later to start the chain the OTA receiver
                // runs.
                byte[] otaDatas = intent.getByteArrayExtra("extra_ota_data");
                OTAUpgradeCmdUtils.getInstance().setOtaDatas(otaDatas);
                if (otaDatas != null && otaDatas.length > 0) {
                    mSendManager.startOTANew();
                    sendOTAState("ACTION_OTA_START");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OTAUpgradeCmdUtils.sendBroadCast(mContext, "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START", null);
                        }
                    }, 3000);
                } else {
                    sendWristState(cmdType, 205);
                    QNLogUtils.logAndWrite(TAG, "未传递升级所需数据");
                }
                break;
        }
    }

    /**
     * Registers five receivers. The connection-state, OTA, scan and command receivers go on
     * LocalBroadcastManager. The adapter receiver goes on mContext directly, because the adapter
     * change is a system broadcast. onDestroy unregisters each one on the same channel it was
     * registered on.
     */
    private WristBleServiceManager(Context context) {
        super(context);
        otAgradeCmdUtils = OTAUpgradeCmdUtils.getInstance();

        //注册蓝牙连接监听广播
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mStateReceiver, stateFilter);

        //注册蓝牙开关监听广播
        IntentFilter bleSwitchFilter = new IntentFilter();
        bleSwitchFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(
                mBleSwitchReceiver, bleSwitchFilter);

        //注册ota upgrade监听广播
        IntentFilter cmdFilter1 = new IntentFilter();
        cmdFilter1.addAction("ACTION_OTA_UPGRADE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mOtaUpgradeReceiver, cmdFilter1);
        //手环相关广播
        IntentFilter wristFilter = new IntentFilter();
        wristFilter.addAction("action_device_appear");
        wristFilter.addAction("action_start_scan");
        wristFilter.addAction("action_stop_scan");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mWristReceiver, wristFilter);

        IntentFilter cmdFilter = new IntentFilter();
        cmdFilter.addAction("action_send_cmd");
        cmdFilter.addAction("action_get_ble_state");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mCmdReceiver, cmdFilter);
    }

    /**
     * Besides returning the state, this re-broadcasts it and, with no band set, tears the service
     * down, just like the state-query command. Calling it before connectDev therefore ends the
     * singleton.
     */
    public int getWristBleState() {
        QNLogUtils.log(TAG, "curWristBleState" + curWristBleState);
        postBleState(curWristBleState);
        if (null == mWristDev) {
            onDestroy();
        }
        return curWristBleState;
    }

    /**
     * Reads the static field, so it works before getInstance and after onDestroy, when it holds 0.
     */
    public static int getBleState() {
        return curWristBleState;
    }

    /**
     * Creates the singleton on first use with the context given then; later contexts are ignored
     * until onDestroy clears the instance.
     */
    public static WristBleServiceManager getInstance(Context context) {
        if (null == instance) {
            instance = new WristBleServiceManager(context);
        }
        return instance;
    }

    /**
     * The first band passed is kept, and later calls return at once until disconnectDev or
     * onDestroy clears it. needConnect true connects immediately; false scans first and connects
     * when the mac is seen. A null mac returns before onStart, but mWristDev stays set, which
     * blocks further connectDev calls.
     */
    public void connectDev(WristDevice wristDev, boolean needConnect) {
        synchronized (wristDev) {
            if (null != mWristDev) {
                //已经有设备连接，不允许再替换
                return;
            }

            // 其他手环设备连接
            mWristDev = wristDev;
            // States 1, 2 and 7 (connected, connecting, scanning as posted in this class) skip a
            // new connect or scan. The device is still recorded, and onStart runs with the
            // previous mDeviceAddress.
            if (curWristBleState == 1 || curWristBleState == 2 || curWristBleState == 7) {
                //连接蓝牙，但是蓝牙正在连接
                QNLogUtils.logAndWrite(TAG, "连接手环，但是手环正在连接:" + curWristBleState);
            } else {
                // Stored in the base class's address field, which onStart receives below.
                mDeviceAddress = wristDev.getMac();
                if (mDeviceAddress == null) {
                    QNLogUtils.logAndWrite(TAG, "连接手环，手环地址错误:" + mDeviceAddress);
                    return;
                }
                if (needConnect) {
                    //直接连接设备
                    doConnect();
                } else {
                    //扫描到设备，再连
                    doScan();
                }
            }
            super.onStart(mDeviceAddress);
        }
    }

    //扫描超时，没有发现设备
    private Runnable noneRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires only when no band with a mac appeared within 10 s. It stops the scan and reports
            // 202 with command type 0.
            QNLogUtils.logAndWrite(TAG, "没有扫描到设备");
            stopScan();
            sendWristState(0, 202);
        }
    };

    /**
     * 扫描设备
     */
    private void doScan() {
        // Returns at once. After 200 ms it sets isScanning, starts the scan under SCAN_ID with the
        // result of BleUtils.isRunOnAndroid12Mode, and arms noneRunnable for 10 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isScanning = true;
                BleScanService.startScan(mContext, SCAN_ID, BleUtils.isRunOnAndroid12Mode(mContext));
                mHandler.postDelayed(noneRunnable, 10 * 1000);
                QNLogUtils.logAndWrite(TAG, "开始扫描设备");
            }
        }, 200);
    }

    /**
     * 连接发现的设备
     */
    private void doConnect() {

        // Adapter checks come first: no adapter reports 201 and a disabled adapter reports 200,
        // both with command type 0. mWristDev must be set, which both callers ensure before
        // calling this.
        final BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(mContext);
        if (null == adapter) {
            QNLogUtils.logAndWrite(TAG, "doConnect--adapter为null");
            sendWristState(0, 201);
            return;
        }
        if (!adapter.isEnabled()) {
            QNLogUtils.logAndWrite(TAG, "doConnect--ble not open");
            sendWristState(0, 200);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mWristDev.getMac());
        // The bond state is only logged; connecting goes ahead whatever it is.
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
            QNLogUtils.logAndWrite(TAG, "开始连接设备时，设备是绑定状态:" + describeBondState(device));
        }
        final ScanConfig config = ScanConfig.builder()
                .connectOutTime(connectOutTime)
                .build();
        ScanConfigManager.getInstance().setConfig(config);
        // The 20 s timeout config is already set even when no manager exists. In that case nothing
        // is connected and no state is posted. Otherwise the scan is stopped before connecting,
        // and state 2 is posted right after the connect request.
        if (null != mBleManager) {
            stopScan();
            mBleManager.connect(device);  //开始连接操作
            postBleState(2);
            QNLogUtils.logAndWrite(TAG, "开始连接设备:" + device.getAddress());
        }
    }

    /**
     * Turns the bond state into a name for the log. Any value other than bonded or bonding reads
     * as BOND_NONE.
     */
    private static String describeBondState(BluetoothDevice device) {
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            default:
                return "BOND_NONE";
        }
    }

    /**
     * 关闭设备
     */
    public void disconnectDev() {
        // disconnect posts state 3 first. The band is forgotten right away, so later scan and
        // connection broadcasts no longer match it. When disconnect returns true, teardown comes
        // later through onDeviceDisconnected, which calls onDestroy.
        boolean isDisconnect = disconnect();
        mWristDev = null;
        if (!isDisconnect) {
            // 未断开连接，则直接关闭当前模块代码, 否则，等待连接断开时关闭当前模块代码
            onDestroy();
        }
    }

    /**
     * Order matters. It announces action_ondestroy, disconnects, stops the scan and posts 0, then
     * unregisters the receivers. Context.unregisterReceiver throws for a receiver that is not
     * registered, for example on a repeated call, so those calls are wrapped. Helpers, the band
     * and the health sync listener are cleared before the base teardown, and instance is reset
     * last so getInstance builds a new manager.
     */
    @Override
    public void onDestroy() {
        QNLogUtils.log(TAG, "手环服务结束");
        Intent intent = new Intent("action_ondestroy");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        disconnect();
        stopScan();
        postBleState(0);  //返回断开状态
        curWristBleState = 0;
        //移除接收广播
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mWristReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mStateReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCmdReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOtaUpgradeReceiver);
            mContext.unregisterReceiver(mBleSwitchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSendManager = null;
        mDecodeHelper = null;
        mReceiveManager = null;
        mWristDev = null;
        SyncHealthListenerUtils.getInstance().setSyncListener(null);
        super.onDestroy();

        instance = null;

    }

    /**
     * Posts state 3 even without a manager. The result is the manager's disconnect result, or
     * false when there is no manager.
     */
    private boolean disconnect() {
        postBleState(3);
        return null != mBleManager && mBleManager.disconnect();
    }

    private void stopScan() {
        isScanning = false;
        // the scan's timeout ends with it, so that it cannot stop a later scan of the same id
        mHandler.removeCallbacks(noneRunnable);
        BleScanService.stopScan(mContext, SCAN_ID);
    }

    /**
     * 手环蓝牙交互
     */
    @Override
    protected BleManager initializeManager() {
        // Creates the WristBleManager once and returns the same one afterwards, so the base class
        // and doConnect work with one manager.
        if (null == mBleManager) {
            mBleManager = new WristBleManager(mContext);
        }
        return mBleManager;
    }

    @Override
    public void onDeviceDisconnected() {
        // Any disconnect ends the whole service; this class never reconnects the band on its own.
        super.onDeviceDisconnected();
        onDestroy();
    }

    @Override
    public void onDeviceReady() {
        // Relies on onDeviceConnected having built mSendManager already. The time sync is queued
        // before the info fetch.
        super.onDeviceReady();
        //设备准备就绪，拿到交互通道
        mSendManager.syncTime();//同步时间
        mSendManager.fetchWristInfo();//获取设备信息
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Null characteristics and empty values are dropped. Other values are logged as hex and
        // passed to the receive helper, which exists only after onDeviceConnected has run.
        if (null == characteristic) {
            return;
        }
        byte[] localData = characteristic.getValue();
        if (null == localData || localData.length == 0) {
            return;
        }
        QNLogUtils.logAndWrite(TAG, "收到手环数据:" + QNLogUtils.byte2hex(localData));
        mReceiveManager.onReceived(localData);
    }

    @Override
    public void onDeviceConnected() {
        // State 1 is posted before the helpers exist. The decode helper takes whatever mUser holds
        // now, which may be null, and a later 2001 command updates it. All three helpers are
        // rebuilt on every connection.
        super.onDeviceConnected();
        //设备已连接
        postBleState(1);
        mSendManager = new IdoSendManager(mContext, mBleManager);
        mDecodeHelper = new WristDecodeHelper(mUser);
        mReceiveManager = new IdoReceiveManager(mContext, mSendManager, mDecodeHelper);
    }

    /**
     * Reports a result code for a command type on action_wrist_state, adding the band's mac only
     * while one is set. It is sent asynchronously, unlike postBleState. Codes used in this class:
     * 10 when the band's OTA address is scanned, 200 when the adapter is disabled, 201 when there
     * is no adapter, 202 on scan timeout, 205 for a missing or zero extra, and 206 for a command
     * sent while not connected.
     */
    private void sendWristState(int type, int errorCode) {
        Intent intent = new Intent();
        intent.setAction("action_wrist_state");
        if (null != mWristDev) {
            String macAddress = mWristDev.getMac();
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", macAddress);
        }
        intent.putExtra("extra_wrist_cmd_type", type);
        intent.putExtra("extra_wrist_state", errorCode);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Stores the state before broadcasting it, so every posted value also becomes
     * curWristBleState. It is sent synchronously, so local receivers see the state before this
     * returns.
     */
    private void postBleState(int state) {
        curWristBleState = state;
        Intent intent = new Intent("action_ble_state");
        intent.putExtra("extra_ble_state", state);
        if (mWristDev != null) {
            String macAddress = mWristDev.getMac();
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", macAddress);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(intent);
    }

    /**
     * Adds nothing to the base class's error handling.
     */
    @Override
    public void onError(String errorMessage, int errorCode) {
        super.onError(errorMessage, errorCode);
    }
}
