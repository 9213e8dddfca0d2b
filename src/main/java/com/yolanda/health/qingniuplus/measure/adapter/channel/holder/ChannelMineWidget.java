/*
 * Renders one of the user's own channels as a row with a name, an icon and a control icon, and
 * forwards click, touch and long-press events to the EditModeHandler. createViewHolder stores the
 * RecyclerView so that later events can pass it to the handler along with the row's holder. Edit
 * status 1 swaps the row background. The control icon's visibility depends on the bean's
 * isShowIcon flag and on how many items the list holds.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.EditModeHandler;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.IChannelType;
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean;
import com.yolanda.health.qingniuplus.util.ClickUtils;

import java.util.ArrayList;

public class ChannelMineWidget implements IChannelType {

    /**
     * Set in createViewHolder from the parent. Click handlers read it later, so it stays null
     * until the first holder has been created.
     */
    private RecyclerView mRecyclerView;

    public class ChannelMineViewHolder extends ChannelAdapter.ChannelViewHolder {
        private RelativeLayout mRootRl;
        private TextView mChannelName;
        private ImageView mChannelImg;
        private ImageView mChannelCtrl;


        /**
         * The constructor is private, so only this widget builds these holders, through
         * createViewHolder.
         */
        private ChannelMineViewHolder(View itemView) {
            super(itemView);

            mRootRl = itemView.findViewById(R.id.root_rl);
            mChannelName = itemView.findViewById(R.id.channel_name_tv);
            mChannelImg = itemView.findViewById(R.id.channel_img_iv);
            mChannelCtrl = itemView.findViewById(R.id.iv_channel_ctrl);
        }
    }

    private Context mContext;
    private EditModeHandler mEditModeHandler;

    /**
     * The handler may be null; then each listener below ignores its event.
     */
    public ChannelMineWidget(Context context, EditModeHandler editModeHandler) {
        this.mContext = context;
        this.mEditModeHandler = editModeHandler;
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int i, PluginMapperBean mapperBean, ArrayList<PluginMapperBean> itemList) {
        ChannelMineViewHolder mineViewHolder = (ChannelMineViewHolder) holder;
        mineViewHolder.mChannelName.setText(mapperBean.getName());
        mineViewHolder.mChannelImg.setImageResource(mapperBean.getImgRes());

        // Edit status 1 saves the first background seen and swaps in the edit drawable. Any other
        // status restores the saved one. The saved drawable is a single field shared by every row
        // of this widget. Until some row has been bound in edit mode nothing is saved, and the
        // row's own background is kept.
        if (mapperBean.getEditStatus() == 1) {
            if (!backgroundSaved) {
                background = mineViewHolder.mRootRl.getBackground();
                backgroundSaved = true;
            }
            mineViewHolder.mRootRl.setBackground(mContext.getResources().getDrawable(R.drawable.channel_ctrl_mine));
        } else if (backgroundSaved) {
            mineViewHolder.mRootRl.setBackground(background);
        }

        // INVISIBLE still takes up layout space, so rows with and without the icon keep the same
        // width for the name.
        if(mapperBean.isShowIcon()){
            mineViewHolder.mChannelCtrl.setVisibility(View.VISIBLE);
        }else{
            mineViewHolder.mChannelCtrl.setVisibility(View.INVISIBLE);
        }

        // With two or fewer items the control is removed from layout, matching the header's rule
        // that at least two items stay. Otherwise the isShowIcon result above stands.
        if (itemList.size() <= 2) {
            mineViewHolder.mChannelCtrl.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind and replace those from the row's previous item.
        // Each listener captures the holder it was bound with. ClickUtils' fast-click check drops
        // rapid repeat taps before they reach the handler.
        mineViewHolder.mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditModeHandler != null && !ClickUtils.INSTANCE.isFastClick()) {
                    mEditModeHandler.clickMyChannel(mRecyclerView, holder);
                }
            }
        });

        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // fire. The handler only sees the touch stream alongside them.
        mineViewHolder.mRootRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEditModeHandler != null) {
                    mEditModeHandler.touchMyChannel(event, holder);
                }
                return false;
            }
        });

        // Returning true consumes the long press, so the view does not also deliver a click when
        // the finger lifts.
        mineViewHolder.mRootRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mEditModeHandler != null) {
                    mEditModeHandler.clickLongMyChannel(mRecyclerView, holder);
                }
                return true;
            }
        });

    }

    private Drawable background;
    private boolean backgroundSaved;

    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Assumes the parent is a RecyclerView; the cast fails on any other parent.
        this.mRecyclerView = (RecyclerView) parent;
        return new ChannelMineViewHolder(inflater.inflate(R.layout.item_channel, parent, false));
    }
}
