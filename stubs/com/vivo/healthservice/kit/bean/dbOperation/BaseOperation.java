// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An insert, query or delete on the health store, for the data types it names.
 */
public abstract class BaseOperation implements Parcelable {

    /** 0 records, 1 workouts, 2 health records. */
    public int getDataRecordType() {
        return 0;
    }

    /** Names of the data types the operation touches (for its permissions). */
    public abstract List<String> getDataTypeNames();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(getDataTypeNames());
    }
}
