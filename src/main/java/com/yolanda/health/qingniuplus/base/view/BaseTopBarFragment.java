/*
 * Base for fragments whose layout contains the shared top bar. onViewInflated finds the toolbar
 * and its child views by id, stores them in fields, and makes the back area finish the host
 * activity. initImmersionBar then hands that toolbar to ImmersionBar as the title bar. The set and
 * show methods choose which right-hand widget is visible (text, icon, badge or horizontal menu)
 * and attach the caller's click listener to the shared action layout. All of them dereference the
 * stored views, so they can only run after onViewInflated.
 */
package com.yolanda.health.qingniuplus.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.user.widget.CircleImageView;
import com.yolanda.health.qingniuplus.widget.BadgeImageView;
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar;

// 有头部的Fragment基类
public abstract class BaseTopBarFragment extends BaseFragment {

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mActionTv;
    private ImageView mActionIv;
    private TextView mBackTv;
    private ImageView mBackIv;
    private RelativeLayout mBackLayout;

    private RecyclerView mHorizonMenuRv;  // 导航栏上的横向菜单
    private LinearLayout mActionLayout;

    /**
     * Public so subclasses can load an avatar or change the badges directly, bypassing the setters
     * below.
     */
    public CircleImageView mHeaderIv; // 头像控件
    public BadgeImageView mBadgeIvS; // 小消息红点
    public TextView mBadgeTv;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
    }

    @Override
    protected void onViewInflated(View root) {
        mToolbar = root.findViewById(R.id.toolbar);
        // The toolbar acts as the marker for the shared top bar: without it, every later setter
        // would hit null views, so inflation fails at once with a message naming the layout to
        // include.
        if (mToolbar == null) {
            throw new IllegalArgumentException("请添加默认头部layout_top_bar");
        }

        mBackTv = root.findViewById(R.id.back_tv);
        mBackIv = root.findViewById(R.id.back_iv);
        mBackLayout = root.findViewById(R.id.back_layout);
        // The whole back layout takes the click, not just the icon or text, and it finishes the
        // host activity rather than popping only this fragment.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mTitleTv = root.findViewById(R.id.title_tv);
        mActionTv = root.findViewById(R.id.action_tv);
        mActionIv = root.findViewById(R.id.action_iv);

        mHorizonMenuRv = root.findViewById(R.id.horizonMenuRv);

        mActionLayout = root.findViewById(R.id.action_layout);
        // showBadgeTip is the only method that checks its view for null; the other setters assume
        // that header_iv, badge_iv and the action views exist in the layout.
        mHeaderIv = root.findViewById(R.id.header_iv);
        mBadgeIvS = root.findViewById(R.id.badge_iv);
        mBadgeTv = root.findViewById(R.id.action_badge_tv);
    }

    /**
     * Hides the text, avatar and menu so that only the icon shows. The listener goes on the action
     * layout, so it replaces any listener set by an earlier setActionText or showUserHeader call.
     */
    public void setActionImage(int imgId, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        mHeaderIv.setVisibility(View.GONE);
        mActionIv.setVisibility(View.VISIBLE);
        mHorizonMenuRv.setVisibility(View.GONE);
        // The image is set as a background, so it stretches to the view's bounds instead of being
        // scaled like a source image.
        mActionIv.setBackgroundResource(imgId);
        mActionLayout.setOnClickListener(listener);
    }

    public void setActionText(int resId, View.OnClickListener listener) {
        mActionIv.setVisibility(View.GONE);
        mHorizonMenuRv.setVisibility(View.GONE);
        mHeaderIv.setVisibility(View.GONE);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(getString(resId));
        mActionLayout.setOnClickListener(listener);
    }

    public void setBackImage(int imgId) {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(imgId);
    }

    public void setBackText(int resId) {
        mBackIv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(resId));
    }

    /**
     * Unlike setBackImage and setBackText, this leaves both the icon and the text visible
     * together.
     */
    public void setBackTextWithImage(int textId, int imgId) {
        mBackIv.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(textId));
        mBackIv.setBackgroundResource(imgId);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleText(String title) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
    }

    public void setTitleVisible(boolean isVisible) {
        // GONE also frees the title's space in the bar, unlike INVISIBLE.
        mTitleTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showBackImageDefault() {
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(R.drawable.icon_back_black);
    }

    public void showBadgeTip(String tip) {
        if (mBadgeTv != null) {
            mBadgeTv.setVisibility(View.VISIBLE);
            mBadgeTv.setText(tip);
        }
    }

    /**
     * Hides the avatar along with the text, icon and menu, leaving only the small badge visible in
     * the action area; the listener replaces any earlier one on the action layout.
     */
    public void showUserHeader(Context context, View.OnClickListener listener) {
        mActionTv.setVisibility(View.GONE);
        mActionIv.setVisibility(View.GONE);
        mHorizonMenuRv.setVisibility(View.GONE);
        mHeaderIv.setVisibility(View.GONE);
        mBadgeIvS.setVisibility(View.VISIBLE);
        mActionLayout.setOnClickListener(listener);
    }
}
