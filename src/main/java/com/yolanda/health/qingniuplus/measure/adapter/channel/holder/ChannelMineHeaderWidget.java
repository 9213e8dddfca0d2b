/*
 * Builds the header row shown above the user's own channels. It shows a tip about drag ordering
 * and keeping at least two items, plus a note naming which large cards are sorted first. The names
 * inserted into the note depend on the master user's mode. The bracketed part of the note is drawn
 * at a smaller size. createViewHolder runs before any bind and stores the parent list; the handler
 * is kept from construction.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.EditModeHandler;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.IChannelType;
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean;
import com.yolanda.health.qingniuplus.util.user.UserManager;

import java.util.ArrayList;

public class ChannelMineHeaderWidget implements IChannelType {
    private RecyclerView mRecyclerView;
    private EditModeHandler editModeHandler;

    public ChannelMineHeaderWidget(EditModeHandler editModeHandler) {
        this.editModeHandler = editModeHandler;
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int i, PluginMapperBean mapperBean, ArrayList<PluginMapperBean> itemList) {
        ChannelMineHeaderViewHolder viewHolder = (ChannelMineHeaderViewHolder) holder;
        // The template reads roughly "hold and drag to reorder, keep at least two items / note:
        // large cards (%s) are smart-sorted first". Its single %s sits inside full-width brackets.
        String tips = "按住拖动调整顺序，至少保留两个项目\n注：大卡片（%s）智能排序在前面";
        int mode = UserManager.INSTANCE.getMasterUser().getMode();
        // Mode 0 lists circumference, healthy living and menstrual cycle. Every other mode lists
        // weight and circumference.
        if (mode == 0) {
            tips = String.format(tips, "围度、健康生活和生理周期");
        } else {
            tips = String.format(tips, "体重和围度");
        }
        // Both full-width brackets come from the template, so indexOf finds them whichever branch
        // ran. The +1 on end makes the span include the closing bracket.
        int start = tips.indexOf("（");
        int end = tips.indexOf("）") + 1;
        StringBuilder stringBuilder = new StringBuilder(tips);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
        // The true flag makes 12 a dp value. The span covers the brackets and the list between
        // them, so it scales with screen density, not with the user's font size.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.mTvTips.setText(spannableStringBuilder);
    }

    @NonNull
    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Assumes the parent is a RecyclerView; any other parent throws ClassCastException here.
        this.mRecyclerView = (RecyclerView) parent;
        return new ChannelMineHeaderViewHolder(inflater.inflate(R.layout.item_channel_mine_header, parent, false));
    }

    public class ChannelMineHeaderViewHolder extends ChannelAdapter.ChannelViewHolder {
        private TextView mTvTips;

        public ChannelMineHeaderViewHolder(View itemView) {
            super(itemView);
            mTvTips = itemView.findViewById(R.id.tv_mine_header_tip);
        }
    }
}
