package com.dravanex.rope.decode;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.rope.ble.RopeBleServiceManager;
import com.dravanex.rope.constant.RopeBatteryLevel;
import com.dravanex.rope.constant.RopeMeasureDataType;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.constant.RopeSportState;
import com.dravanex.rope.constant.RopeSwitchState;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;
import com.dravanex.rope.util.ConvertUtils;
import com.dravanex.rope.util.QNRopeLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Decodes notification packets from the rope and builds outgoing commands. State fields carry one
 * skipping session across packets until an END packet is summarised.
 */
public class RopeDecoderImpl implements RopeDecoder {

    private final Handler mHandler;
    private RopeDecoderCallback ropeDecoderCallback;

    private volatile boolean hasSyncTime;   //是否已经同步时间
    private volatile boolean hasSendNotifyResult;   //是否已经发送感应结束数据
    private boolean hasThroughSkipping;     //上一包数据否跳绳中状态，感应结束数据时使用
    private boolean hasApplyEnd;

    //缓存实时数据时使用
    private boolean hasRecordTemp;          //是否已经有记录跳绳速率速率的临时数据
    private int tempSkipCount;              //可以作为跳绳结束时的跳绳数据计算跳绳速率的初始值
    private int tempSkipTime;               //可以作为跳绳结束时的跳绳时间计算跳绳速率的初始值
    private int tempSkipCountPerMin;        //临时保存的跳绳速率
    private double cacheCalorieCost;        //缓存跳绳的热量数值
    private List<Integer> skipSpeedDiffRecords;  //跳绳次数变化的记录集合
    private List<RopeMeasureData> storageList;   //存储返回的测量数据

    public RopeDecoderImpl(RopeDecoderCallback ropeDecoderCallback) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.storageList = new ArrayList<>();
        this.skipSpeedDiffRecords = Collections.synchronizedList(new ArrayList<Integer>());
        this.ropeDecoderCallback = ropeDecoderCallback;
    }

    @Override
    public void decode(UUID serviceUuid, byte[] value, RopeDevice device) {
        if (value == null) return;
        int command = value[0];
        // Mask to 0..255 because Java bytes are signed; without it the 0xF1..0xF7 cases would
        // never match.
        switch (command & 0xFF) {
            case 0x10: {        //实时数据
                // Time is synced once per decoder instance. It is deferred 300 ms on the main
                // looper. The 0xF6 reply then signals ready and starts the storage read.
                if (!hasSyncTime) { //还没有设置时间就先设置时间
                    hasSyncTime = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncTime();
                        }
                    }, 300);
                }
                RopeMeasureData measureData = new RopeMeasureData();
                measureData.setDataType(RopeMeasureDataType.REAL_TIME);
                RopeSportState state;
                // Byte 2 packs the sport state in its high nibble and the mode in its low nibble.
                // Unknown values fall back to NOT_START and FREE.
                int a = ConvertUtils.byteHighFourBit2Int(value[2]);
                if (a == 0x1) {
                    state = RopeSportState.SKIPPING;
                } else if (a == 0x2) {
                    state = RopeSportState.PAUSE;
                } else if (a == 0x3) {
                    state = RopeSportState.END;
                    // If an END packet arrives before the 500 ms notifyEndMode delay runs, cancel
                    // it, so the finish result is reported once.
                    if (hasApplyEnd) { //结束当前模式
                        mHandler.removeCallbacks(notifyEndMode);
                        hasApplyEnd = false;
                        ropeDecoderCallback.onFinishNowModeResult(true);
                    }
                } else {
                    state = RopeSportState.NOT_START;
                }
                // Any non-END packet re-arms the END summary, so only the first of repeated END
                // packets is summarised.
                if (state != RopeSportState.END) { //重置结束标志位
                    hasSendNotifyResult = false;
                }
                measureData.setRopeSportState(state);
                RopeMode mode;
                a = ConvertUtils.byteLowFourBit2Int(value[2]);
                if (a == 0x1) {
                    mode = RopeMode.COUNT_DOWN_TIME;
                    measureData.setCountDownSetSecond(ConvertUtils.twoByte2Int(value[3], value[4]));
                } else if (a == 0x2) {
                    mode = RopeMode.COUNT_DOWN_NUMBER;
                    measureData.setCountDownSetNumber(ConvertUtils.twoByte2Int(value[3], value[4]));
                } else {
                    mode = RopeMode.FREE;
                }
                measureData.setRopeMode(mode);
                measureData.setSkipCount(ConvertUtils.twoByte2Int(value[5], value[6]));
                measureData.setSkipTime(ConvertUtils.twoByte2Int(value[7], value[8]));
                measureData.setScreenState(ConvertUtils.byte2Int(value[9]) == 0x1 ? RopeSwitchState.ON : RopeSwitchState.OFF);
                a = ConvertUtils.byte2Int(value[10]);
                RopeBatteryLevel ropeBatteryLevel;
                if (a == 0x1) {
                    ropeBatteryLevel = RopeBatteryLevel.LEVEL1;
                } else if (a == 0x2) {
                    ropeBatteryLevel = RopeBatteryLevel.LEVEL2;
                } else if (a == 0x3) {
                    ropeBatteryLevel = RopeBatteryLevel.LEVEL3;
                } else if (a == 0x4) {
                    ropeBatteryLevel = RopeBatteryLevel.LEVEL4;
                } else {
                    ropeBatteryLevel = RopeBatteryLevel.LEVEL0;
                }
                measureData.setRopeBatteryLevel(ropeBatteryLevel);
                measureData.setVibrationState(ConvertUtils.byte2Int(value[11]) == 0x1 ? RopeSwitchState.ON : RopeSwitchState.OFF);
                measureData.setSoundState(ConvertUtils.byte2Int(value[12]) == 0x1 ? RopeSwitchState.ON : RopeSwitchState.OFF);
                measureData.setMeasureTime(ConvertUtils.getCurrentSeconds());
                // The 1 s floor keeps every later count/time division away from a zero divisor.
                if (measureData.getSkipTime() == 0 && measureData.getSkipCount() > 0) {   //跳绳次数正常但跳绳时间为0时，保底返回1s
                    measureData.setSkipTime(1);
                }
                if (measureData.getRopeSportState() == RopeSportState.SKIPPING) {
                    hasThroughSkipping = true;
                    if (!hasRecordTemp) {   //还没有记录过临时数据，就记录作为计算的基准数值
                        hasRecordTemp = true;
                        tempSkipCount = measureData.getSkipCount();
                        tempSkipTime = measureData.getSkipTime();
                        if (tempSkipTime > 0) {
                            // Baseline rate from the whole session so far, e.g. 30 skips in 10 s
                            // gives round(1800/10) = 180 per minute.
                            tempSkipCountPerMin = Math.round(tempSkipCount * 60f / tempSkipTime);
                        }
                        // The first calorie share covers the entire elapsed time, not a 5 s slice.
                        cacheCalorieCost += RopeBleServiceManager.calcCalorieCost(device.getUserWeight(), tempSkipCountPerMin, measureData.getSkipTime());
                    } else if (measureData.getSkipTime() - tempSkipTime >= 5) { //每5s更新一次跳绳速率
                        int skipDiffCount = measureData.getSkipCount() - tempSkipCount;
                        if (skipDiffCount < 0) { //跳绳次数变化为负数时按0记录
                            skipDiffCount = 0;
                        }
                        skipSpeedDiffRecords.add(skipDiffCount);
                        tempSkipCount = measureData.getSkipCount();
                        tempSkipTime = measureData.getSkipTime();
                        tempSkipCountPerMin = skipSpeedDiffRecords.get(skipSpeedDiffRecords.size() - 1) * 12;
                        cacheCalorieCost += RopeBleServiceManager.calcCalorieCost(device.getUserWeight(), tempSkipCountPerMin, 5);
                    }
                }
                measureData.setSkipCountPerMin(tempSkipCountPerMin);
                measureData.setCalorieCost(cacheCalorieCost);
                if (measureData.getRopeSportState() != RopeSportState.END) {    //不是结束状态直接返回数据
                    ropeDecoderCallback.onGetRealTimeRopeMeasureData(measureData);
                } else {            //感应结束数据，需要进行平均值和最大值的计算
                    // This return also skips the log and the END acknowledgement below.
                    if (device.isOldFirmware() && !hasThroughSkipping) return;      //旧固件需要经过跳绳中状态才把结束数据返回
                    if (!hasSendNotifyResult) {        //还未返回过结束标志数据
                        hasSendNotifyResult = true;
                        hasThroughSkipping = false;
                        if (skipSpeedDiffRecords.isEmpty()) {  //没有跳绳次数变化的记录时，按整体跳绳时间计算
                            if (measureData.getSkipTime() > 0) {
                                int countPerMin = Math.round(measureData.getSkipCount() * 60f / measureData.getSkipTime());
                                measureData.setAverageCountPerMin(countPerMin);
                                measureData.setMaxCountPerMin(buildMaxCountPerMin(countPerMin));
                                measureData.setCalorieCost(RopeBleServiceManager.calcCalorieCost(device.getUserWeight(), countPerMin, measureData.getSkipTime()));
                            }
                        } else {
                            int maxSkipDiffCount = 0;
                            int totalSkipDiffCount = 0;
                            for (int diffCount : skipSpeedDiffRecords) { //取跳绳次数变化的最大值
                                if (maxSkipDiffCount < diffCount) {
                                    maxSkipDiffCount = diffCount;
                                }
                                totalSkipDiffCount += diffCount;
                            }
                            int diffSize = skipSpeedDiffRecords.size();
                            if (measureData.getSkipTime() - tempSkipTime > 0) {  //不为0才计算最后一段跳绳变化情况，防止出现除以0的异常
                                // The tail shorter than a full window is scaled to 5 s and
                                // truncated, e.g. 8 skips over 2 s gives (int) 20.0 = 20.
                                int diffCount = (int) ((measureData.getSkipCount() - tempSkipCount) * 5f / (measureData.getSkipTime() - tempSkipTime));
                                if (maxSkipDiffCount < diffCount) {  //取5s内跳绳速率最大值作为最大值的基准
                                    maxSkipDiffCount = diffCount;
                                }
                                totalSkipDiffCount += diffCount;
                                diffSize++;
                            }
                            // Mean of the 5 s counts, scaled to per minute, e.g. records 15, 14,
                            // 16 give round(45 × 12 / 3) = 180.
                            int countPerMin = Math.round(totalSkipDiffCount * 12f / diffSize);
                            measureData.setMaxCountPerMin(maxSkipDiffCount * 12);
                            measureData.setAverageCountPerMin(countPerMin);
                        }
                        // Session accumulators are cleared only after an END summary, so the next
                        // SKIPPING packet records a fresh baseline.
                        cacheCalorieCost = 0;
                        skipSpeedDiffRecords.clear();
                        tempSkipTime = 0;
                        tempSkipCount = 0;
                        tempSkipCountPerMin = 0;
                        hasRecordTemp = false;
                        ropeDecoderCallback.onGetRealTimeRopeMeasureData(measureData);
                    }
                }
                QNRopeLogger.innerI("跳绳实时数据 " + measureData);
                //应答返回，保证数据流转正常
                if (measureData.getRopeSportState() == RopeSportState.END && device.isSupportApplyReceiveMeasureData()) {
                    applyReceiveMeasureData();
                }
            }
            break;
            case 0x30: {        //返回存储数据
                final RopeMeasureData measureData = new RopeMeasureData();
                measureData.setDataType(RopeMeasureDataType.STORAGE);
                measureData.setStorageIndex(ConvertUtils.byte2Int(value[2]));
                // Bytes 3..6 hold the measure time in seconds and are passed in reverse order.
                measureData.setMeasureTime(ConvertUtils.secondBytes2Utc(value[6], value[5], value[4], value[3]));
                int a = ConvertUtils.byteLowFourBit2Int(value[7]);
                RopeMode mode;
                if (a == 0x1) {
                    mode = RopeMode.COUNT_DOWN_TIME;
                    measureData.setCountDownSetSecond(ConvertUtils.twoByte2Int(value[8], value[9]));
                } else if (a == 0x2) {
                    mode = RopeMode.COUNT_DOWN_NUMBER;
                    measureData.setCountDownSetNumber(ConvertUtils.twoByte2Int(value[8], value[9]));
                } else {
                    mode = RopeMode.FREE;
                }
                measureData.setRopeMode(mode);
                measureData.setSkipCount(ConvertUtils.twoByte2Int(value[10], value[11]));
                measureData.setSkipTime(ConvertUtils.twoByte2Int(value[12], value[13]));
                if (measureData.getSkipTime() == 0 && measureData.getSkipCount() > 0) {   //跳绳次数正常但跳绳时间为0时，保底返回1s
                    measureData.setSkipTime(1);
                }
                if (measureData.getSkipTime() > 0) {
                    final int averageCountPerMin = Math.round(measureData.getSkipCount() * 60f / measureData.getSkipTime());
                    measureData.setAverageCountPerMin(averageCountPerMin);
                    measureData.setMaxCountPerMin(buildMaxCountPerMin(averageCountPerMin));
                }
                // Zero-count records are dropped. Of the rest, only those timed in the past and
                // within 365 days are kept.
                if (measureData.getSkipCount() > 0) {   //为空的数据会自动舍弃
                    long currentTime = System.currentTimeMillis();
                    long ropeTime = measureData.getMeasureTime() * 1000L;
                    // The trailing L makes the last multiplication long; 31,536,000,000 ms would
                    // overflow an int.
                    if (currentTime > ropeTime && (currentTime - ropeTime) < 365 * 24 * 60 * 60 * 1000L) {
                        storageList.add(measureData);
                    } else {
                        QNRopeLogger.e("跳绳存储数据的测量时间异常！");
                    }
                }
                QNRopeLogger.innerD("跳绳存储数据 " + measureData);
                // Sync ends when the record index equals the advertised count. If it never does,
                // nothing is delivered and the device is not cleared. A copy is handed over
                // because storageList is reused and cleared on the next time sync.
                if (measureData.getStorageIndex() == device.getBroadcastStorageCount()) {  //存储数据同步完成
                    ropeDecoderCallback.onGetStorageRopeMeasureDataList(new ArrayList<>(storageList));
                    clearDeviceStorageData();
                }
            }
            break;
            case 0xF1: {        //设置跳绳模式
                // Byte 2 equal to 1 means the device accepted the command.
                boolean result = value[2] == 0x01;
                QNRopeLogger.innerD("设置跳绳模式结果: " + result);
                ropeDecoderCallback.onSetRopeModeResult(result);
            }
            break;
            case 0xF5: {        //清空跳绳存储数据命令应答
                QNRopeLogger.innerD("清空跳绳端存储数据结果: " + (value[2] == 0x01));
            }
            break;
            case 0xF7: {        //结束跳绳模式
                boolean result = value[2] == 0x01;
                QNRopeLogger.innerD("结束当前模式结果: " + result);
                if (result) {
                    // Success is reported after 500 ms unless an END real-time packet reports it
                    // first and cancels this.
                    mHandler.postDelayed(notifyEndMode, 500);
                } else {
                    ropeDecoderCallback.onFinishNowModeResult(false);
                }
            }
            break;
            case 0xF6: {        //同步时间
                QNRopeLogger.innerD("同步时间结果: " + (value[2] == 0x01));
                ropeDecoderCallback.onDeviceReady();
                // A time-sync reply starts a new full storage read, so records from an earlier
                // read are discarded first.
                storageList.clear();
                readAllStorageData();
            }
            break;
        }
    }

    @Override
    public void applyReceiveMeasureData() {
        byte[] data = ConvertUtils.cmdWithCheckSum(0x1F, 4, 1);
        ropeDecoderCallback.onWriteBleData(data);
    }

    /**
     * 结束跳绳模式
     */
    @Override
    public void finishNowSportMode() {
        byte[] data = ConvertUtils.cmdWithCheckSum(0x07, 4, 0);
        ropeDecoderCallback.onWriteBleData(data);
        // Set after the write so a following END packet or the delayed runnable can complete the
        // request.
        hasApplyEnd = true;
    }

    @Override
    public void clearDeviceStorageData() {
        byte[] data = ConvertUtils.cmdWithCheckSum(0x05, 4, 0);
        ropeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void readSingleStorageData() {
        byte[] data = ConvertUtils.cmdWithCheckSum(0x2, 4, 0);
        ropeDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void readAllStorageData() {
        byte[] data = ConvertUtils.cmdWithCheckSum(0x03, 4, 0);
        ropeDecoderCallback.onWriteBleData(data);
    }

    /**
     * 设置跳绳模式
     */
    @Override
    public void setRopeMode(RopeMode mode, int data) {
        // Payload is the mode code followed by data as two bytes, e.g. seconds or skip count for
        // the count-down modes.
        byte[] value = ConvertUtils.cmdWithCheckSum(0x01, 6, mode.getCode(), ConvertUtils.int2TwoByte(data, false));
        ropeDecoderCallback.onWriteBleData(value);
    }

    @Override
    public void stopDeviceSendStorageData() {
        byte[] data = ConvertUtils.cmdWithCheckSum(0x04, 4, 0);
        ropeDecoderCallback.onWriteBleData(data);
    }

    /**
     * 同步跳绳的时间
     */
    @Override
    public void syncTime() {
        QNRopeLogger.innerI("同步时间");
        byte[] value = ConvertUtils.cmdWithCheckSum(0x06, 7, ConvertUtils.secondUtc2Bytes(ConvertUtils.getCurrentSeconds(), false));
        ropeDecoderCallback.onWriteBleData(value);
    }

    /**
     * Clears the pending-end flag before reporting, matching the path where an END packet
     * completes first.
     */
    private final Runnable notifyEndMode = new Runnable() {
        @Override
        public void run() {
            hasApplyEnd = false;
            ropeDecoderCallback.onFinishNowModeResult(true);
        }
    };

    /**
     * Returns 0 for 0. Below 60 it adds a random 31..89 (nextInt(59) yields 0..58). Otherwise it
     * adds 61..99, so the result always exceeds a nonzero average.
     */
    private int buildMaxCountPerMin(int averageCountPerMin) {
        if (averageCountPerMin == 0) {
            return 0;
        } else if (averageCountPerMin < 60) {
            return averageCountPerMin + new Random().nextInt(59) + 31;
        } else {
            return averageCountPerMin + new Random().nextInt(39) + 61;
        }
    }
}
