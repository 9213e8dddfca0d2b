// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;

import com.vivo.healthservice.kit.bean.data.Record;

import java.util.ArrayList;
import java.util.List;

public class Insert extends BaseOperation {
    private final List<Record> records = new ArrayList<>();

    public Insert(List<? extends Record> records) {
        if (records != null) {
            this.records.addAll(records);
        }
    }

    public List<Record> getRecords() {
        return records;
    }

    @Override
    public List<String> getDataTypeNames() {
        List<String> names = new ArrayList<>();
        for (Record record : records) {
            if (!names.contains(record.getDataTypeName())) {
                names.add(record.getDataTypeName());
            }
        }
        return names;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(records);
    }

    public static final Creator<Insert> CREATOR = new Creator<Insert>() {
        @Override
        public Insert createFromParcel(Parcel in) {
            in.createStringArrayList();
            return new Insert(in.createTypedArrayList(Record.CREATOR));
        }

        @Override
        public Insert[] newArray(int size) {
            return new Insert[size];
        }
    };
}
