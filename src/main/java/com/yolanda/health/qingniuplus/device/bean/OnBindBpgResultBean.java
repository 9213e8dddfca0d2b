/*
 * Gson model for the result of binding a blood-pressure monitor. The bp_monitor object becomes one
 * BpMonitor holding its model, name, MAC, bind time, count and Wi-Fi name. Both classes override
 * toString to print a hand-built JSON-like string, and the outer one splices in the inner one's
 * text. Neither class is Parcelable.
 */
package com.yolanda.health.qingniuplus.device.bean;

import com.google.gson.annotations.SerializedName;

public class OnBindBpgResultBean {

    @SerializedName("bp_monitor")
    private BpMonitor bpMonitor;

    public BpMonitor getBpMonitor() {
        return bpMonitor;
    }

    public void setBpMonitor(BpMonitor bpMonitor) {
        this.bpMonitor = bpMonitor;
    }

    @Override
    public String toString() {
        // A null bpMonitor prints as {"OnBindBpgResultBean": {"bpMonitor":null}}.
        StringBuilder str = new StringBuilder("{\"OnBindBpgResultBean\": {");
        str.append("\"bpMonitor\":").append(bpMonitor)
                .append("}}");
        return str.toString();
    }

    public static class BpMonitor {
        @SerializedName("internal_model")
        private String internalModel;
        @SerializedName("scale_name")
        private String scaleName;
        @SerializedName("mac")
        private String mac;

        /**
         * A boxed Integer rather than an int, so a missing key leaves null instead of 0; callers
         * that unbox it must check for null first.
         */
        @SerializedName("bind_timestamp")
        private Integer bindTimestamp;
        @SerializedName("count")
        private Integer count;
        @SerializedName("wifi_name")
        private String wifiName;

        public Integer getBindTimestamp() {
            return bindTimestamp;
        }

        public Integer getCount() {
            return count;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public String getMac() {
            return mac;
        }

        public String getScaleName() {
            return scaleName;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setBindTimestamp(Integer bindTimestamp) {
            this.bindTimestamp = bindTimestamp;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setScaleName(String scaleName) {
            this.scaleName = scaleName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        @Override
        public String toString() {
            // Strings are quoted and the two Integer fields are not, so a missing count prints as
            // "count":null without quotes.
            StringBuilder str = new StringBuilder("{\"BpMonitor\": {");
            str.append("\"internalModel\": ").append("\"").append(internalModel).append("\"")
                    .append(", \"scaleName\": ").append("\"").append(scaleName).append("\"")
                    .append(", \"mac\": ").append("\"").append(mac).append("\"")
                    .append(", \"bindTimestamp\":").append(bindTimestamp)
                    .append(", \"count\":").append(count)
                    .append(", \"wifiName\": ").append("\"").append(wifiName).append("\"")
                    .append("}}");
            return str.toString();
        }
    }
}
