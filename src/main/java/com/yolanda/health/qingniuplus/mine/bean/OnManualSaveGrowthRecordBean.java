/*
 * Gson pairs the "measurement" object and the "height_record" object of one JSON response, each
 * typed by a bean from the measure package. Either one is null when its key is missing.
 */
package com.yolanda.health.qingniuplus.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.measure.bean.HeightRecordsBean;
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean;

public class OnManualSaveGrowthRecordBean {

    @SerializedName("measurement")
    private ScaleMeasuredDataBean measurement;

    @SerializedName("height_record")
    private HeightRecordsBean heightRecord;

    public HeightRecordsBean getHeightRecord() {
        return heightRecord;
    }

    public ScaleMeasuredDataBean getMeasurement() {
        return measurement;
    }

    public void setHeightRecord(HeightRecordsBean heightRecord) {
        this.heightRecord = heightRecord;
    }

    public void setMeasurement(ScaleMeasuredDataBean measurement) {
        this.measurement = measurement;
    }

    /**
     * The output only looks like JSON. It is plain concatenation, so nested parts come from their
     * own toString and a null prints as the bare word null.
     */
    @Override
    public String toString() {
        return "{\"OnManualSaveGrowthRecordBean\": {" +
                "\"measurement\":" + measurement +
                ", \"heightRecord\":" + heightRecord +
                "}}";
    }
}
