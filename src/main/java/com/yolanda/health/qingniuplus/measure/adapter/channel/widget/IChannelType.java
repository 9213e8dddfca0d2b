/*
 * Declares a factory for channel list rows. Each implementation creates a
 * ChannelAdapter.ChannelViewHolder for one row kind and later fills that holder from a
 * PluginMapperBean and the full list. The int constants name the row kinds.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter;
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean;

import java.util.ArrayList;

/**
 * 接口的形式返回ViewHolder和BindViewHolder的实例，相当于一个特殊的工厂
 */

public interface IChannelType {

    //我的频道标题
    static final int TYPE_MINE_CHANNEL_HEADER = 1;
    //我的频道内容
    static final int TYPE_MINE_CHANNEL = 2;
    //推荐频道标题
    static final int TYPE_REC_CHANNEL_HEADER = 3;
    //推荐频道内容
    static final int TYPE_REC_CHANNEL = 4;

    /**
     * The edit header takes 0, ahead of the mine and recommended header and content kinds numbered
     * 1 to 4.
     */
    static final int TYPE_EDIT_HEADER = 0;

    ChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent);

    /**
     * 处理界面填充
     * @param holder ViewHolder
     * @param position position
     * @param mapperBean 频道数据
     * @param mList 数据列表
     */
    void bindViewHolder(final ChannelAdapter.ChannelViewHolder holder, final int position, final PluginMapperBean mapperBean, final ArrayList<PluginMapperBean> mList);

}
