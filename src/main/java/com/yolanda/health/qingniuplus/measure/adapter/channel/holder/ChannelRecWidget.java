/*
 * Renders a recommended channel row with a name, an icon, an optional description and an add
 * control, and sends taps to the EditModeHandler. Each bind reads the master user's gender and
 * whether a wrist device is bound. A heart-rate or sleep row needs a bound wrist device, and a
 * menstrual-cycle row needs a female user. In edit mode such locked rows get a gray add icon and a
 * reason text, and in any mode their taps are ignored. createViewHolder must run first, because it
 * stores the RecyclerView that taps pass on.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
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
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl;
import com.yolanda.health.qingniuplus.util.user.UserManager;

import java.util.ArrayList;

public class ChannelRecWidget implements IChannelType {

    /**
     * The holder is private, so only this widget's createViewHolder can build it, and the cast in
     * bindViewHolder relies on that.
     */
    private class RecChannelHeaderViewHolder extends ChannelAdapter.ChannelViewHolder {

        private RelativeLayout mRootRl;
        private TextView mChannelName;
        private TextView mChannelDesc;
        private ImageView mChannelImg;
        private ImageView mChannelCtrl;

        private RecChannelHeaderViewHolder(View itemView) {
            super(itemView);

            mRootRl = itemView.findViewById(R.id.root_rl);
            mChannelName = itemView.findViewById(R.id.channel_name_tv);
            mChannelDesc = itemView.findViewById(R.id.channel_desc_tv);
            mChannelImg = itemView.findViewById(R.id.channel_img_iv);
            mChannelCtrl = itemView.findViewById(R.id.iv_channel_rec_ctrl);
        }
    }

    private Context mContext;
    private EditModeHandler editModeHandler;
    private Drawable background;
    private boolean backgroundSaved;
    private RecyclerView mRecyclerView;

    public ChannelRecWidget(Context context, EditModeHandler editModeHandler) {
        this.mContext = context;
        this.editModeHandler = editModeHandler;
    }

    @Override
    public void bindViewHolder(ChannelAdapter.ChannelViewHolder holder, int i, PluginMapperBean mapperBean, ArrayList<PluginMapperBean> itemList) {
        RecChannelHeaderViewHolder viewHolder = (RecChannelHeaderViewHolder) holder;
        viewHolder.mChannelName.setText(mapperBean.getName());
        viewHolder.mChannelImg.setImageResource(mapperBean.getImgRes());
        UserManager userManager = UserManager.INSTANCE;
        // A gender value of 0 counts as female; every other value counts as not female.
        boolean isFemale = userManager.getMasterUser().getGender() == 0;
        // A bound wrist device is one for which fetchBindWrist returns non-null for the master
        // user's id. The lookup repeats on every bind, so binding or unbinding a device shows up
        // the next time the row is bound.
        boolean bindWrist = WristRepositoryImpl.INSTANCE.fetchBindWrist(userManager.getMasterUser().getUserId()) != null;
        // Only in edit mode is a locked row given the gray add icon and an explanation. Outside
        // edit mode the description is hidden.
        if (mapperBean.getEditStatus() == 1) {
            // Only the first background seen is saved, so a row already showing the edit drawable
            // does not replace it.
            if (!backgroundSaved) {
                background = viewHolder.mRootRl.getBackground();
                backgroundSaved = true;
            }
            viewHolder.mRootRl.setBackground(mContext.getResources().getDrawable(R.drawable.channel_ctrl_mine));
            // The wrist check comes first. This is safe because the wrist rule and the gender rule
            // match disjoint names: 心率 (heart rate) and 睡眠 (sleep) versus 生理周期 (menstrual cycle).
            // The text reads "only open to users with a bound wristband".
            if (!bindWrist && ("心率".equals(mapperBean.getName()) || "睡眠".equals(mapperBean.getName()))) {
                viewHolder.mChannelDesc.setText("此功能仅对绑定手环用户开放");
                viewHolder.mChannelCtrl.setImageResource(R.drawable.icon_add_gray);
                viewHolder.mChannelDesc.setVisibility(View.VISIBLE);
            } else if (!isFemale && "生理周期".equals(mapperBean.getName())) {
                // The text reads "only open to female users".
                viewHolder.mChannelDesc.setText("此功能仅对女性用户开放");
                viewHolder.mChannelCtrl.setImageResource(R.drawable.icon_add_gray);
                viewHolder.mChannelDesc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mChannelCtrl.setImageResource(R.drawable.add_item_ic);
                viewHolder.mChannelDesc.setVisibility(View.GONE);
            }
        } else {
            if (backgroundSaved) {
                viewHolder.mRootRl.setBackground(background);
            }
            viewHolder.mChannelDesc.setVisibility(View.GONE);
        }
        // The add control appears only in edit mode. INVISIBLE keeps its space, so the row layout
        // does not shift when the mode changes.
        viewHolder.mChannelCtrl.setVisibility(mapperBean.getEditStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The listener captures isFemale and bindWrist as they were when the row was bound. A
        // change to either takes effect on taps only after the row is bound again.
        viewHolder.mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked rows return before reaching the handler whatever the edit status is. For
                // example, a male user's menstrual-cycle row never produces a clickRecChannel
                // call.
                if (!isFemale && "生理周期".equals(mapperBean.getName())) {
                    return;
                }
                if (("心率".equals(mapperBean.getName()) || "睡眠".equals(mapperBean.getName())) && !bindWrist) {
                    return;
                }
                // A null handler or a tap that ClickUtils reports as too fast drops the event.
                if (editModeHandler != null && !ClickUtils.INSTANCE.isFastClick()) {
                    editModeHandler.clickRecChannel(mRecyclerView, holder);
                }
            }
        });

    }

    @NonNull
    @Override
    public ChannelAdapter.ChannelViewHolder createViewHolder(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Assumes the parent is a RecyclerView; a different parent throws ClassCastException.
        this.mRecyclerView = (RecyclerView) parent;
        return new RecChannelHeaderViewHolder(inflater.inflate(R.layout.item_channel_rec, parent, false));
    }
}
