// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;

/**
 * The service's answer: a code, a message and (marshalled) data of a params type (0 records,
 * 1 workouts, 2 health records).
 */
public class ResponseData extends BaseData {
    private int code;
    private String msg;
    private int paramsType;

    public ResponseData() {
    }

    protected ResponseData(Parcel in) {
        super(in);
        code = in.readInt();
        msg = in.readString();
        paramsType = in.readInt();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getParamsType() {
        return paramsType;
    }

    public void setParamsType(int paramsType) {
        this.paramsType = paramsType;
    }

    /** Sets the raw marshalled data (a list or one parcelable, as ParcelableUtil reads it). */
    public void setData(byte[] data) {
        this.memoryData = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeInt(paramsType);
    }

    public static final Creator<ResponseData> CREATOR = new Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel in) {
            return new ResponseData(in);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };
}
