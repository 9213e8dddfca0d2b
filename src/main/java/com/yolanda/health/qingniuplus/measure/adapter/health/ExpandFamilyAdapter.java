/*
 * Backs a family-member grid of at most four cells. With three or fewer members it shows one cell
 * per member plus a trailing "look more" cell; with more it shows the first four members. getCount
 * fixes the cell count, and getView decides per position whether to draw a member or the look-more
 * cell. Each member is either a baby or a regular user, with its own name source, avatar loader
 * and detail screen. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravanex.plus.GlideApp;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils;
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean;
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyDetailActivity;
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity;
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserListActivity;
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean;
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean;
import com.yolanda.health.qingniuplus.user.util.UserUtils;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil;

import java.util.ArrayList;

public class ExpandFamilyAdapter extends BaseAdapter {

    private final ArrayList<ExpandFamilyBean> list;
    private final Context context;

    public ExpandFamilyAdapter(Context context, ArrayList<ExpandFamilyBean> mList) {
        super();
        this.context = context;
        this.list = mList;
    }

    /**
     * Examples: an empty list gives 1 cell, the look-more cell. Two members give 3 cells, and
     * position 2 is look-more. Five members give 4 cells, all members, because every position
     * below 4 is inside the list.
     */
    @Override
    public int getCount() {
        //显示三个的时候，最后一个还有显示一个查看更多

        int count;
        if (list.size() <= 3) {
            count = list.size() + 1;
        } else {
            count = 4;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the avatar, name and root views that are looked up once per inflated row, so recycled
     * rows skip findViewById.
     */
    class ViewHolder {
        //头像
        private final CircleImageView imgIv;
        //名字
        private final TextView nameTv;
        // 根布局
        private final LinearLayout familyLl;

        public ViewHolder(View view) {
            imgIv = view.findViewById(R.id.family_header_iv);
            nameTv = view.findViewById(R.id.family_name_tv);
            familyLl = view.findViewById(R.id.family_ll);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView was inflated here earlier and already carries its ViewHolder as
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //家庭的item
        if (position >= list.size()) {
            //查看更多item
            //图片
            holder.nameTv.setText(context.getString(R.string.look_more));
            // This branch runs only for position == list.size(), which exists only when the list
            // holds three or fewer entries. The bundled drawable is loaded through Glide into the
            // same CircleImageView used for avatars.
            Drawable moreDrawable = context.getResources().getDrawable(R.drawable.icon_look_more);
            GlideApp.with(context).load(moreDrawable).into(holder.imgIv);
            // The listener is set again on every bind, so a recycled row never keeps the click
            // target of the cell it showed before.
            holder.familyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(LocalUserListActivity.Companion.getCallIntent(context));
                }
            });

        } else {
            //家庭成员item
            ExpandFamilyBean itemBean = list.get(position);
            // isBaby picks the source bean: getLocalBabyBean for babies, getLocalUserListBean
            // otherwise. The same flag later picks the avatar loader and the detail screen.
            boolean isBaby = itemBean.isBaby();

            String name;
            String avatarUrl;
            int gender;

            if (isBaby) {
                //宝宝
                BabyUserInfoBean babyUserInfoBean = itemBean.getLocalBabyBean().getBabyUserInfoBean();
                name = babyUserInfoBean.getNickName();
                avatarUrl = babyUserInfoBean.getAvatar();
                gender = babyUserInfoBean.getGender();
            } else {
                UserInfoBean babyUserInfoBean = itemBean.getLocalUserListBean().getUserInfoBean();
                name = babyUserInfoBean.showName();
                avatarUrl = babyUserInfoBean.getAvatar();
                gender = babyUserInfoBean.getGender();
            }
            //名字
            if (name.length() > 5) {
                // Names longer than five characters are cut to their first four plus "...". A
                // six-character name shows four characters and the ellipsis; a five-character name
                // shows unchanged.
                holder.nameTv.setText(name.substring(0, 4) + "...");
            } else {
                holder.nameTv.setText(name);
            }
            //图片
            if (isBaby) {
                // Each member kind has its own avatar helper. Gender is passed along to it with
                // the URL.
                UserUtils.INSTANCE.initBabyAvatar(context, avatarUrl, holder.imgIv, gender);
            } else {
                UserUtils.INSTANCE.initCommonUserAvatar(context, avatarUrl, holder.imgIv, gender);
            }
            holder.familyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap first logs the analytics event, then disconnects the scale, then opens
                    // the detail screen.
                    ThirdSdkUtil.INSTANCE.mobclickAgentOnEvent(context, "shouye_jiating_touxiang");
                    //如果在偏好设置中打开了智能连接,则在切换家庭成员的时候,会切断连接
                    ScaleUtils.INSTANCE.disconnectScale(context);
                    // isBaby and itemBean are effectively final locals captured per bind, so each
                    // listener opens the screen for the member bound at that time.
                    if (isBaby) {
                        context.startActivity(BabyDetailActivity.Companion.getCallIntent(context, itemBean));
                    } else {
                        context.startActivity(LocalUserDetailActivity.Companion.getCallIntent(context, itemBean));
                    }
                }
            });
        }
        return convertView;
    }


}
