/*
 * Supplies the header row for the recommended channels. It inflates item_channel_rec_header into a
 * holder without fields. Its bind step does nothing, so the header shows only its layout's static
 * content.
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

import java.util.ArrayList;

public class ChannelRecHeaderWidget implements IChannelType {

    public class MyChannelHeaderViewHolder extends ChannelAdapter.ChannelViewHolder {

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Nothing here depends on the position or the bean, so recycled header rows need no reset.
     */
    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int i, PluginMapperBean mapperBean, ArrayList<PluginMapperBean> itemList) {

    }

    @NonNull
    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new MyChannelHeaderViewHolder(inflater.inflate(R.layout.item_channel_rec_header, parent, false));
    }
}
