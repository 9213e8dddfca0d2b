/*
 * Plain view model for one indicator row: three display strings, a Drawable and a click listener.
 * Callers fill it through setters and read it back through getters. It has no Gson annotations and
 * does not implement Parcelable.
 */
package com.yolanda.health.qingniuplus.wristband.bean;

import android.graphics.drawable.Drawable;
import android.view.View;

public class WristBodyBean {
    private String indicatorDesc;
    private String indicatorSyncTime;
    private String indicatorData;

    /**
     * Holds a loaded Drawable object, not an integer resource id.
     */
    private Drawable indicatorRes;

    /**
     * Stored so a caller can attach it to a view; nothing in this class invokes it.
     */
    private View.OnClickListener onClickListener;

    public String getIndicatorData() {
        return indicatorData;
    }

    public String getIndicatorDesc() {
        return indicatorDesc;
    }

    public Drawable getIndicatorRes() {
        return indicatorRes;
    }

    public String getIndicatorSyncTime() {
        return indicatorSyncTime;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setIndicatorData(String indicatorData) {
        this.indicatorData = indicatorData;
    }

    public void setIndicatorDesc(String indicatorDesc) {
        this.indicatorDesc = indicatorDesc;
    }

    public void setIndicatorRes(Drawable indicatorRes) {
        this.indicatorRes = indicatorRes;
    }

    public void setIndicatorSyncTime(String indicatorSyncTime) {
        this.indicatorSyncTime = indicatorSyncTime;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Prints only the three strings and leaves out the Drawable and the listener.
     */
    @Override
    public String toString() {
        return "WristBodyBean{" +
                "indicatorDesc='" + indicatorDesc + '\'' +
                ", indicatorSyncTime='" + indicatorSyncTime + '\'' +
                ", indicatorData='" + indicatorData + '\'' +
                '}';
    }
}
