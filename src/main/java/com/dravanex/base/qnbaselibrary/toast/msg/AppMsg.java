package com.dravanex.base.qnbaselibrary.toast.msg;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravanex.base.qnbaselibrary.utils.QNBarUtils;
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A message bar shown across the top of an activity's content for a while. Messages are queued and
 * shown one at a time.
 */
public class AppMsg {

    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    private static final LinkedList<AppMsg> QUEUE = new LinkedList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static AppMsg sShowing;

    private final Activity mActivity;
    private final TextView mView;
    private int mDuration = LENGTH_SHORT;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
            showNext();
        }
    };

    private AppMsg(Activity activity, CharSequence text, int backgroundColor) {
        mActivity = activity;
        mView = new TextView(activity);
        mView.setText(text);
        mView.setTextColor(0xFFFFFFFF);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(backgroundColor);
        int pad = QNSizeUtils.dp2px(12f);
        mView.setPadding(pad, pad + Math.max(0, QNBarUtils.getStatusBarHeight()), pad, pad);
    }

    /** @param backgroundColor a colour value */
    public static AppMsg makeText(Activity activity, CharSequence text, int backgroundColor) {
        return new AppMsg(activity, text, backgroundColor);
    }

    public AppMsg setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public CharSequence getText() {
        return mView.getText();
    }

    public View getView() {
        return mView;
    }

    public boolean isShowing() {
        return mView.getParent() != null;
    }

    public void show() {
        synchronized (QUEUE) {
            QUEUE.add(this);
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (sShowing == null) {
                    showNext();
                }
            }
        });
    }

    public void cancel() {
        synchronized (QUEUE) {
            QUEUE.remove(this);
        }
        if (sShowing == this) {
            HANDLER.removeCallbacks(mHideRunnable);
            hide();
            showNext();
        }
    }

    private static void showNext() {
        AppMsg next;
        synchronized (QUEUE) {
            next = QUEUE.poll();
        }
        while (next != null && next.mActivity.isFinishing()) {
            synchronized (QUEUE) {
                next = QUEUE.poll();
            }
        }
        sShowing = next;
        if (next == null) {
            return;
        }
        ViewGroup content = next.mActivity.findViewById(android.R.id.content);
        if (content == null) {
            sShowing = null;
            showNext();
            return;
        }
        content.addView(next.mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        HANDLER.postDelayed(next.mHideRunnable, next.mDuration);
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        if (sShowing == this) {
            sShowing = null;
        }
    }

    /** Drops every queued message and removes the one on screen. */
    public static void cancelAll() {
        List<AppMsg> pending;
        synchronized (QUEUE) {
            pending = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        pending.clear();
        final AppMsg showing = sShowing;
        if (showing != null) {
            HANDLER.removeCallbacks(showing.mHideRunnable);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showing.hide();
            } else {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        showing.hide();
                    }
                });
            }
        }
    }
}
