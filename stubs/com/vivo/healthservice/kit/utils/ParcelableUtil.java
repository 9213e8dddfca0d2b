// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;

import java.util.ArrayList;

/** Reads the data that a response carries, marshalled as a typed list or as one parcelable. */
public final class ParcelableUtil {

    public static <T extends Parcelable> ArrayList<T> getDataList(ResponseData response, Parcelable.Creator<T> creator) {
        if (response == null || response.getMemoryData() == null) {
            return new ArrayList<>();
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = response.getMemoryData();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            ArrayList<T> list = parcel.createTypedArrayList(creator);
            return list == null ? new ArrayList<T>() : list;
        } finally {
            parcel.recycle();
        }
    }

    public static <T extends Parcelable> T getData(ResponseData response, Parcelable.Creator<T> creator) {
        if (response == null || response.getMemoryData() == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = response.getMemoryData();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
