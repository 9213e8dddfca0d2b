/*
 * Holds the wristband's sport and sleep targets, passes them between Android components as a
 * Parcel, and packs them into a byte list for the goal-setting command. getGoalCmd always yields
 * eight bytes: sport type, four sport-goal bytes, sleep type, then the sleep goal split into hours
 * and minutes. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.wrist.utils.ConvertUtils;

import java.util.ArrayList;

public class WristGoal implements Parcelable {

    // 运动类型
    private int sportType;

    // 运动目标
    private int sportGoal;

    // 睡眠目标类型
    private int sleepType;

    // 睡眠目标（分钟）
    private int sleepGoal;

    public WristGoal() {

    }

    /**
     * Reads the four ints in the order writeToParcel writes them, so changing either order alone
     * shifts every value into the wrong field.
     */
    protected WristGoal(Parcel in) {
        sportType = in.readInt();
        sportGoal = in.readInt();
        sleepType = in.readInt();
        sleepGoal = in.readInt();
    }

    public static final Creator<WristGoal> CREATOR = new Creator<WristGoal>() {
        @Override
        public WristGoal createFromParcel(Parcel in) {
            return new WristGoal(in);
        }

        @Override
        public WristGoal[] newArray(int size) {
            return new WristGoal[size];
        }
    };

    /**
     * 获取手环目标设置命令
     */
    public ArrayList<Byte> getGoalCmd() {
        ArrayList<Byte> cmdList = new ArrayList<>();
        // Sport and sleep types are cast to byte, so only their low eight bits reach the command.
        cmdList.add((byte) sportType);
        byte[] goals = ConvertUtils.int2Bytes(sportGoal, 4);
        // The four bytes from ConvertUtils.int2Bytes are added in reverse index order, index 3
        // first and index 0 last.
        cmdList.add(goals[3]);
        cmdList.add(goals[2]);
        cmdList.add(goals[1]);
        cmdList.add(goals[0]);
        cmdList.add((byte) sleepType);
        // The sleep goal is stored in minutes and sent as two bytes, hour first, so 450 gives hour
        // 7 and minutes 30; hours above 255 keep only their low eight bits.
        int minutes = sleepGoal % 60;
        int hour = sleepGoal / 60;
        cmdList.add((byte) hour);
        cmdList.add((byte) minutes);
        return cmdList;
    }

    public int getSleepGoal() {
        return sleepGoal;
    }

    public int getSleepType() {
        return sleepType;
    }

    public int getSportGoal() {
        return sportGoal;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSleepGoal(int sleepGoal) {
        this.sleepGoal = sleepGoal;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public void setSportGoal(int sportGoal) {
        this.sportGoal = sportGoal;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sportType);
        parcel.writeInt(sportGoal);
        parcel.writeInt(sleepType);
        parcel.writeInt(sleepGoal);
    }

    @Override
    public String toString() {
        return "WristGoal{" +
                "sportType=" + sportType +
                ", sportGoal=" + sportGoal +
                ", sleepType=" + sleepType +
                ", sleepGoal=" + sleepGoal +
                '}';
    }
}
