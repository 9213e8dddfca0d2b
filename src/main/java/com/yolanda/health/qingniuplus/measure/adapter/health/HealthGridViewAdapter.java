/*
 * Adapts a list of PluginMapperBean channels to grid cells showing a name, a subtitle and an image
 * loaded by URL through Glide. Each tap is forwarded to an OnChannelItemClickListener with the
 * whole list and the tapped position. The list can be swapped with setList, and getCount always
 * reads the current list.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravanex.plus.GlideApp;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean;
import com.yolanda.health.qingniuplus.measure.listener.OnChannelItemClickListener;

import java.util.ArrayList;

/**
 * 健康页面GridView Item适配器
 */
public class HealthGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PluginMapperBean> mList;

    private OnChannelItemClickListener onChannelItemClickListener;

    public HealthGridViewAdapter(Context context, ArrayList<PluginMapperBean> list, OnChannelItemClickListener onChannelItemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.onChannelItemClickListener = onChannelItemClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public ArrayList<PluginMapperBean> getList() {
        return mList;
    }

    /**
     * Only the reference is swapped; nothing is notified here. The grid shows the new list after
     * notifyDataSetChanged or its next layout.
     */
    public void setList(ArrayList<PluginMapperBean> mList) {
        this.mList = mList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the four views looked up once per inflated cell, reused whenever the cell is recycled.
     */
    class ViewHolder {

        private final RelativeLayout rootRl;
        private final TextView nameTv;
        private final ImageView imgIv;
        private final TextView detailTv;


        public ViewHolder(View view) {
            rootRl = view.findViewById(R.id.channel_root_rl);
            nameTv = view.findViewById(R.id.item_name_tv);
            imgIv = view.findViewById(R.id.item_img_iv);
            detailTv = view.findViewById(R.id.item_detail_tv);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_health_channel, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites name, subtitle, image and listener, so nothing from a recycled
        // cell's earlier channel remains.
        PluginMapperBean channelBean = mList.get(position);
        String userData = channelBean.getSubtitle();
        holder.nameTv.setText(channelBean.getName());
        holder.detailTv.setText(userData);
        GlideApp.with(mContext).load(channelBean.getImgUrl()).into(holder.imgIv);
        holder.rootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mList is read from the field at click time, so after setList the callback gets
                // the new list. The position is the one captured when the cell was bound.
                onChannelItemClickListener.onChannelItemClick(mList, position);
            }
        });
        return convertView;
    }
}
