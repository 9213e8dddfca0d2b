// Stand-in for the vivo Health Kit SDK (vendor SDK, not public).
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A data point of one type over a time span, with named values (e.g. "steps_delta").
 */
public class Record implements Parcelable {
    private String dataTypeName;
    private long startTime;
    private long endTime;
    private final Map<String, Value> values = new LinkedHashMap<>();
    private String fingerprint;

    public Record() {
    }

    public Record(DataType dataType, long startTime, long endTime) {
        this.dataTypeName = dataType.name();
        this.startTime = startTime;
        this.endTime = endTime;
    }

    protected Record(Parcel in) {
        dataTypeName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            values.put(key, in.readParcelable(Value.class.getClassLoader()));
        }
        fingerprint = in.readString();
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Map<String, Value> getValues() {
        return values;
    }

    public void putValue(String key, Object value) {
        values.put(key, new Value(value));
    }

    public String getFingerprint() {
        return fingerprint;
    }

    /**
     * Stamps the record with a digest of its type, span and values, so the service can tell a
     * repeated insert from a new one.
     */
    public void packingFingerprint() {
        StringBuilder builder = new StringBuilder();
        builder.append(dataTypeName).append('|').append(startTime).append('|').append(endTime);
        for (Map.Entry<String, Value> e : new TreeMap<>(values).entrySet()) {
            builder.append('|').append(e.getKey()).append('=').append(e.getValue());
        }
        fingerprint = Integer.toHexString(builder.toString().hashCode());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataTypeName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(values.size());
        for (Map.Entry<String, Value> e : values.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeParcelable(e.getValue(), flags);
        }
        dest.writeString(fingerprint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
}
