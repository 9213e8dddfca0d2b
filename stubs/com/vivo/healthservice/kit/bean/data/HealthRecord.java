// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;

public class HealthRecord extends Record {
    public HealthRecord() {
    }

    protected HealthRecord(Parcel in) {
        super(in);
    }

    public static final Creator<HealthRecord> CREATOR = new Creator<HealthRecord>() {
        @Override
        public HealthRecord createFromParcel(Parcel in) {
            return new HealthRecord(in);
        }

        @Override
        public HealthRecord[] newArray(int size) {
            return new HealthRecord[size];
        }
    };
}
