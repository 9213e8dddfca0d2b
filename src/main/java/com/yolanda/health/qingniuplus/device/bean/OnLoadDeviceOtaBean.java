/*
 * Holds the bluetooth_upgrades list from an upgrade query, each entry a BluetoothUpgradesBean with
 * a MAC, internal model, two int flags, a URL and a latest scale version. The outer bean parcels
 * its list with writeList and readList, which tag each element with its class name, while each
 * element parcels its own six fields in a fixed order. Gson fills both levels by their
 * @SerializedName keys, and the outer Parcel constructor always builds a fresh ArrayList before
 * reading into it.
 */
package com.yolanda.health.qingniuplus.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OnLoadDeviceOtaBean implements Parcelable {

    @SerializedName("bluetooth_upgrades")
    private List<BluetoothUpgradesBean> bluetoothUpgrades;

    public List<BluetoothUpgradesBean> getBluetoothUpgrades() {
        return bluetoothUpgrades;
    }

    public void setBluetoothUpgrades(List<BluetoothUpgradesBean> bluetoothUpgrades) {
        this.bluetoothUpgrades = bluetoothUpgrades;
    }

    public OnLoadDeviceOtaBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element through writeValue, which adds the
        // element's class name; a null list is written as size -1.
        dest.writeList(this.bluetoothUpgrades);
    }

    protected OnLoadDeviceOtaBean(Parcel in) {
        // readList only appends into an existing list, so one must be created first; with a stored
        // size of -1 nothing is appended, so a list written as null reads back as an empty list.
        this.bluetoothUpgrades = new ArrayList<BluetoothUpgradesBean>();
        in.readList(this.bluetoothUpgrades, BluetoothUpgradesBean.class.getClassLoader());
    }

    public static final Creator<OnLoadDeviceOtaBean> CREATOR = new Creator<OnLoadDeviceOtaBean>() {
        @Override
        public OnLoadDeviceOtaBean createFromParcel(Parcel source) {
            return new OnLoadDeviceOtaBean(source);
        }

        @Override
        public OnLoadDeviceOtaBean[] newArray(int size) {
            return new OnLoadDeviceOtaBean[size];
        }
    };

    /**
     * One entry of the upgrade list; being static, it can be built by Gson and by its CREATOR
     * without an OnLoadDeviceOtaBean instance.
     */
    public static class BluetoothUpgradesBean implements Parcelable {

        @SerializedName("mac")
        private String mac;
        @SerializedName("internal_model")
        private String internalModel;
        /**
         * upgradeFlag and forceUpgradeFlag are raw ints from the JSON; a missing key leaves 0.
         */
        @SerializedName("upgrade_flag")
        private int upgradeFlag;
        @SerializedName("force_upgrade_flag")
        private int forceUpgradeFlag;
        @SerializedName("upgrade_url")
        private String upgradeUrl;
        @SerializedName("latest_scale_version")
        private int latestScaleVersion;

        public int getForceUpgradeFlag() {
            return forceUpgradeFlag;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public int getLatestScaleVersion() {
            return latestScaleVersion;
        }

        public String getMac() {
            return mac;
        }

        public int getUpgradeFlag() {
            return upgradeFlag;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }

        public void setForceUpgradeFlag(int forceUpgradeFlag) {
            this.forceUpgradeFlag = forceUpgradeFlag;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public void setLatestScaleVersion(int latestScaleVersion) {
            this.latestScaleVersion = latestScaleVersion;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setUpgradeFlag(int upgradeFlag) {
            this.upgradeFlag = upgradeFlag;
        }

        public void setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
        }

        public BluetoothUpgradesBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sequence is string, string, int, int, string, int; the Parcel constructor below must
            // read in exactly this order.
            dest.writeString(this.mac);
            dest.writeString(this.internalModel);
            dest.writeInt(this.upgradeFlag);
            dest.writeInt(this.forceUpgradeFlag);
            dest.writeString(this.upgradeUrl);
            dest.writeInt(this.latestScaleVersion);
        }

        /**
         * Mirrors writeToParcel field for field; for example, swapping the two int reads would put
         * forceUpgradeFlag into upgradeFlag.
         */
        protected BluetoothUpgradesBean(Parcel in) {
            this.mac = in.readString();
            this.internalModel = in.readString();
            this.upgradeFlag = in.readInt();
            this.forceUpgradeFlag = in.readInt();
            this.upgradeUrl = in.readString();
            this.latestScaleVersion = in.readInt();
        }

        /**
         * readList reaches this field through the class loader passed in the outer constructor
         * whenever it rebuilds an entry.
         */
        public static final Creator<BluetoothUpgradesBean> CREATOR = new Creator<BluetoothUpgradesBean>() {
            @Override
            public BluetoothUpgradesBean createFromParcel(Parcel source) {
                return new BluetoothUpgradesBean(source);
            }

            @Override
            public BluetoothUpgradesBean[] newArray(int size) {
                return new BluetoothUpgradesBean[size];
            }
        };
    }
}
