// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What goes over the IPC link: the caller's package and a marshalled payload.
 */
public class BaseData implements Parcelable {
    protected String pkgName;
    protected byte[] memoryData;

    public BaseData() {
    }

    protected BaseData(Parcel in) {
        pkgName = in.readString();
        memoryData = in.createByteArray();
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /** Marshals the payload; a null clears it. */
    public void setMemoryData(Parcelable data) {
        if (data == null) {
            memoryData = null;
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(data, 0);
            memoryData = parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public byte[] getMemoryData() {
        return memoryData;
    }

    public int getDataLength() {
        return memoryData == null ? 0 : memoryData.length;
    }

    /** Drops the payload. */
    public void close() {
        memoryData = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeByteArray(memoryData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public BaseData createFromParcel(Parcel in) {
            return new BaseData(in);
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };
}
