// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;

import com.vivo.healthservice.kit.bean.data.DataType;

import java.util.ArrayList;
import java.util.List;

/** Deletes one data type's records in a time span. */
public class Delete extends BaseOperation {
    private final String dataTypeName;
    private final long startTime;
    private final long endTime;

    public Delete(DataType dataType, long startTime, long endTime) {
        this.dataTypeName = dataType.name();
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public List<String> getDataTypeNames() {
        List<String> names = new ArrayList<>();
        names.add(dataTypeName);
        return names;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static final Creator<Delete> CREATOR = new Creator<Delete>() {
        @Override
        public Delete createFromParcel(Parcel in) {
            String name = in.createStringArrayList().get(0);
            return new Delete(DataType.valueOf(name), in.readLong(), in.readLong());
        }

        @Override
        public Delete[] newArray(int size) {
            return new Delete[size];
        }
    };
}
