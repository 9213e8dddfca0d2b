/*
 * Supplies the row type for the channel edit entry. createViewHolder inflates layout_channel_edit
 * into a holder with no fields. bindViewHolder sets no text, image or listener on the row, so it
 * shows only what the layout itself holds.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.IChannelType;
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean;
import com.yolanda.health.qingniuplus.measure.util.HealthIndexUtils;
import com.yolanda.health.qingniuplus.util.user.UserManager;

import java.util.ArrayList;

public class ChannelEditWidget implements IChannelType {

    /**
     * The holder declares nothing of its own. It exists so that the cast in bindViewHolder
     * succeeds for views made by createViewHolder below.
     */
    public class ChannelEditViewHolder extends ChannelAdapter.ChannelViewHolder {

        public ChannelEditViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int i, PluginMapperBean mapperBean, ArrayList<PluginMapperBean> itemList) {
        // The cast throws ClassCastException if the adapter passes a holder built by another
        // widget, so this widget's view type must always be paired with its own createViewHolder.
        ChannelEditViewHolder editViewHolder = (ChannelEditViewHolder) holder;
        UserManager.INSTANCE.getCurUser().getUserId();
        HealthIndexUtils.getStateMap();

    }

    @NonNull
    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        return new ChannelEditViewHolder(inflater.inflate(R.layout.layout_channel_edit, parent, false));
    }
}
