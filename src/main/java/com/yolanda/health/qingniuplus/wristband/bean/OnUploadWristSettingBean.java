/*
 * Mirrors the JSON object of wristband user settings that is uploaded or received, with Gson
 * mapping each snake_case key to a camelCase field through @SerializedName. Grouped settings
 * (heart rate, sitting reminder, alarms, mute, third-party reminder, unit, goal) are nested static
 * beans, and simple switches and versions are top-level ints. The class holds no logic; callers
 * fill it with setters before serialising, or read it with getters after Gson parses a response.
 * When Gson parses a response, object and list fields stay null if their key is absent, and int
 * fields stay 0.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述：用户设置信息
 */
public class OnUploadWristSettingBean {
    /**
     * internal_model : qn1ii
     * mac : AABBCCDDEEFF
     * alarms : [{"id":0,"name":" ","open":0,"repeat":0,"time":0,"type":1},{"id":0,"name":" ","open":0,"repeat":0,"time":0,"type":2},{"id":0,"name":" ","open":0,"repeat":0,"time":0,"type":3}]
     * heart_rate : {"auto_measure_open":0,"auto_measure_interval":1,"warn_open":0,"warn_num":1,"custom_open":0,"custom_max":1}
     * sit_remind : {"open":0,"start_time":0,"end_time":0,"repeat":0,"interval":0}
     * "mute"    : {"open":0,"start_time":0,"end_time":0}
     * "third_remind":{"open":0,"call_delay":0}
     * "goal":{"sport":1000,"sleep":30}
     * "find_phone":0
     * "hand_screen":0
     * "lose_remind":0
     * "ble_ver": 0
     * "scale_ver": 0
     */

    @SerializedName("internal_model")
    private String internalModel;
    /**
     * The sample in the comment above gives the address as twelve hex characters with no
     * separators; the code itself does not check the format.
     */
    @SerializedName("mac")
    private String mac;
    /**
     * Nested object under "heart_rate". It is null after parsing if the JSON has no such key, so
     * callers must check it before reading its fields.
     */
    @SerializedName("heart_rate")
    private HeartRateBean heartRate;
    @SerializedName("sit_remind")
    private SitRemindBean sitRemind;
    /**
     * Gson fills this as a list of AlarmsBean. The sample holds three entries that differ only in
     * type (1, 2, 3). It is null when the key is missing and an empty list for "[]".
     */
    @SerializedName("alarms")
    private List<AlarmsBean> alarms;
    @SerializedName("mute")
    private MuteBean mute;
    @SerializedName("third_remind")
    private ThirdRemindBean thirdRemind;
    /**
     * The "unit" key is not in the sample above, so a payload built from that sample leaves this
     * field null. By default Gson leaves null fields out when serialising, so an unset unit is not
     * sent at all.
     */
    @SerializedName("unit")
    private UnitBean unit;
    @SerializedName("goal")
    private GoalBean goal;
    /**
     * The int switches from here down cannot be null. A missing key leaves 0, and serialising
     * always writes them, so a value never set is sent as 0 rather than left out.
     */
    @SerializedName("find_phone")
    private int findPhone;
    @SerializedName("hand_screen")
    private int handScreen;
    @SerializedName("lose_remind")
    private int loseRemind;
    /**
     * Version fields are carried as plain ints. The sample shows 0 for both.
     */
    @SerializedName("ble_ver")
    private int bleVer;
    @SerializedName("scale_ver")
    private int scaleVer;

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public HeartRateBean getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(HeartRateBean heartRate) {
        this.heartRate = heartRate;
    }

    public SitRemindBean getSitRemind() {
        return sitRemind;
    }

    public void setSitRemind(SitRemindBean sitRemind) {
        this.sitRemind = sitRemind;
    }

    /**
     * Returns the stored list itself, not a copy. Edits made through it change this bean's alarms.
     */
    public List<AlarmsBean> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmsBean> alarms) {
        this.alarms = alarms;
    }

    public MuteBean getMute() {
        return mute;
    }

    public void setMute(MuteBean mute) {
        this.mute = mute;
    }

    public ThirdRemindBean getThirdRemind() {
        return thirdRemind;
    }

    public void setThirdRemind(ThirdRemindBean thirdRemind) {
        this.thirdRemind = thirdRemind;
    }

    public UnitBean getUnit() {
        return unit;
    }

    public void setUnit(UnitBean unit) {
        this.unit = unit;
    }

    public GoalBean getGoal() {
        return goal;
    }

    public void setGoal(GoalBean goal) {
        this.goal = goal;
    }

    public int getFindPhone() {
        return findPhone;
    }

    public void setFindPhone(int findPhone) {
        this.findPhone = findPhone;
    }

    public int getHandScreen() {
        return handScreen;
    }

    public void setHandScreen(int handScreen) {
        this.handScreen = handScreen;
    }

    public int getLoseRemind() {
        return loseRemind;
    }

    public void setLoseRemind(int loseRemind) {
        this.loseRemind = loseRemind;
    }

    public int getBleVer() {
        return bleVer;
    }

    public void setBleVer(int bleVer) {
        this.bleVer = bleVer;
    }

    public int getScaleVer() {
        return scaleVer;
    }

    public void setScaleVer(int scaleVer) {
        this.scaleVer = scaleVer;
    }

    /**
     * It is static so Gson can create it without an instance of the outer class. The same holds
     * for every nested bean below.
     */
    public static class HeartRateBean {
        /**
         * auto_measure_open : 0
         * auto_measure_interval : 1
         * warn_open : 0
         * warn_num : 1
         * custom_open : 0
         * custom_max : 1
         */

        @SerializedName("auto_measure_open")
        private int autoMeasureOpen;
        /**
         * The sample gives 1 here. No unit is set in this class; the value is passed through as
         * is.
         */
        @SerializedName("auto_measure_interval")
        private int autoMeasureInterval;
        @SerializedName("warn_open")
        private int warnOpen;
        /**
         * The sample gives 1. Like custom_max, it is paired with its own open flag in the JSON.
         */
        @SerializedName("warn_num")
        private int warnNum;
        @SerializedName("custom_open")
        private int customOpen;
        @SerializedName("custom_max")
        private int customMax;

        public int getAutoMeasureOpen() {
            return autoMeasureOpen;
        }

        public void setAutoMeasureOpen(int autoMeasureOpen) {
            this.autoMeasureOpen = autoMeasureOpen;
        }

        public int getAutoMeasureInterval() {
            return autoMeasureInterval;
        }

        public void setAutoMeasureInterval(int autoMeasureInterval) {
            this.autoMeasureInterval = autoMeasureInterval;
        }

        public int getWarnOpen() {
            return warnOpen;
        }

        public void setWarnOpen(int warnOpen) {
            this.warnOpen = warnOpen;
        }

        public int getWarnNum() {
            return warnNum;
        }

        public void setWarnNum(int warnNum) {
            this.warnNum = warnNum;
        }

        public int getCustomOpen() {
            return customOpen;
        }

        public void setCustomOpen(int customOpen) {
            this.customOpen = customOpen;
        }

        public int getCustomMax() {
            return customMax;
        }

        public void setCustomMax(int customMax) {
            this.customMax = customMax;
        }
    }

    /**
     * Settings under "sit_remind": an on/off value, a start and end time, a repeat value and an
     * interval, all as ints that are passed through unchanged.
     */
    public static class SitRemindBean {
        /**
         * open : 0
         * start_time : 0
         * end_time : 0
         * repeat : 0
         * interval : 0
         */

        @SerializedName("open")
        private int open;
        /**
         * Times are plain ints here. Nothing in this class converts or checks that startTime
         * precedes endTime.
         */
        @SerializedName("start_time")
        private int startTime;
        @SerializedName("end_time")
        private int endTime;
        @SerializedName("repeat")
        private int repeat;
        @SerializedName("interval")
        private int interval;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }
    }

    /**
     * One element of the "alarms" array. Its open and repeat keys share names with
     * SitRemindBean's, but they are separate fields mapped by this class.
     */
    public static class AlarmsBean {
        /**
         * id : 0
         * name :  
         * open : 0
         * repeat : 0
         * time : 0
         * type : 1
         */

        @SerializedName("id")
        private int id;
        /**
         * The only String in an alarm. The sample uses a single space rather than an empty value.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("open")
        private int open;
        @SerializedName("repeat")
        private int repeat;
        @SerializedName("time")
        private int time;
        /**
         * In the sample this is the only field that tells the three alarm entries apart.
         */
        @SerializedName("type")
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Settings under "third_remind": an open value and "call_delay". Both are 0 in the sample.
     */
    public static class ThirdRemindBean {
        /**
         * open : 0
         * call_delay : 0
         */

        @SerializedName("open")
        private int open;
        @SerializedName("call_delay")
        private int callDelay;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getCallDelay() {
            return callDelay;
        }

        public void setCallDelay(int callDelay) {
            this.callDelay = callDelay;
        }
    }

    /**
     * Settings under "mute": an open value plus start and end times, with the same key names as
     * the matching SitRemindBean fields.
     */
    public static class MuteBean {
        /**
         * open : 0
         * start_time : 0
         * end_time : 0
         */

        @SerializedName("open")
        private int open;
        @SerializedName("start_time")
        private int startTime;
        @SerializedName("end_time")
        private int endTime;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Settings under "unit": language, length and time, each an int. The comment inside gives the
     * sample values 0, 1 and 0.
     */
    public static class UnitBean {
        /**
         * language : 0
         * length : 1
         * time : 0
         */

        @SerializedName("language")
        private int language;
        @SerializedName("length")
        private int length;
        @SerializedName("time")
        private int time;

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Settings under "goal". The sample gives sport 1000 and sleep 30; the class stores whatever
     * ints arrive without range checks.
     */
    public static class GoalBean {
        /**
         * sleep : 30
         * sport : 1000
         */

        @SerializedName("sleep")
        private int sleep;
        @SerializedName("sport")
        private int sport;

        public int getSleep() {
            return sleep;
        }

        public void setSleep(int sleep) {
            this.sleep = sleep;
        }

        public int getSport() {
            return sport;
        }

        public void setSport(int sport) {
            this.sport = sport;
        }
    }
}
