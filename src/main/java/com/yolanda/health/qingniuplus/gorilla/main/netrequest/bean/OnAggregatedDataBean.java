/*
 * Wraps the "out_streams" array of an aggregated response. Each element stays a BaseRespondResult
 * whose payload is a raw Gson JsonObject, for callers to convert into a concrete type later.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult;

import java.util.List;

public class OnAggregatedDataBean {
    @SerializedName("out_streams")
    private List<BaseRespondResult<JsonObject>> outStreams;

    public List<BaseRespondResult<JsonObject>> getOutStreams() {
        return outStreams;
    }

    public void setOutStreams(List<BaseRespondResult<JsonObject>> outStreams) {
        this.outStreams = outStreams;
    }
}
