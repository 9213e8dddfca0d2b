/*
 * Turns raw wristband packets into one WristHealthData record per calendar day and keeps them in
 * dataMap until fetchHealthDatas drains it. Each decode method switches on byte 2: value 1 is a
 * header that sets dayTimeStamp from its date bytes, detail packets add to that stream's totals
 * and record strings, and a short value-2 packet calls the matching build method. The build method
 * merges the totals into the map entry for dayTimeStamp and then zeroes them. dayTimeStamp is one
 * field shared by every stream, so each stream's header must arrive before its details and its
 * finishing packet, and streams must not interleave.
 */
package com.dravanex.wrist.decoder;

import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.response.WristDaySportDataDetail;
import com.dravanex.wrist.model.response.WristHealthData;
import com.dravanex.wrist.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手环数据解析类
 */
public class WristDecodeHelper implements WristDecode {
    private static final String TAG = "WristDecodeHelper";

    /**
     * Holds one merged record per day until fetchHealthDatas empties it. Every build method looks
     * up or creates its entry here, so the sleep, heart, sport and activity streams for the same
     * date end up in one object.
     */
    private Map<Long, WristHealthData> dataMap = new HashMap<>(); // key 天对应的0点时间戳
    /**
     * Supplies the user id stamped on new records; when it is null the id stored is an empty
     * string.
     */
    private WristBleUser mUser;
    /**
     * Progress counter, public and never reset in this class: each sport packet adds one,
     * finishing a sleep stream adds five and finishing a heart stream adds fifteen.
     */
    public int curDecodeNum;

    //睡眠
    private long sleepStartTime;
    /**
     * Start and end are epoch milliseconds set by the sleep header; both are forced to zero when
     * the header's year is zero.
     */
    private long sleepEndTime;
    /**
     * Minutes per sleep stage, summed from the detail pairs. The header zeroes these four, and
     * buildSleepData zeroes them again after storing.
     */
    private int deepSleepData;
    private int lightSleepData;
    private int soberSleepData;
    private int activeSleepData;
    /**
     * Running total of every segment duration since the last buildSleepData, including segments
     * with an unknown mode. The header does not reset it, so it spans all detail packets of a
     * night and gives each record entry its end position.
     */
    private int sleepOffset;
    /**
     * Collects "offset,mode;" entries; only buildSleepData empties it, on both its storing and its
     * skipping path.
     */
    private StringBuilder sleepRecordBuilder = new StringBuilder();
    /**
     * Group number from header byte 13; the detail packet whose byte 2 equals it triggers the
     * summary log.
     */
    private int sleepGroup;

    // 心率
    private int currentHeartRate;    // 当前心率
    /**
     * Set only when the final detail group arrives and at least one non-zero rate was seen;
     * otherwise it keeps its earlier value, which is zero after a build.
     */
    private int averageHeartRate;    // 平均心率
    /**
     * Copied from header byte 10.
     */
    private int restHeartRate;       // 静息心率
    /**
     * These three zone values come from a long value-2 heart packet, bytes 6, 5 and 4, and are
     * stored unchanged at build time.
     */
    private int perExercise;         // 峰值锻炼
    private int cardiopulExercise;   // 有氧锻炼
    private int fatExercise;         // 脂肪锻炼
    /**
     * Sum of the offset bytes seen so far, so each heart rate is paired with its cumulative
     * position; both the header and the build reset it.
     */
    private int totalHeartRateOffset;       // 心率偏移累计
    /**
     * Zeros add nothing to the sum and are not counted, so the sum divided by the count is the
     * mean of the non-zero rates.
     */
    private int totalHeartRateValue;        // 总心率累加
    private int heartRateCount;             // 有效心率总个数
    /**
     * Collects "offset,rate;" entries, for non-zero rates only.
     */
    private StringBuilder heartRecordBuilder = new StringBuilder();
    /**
     * Group number from header byte 13; the detail packet whose byte 2 equals it is treated as the
     * last one and triggers the average.
     */
    private int heartRateGroup;

    // 运动
    private int distanceData; //总距离
    /**
     * Day totals from a long value-2 sport packet, copied into the record by buildSportData.
     */
    private int calData; //总卡路里
    private int stepData;  //总步数
    private int timeData;  //总时间
    /**
     * Midnight, in epoch milliseconds, of the date in the latest header of any stream. Zero means
     * no valid date and makes every build method skip storing. Only buildSportData sets it back to
     * zero after storing.
     */
    private long dayTimeStamp; //当天0点时间

    /**
     * Spacing between consecutive sport groups, from header byte 10; multiplied by the group count
     * to place each group.
     */
    private int stepTimeSpace; //记录之间时间间隔
    /**
     * Counts every decoded 5-byte group since the sport header, including groups skipped for zero
     * steps, so later groups keep their proper offset.
     */
    private int stepGroupCnt; // 运动记录组个数统计
    /**
     * Collects "offset,interval,steps,calories,distance;" entries.
     */
    private StringBuilder sportRecordBuilder = new StringBuilder();

    //跑步详细
    private List<WristDaySportDataDetail> runningDataList = new ArrayList<>();
    /**
     * These running totals are summed over detail packets and reset by buildRunningData after
     * storing. The max rate starts from zero and is raised with Math.max.
     */
    private int runningActiveTime;
    private int runningStep;      //跑步步数
    private int runningDistance;  //跑步距离
    private int runningCalories;  //总卡路里
    private int runningMaxRate;   //跑步最大心率

    //行走详细
    private List<WristDaySportDataDetail> walkDataList = new ArrayList<>();
    /**
     * Filled by decodeWalkData and reset by buildWalkData, in the same way as the running totals.
     */
    private int walkActiveTime;
    private int walkStep;        //行走步数
    private int walkDistance;    //行走距离
    private int walkCalories;    //总卡路里
    private int walkMaxRate;     //行走最大心率

    //运动健身详细
    private List<WristDaySportDataDetail> fitnessDataList = new ArrayList<>();
    /**
     * Filled by decodeFitnessData and reset by buildFitnessData after storing.
     */
    private int fitnessActiveTime;
    private int fitnessCalories;    //总卡路里
    private int fitnessMaxRate;     //最大心率

    //球类运动详细
    private List<WristDaySportDataDetail> ballDataList = new ArrayList<>();
    /**
     * Filled by decodeBallData and reset by buildBallData after storing.
     */
    private int ballActiveTime;
    private int ballCalories;    //总卡路里
    private int ballMaxRate;     //最大心率

    //游泳详细
    private List<WristDaySportDataDetail> swimDataList = new ArrayList<>();
    /**
     * Filled by decodeSwimData and reset by buildSwimData after storing.
     */
    private int swimActiveTime;
    private int swimCalories;    //总卡路里
    private int swimMaxRate;     //最大心率

    /**
     * The user may be null; the build methods then store an empty user id.
     */
    public WristDecodeHelper(WristBleUser user) {
        this.mUser = user;
    }

    /**
     * 解析睡眠数据
     */
    @Override
    public void decodeSleepData(byte[] data) {
        // Byte 2 selects the packet kind: 1 is the night's header, 2 may finish the stream, and
        // any other value is a detail packet whose byte 2 is also its group number.
        int cmdID = data[2];

        switch (cmdID) {
            case 1:
                // Stage totals restart at each header, while sleepOffset and the record buffer are
                // left for the build method to clear.
                deepSleepData = lightSleepData = soberSleepData = activeSleepData = 0;

                // The year comes from bytes 4 and 5 combined by ConvertUtils; month and day are
                // single bytes.
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                   // 月
                int day = data[7];                     // 日
                // The hour and minute bytes are used as the moment sleep ended, and the total
                // duration is subtracted from that moment to get the start.
                int toSleepTimeHour = data[8];
                int toSleepTimeMinute = data[9];
                int totalSleepTime = ConvertUtils.convertInt(data[11], data[10]);

                QNLogUtils.log(TAG, "decoderSleepData--" + year + " 年 " + month + "月 " + day + "日 " + toSleepTimeHour + " 时 " + toSleepTimeMinute + "分", "总睡眠时长:" + totalSleepTime);

                // Calendar uses the default time zone, and every field down to milliseconds is set
                // so nothing carries over from the current time. Calendar is lenient, so an
                // out-of-range month or day rolls into a neighbouring date instead of failing.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, toSleepTimeHour);
                calendar.set(Calendar.MINUTE, toSleepTimeMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                sleepEndTime = calendar.getTime().getTime();

                // activeSleepData was zeroed above, so at this point the start is the end minus
                // totalSleepTime minutes. Example: an end of 07:30 and a totalSleepTime of 480
                // give a start of 23:30 on the previous day.
                sleepStartTime = sleepEndTime - totalSleepTime * 60 * 1000 - activeSleepData * 60 * 1000;

                // Reusing the same calendar at hour and minute zero yields midnight of the date
                // sleep ended, which is the key this night is stored under.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                dayTimeStamp = calendar.getTime().getTime();

                // A zero year marks an empty header; zeroing dayTimeStamp makes buildSleepData
                // drop the night instead of storing it under the date Calendar derived from year
                // zero.
                if (year == 0) {
                    sleepEndTime = sleepStartTime = dayTimeStamp = 0;
                }
                // Byte 13 is the number of the last detail group to expect.
                sleepGroup = data[13];
                break;
            case 2:
                // Only a value-2 packet shorter than 9 bytes ends the stream and adds five to the
                // progress counter; a longer value-2 packet is ignored.
                if (data.length < 9) {
                    QNLogUtils.log(TAG, "decoderSleepData--同步睡眠数据进度", curDecodeNum += 5);
                    //同步结束，创建睡眠数据
                    buildSleepData();
                }
                break;
            default:
                // 睡眠详情
                int detailNum = data[3];
                // Byte 3 counts payload bytes, not pairs. From offset 4, each even index holds a
                // mode and each odd index holds a duration.
                int startPosition = 4;
                int sleepMode = 0;
                // Example: byte 3 = 4 with payload 2, 30, 3, 45 adds 30 to light and 45 to deep
                // sleep and appends "30,2;75,3;" when sleepOffset starts at zero. An odd count
                // leaves the last mode byte without a duration.
                for (int i = 0; i < detailNum; i++) {
                    int index = startPosition + i;
                    // The pairing relies on the payload starting at an even offset; moving
                    // startPosition by one would swap modes and durations.
                    if (index % 2 == 0) {
                        sleepMode = ConvertUtils.convertInt(data[index]);
                    } else {
                        int sleepTime = ConvertUtils.convertInt(data[index]);
                        // The offset grows before the entry is written, so each entry marks where
                        // its segment ends.
                        sleepOffset += sleepTime;
                        QNLogUtils.log(TAG, "decoderSleepData--睡眠模式:" + sleepMode + "睡眠时间:" + sleepTime);
                        //睡眠模式 1 清醒 2浅睡 3深睡 4活动
                        switch (sleepMode) {
                            case 1:
                                soberSleepData += sleepTime;
                                break;
                            case 2:
                                lightSleepData += sleepTime;
                                break;
                            case 3:
                                deepSleepData += sleepTime;
                                break;
                            case 4:
                                activeSleepData += sleepTime;
                                break;
                        }
                        // Written for every mode, including values outside 1 to 4 that add to no
                        // stage total.
                        sleepRecordBuilder.append(sleepOffset).append(",").append(sleepMode).append(";");
                    }
                }
                //按最后一组打印数据
                if ((data[2]) == sleepGroup) {
                    QNLogUtils.log(TAG, "decoderSleepData--数据详情--", "浅睡:" + lightSleepData
                            + ";深睡:" + deepSleepData + ";清醒:" + soberSleepData + ";运动:" + activeSleepData);
                }
                break;
        }
    }


    /**
     * 解析运动数据
     */
    @Override
    public void decodeSportData(byte[] byteArray) {
        // Counted for every sport packet, whatever its kind.
        curDecodeNum++;
        QNLogUtils.log(TAG, "decoderSportData--同步运动数据进度:", curDecodeNum);

        //  类型  1-当天数据，2-同步完成 ，3-详情数据
        int flag = byteArray[2];

        switch (flag) {
            case 2:
                // A value-2 packet longer than nine bytes carries day totals, read by toRevInt as
                // four 4-byte fields at offsets 4, 8, 12 and 16. A packet of nine bytes or fewer
                // ends the stream.
                if (byteArray.length > 9) {
                    stepData = ConvertUtils.toRevInt(byteArray, 4, 4);  // 总步数
                    calData = ConvertUtils.toRevInt(byteArray, 8, 4);  //  总卡路里
                    distanceData = ConvertUtils.toRevInt(byteArray, 12, 4);//总距离
                    timeData = ConvertUtils.toRevInt(byteArray, 16, 4);  //   总时间
                    QNLogUtils.log(TAG, "decoderSportData--当天运动数据;" + "总步数:" + stepData + " 卡路里:" + calData + "  总距离:" + distanceData + "时间:" + timeData);
                } else {
                    //同步完成，创建运动数据
                    buildSportData();
                }
                break;
            case 1:
                int year = ConvertUtils.convertInt(byteArray[5], byteArray[4]);   // 年
                int month = byteArray[6];                   // 月
                int day = byteArray[7];                     // 日
                // The record count is only logged; the detail loop uses the packet length instead.
                int num = byteArray[12];                   //数据条数
                stepTimeSpace = byteArray[10];//时间间隔

                QNLogUtils.log(TAG, "decoderSportData--当天运动数据:" + year + "年" + month + " 月 " + day + "日" + num + " 条数据");
                // Restarting the group counter makes offsets count from the new day's first group.
                stepGroupCnt = 0;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();
                if (year == 0) {
                    dayTimeStamp = 0;
                }
                break;
            default:
                // Each group is 5 bytes after a 4-byte header, and leftover bytes that do not fill
                // a group are ignored. Example: a 24-byte packet holds (24 - 4) / 5 = 4 groups.
                int groupDetailNum = (byteArray.length - 4) / 5;//每5byte为一组数据
                for (int i = 0; i < groupDetailNum; i++) {
                    int pos = 4 + i * 5;
                    // The 40 bits of a group are read low to high: 2 bits mode, then steps from 6
                    // bits of byte 0 plus 6 bits of byte 1, 4 bits time, 10 bits calories and 12
                    // bits distance. Example: first bytes 0x05, 0x01 give mode 1 and steps 1 + (1
                    // << 6) = 65.
                    int model = ConvertUtils.convertInt(byteArray[pos]) & 0x03;//最低2位为模式类型
                    int detailStep = (int) ((ConvertUtils.convertInt(byteArray[pos]) & 0xfc) >> 2) + ((int) (ConvertUtils.convertInt(byteArray[pos + 1]) & 0x3F) << 6);//占14bit
                    int time1 = (int) ((ConvertUtils.convertInt(byteArray[pos + 1]) & 0xc0) >> 6) + ((int) (ConvertUtils.convertInt(byteArray[pos + 2]) & 3) << 2);//占4bit
                    int detailCal = (int) ((ConvertUtils.convertInt(byteArray[pos + 2]) & 0xfc) >> 2) + ((int) (ConvertUtils.convertInt(byteArray[pos + 3]) & 0x0F) << 6);//占10bit

                    int detailDistance = (int) ((ConvertUtils.convertInt(byteArray[pos + 3]) & 0xf0) >> 4) + ((int) (ConvertUtils.convertInt(byteArray[pos + 4]) & 0xFF) << 4);//占12bit

                    // The mode and the 4-bit time value only reach the log; the record keeps the
                    // offset, interval, steps, calories and distance.
                    QNLogUtils.log(TAG, flag + "组的第" + i + "分组数据，模式" + model + "步数" + detailStep + "时间" + time1 + "卡路里" + detailCal + "距离" + detailDistance);
                    // The pre-increment runs before the zero-step check, so a skipped group still
                    // uses its time slot. Example: with an interval of 15, the third group gets
                    // offset 45 even if the second was skipped.
                    int timeOffset = ++stepGroupCnt * stepTimeSpace;
                    //不保存步数为0的数据
                    if (detailStep != 0) {
                        sportRecordBuilder.append(timeOffset).append(",")
                                .append(stepTimeSpace).append(",")
                                .append(detailStep).append(",")
                                .append(detailCal).append(",")
                                .append(detailDistance).append(";");
                    }

                }
                // Logging only: a detail packet with this type value also prints the current day
                // totals.
                if ((byteArray[2]) == 34) {
                    QNLogUtils.log(TAG, "decoderSportData--运动总数据:", "步数 " + stepData, "时间 " + timeData + "卡路里 " + calData + "总距离 " + distanceData);
                }
                break;
        }
    }

    /**
     * 解析心率数据
     */
    @Override
    public void decodeHeartData(byte[] data) {
        // 类型 1-当天数据，2-同步完成 ，3-详情数据
        int flag = data[2];
        switch (flag) {
            case 2:
                // As in the sport stream, more than nine bytes means zone values and nine or fewer
                // ends the stream.
                if (data.length > 9) {
                    fatExercise = ConvertUtils.convertInt(data[4]);         //脂肪锻炼
                    cardiopulExercise = ConvertUtils.convertInt(data[5]);   //有氧锻炼
                    perExercise = ConvertUtils.convertInt(data[6]);         //峰值锻炼
                } else {
                    //同步完成，创建心率数据
                    buildHeartData();
                    // Progress advances only after the record has been built.
                    curDecodeNum += 15;
                    QNLogUtils.log(TAG, "decoderHeartRateData--同步心率数据进度:", curDecodeNum);
                }
                break;
            case 1:
                // Offset, sum and count restart for each day; only the build method empties the
                // record buffer.
                totalHeartRateOffset = totalHeartRateValue = heartRateCount = 0;
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                    // 月
                int day = data[7];                     // 日

                QNLogUtils.log(TAG, "decoderHeartRateData--" + year + " 年 " + month + " 月 " + day + " 日", "平稳心率:" + data[10]);

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();

                // The zero test uses the two year bytes combined in swapped argument order,
                // separate from the year used for the date.
                int orignYear = ConvertUtils.convertInt(data[4], data[5]);
                if (orignYear == 0) {
                    dayTimeStamp = 0;
                }

                heartRateGroup = data[13];
                restHeartRate = data[10];
                break;
            default:
                // Byte 3 is read unsigned here and counts payload bytes. From offset 4, even
                // indexes are offset increments and odd indexes are heart rates.
                int detailNum = ConvertUtils.convertInt(data[3]);
                int startPosition = 4;
                int heartRateValue = 0;
                // Example: byte 3 = 4 with payload 5, 72, 10, 0 records "5,72;", raises the offset
                // to 15 and skips the zero rate. currentHeartRate becomes 0, because the last
                // payload byte is a rate.
                for (int i = 0; i < detailNum; i++) {
                    int index = startPosition + i;
                    boolean isOffset = index % 2 == 0;
                    heartRateValue = ConvertUtils.convertInt(data[index]);
                    if (!isOffset) {
                        QNLogUtils.log(TAG, "decoderHeartRateData--偏移" + totalHeartRateOffset + "心率:" + heartRateValue);
                        totalHeartRateValue += heartRateValue;
                        if (heartRateValue > 0) {
                            heartRateCount++;
                        }
                        // currentHeartRate changes only when the packet's last payload byte is at
                        // an odd index; a packet that ends on an offset leaves it unchanged.
                        if (i == detailNum - 1) {
                            currentHeartRate = heartRateValue;
                        }
                        if (heartRateValue > 0) {
                            heartRecordBuilder.append(totalHeartRateOffset).append(",").append(heartRateValue).append(";");
                        }
                    } else {
                        totalHeartRateOffset += heartRateValue;
                    }
                }
                //按最后一组打印数据
                if ((data[2]) == heartRateGroup) {
                    // Integer division truncates: a sum of 151 over 2 valid rates gives 75. With
                    // no valid rate, the average keeps its earlier value.
                    if (heartRateCount != 0) {
                        averageHeartRate = totalHeartRateValue / heartRateCount;
                    }
                    QNLogUtils.log(TAG, "decoderHeartRateData--总的心率" + totalHeartRateValue + "有效数组个数"
                            + heartRateCount + "平均心率" + (heartRateCount != 0 ? totalHeartRateValue / heartRateCount : 0)
                            + "当前心率", currentHeartRate, "静息心率", restHeartRate);
                    QNLogUtils.log(TAG, "心率详情--脂肪锻炼 " + fatExercise + "有氧锻炼 " + cardiopulExercise + "峰值锻炼 " + perExercise);
                }
                break;
        }
    }

    /**
     * 解析球类运动数据
     */
    public void decodeBallData(byte[] data) {
        // 类型 1-当天数据，2-同步完成 ，3-详情数据
        int flag = data[2];
        // Only value 1 is a header. Value 2 ends the stream when the packet is shorter than 9
        // bytes, and every other packet, including a longer value-2 one, is read as one session.
        switch (flag) {
            case 1:
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                   // 月
                int day = data[7];                     // 日
                // The record count is only logged; sessions are added one per packet.
                int num = data[8];                     //记录条数
                QNLogUtils.logAndWrite(TAG, "decodeBallData--当天球类运动数据:" + year + "年" + month + " 月 " + day + "日" + num + " 条数据");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();
                if (year == 0) {
                    dayTimeStamp = 0;
                }
                break;
            default:
                if (flag == 2 && data.length < 9) {
                    QNLogUtils.logAndWrite(TAG, "decodeBallData--同步球类运动数据完成");
                    buildBallData();
                } else {
                    // Session times are built on the date of dayTimeStamp, so the header must come
                    // first; with dayTimeStamp at zero they fall on the epoch date. Hour and
                    // minute are single bytes at offsets 4 to 7, and seconds stay zero from the
                    // midnight stamp.
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date(dayTimeStamp));
                    calendar1.set(Calendar.HOUR_OF_DAY, data[4]);
                    calendar1.set(Calendar.MINUTE, data[5]);
                    long runningStartTime = calendar1.getTime().getTime();

                    // Start and end share one date, so a session that crosses midnight gets an end
                    // earlier than its start.
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(new Date(dayTimeStamp));
                    calendar2.set(Calendar.HOUR_OF_DAY, data[6]);
                    calendar2.set(Calendar.MINUTE, data[7]);
                    long runningEndTime = calendar2.getTime().getTime();

                    // The session layout needs at least 16 bytes: duration from bytes 8 and 9,
                    // calories from bytes 11 to 13, and the max, min and average rates as unsigned
                    // bytes 10, 14 and 15.
                    int runningTime = ConvertUtils.convertInt(data[9], data[8]);   //时长

                    int runningMaxRate = (int) (data[10] & 0xFF);                  //最大心率

                    int runningBallCalories = ConvertUtils.convertInt(data[13], data[12], data[11]);    //卡路里

                    int runningMinRate = (int) (data[14] & 0xFF);                  //最小心率

                    int runningAveRate = (int) (data[15] & 0xFF);                  //平均心率

                    // Only duration, calories and max rate feed the day totals; min and average
                    // rates stay per session.
                    ballActiveTime += runningTime;
                    ballCalories += runningBallCalories;
                    ballMaxRate = Math.max(ballMaxRate, runningMaxRate);

                    WristDaySportDataDetail sportDataDetail = new WristDaySportDataDetail();
                    sportDataDetail.setStartTime(runningStartTime);
                    sportDataDetail.setEndTime(runningEndTime);
                    sportDataDetail.setSportTime(runningTime);
                    sportDataDetail.setCalories(runningBallCalories);
                    sportDataDetail.setMaxRate(runningMaxRate);
                    sportDataDetail.setMinHeartRate(runningMinRate);
                    sportDataDetail.setAveHeartRate(runningAveRate);

                    // Sessions stay in this list until buildBallData stores and clears it.
                    ballDataList.add(sportDataDetail);

                }
                break;
        }
    }

    /**
     * 解析游泳数据
     */
    public void decodeSwimData(byte[] data) {
        // 类型 1-当天数据，2-同步完成 ，3-详情数据
        int flag = data[2];
        // Same packet kinds as decodeBallData: header, short finishing packet, or one session
        // record per packet.
        switch (flag) {
            case 1:
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                   // 月
                int day = data[7];                     // 日
                int num = data[8];                     //记录条数
                QNLogUtils.logAndWrite(TAG, "decodeSwimData--当天游泳运动数据:" + year + "年" + month + " 月 " + day + "日" + num + " 条数据");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();
                if (year == 0) {
                    dayTimeStamp = 0;
                }
                break;
            default:
                if (flag == 2 && data.length < 9) {
                    QNLogUtils.logAndWrite(TAG, "decodeSwimData--同步游泳运动数据完成");
                    buildSwimData();
                } else {
                    // Uses the same 16-byte session layout and the same same-date rule for start
                    // and end as the ball records.
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date(dayTimeStamp));
                    calendar1.set(Calendar.HOUR_OF_DAY, data[4]);
                    calendar1.set(Calendar.MINUTE, data[5]);
                    long runningStartTime = calendar1.getTime().getTime();

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(new Date(dayTimeStamp));
                    calendar2.set(Calendar.HOUR_OF_DAY, data[6]);
                    calendar2.set(Calendar.MINUTE, data[7]);
                    long runningEndTime = calendar2.getTime().getTime();

                    int runningTime = ConvertUtils.convertInt(data[9], data[8]);   //时长

                    int runningMaxRate = (int) (data[10] & 0xFF);                  //最大心率

                    int runningBallCalories = ConvertUtils.convertInt(data[13], data[12], data[11]);    //卡路里

                    int runningMinRate = (int) (data[14] & 0xFF);                  //最小心率

                    int runningAveRate = (int) (data[15] & 0xFF);                  //平均心率

                    // Duration and calories add to the swim day totals, and max rate keeps the
                    // highest session.
                    swimActiveTime += runningTime;
                    swimCalories += runningBallCalories;
                    swimMaxRate = Math.max(swimMaxRate, runningMaxRate);

                    WristDaySportDataDetail sportDataDetail = new WristDaySportDataDetail();
                    sportDataDetail.setStartTime(runningStartTime);
                    sportDataDetail.setEndTime(runningEndTime);
                    sportDataDetail.setSportTime(runningTime);
                    sportDataDetail.setCalories(runningBallCalories);
                    sportDataDetail.setMaxRate(runningMaxRate);
                    sportDataDetail.setMinHeartRate(runningMinRate);
                    sportDataDetail.setAveHeartRate(runningAveRate);

                    swimDataList.add(sportDataDetail);

                }
                break;
        }
    }


    /**
     * 解析行走数据
     */
    public void decodeWalkData(byte[] data) {
        // 类型 1-当天数据，2-同步完成 ，3-详情数据
        int flag = data[2];
        // Same packet kinds as the other activity decoders, but the session record is bit-packed
        // and needs at least 20 bytes.
        switch (flag) {
            case 1:
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                   // 月
                int day = data[7];                     // 日
                int num = data[8];                     //记录条数
                QNLogUtils.logAndWrite(TAG, "decodeWalkData--当天行走数据:" + year + "年" + month + " 月 " + day + "日" + num + " 条数据");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();
                if (year == 0) {
                    dayTimeStamp = 0;
                }
                break;
            default:
                if (flag == 2 && data.length < 9) {
                    QNLogUtils.logAndWrite(TAG, "decodeWalkData--同步行走数据完成");
                    buildWalkData();
                } else {
                    // Byte 3 gives the pace minutes, and the top six bits of byte 4 give its
                    // seconds, 0 to 63.
                    int minute = data[3] & 0xFF;

                    int second = (data[4] & 0xFC) >> 2;


                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date(dayTimeStamp));
                    // The start hour joins the low 2 bits of byte 4 with the top 3 bits of byte 5,
                    // worth 4 to 28. The start minute joins the low 5 bits of byte 5 with the top
                    // bit of byte 6, worth 32. Example: byte 4 = 0x06, byte 5 = 0x2A and byte 6
                    // with its top bit clear give 1 second of pace and a start of 06:10.
                    calendar1.set(Calendar.HOUR_OF_DAY, (data[4] & 0x03) + ((data[5] & 0xE0) >> 3));
                    calendar1.set(Calendar.MINUTE, (data[5] & 0x1F) + ((data[6] & 0x80) >> 2));

                    long runningStartTime = calendar1.getTime().getTime();


                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(new Date(dayTimeStamp));
                    // The end hour is bits 2 to 6 of byte 6. The end minute joins the low 2 bits
                    // of byte 6 with the top 4 bits of byte 7, worth 4 to 60.
                    calendar2.set(Calendar.HOUR_OF_DAY, (data[6] & 0x7C) >> 2);
                    calendar2.set(Calendar.MINUTE, (data[6] & 0x03) + ((data[7] & 0xF0) >> 2));

                    long runningEndTime = calendar2.getTime().getTime();

                    // Duration is 16 bits: the low nibble of byte 7, byte 8 at bits 4 to 11, and
                    // the high nibble of byte 13 at bits 12 to 15. The low nibble of byte 13 goes
                    // to the step count instead.
                    int runningTime = ((data[7] & 0x0F)) + ((data[8] & 0xFF) << 4) + ((data[13] & 0xF0) << 8);   //行走时长

                    int runningMinRate = (int) (data[9] & 0xFF);                  //最小心率

                    int runningAveRate = (int) (data[10] & 0xFF);                  //平均心率

                    // Steps are 20 bits: byte 11, byte 12 shifted by 8, and the low nibble of byte
                    // 13 shifted by 16.
                    int runningStep = (int) (data[11] & 0xFF) + ((data[12] & 0xFF) << 8) + ((data[13] & 0x0F) << 16);              //行走步数

                    // Distance spans bytes 14 to 16 and calories bytes 17 and 18, and byte 19 is
                    // the max rate, the last byte the layout reads.
                    int runningDistance = ConvertUtils.convertInt(data[16], data[15], data[14]);    //行走距离

                    int runningCal = ConvertUtils.convertInt(data[18], data[17]);                  //卡路里

                    int runningMaxRate = (int) (data[19] & 0xFF);                  //最大心率

                    // Steps, duration, distance and calories are summed, and the max rate keeps
                    // the highest session of the day.
                    walkStep += runningStep;
                    walkActiveTime += runningTime;
                    walkDistance += runningDistance;
                    walkCalories += runningCal;
                    walkMaxRate = Math.max(walkMaxRate, runningMaxRate);

                    WristDaySportDataDetail detail = new WristDaySportDataDetail();
                    detail.setMinkmMinutes(minute);
                    detail.setMinkmSeconds(second);

                    detail.setStartTime(runningStartTime);
                    detail.setEndTime(runningEndTime);
                    detail.setSportTime(runningTime);
                    detail.setStep(runningStep);
                    detail.setDistance(runningDistance);
                    detail.setCalories(runningCal);
                    detail.setMaxRate(runningMaxRate);
                    detail.setMinHeartRate(runningMinRate);
                    detail.setAveHeartRate(runningAveRate);

                    walkDataList.add(detail);
                }
                break;
        }
    }


    /**
     * 解析跑步相关数据
     */
    public void decodeRunningData(byte[] data) {
        // 类型 1-当天数据，2-同步完成 ，3-详情数据
        int flag = data[2];
        // Uses the same packet kinds and the same 20-byte bit-packed session layout as
        // decodeWalkData.
        switch (flag) {
            case 1:
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                   // 月
                int day = data[7];                     // 日
                int num = data[8];                     //记录条数
                QNLogUtils.logAndWrite(TAG, "decodeRunningData--当天跑步数据:" + year + "年" + month + " 月 " + day + "日" + num + " 条数据");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();
                if (year == 0) {
                    dayTimeStamp = 0;
                }
                break;
            default:
                if (flag == 2 && data.length < 9) {
                    QNLogUtils.logAndWrite(TAG, "decodeRunningData--同步跑步数据完成");
                    buildRunningData();
                } else {
                    // Pace, start, end, duration and steps are unpacked exactly as in
                    // decodeWalkData.
                    int minute = data[3] & 0xFF;

                    int second = (data[4] & 0xFC) >> 2;


                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date(dayTimeStamp));
                    calendar1.set(Calendar.HOUR_OF_DAY, (data[4] & 0x03) + ((data[5] & 0xE0) >> 3));
                    calendar1.set(Calendar.MINUTE, (data[5] & 0x1F) + ((data[6] & 0x80) >> 2));

                    long runningStartTime = calendar1.getTime().getTime();


                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(new Date(dayTimeStamp));
                    calendar2.set(Calendar.HOUR_OF_DAY, (data[6] & 0x7C) >> 2);
                    calendar2.set(Calendar.MINUTE, (data[6] & 0x03) + ((data[7] & 0xF0) >> 2));

                    long runningEndTime = calendar2.getTime().getTime();

                    int runningTime = ((data[7] & 0x0F)) + ((data[8] & 0xFF) << 4) + ((data[13] & 0xF0) << 8);   //跑步时长

                    int runningMinRate = (int) (data[9] & 0xFF);                  //最小心率

                    int runningAveRate = (int) (data[10] & 0xFF);                  //平均心率

                    int runningStep = (int) (data[11] & 0xFF) + ((data[12] & 0xFF) << 8) + ((data[13] & 0x0F) << 16);              //跑步步数

                    int runningDistance = ConvertUtils.convertInt(data[16], data[15], data[14]);    //跑步距离

                    int runningCal = ConvertUtils.convertInt(data[18], data[17]);                  //卡路里

                    int runningMaxRate = (int) (data[19] & 0xFF);                  //最大心率

                    // These locals share names with the day-total fields, so this. is needed to
                    // reach the fields; without it each line would add a local to itself.
                    this.runningStep += runningStep;
                    runningActiveTime += runningTime;
                    this.runningDistance += runningDistance;
                    runningCalories += runningCal;
                    this.runningMaxRate = Math.max(this.runningMaxRate, runningMaxRate);

                    WristDaySportDataDetail detail = new WristDaySportDataDetail();
                    detail.setMinkmMinutes(minute);
                    detail.setMinkmSeconds(second);

                    detail.setStartTime(runningStartTime);
                    detail.setEndTime(runningEndTime);
                    detail.setSportTime(runningTime);
                    detail.setStep(runningStep);
                    detail.setDistance(runningDistance);
                    detail.setCalories(runningCal);
                    detail.setMaxRate(runningMaxRate);
                    detail.setMinHeartRate(runningMinRate);
                    detail.setAveHeartRate(runningAveRate);

                    runningDataList.add(detail);
                }
                break;
        }
    }

    /**
     * 解析健身数据
     */
    public void decodeFitnessData(byte[] data) {
        // 类型 1-当天数据，2-同步完成 ，3-详情数据
        int flag = data[2];
        // Same packet kinds as decodeBallData, with the same 16-byte session layout.
        switch (flag) {
            case 1:
                int year = ConvertUtils.convertInt(data[5], data[4]);   // 年
                int month = data[6];                   // 月
                int day = data[7];                     // 日
                int num = data[8];                     //记录条数
                QNLogUtils.logAndWrite(TAG, "decodeFitnessData--当天健身数据:" + year + "年" + month + " 月 " + day + "日" + num + " 条数据");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);//按照习惯，calendar的逻辑月起始值为0
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dayTimeStamp = calendar.getTime().getTime();
                if (year == 0) {
                    dayTimeStamp = 0;
                }
                break;
            default:
                //同步完成
                if (flag == 2 && data.length < 9) {
                    QNLogUtils.log(TAG, "decodeFitnessData--同步健身数据完成");
                    buildFitnessData();
                } else {
                    // Start and end are placed on the date of dayTimeStamp, so the fitness header
                    // must come before its sessions.
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date(dayTimeStamp));
                    calendar1.set(Calendar.HOUR_OF_DAY, data[4]);
                    calendar1.set(Calendar.MINUTE, data[5]);
                    long fitnessStartTime = calendar1.getTime().getTime();

                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(new Date(dayTimeStamp));
                    calendar2.set(Calendar.HOUR_OF_DAY, data[6]);
                    calendar2.set(Calendar.MINUTE, data[7]);
                    long fitnessEndTime = calendar2.getTime().getTime();
                    int fitnessTime = ConvertUtils.convertInt(data[9], data[8]);   //健身时长

                    int fitnessMaxRate = (int) (data[10] & 0xFF);                  //最大心率

                    int fitnessBallCalories = ConvertUtils.convertInt(data[13], data[12], data[11]);    //卡路里

                    int fitnessMinRate = (int) (data[14] & 0xFF);                  //最小心率

                    int fitnessAveRate = (int) (data[15] & 0xFF);                  //平均心率



                    fitnessActiveTime += fitnessTime;
                    fitnessCalories += fitnessBallCalories;
                    // The local max rate shadows the field, so this. is needed here to keep the
                    // day maximum.
                    this.fitnessMaxRate = Math.max(this.fitnessMaxRate, fitnessMaxRate);

                    WristDaySportDataDetail sportDataDetail = new WristDaySportDataDetail();
                    sportDataDetail.setStartTime(fitnessStartTime);
                    sportDataDetail.setEndTime(fitnessEndTime);
                    sportDataDetail.setSportTime(fitnessTime);
                    sportDataDetail.setCalories(fitnessBallCalories);
                    sportDataDetail.setMaxRate(fitnessMaxRate);
                    sportDataDetail.setMinHeartRate(fitnessMinRate);
                    sportDataDetail.setAveHeartRate(fitnessAveRate);

                    fitnessDataList.add(sportDataDetail);

                }
                break;
        }
    }


    /**
     * Stores the ball totals under dayTimeStamp unless it is zero or later than the current time.
     * On that early return nothing is reset, so the totals and sessions remain for the next
     * stream.
     */
    private void buildBallData() {
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            return;
        }

        WristHealthData healthData;
        // Reusing an existing entry lets the other streams of the same day land in one record.
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        healthData.setBall_active_time(ballActiveTime);
        healthData.setBall_calories(ballCalories);
        healthData.setBall_maxRate(ballMaxRate);
        healthData.setBallDetails(ballDataList);
        // For an existing entry this put only re-inserts it; for a new one it is the insert.
        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.logAndWrite(TAG, "球类运动数据创建成功", "时间戳:", dayTimeStamp, "时长 ", ballActiveTime, "最大心率 ", ballMaxRate, "消耗卡路里 ", ballCalories);

        // Reset after storing so the next day's sessions start from zero; dayTimeStamp is left
        // unchanged.
        ballActiveTime = 0;
        ballCalories = 0;
        ballMaxRate = 0;
        ballDataList.clear();
    }

    /**
     * Same store-then-reset steps as buildBallData, for the fitness totals and sessions.
     */
    private void buildFitnessData() {
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            return;
        }

        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        // Writes only the fitness fields, so values set by other streams on the same day's record
        // stay as they were.
        healthData.setFitness_active_time(fitnessActiveTime);
        healthData.setFitness_calories(fitnessCalories);
        healthData.setFitness_maxRate(fitnessMaxRate);
        healthData.setFitnessDetails(fitnessDataList);
        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.logAndWrite(TAG, "运动健身数据创建成功", "时间戳:", dayTimeStamp, "时长 ", fitnessActiveTime, "最大心率 ", fitnessMaxRate, "消耗卡路里 ", fitnessCalories);

        fitnessActiveTime = 0;
        fitnessCalories = 0;
        fitnessMaxRate = 0;
        fitnessDataList.clear();
    }

    /**
     * Same store-then-reset steps as buildBallData, for the swim totals and sessions.
     */
    private void buildSwimData() {
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            return;
        }

        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        healthData.setSwim_active_time(swimActiveTime);
        healthData.setSwim_calories(swimCalories);
        healthData.setSwim_maxRate(swimMaxRate);
        healthData.setSwimDetails(swimDataList);
        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.logAndWrite(TAG, "游泳运动数据创建成功", "时间戳:", dayTimeStamp, "时长 ", swimActiveTime, "最大心率 ", swimMaxRate, "消耗卡路里 ", swimCalories);

        swimActiveTime = 0;
        swimCalories = 0;
        swimMaxRate = 0;
        swimDataList.clear();
    }

    /**
     * Stores the walk totals, including steps and distance, with the same date checks as the other
     * builds.
     */
    private void buildWalkData() {
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            return;
        }

        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        healthData.setWalk_active_time(walkActiveTime);
        healthData.setWalk_mode_step(walkStep);
        healthData.setWalk_distance(walkDistance);
        healthData.setWalk_calories(walkCalories);
        healthData.setWalk_maxRate(walkMaxRate);
        healthData.setWalkDetails(walkDataList);
        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.logAndWrite(TAG, "运动行走数据创建成功", "时间戳:", dayTimeStamp, "步数 ", walkStep, "跑步距离 ", walkDistance, "消耗卡路里 ", walkCalories);

        walkActiveTime = 0;
        walkStep = 0;
        walkDistance = 0;
        walkCalories = 0;
        walkMaxRate = 0;
        walkDataList.clear();
    }


    /**
     * Stores the running totals, including steps and distance, with the same date checks as the
     * other builds.
     */
    private void buildRunningData() {
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            return;
        }

        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        healthData.setRunning_active_time(runningActiveTime);
        healthData.setRunning_step(runningStep);
        healthData.setRunning_distance(runningDistance);
        healthData.setRunning_calories(runningCalories);
        healthData.setRunning_maxRate(runningMaxRate);
        healthData.setRunningDetails(runningDataList);
        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.logAndWrite(TAG, "运动跑步数据创建成功", "时间戳:", dayTimeStamp, "步数 ", runningStep, "跑步距离 ", runningDistance, "消耗卡路里 ", runningCalories);

        runningActiveTime = 0;
        runningStep = 0;
        runningDistance = 0;
        runningCalories = 0;
        runningMaxRate = 0;
        runningDataList.clear();
    }

    /**
     * 创建运动数据
     */
    private void buildSportData() {
        // A skipped day still empties the record buffer, so its entries cannot carry into the next
        // day. The totals are kept, and the next long value-2 packet overwrites them.
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            String record = sportRecordBuilder.toString();
            if (!TextUtils.isEmpty(record)) {
                sportRecordBuilder.delete(0, record.length());
            }
            return;
        }
        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        healthData.setDistance(distanceData);
        healthData.setBurn_calories(calData);
        healthData.setWalk_step(stepData);
        healthData.setTotal_active_time(timeData);
        // toString makes a separate String, so clearing the builder afterwards does not change the
        // stored record.
        healthData.setSport_record(sportRecordBuilder.toString());
        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.log(TAG, "saveSportDataToDb--运动数据创建成功", "时间戳 ", dayTimeStamp, "步数 ", stepData, "卡路里 ", calData, "distanceData:" + distanceData);

        distanceData = 0;
        calData = 0;
        stepData = 0;
        timeData = 0;
        stepTimeSpace = 0;
        // Unlike the other build methods, this one clears dayTimeStamp, so any stream that follows
        // must send its own header before it can be stored.
        dayTimeStamp = 0;
        stepGroupCnt = 0;

        // The stored string is as long as the whole builder, so this deletion empties it.
        if (!TextUtils.isEmpty(healthData.getSport_record())) {
            sportRecordBuilder.delete(0, healthData.getSport_record().length());
        }
    }

    /**
     * 创建心率数据
     */
    private void buildHeartData() {
        // A skipped day empties the heart record buffer and leaves the other heart fields for the
        // next header and zone packet to overwrite.
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            String record = heartRecordBuilder.toString();
            if (!TextUtils.isEmpty(record)) {
                heartRecordBuilder.delete(0, record.length());
            }
            return;
        }
        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        // Writes only heart fields, so sleep or sport values already on the same day's record are
        // kept.
        healthData.setCurrent_heart_rate(currentHeartRate);
        healthData.setAverage_heart_rate(averageHeartRate);
        healthData.setRest_heart_rate(restHeartRate);
        healthData.setPeak_exercise(perExercise);
        healthData.setCardiopul_monary_exercise(cardiopulExercise);
        healthData.setFat_exercise(fatExercise);
        healthData.setHeart_rate_record(heartRecordBuilder.toString());
        dataMap.put(dayTimeStamp, healthData);

        //创建完成
        QNLogUtils.logAndWrite(TAG, "saveHeartRateDataToDb--心率数据创建成功", "时间戳:", dayTimeStamp, "平均心率 ", averageHeartRate, "静息心率 ", restHeartRate, "最大心率 ", perExercise);

        //数据创建后清空
        currentHeartRate = 0;   // 当前心率
        averageHeartRate = 0;    // 平均心率
        restHeartRate = 0;       // 静息心率
        perExercise = 0;         // 峰值锻炼
        cardiopulExercise = 0;   // 有氧锻炼
        fatExercise = 0;         // 脂肪锻炼
        totalHeartRateOffset = 0;       // 心率偏移累计
        heartRateCount = 0;
        heartRateGroup = 0;             //解析组号
        totalHeartRateValue = 0;        //心率值求和相加
        // The stored string spans the whole builder, so this empties it for the next day.
        if (!TextUtils.isEmpty(healthData.getHeart_rate_record())) {
            heartRecordBuilder.delete(0, healthData.getHeart_rate_record().length());
        }
    }


    /**
     * 创建睡眠数据
     */
    private void buildSleepData() {
        // A skipped night empties the sleep record buffer; sleepOffset keeps growing until a night
        // is actually stored.
        if (dayTimeStamp == 0 || dayTimeStamp > System.currentTimeMillis()) {
            String record = sleepRecordBuilder.toString();
            if (!TextUtils.isEmpty(record)) {
                sleepRecordBuilder.delete(0, record.length());
            }
            return;
        }
        WristHealthData healthData;
        if (dataMap.containsKey(dayTimeStamp)) {
            healthData = dataMap.get(dayTimeStamp);
        } else {
            healthData = new WristHealthData();
            healthData.setB_user_id(mUser != null ? mUser.getUserId() : "");
            healthData.setDayTimeStamp(dayTimeStamp);
        }

        // Writes only sleep fields, leaving values from other streams on the same day's record in
        // place.
        healthData.setSleep_start_time(sleepStartTime);
        healthData.setSleep_end_time(sleepEndTime);
        healthData.setDeep_sleep_time(deepSleepData);
        healthData.setLight_sleep_time(lightSleepData);
        healthData.setConscious_sleep_time(soberSleepData);
        healthData.setActive_sleep_time(activeSleepData);
        healthData.setSleep_record(sleepRecordBuilder.toString());

        dataMap.put(dayTimeStamp, healthData);

        QNLogUtils.log(TAG, "saveSleepDataToDb--睡眠数据创建成功", "时间戳 ", dayTimeStamp, "睡眠开始时间 ", sleepStartTime, "睡眠结束时间 ", sleepEndTime);

        //数据创建后清空
        sleepStartTime = sleepEndTime = deepSleepData = lightSleepData = soberSleepData = activeSleepData = 0;
        // sleepOffset restarts only here, so the next night's entries count from zero.
        sleepOffset = 0;
        sleepGroup = 0;
        // The stored string spans the whole builder, so this deletion leaves it empty.
        if (!TextUtils.isEmpty(healthData.getSleep_record())) {
            sleepRecordBuilder.delete(0, healthData.getSleep_record().length());
        }
    }

    @Override
    public ArrayList<WristHealthData> fetchHealthDatas() {
        // Returns every stored day in HashMap iteration order, which follows no date order, then
        // empties the map so each record is handed out once. An empty map gives an empty list.
        ArrayList<WristHealthData> list = new ArrayList<>();
        if (dataMap.size() > 0) {
            for (long key : dataMap.keySet()) {
                list.add(dataMap.get(key));
            }
        }
        dataMap.clear();
        return list;
    }

    /**
     * Only records created after this call get the new user's id; entries already in dataMap keep
     * theirs.
     */
    public void setUser(WristBleUser user) {
        this.mUser = user;
    }

}
