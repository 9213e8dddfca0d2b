/*
 * Holds a scale measurement response from the server: the measurements list plus a
 * deleted-measurement id, last-updated and last-measurement markers and a finish flag, bound by
 * Gson through the annotated keys. Keys absent from the response leave the numbers at 0 and the
 * string and the list at null.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 和称接口交互的实体类
 */

public class OnScaleMeasureBean {

    @SerializedName("measurement_deleted_id")
    private String measurementDeletedId;
    /**
     * Held as long rather than int, so values beyond the int range parse without overflow.
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("last_measurement_id")
    private long lastMeasurementId;
    @SerializedName("finish_flag")
    private int finishFlag;
    /**
     * This is the same element type that OnLocalUserLastDataBean parcels, so a parsed list can be
     * handed to its setMeasurements directly.
     */
    @SerializedName("measurements")
    private List<ScaleMeasuredDataBean> measurements;

    public int getFinishFlag() {
        return finishFlag;
    }

    public long getLastMeasurementId() {
        return lastMeasurementId;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public String getMeasurementDeletedId() {
        return measurementDeletedId;
    }

    public List<ScaleMeasuredDataBean> getMeasurements() {
        return measurements;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setLastMeasurementId(long lastMeasurementId) {
        this.lastMeasurementId = lastMeasurementId;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setMeasurementDeletedId(String measurementDeletedId) {
        this.measurementDeletedId = measurementDeletedId;
    }

    public void setMeasurements(List<ScaleMeasuredDataBean> measurements) {
        this.measurements = measurements;
    }

    @Override
    public String toString() {
        return "OnScaleMeasureBean{" + "measurementDeletedId='" + measurementDeletedId + '\'' + ", lastUpdatedAt=" + lastUpdatedAt + ", lastMeasurementId=" + lastMeasurementId + ", finishFlag=" + finishFlag + ", measurements=" + measurements + '}';
    }

}
