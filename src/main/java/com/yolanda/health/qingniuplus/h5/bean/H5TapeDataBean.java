/*
 * Holds one tape-measure reading (device mac, Bluetooth name, internal model, girth value and save
 * flag) under the snake_case JSON keys given by the SerializedName annotations.
 * transformTapeMeasureResult builds it from a TapeMeasureResult so that the girth is stored in
 * centimetres. The Parcelable methods let it pass between Android components. writeToParcel,
 * readFromParcel and the Parcel constructor must all keep the same field order.
 */
package com.yolanda.health.qingniuplus.h5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.utils.NumberUtils;

public class H5TapeDataBean implements Parcelable {

    @SerializedName("mac")
    private String mac;
    @SerializedName("bluetooth_name")
    private String bluetoothName;
    @SerializedName("internal_model")
    private String internalModel;
    /**
     * Serialized as girth_value. After transformTapeMeasureResult it holds centimetres, whatever
     * unit the device reported.
     */
    @SerializedName("girth_value")
    private double value;
    @SerializedName("is_save")
    private boolean isSave;

    public H5TapeDataBean() {
    }

    /**
     * Copies the identity fields and the save flag unchanged, then converts only the reading. A
     * null data throws NullPointerException at the first getter.
     */
    public static H5TapeDataBean transformTapeMeasureResult(TapeMeasureResult data) {
        H5TapeDataBean h5TapeDataBean = new H5TapeDataBean();
        h5TapeDataBean.setMac(data.getMac());
        h5TapeDataBean.setBluetoothName(data.getBluetoothName());
        h5TapeDataBean.setInternalModel(data.getInternalModel());
        h5TapeDataBean.setSave(data.isSave());
        // unit 0 is already centimetres, anything else is inches
        if (data.getUnit() == 0) {
            h5TapeDataBean.setValue(data.getValue());
        } else {
            // The double is narrowed to float before conversion, so digits beyond float precision
            // (about seven significant digits) are lost before inchToCm runs.
            h5TapeDataBean.setValue(NumberUtils.inchToCm((float) data.getValue()));
        }
        return h5TapeDataBean;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public String getMac() {
        return mac;
    }

    public double getValue() {
        return value;
    }

    public boolean isSave() {
        return isSave;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel is positional, so
     * reordering either side shifts every later value. It overwrites this instance in place,
     * mirroring the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        mac = parcel.readString();
        bluetoothName = parcel.readString();
        internalModel = parcel.readString();
        value = parcel.readDouble();
        isSave = parcel.readByte() != 0;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSave(boolean isSave) {
        this.isSave = isSave;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mac);
        parcel.writeString(bluetoothName);
        parcel.writeString(internalModel);
        parcel.writeDouble(value);
        // The boolean travels as one byte, 1 or 0. Both readers treat any nonzero byte as true.
        parcel.writeByte(isSave ? (byte) 1 : (byte) 0);
    }

    protected H5TapeDataBean(Parcel parcel) {
        mac = parcel.readString();
        bluetoothName = parcel.readString();
        internalModel = parcel.readString();
        value = parcel.readDouble();
        isSave = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android unmarshalling entry point: createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<H5TapeDataBean> CREATOR = new Creator<H5TapeDataBean>() {
        public H5TapeDataBean createFromParcel(Parcel parcel) {
            return new H5TapeDataBean(parcel);
        }

        public H5TapeDataBean[] newArray(int size) {
            return new H5TapeDataBean[size];
        }
    };
}
