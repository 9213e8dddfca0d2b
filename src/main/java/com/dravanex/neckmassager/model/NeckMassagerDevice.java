package com.dravanex.neckmassager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A neck massager found by the scan.
 */
public class NeckMassagerDevice implements Parcelable {
    private String mac;
    private String bluetoothName;
    private String internalModel;
    private int firmwareVer;

    public NeckMassagerDevice() {
    }

    protected NeckMassagerDevice(Parcel in) {
        mac = in.readString();
        bluetoothName = in.readString();
        internalModel = in.readString();
        firmwareVer = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(bluetoothName);
        dest.writeString(internalModel);
        dest.writeInt(firmwareVer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NeckMassagerDevice> CREATOR = new Creator<NeckMassagerDevice>() {
        @Override
        public NeckMassagerDevice createFromParcel(Parcel in) {
            return new NeckMassagerDevice(in);
        }

        @Override
        public NeckMassagerDevice[] newArray(int size) {
            return new NeckMassagerDevice[size];
        }
    };

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    @Override
    public String toString() {
        return "NeckMassagerDevice{" + "mac=" + mac + ", " + "bluetoothName=" + bluetoothName + ", " + "internalModel=" + internalModel + ", " + "firmwareVer=" + firmwareVer + "}";
    }
}
