package com.yolanda.health.qingniuplus.measure.adapter.channel.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter;

/**
 * What the channel rows hand their taps, long presses and touches to. Every method does nothing
 * unless the adapter overrides it.
 */
public abstract class EditModeHandler {

    public void startEditMode(RecyclerView parent) {
    }

    public void cancelEditMode(RecyclerView parent) {
    }

    public void clickMyChannel(RecyclerView parent, ChannelAdapter.ChannelViewHolder vh) {
    }

    public void clickLongMyChannel(RecyclerView parent, ChannelAdapter.ChannelViewHolder vh) {
    }

    public void touchMyChannel(MotionEvent event, ChannelAdapter.ChannelViewHolder vh) {
    }

    public void clickRecChannel(RecyclerView parent, ChannelAdapter.ChannelViewHolder vh) {
    }
}
