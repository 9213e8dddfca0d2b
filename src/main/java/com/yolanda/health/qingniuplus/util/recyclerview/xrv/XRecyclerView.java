package com.yolanda.health.qingniuplus.util.recyclerview.xrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh: pulling down from the top by more than the threshold starts
 * a refresh (the listener's onRefresh) until refreshComplete(). showTip() shows the refreshing
 * state without a pull, e.g. to hint that pulling refreshes.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();
    }

    private static final float PULL_THRESHOLD_DP = 64f;

    private LoadingListener mLoadingListener;
    private int mArrowImageRes;
    private boolean mRefreshing;
    private float mDownY = -1f;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** The arrow shown in the pull header. */
    public void setArrowImageView(@DrawableRes int resId) {
        mArrowImageRes = resId;
    }

    public int getArrowImageRes() {
        return mArrowImageRes;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void showTip() {
        mRefreshing = true;
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = canScrollVertically(-1) ? -1f : e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0 && !canScrollVertically(-1)) {
                    mDownY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                if (mDownY >= 0 && e.getRawY() - mDownY > threshold && !mRefreshing) {
                    mRefreshing = true;
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                mDownY = -1f;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1f;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
