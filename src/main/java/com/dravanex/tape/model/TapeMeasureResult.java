package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reading of the measuring tape: value in the tape unit (0 cm, 1 inch); save is set when the user pressed the tape button to keep it.
 */
public class TapeMeasureResult implements Parcelable {
    private String mac;
    private String bluetoothName;
    private String internalModel;
    private double value;
    private int unit;
    private java.util.Date measureDate;
    private boolean save;

    public TapeMeasureResult() {
    }

    protected TapeMeasureResult(Parcel in) {
        mac = in.readString();
        bluetoothName = in.readString();
        internalModel = in.readString();
        value = in.readDouble();
        unit = in.readInt();
        measureDate = (java.util.Date) in.readSerializable();
        save = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(bluetoothName);
        dest.writeString(internalModel);
        dest.writeDouble(value);
        dest.writeInt(unit);
        dest.writeSerializable(measureDate);
        dest.writeByte((byte) (save ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TapeMeasureResult> CREATOR = new Creator<TapeMeasureResult>() {
        @Override
        public TapeMeasureResult createFromParcel(Parcel in) {
            return new TapeMeasureResult(in);
        }

        @Override
        public TapeMeasureResult[] newArray(int size) {
            return new TapeMeasureResult[size];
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

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public java.util.Date getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(java.util.Date measureDate) {
        this.measureDate = measureDate;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    @Override
    public String toString() {
        return "TapeMeasureResult{" + "mac=" + mac + ", " + "bluetoothName=" + bluetoothName + ", " + "internalModel=" + internalModel + ", " + "value=" + value + ", " + "unit=" + unit + ", " + "measureDate=" + measureDate + ", " + "save=" + save + "}";
    }
}
