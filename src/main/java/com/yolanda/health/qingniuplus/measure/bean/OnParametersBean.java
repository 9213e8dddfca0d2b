package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /parameters/list_parameter: the indicators the user has bought, each with its bit
 * position in the device parameter mask and its expiry (seconds).
 */
public class OnParametersBean {

    @SerializedName("parameters")
    private List<ParametersBean> parameters = new ArrayList<>();

    public List<ParametersBean> getParameters() {
        return parameters == null ? new ArrayList<>() : parameters;
    }

    public void setParameters(List<ParametersBean> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return "OnParametersBean{parameters=" + parameters + '}';
    }

    public static class ParametersBean {
        @SerializedName("position")
        private int position;
        @SerializedName("expired_at")
        private long expiredAt;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public long getExpiredAt() {
            return expiredAt;
        }

        public void setExpiredAt(long expiredAt) {
            this.expiredAt = expiredAt;
        }

        @Override
        public String toString() {
            return "ParametersBean{position=" + position + ", expiredAt=" + expiredAt + '}';
        }
    }
}
