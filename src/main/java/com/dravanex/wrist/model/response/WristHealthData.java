/*
 * Carries one day of wristband health data: step, distance and calorie totals, sleep times and a
 * sleep record, heart rate values, and three exercise figures. It also holds, for each of the
 * running, walk, fitness, ball and swim modes, a set of totals plus a list of detail entries.
 * Instances move between Android components as a Parcelable: writeToParcel writes every field in
 * one fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * always change together. refactorSleepRecord rewrites sleep_record in place and needs
 * dayTimeStamp and sleep_start_time set beforehand. The detail-list setters append to the list
 * already held instead of replacing it.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环健康数据
 */
public class WristHealthData implements Parcelable {
    /**
     * 用户id
     */
    private String b_user_id;
    /**
     * 日期
     */
    private long dayTimeStamp;
    /**
     * 走路步行总距离
     */
    private int distance;
    /**
     * 总消耗热量
     */
    private int burn_calories;
    /**
     * 走路步行总步数
     */
    private int walk_step;
    /**
     * 运动总时间
     */
    private int total_active_time;
    /**
     * 活动记录
     */
    private String sport_record;

    /**
     * 睡眠开始时间
     */
    private long sleep_start_time;
    /**
     * 睡眠结束时间
     */
    private long sleep_end_time;
    /**
     * 深度睡眠时长（min）
     */
    private int deep_sleep_time;
    /**
     * 浅度睡眠时长（min）
     */
    private int light_sleep_time;
    /**
     * 活跃睡眠时长（min） 短暂的苏醒
     */
    private int active_sleep_time;
    /**
     * 清醒时长（min）整段的苏醒
     */
    private int conscious_sleep_time;
    /**
     * 睡眠记录：int,int 时间(min),状态//5深睡：4浅睡：3活跃 2清醒
     */
    private String sleep_record;
    /**
     * 单次心率测量数据
     */
    private int current_heart_rate;
    /**
     * 当天平均心率
     */
    private int average_heart_rate;
    /**
     * 静息心率（基于当天最低心率或睡眠时最低心率）
     */
    private int rest_heart_rate;
    /**
     * 心率记录：时间戳,心率值，如果这个值为-1 这个数值一般为心率手动测量，有值的话为自动测量
     */
    private String heart_rate_record;
    /**
     * 无氧运动
     */
    private int peak_exercise;
    /**
     * 有氧运动
     */
    private int cardiopul_monary_exercise;
    /**
     * 减脂运动
     */
    private int fat_exercise;


    /**
     * 跑步总运动时长
     */
    private int running_active_time;
    /**
     * 跑步总步数
     */
    private int running_step;
    /**
     * 跑步总距离
     */
    private int running_distance;
    /**
     * 跑步热量
     */
    private int running_calories;

    /**
     * 跑步最高心率
     */
    private int running_maxRate;
    /**
     * 跑步详情
     */
    private List<WristDaySportDataDetail> runningDetails = new ArrayList<>();
    /**
     * 走楼运动时长
     */
    private int walk_active_time;
    /**
     * 走楼步数
     */
    private int walk_mode_step;
    /**
     * 走楼的总距离
     */
    private int walk_distance;
    /**
     * 走楼消耗热量
     */
    private int walk_calories;

    /**
     * 走楼最高心率
     */
    private int walk_maxRate;
    /**
     * 走楼详情
     */
    private List<WristDaySportDataDetail> walkDetails = new ArrayList<>();
    /**
     * 健身运动时长
     */
    private int fitness_active_time;
    /**
     * 健身最高心率
     */
    private int fitness_maxRate;
    /**
     * 健身消耗热量
     */
    private int fitness_calories;
    /**
     * 健身详细数据
     */
    private List<WristDaySportDataDetail> fitnessDetails = new ArrayList<>();
    /**
     * 球类运动时长
     */
    private int ball_active_time;
    /**
     * 球类最高心率
     */
    private int ball_maxRate;
    /**
     * 球类消耗热量
     */
    private int ball_calories;
    /**
     * 球类详细数据
     */
    private List<WristDaySportDataDetail> ballDetails = new ArrayList<>();
    /**
     * 游泳时长
     */
    private int swim_active_time;
    /**
     * 游泳最大心率
     */
    private int swim_maxRate;
    /**
     * 游泳消耗热量
     */
    private int swim_calories;
    /**
     * 游泳详细数据
     */
    private List<WristDaySportDataDetail> swimDetails = new ArrayList<>();

    /**
     * No-argument constructor: numbers start at 0, strings at null and the five detail lists as
     * empty ArrayLists from their initialisers, so the detail setters can append at once.
     */
    public WristHealthData() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; a Parcel carries no field
     * names, so each read must match the write at the same position in type and order, and any
     * mismatch shifts every later value.
     */
    protected WristHealthData(Parcel in) {
        b_user_id = in.readString();
        dayTimeStamp = in.readLong();
        distance = in.readInt();
        burn_calories = in.readInt();
        walk_step = in.readInt();
        total_active_time = in.readInt();
        sport_record = in.readString();
        sleep_start_time = in.readLong();
        sleep_end_time = in.readLong();
        deep_sleep_time = in.readInt();
        light_sleep_time = in.readInt();
        active_sleep_time = in.readInt();
        conscious_sleep_time = in.readInt();
        sleep_record = in.readString();
        current_heart_rate = in.readInt();
        // The int and long reads must match the write types exactly; reading a long where an int
        // was written consumes extra bytes and corrupts every field after it.
        average_heart_rate = in.readInt();
        rest_heart_rate = in.readInt();
        heart_rate_record = in.readString();
        peak_exercise = in.readInt();
        cardiopul_monary_exercise = in.readInt();
        fat_exercise = in.readInt();
        running_active_time = in.readInt();
        running_step = in.readInt();
        running_distance = in.readInt();
        running_calories = in.readInt();
        running_maxRate = in.readInt();
        // createTypedArrayList replaces the empty list from the field initialiser with a list
        // built entry by entry through WristDaySportDataDetail.CREATOR, matching the
        // writeTypedList call at the same position in writeToParcel.
        runningDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        walk_active_time = in.readInt();
        walk_mode_step = in.readInt();
        walk_distance = in.readInt();
        walk_calories = in.readInt();
        walk_maxRate = in.readInt();
        walkDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        fitness_active_time = in.readInt();
        fitness_maxRate = in.readInt();
        fitness_calories = in.readInt();
        fitnessDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        ball_active_time = in.readInt();
        ball_maxRate = in.readInt();
        ball_calories = in.readInt();
        ballDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        swim_active_time = in.readInt();
        swim_maxRate = in.readInt();
        swim_calories = in.readInt();
        swimDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<WristHealthData> CREATOR = new Creator<WristHealthData>() {
        @Override
        public WristHealthData createFromParcel(Parcel in) {
            return new WristHealthData(in);
        }

        @Override
        public WristHealthData[] newArray(int size) {
            // Used when a Parcel holds an array of this type; the slots start as null and are
            // filled by createFromParcel.
            return new WristHealthData[size];
        }
    };

    /**
     * Getters return fields exactly as stored, with no unit conversion; the List getters return
     * the internal list itself, so a caller who adds or removes entries changes this object and
     * what writeToParcel later sends.
     */
    public int getActive_sleep_time() {
        return active_sleep_time;
    }

    public int getAverage_heart_rate() {
        return average_heart_rate;
    }

    public String getB_user_id() {
        return b_user_id;
    }

    public List<WristDaySportDataDetail> getBallDetails() {
        return ballDetails;
    }

    public int getBall_active_time() {
        return ball_active_time;
    }

    public int getBall_calories() {
        return ball_calories;
    }

    public int getBall_maxRate() {
        return ball_maxRate;
    }

    public int getBurn_calories() {
        return burn_calories;
    }

    public int getCardiopul_monary_exercise() {
        return cardiopul_monary_exercise;
    }

    public int getConscious_sleep_time() {
        return conscious_sleep_time;
    }

    public int getCurrent_heart_rate() {
        return current_heart_rate;
    }

    /**
     * refactorSleepRecord treats dayTimeStamp and sleep_start_time as milliseconds on the same
     * clock, dividing their difference by 60000 to get minutes.
     */
    public long getDayTimeStamp() {
        return dayTimeStamp;
    }

    public int getDeep_sleep_time() {
        return deep_sleep_time;
    }

    public int getDistance() {
        return distance;
    }

    public int getFat_exercise() {
        return fat_exercise;
    }

    public List<WristDaySportDataDetail> getFitnessDetails() {
        return fitnessDetails;
    }

    public int getFitness_active_time() {
        return fitness_active_time;
    }

    public int getFitness_calories() {
        return fitness_calories;
    }

    public int getFitness_maxRate() {
        return fitness_maxRate;
    }

    /**
     * heart_rate_record is stored and parcelled as an opaque string; nothing in this class parses
     * it, unlike sleep_record.
     */
    public String getHeart_rate_record() {
        return heart_rate_record;
    }

    public int getLight_sleep_time() {
        return light_sleep_time;
    }

    public int getPeak_exercise() {
        return peak_exercise;
    }

    public int getRest_heart_rate() {
        return rest_heart_rate;
    }

    public List<WristDaySportDataDetail> getRunningDetails() {
        return runningDetails;
    }

    public int getRunning_active_time() {
        return running_active_time;
    }

    public int getRunning_calories() {
        return running_calories;
    }

    public int getRunning_distance() {
        return running_distance;
    }

    public int getRunning_maxRate() {
        return running_maxRate;
    }

    public int getRunning_step() {
        return running_step;
    }

    public long getSleep_end_time() {
        return sleep_end_time;
    }

    /**
     * Before refactorSleepRecord runs, this returns the string as set or unparcelled; after it
     * runs, it returns the rewritten form, so the format a caller sees depends on whether the
     * method has been called.
     */
    public String getSleep_record() {
        return sleep_record;
    }

    public long getSleep_start_time() {
        return sleep_start_time;
    }

    public String getSport_record() {
        return sport_record;
    }

    public List<WristDaySportDataDetail> getSwimDetails() {
        return swimDetails;
    }

    public int getSwim_active_time() {
        return swim_active_time;
    }

    public int getSwim_calories() {
        return swim_calories;
    }

    public int getSwim_maxRate() {
        return swim_maxRate;
    }

    public int getTotal_active_time() {
        return total_active_time;
    }

    public List<WristDaySportDataDetail> getWalkDetails() {
        return walkDetails;
    }

    public int getWalk_active_time() {
        return walk_active_time;
    }

    public int getWalk_calories() {
        return walk_calories;
    }

    public int getWalk_distance() {
        return walk_distance;
    }

    public int getWalk_maxRate() {
        return walk_maxRate;
    }

    public int getWalk_mode_step() {
        return walk_mode_step;
    }

    public int getWalk_step() {
        return walk_step;
    }

    /**
     * 将睡眠记录的时间换算为相对当天起点的分钟数
     */
    public void refactorSleepRecord() {
        // A null or empty sleep_record is left untouched; otherwise the string is read as entries
        // separated by ';', each of the form minute,stateCode, and replaced by a new string of the
        // same shape.
        if (!TextUtils.isEmpty(sleep_record)) {
            // split drops trailing empty strings, so input made only of ';' characters gives an
            // empty array, which the next check turns into a silent return with sleep_record
            // unchanged.
            String[] tempList = sleep_record.split(";");
            if (tempList.length == 0) {
                return;
            }
            // Minutes from the start of the day to the start of sleep. Integer division truncates,
            // so a sleep start 5,430,000 ms after dayTimeStamp gives 90 (90.5 cut to 90), and a
            // sleep start before dayTimeStamp gives a negative value.
            long startTime = (sleep_start_time - dayTimeStamp) / 60000;
            // currentTime holds the minute written for the current entry; it starts at the sleep
            // start, so the first entry is always stamped with startTime.
            long currentTime = startTime;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < tempList.length; i++) {
                // An entry without a comma throws ArrayIndexOutOfBoundsException on state[1], and
                // a non-integer part throws NumberFormatException; either one aborts the method
                // before the final assignment, so sleep_record keeps its old value.
                String[] state = tempList[i].split(",");
                // Each entry's own minute is an offset from the sleep start; it is shifted by
                // startTime here but only written out on the next pass, as the minute of the
                // following entry.
                long nextTime = startTime + Integer.parseInt(state[0]);
                int nextCode = Integer.parseInt(state[1]);
                // A separator goes before every entry except the first, so the output never starts
                // or ends with ';'.
                if (i != 0) {
                    stringBuilder.append(";");
                }
                // Worked example: startTime 1380 and input 30,4;90,5;120,2 give
                // 1380,4;1410,5;1470,2. Each state is paired with the previous entry's shifted
                // minute, and the last entry's own minute (120) does not appear in the output.
                stringBuilder.append(currentTime);
                stringBuilder.append(",");
                stringBuilder.append(nextCode);
                currentTime = nextTime;
            }
            // The field is overwritten in place. Running the method again would read these
            // absolute minutes as offsets and add startTime a second time, so each record should
            // be converted only once.
            sleep_record = stringBuilder.toString();
        }
    }

    /**
     * Plain setters store the value with no range check; nothing here keeps summary totals such as
     * distance or burn_calories consistent with the per-mode totals or detail lists.
     */
    public void setActive_sleep_time(int active_sleep_time) {
        this.active_sleep_time = active_sleep_time;
    }

    public void setAverage_heart_rate(int average_heart_rate) {
        this.average_heart_rate = average_heart_rate;
    }

    public void setB_user_id(String b_user_id) {
        this.b_user_id = b_user_id;
    }

    /**
     * This setter, like those for fitness, running, swim and walk details, appends the given
     * entries to the list already held and returns this for chaining. A null argument throws
     * NullPointerException at isEmpty, and calling again with the same list adds its entries a
     * second time.
     */
    public WristHealthData setBallDetails(List<WristDaySportDataDetail> ballDetails) {
        // The empty check only skips a no-op addAll; passing an empty list never clears existing
        // entries.
        if (!ballDetails.isEmpty()) {
            this.ballDetails.addAll(ballDetails);
        }
        return this;
    }

    /**
     * Scalar setters for the sport modes return this, so a mode's totals can be set in one chained
     * expression; the daily summary setters return void and cannot be chained.
     */
    public WristHealthData setBall_active_time(int ball_active_time) {
        this.ball_active_time = ball_active_time;
        return this;
    }

    public WristHealthData setBall_calories(int ball_calories) {
        this.ball_calories = ball_calories;
        return this;
    }

    public WristHealthData setBall_maxRate(int ball_maxRate) {
        this.ball_maxRate = ball_maxRate;
        return this;
    }

    public void setBurn_calories(int burn_calories) {
        this.burn_calories = burn_calories;
    }

    public void setCardiopul_monary_exercise(int cardiopul_monary_exercise) {
        this.cardiopul_monary_exercise = cardiopul_monary_exercise;
    }

    public void setConscious_sleep_time(int conscious_sleep_time) {
        this.conscious_sleep_time = conscious_sleep_time;
    }

    public void setCurrent_heart_rate(int current_heart_rate) {
        this.current_heart_rate = current_heart_rate;
    }

    /**
     * Set dayTimeStamp and sleep_start_time before calling refactorSleepRecord, since both feed
     * its startTime.
     */
    public void setDayTimeStamp(long dayTimeStamp) {
        this.dayTimeStamp = dayTimeStamp;
    }

    public void setDeep_sleep_time(int deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setFat_exercise(int fat_exercise) {
        this.fat_exercise = fat_exercise;
    }

    public WristHealthData setFitnessDetails(List<WristDaySportDataDetail> fitnessDetails) {
        if (!fitnessDetails.isEmpty()) {
            this.fitnessDetails.addAll(fitnessDetails);
        }
        return this;
    }

    public WristHealthData setFitness_active_time(int fitness_active_time) {
        this.fitness_active_time = fitness_active_time;
        return this;
    }

    public WristHealthData setFitness_calories(int fitness_calories) {
        this.fitness_calories = fitness_calories;
        return this;
    }

    public WristHealthData setFitness_maxRate(int fitness_maxRate) {
        this.fitness_maxRate = fitness_maxRate;
        return this;
    }

    public void setHeart_rate_record(String heart_rate_record) {
        this.heart_rate_record = heart_rate_record;
    }

    public void setLight_sleep_time(int light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public void setPeak_exercise(int peak_exercise) {
        this.peak_exercise = peak_exercise;
    }

    public void setRest_heart_rate(int rest_heart_rate) {
        this.rest_heart_rate = rest_heart_rate;
    }

    public WristHealthData setRunningDetails(List<WristDaySportDataDetail> runningDetails) {
        if (!runningDetails.isEmpty()) {
            this.runningDetails.addAll(runningDetails);
        }
        return this;
    }

    public WristHealthData setRunning_active_time(int running_active_time) {
        this.running_active_time = running_active_time;
        return this;
    }

    public WristHealthData setRunning_calories(int running_calories) {
        this.running_calories = running_calories;
        return this;
    }

    public WristHealthData setRunning_distance(int running_distance) {
        this.running_distance = running_distance;
        return this;
    }

    public WristHealthData setRunning_maxRate(int running_maxRate) {
        this.running_maxRate = running_maxRate;
        return this;
    }

    public WristHealthData setRunning_step(int running_step) {
        this.running_step = running_step;
        return this;
    }

    public void setSleep_end_time(long sleep_end_time) {
        this.sleep_end_time = sleep_end_time;
    }

    /**
     * Assigning sleep_record puts it back in whatever format is passed; refactorSleepRecord has to
     * run again if the converted form is needed.
     */
    public void setSleep_record(String sleep_record) {
        this.sleep_record = sleep_record;
    }

    /**
     * A new sleep_start_time only affects sleep_record the next time refactorSleepRecord runs; an
     * already converted record keeps the old offset.
     */
    public void setSleep_start_time(long sleep_start_time) {
        this.sleep_start_time = sleep_start_time;
    }

    public void setSport_record(String sport_record) {
        this.sport_record = sport_record;
    }

    public WristHealthData setSwimDetails(List<WristDaySportDataDetail> swimDetails) {
        if (!swimDetails.isEmpty()) {
            this.swimDetails.addAll(swimDetails);
        }
        return this;
    }

    public WristHealthData setSwim_active_time(int swim_active_time) {
        this.swim_active_time = swim_active_time;
        return this;
    }

    public WristHealthData setSwim_calories(int swim_calories) {
        this.swim_calories = swim_calories;
        return this;
    }

    public WristHealthData setSwim_maxRate(int swim_maxRate) {
        this.swim_maxRate = swim_maxRate;
        return this;
    }

    public void setTotal_active_time(int total_active_time) {
        this.total_active_time = total_active_time;
    }

    public WristHealthData setWalkDetails(List<WristDaySportDataDetail> walkDetails) {
        if (!walkDetails.isEmpty()) {
            this.walkDetails.addAll(walkDetails);
        }
        return this;
    }

    public WristHealthData setWalk_active_time(int walk_active_time) {
        this.walk_active_time = walk_active_time;
        return this;
    }

    public WristHealthData setWalk_calories(int walk_calories) {
        this.walk_calories = walk_calories;
        return this;
    }

    public WristHealthData setWalk_distance(int walk_distance) {
        this.walk_distance = walk_distance;
        return this;
    }

    public WristHealthData setWalk_maxRate(int walk_maxRate) {
        this.walk_maxRate = walk_maxRate;
        return this;
    }

    public WristHealthData setWalk_mode_step(int walk_mode_step) {
        this.walk_mode_step = walk_mode_step;
        return this;
    }

    public void setWalk_step(int walk_step) {
        this.walk_step = walk_step;
    }

    /**
     * Only the daily summary, sleep and heart rate fields up to fat_exercise appear here; the
     * per-mode totals and detail lists are left out of the text.
     */
    @Override
    public String toString() {
        return "WristHealthData{" +
                "b_user_id='" + b_user_id + '\'' +
                ", dayTimeStamp=" + dayTimeStamp +
                ", distance=" + distance +
                ", burn_calories=" + burn_calories +
                ", walk_step=" + walk_step +
                ", total_active_time=" + total_active_time +
                ", sport_record='" + sport_record + '\'' +
                ", sleep_start_time=" + sleep_start_time +
                ", sleep_end_time=" + sleep_end_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", light_sleep_time=" + light_sleep_time +
                ", active_sleep_time=" + active_sleep_time +
                ", conscious_sleep_time=" + conscious_sleep_time +
                ", sleep_record='" + sleep_record + '\'' +
                ", current_heart_rate=" + current_heart_rate +
                ", average_heart_rate=" + average_heart_rate +
                ", rest_heart_rate=" + rest_heart_rate +
                ", heart_rate_record='" + heart_rate_record + '\'' +
                ", peak_exercise=" + peak_exercise +
                ", cardiopul_monary_exercise=" + cardiopul_monary_exercise +
                ", fat_exercise=" + fat_exercise +
                "}";
    }

    /**
     * Returning 0 declares that no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the five detail lists, in the exact order the Parcel
     * constructor reads them; adding or moving a field requires the same change there. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so an unset b_user_id or record string comes back as null
        // after unparcelling.
        dest.writeString(b_user_id);
        dest.writeLong(dayTimeStamp);
        dest.writeInt(distance);
        dest.writeInt(burn_calories);
        dest.writeInt(walk_step);
        dest.writeInt(total_active_time);
        dest.writeString(sport_record);
        dest.writeLong(sleep_start_time);
        dest.writeLong(sleep_end_time);
        dest.writeInt(deep_sleep_time);
        dest.writeInt(light_sleep_time);
        dest.writeInt(active_sleep_time);
        dest.writeInt(conscious_sleep_time);
        dest.writeString(sleep_record);
        dest.writeInt(current_heart_rate);
        dest.writeInt(average_heart_rate);
        dest.writeInt(rest_heart_rate);
        dest.writeString(heart_rate_record);
        dest.writeInt(peak_exercise);
        dest.writeInt(cardiopul_monary_exercise);
        dest.writeInt(fat_exercise);
        dest.writeInt(running_active_time);
        dest.writeInt(running_step);
        dest.writeInt(running_distance);
        dest.writeInt(running_calories);
        dest.writeInt(running_maxRate);
        // writeTypedList writes the entry count and then each entry through
        // WristDaySportDataDetail's own writeToParcel, so that type's read order must match its
        // write order as well.
        dest.writeTypedList(runningDetails);
        dest.writeInt(walk_active_time);
        dest.writeInt(walk_mode_step);
        dest.writeInt(walk_distance);
        dest.writeInt(walk_calories);
        dest.writeInt(walk_maxRate);
        dest.writeTypedList(walkDetails);
        dest.writeInt(fitness_active_time);
        dest.writeInt(fitness_maxRate);
        dest.writeInt(fitness_calories);
        dest.writeTypedList(fitnessDetails);
        dest.writeInt(ball_active_time);
        dest.writeInt(ball_maxRate);
        dest.writeInt(ball_calories);
        dest.writeTypedList(ballDetails);
        dest.writeInt(swim_active_time);
        dest.writeInt(swim_maxRate);
        dest.writeInt(swim_calories);
        // The swim list is the last value written; anything appended after it must also be read
        // after swimDetails in the Parcel constructor.
        dest.writeTypedList(swimDetails);
    }
}
