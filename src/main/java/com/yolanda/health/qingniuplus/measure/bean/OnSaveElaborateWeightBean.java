/*
 * Holds the list of elaborate weight records returned after saving; with no annotation, Gson binds
 * it through the field name elaborate_weights.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.yolanda.health.qingniuplus.report.bean.ElaborateWeightBean;

import java.util.List;

/**
 * 保存细化体重接口返回
 */

public class OnSaveElaborateWeightBean {

    private List<ElaborateWeightBean> elaborate_weights;

    public List<ElaborateWeightBean> getElaborate_weights() {
        return elaborate_weights;
    }

    public void setElaborate_weights(List<ElaborateWeightBean> elaborate_weights) {
        this.elaborate_weights = elaborate_weights;
    }

}
