/*
 * Gives fragments a shared top bar. When the inflated view is passed in, it finds the toolbar and
 * its back, title and action widgets by id and keeps them in fields. The setters then switch which
 * text or image widget is visible and what it shows. Tapping the back area finishes the host
 * activity. Because every setter and initImmersionBar use those fields, onViewInflated must run
 * first, or the fields are still null.
 */
package com.yolanda.health.qingniuplus.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dravanex.base.qnbaselibrary.bar.ImmersionBar;
import com.dravanex.plus.R;
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter;
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView;

public abstract class BaseTopBarFragmentWithPresenter<P extends BasePresenter<V>, V extends BaseView> extends BaseFragmentWithPresenter<P, V> {
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mBackTv;
    private ImageView mBackIv;
    private RelativeLayout mBackLayout;
    private TextView mActionTv;
    public ImageView mActionIv;
    private LinearLayout mActionLayout;
    public TextView mBadgeTv;
    private ImageView mRedDotBg;

    @Override
    protected void onViewInflated(View v) {
        mToolbar =  v.findViewById(R.id.toolbar);
        // Only the toolbar is checked; the lookups below assume the layout also holds the other
        // widgets, and back_layout is used at once.
        if(mToolbar == null){
            throw new IllegalArgumentException("请添加默认头部layout_top_bar");
        }
        mBackTv = v.findViewById(R.id.back_tv);
        mBackIv = v.findViewById(R.id.back_iv);
        mBackLayout = v.findViewById(R.id.back_layout);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mTitleTv = v.findViewById(R.id.title_tv);
        mActionTv = v.findViewById(R.id.action_tv);
        mActionIv = v.findViewById(R.id.action_iv);
        mActionLayout = v.findViewById(R.id.action_layout);
        mRedDotBg =  v.findViewById(R.id.redDotBg);
        mBadgeTv = v.findViewById(R.id.action_badge_tv);
    }

    public TextView getTitleTv(){
        return mTitleTv;
    }

    public Toolbar getToolbar(){
        return mToolbar;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup and registers the toolbar found in onViewInflated as the title
        // bar with ImmersionBar.
        ImmersionBar.with(this).titleBar(mToolbar).init();
    }

    public void setActionImage(int res,View.OnClickListener listener){
        mActionTv.setVisibility(View.GONE);
        // A res of 0 hides the image; the text is hidden either way, so the action slot can end up
        // empty.
        if (res != 0) {
            mActionIv.setVisibility(View.VISIBLE);
            mActionIv.setBackgroundResource(res);
        } else {
            mActionIv.setVisibility(View.GONE);
        }
        // A null listener keeps whatever click handler the action layout already had, whereas
        // setActionText passes its listener through as given.
        if(listener != null){
            mActionLayout.setOnClickListener(listener);
        }
    }

    public void setActionText(int tipText,View.OnClickListener listener){
        mActionIv.setVisibility(View.GONE);
        mActionTv.setVisibility(View.VISIBLE);
        mActionTv.setText(getString(tipText));
        mActionLayout.setOnClickListener(listener);
    }

    public void setBackImage(int res){
        mBackTv.setVisibility(View.GONE);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setBackgroundResource(res);
    }

    public void setBackText(int res){
        mBackIv.setVisibility(View.GONE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(res));
    }

    /**
     * Unlike setBackImage, this shows both widgets and sets the icon with setImageResource, as
     * image content rather than as background.
     */
    public void setBackTextWithImage(int text , int res){
        mBackIv.setVisibility(View.VISIBLE);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setText(getString(text));
        mBackIv.setImageResource(res);
    }

    public void setTitleText(int id) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(id));
    }

    public void setTitleVisible(boolean visible) {
        mTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showBadgeTip(String badge) {
        // Only the badge is null-checked, so this does nothing when the layout lacks
        // action_badge_tv; this method never hides the badge.
        if (mBadgeTv != null) {
            mBadgeTv.setVisibility(View.VISIBLE);
            mBadgeTv.setText(badge);
        }
    }

    public void showRedPoint(boolean isShow) {
        mRedDotBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(int id,int colorID) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getString(id));
        // colorID is a color resource id resolved through the context, so the fragment must be
        // attached.
        mTitleTv.setTextColor(getContext().getResources().getColor(colorID));
    }

    public void setTitleText(String text) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }
}
