package com.dravanex.base.qnbaselibrary.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Wrap-content popup built from a layout; the caller sets its views up in OnViewListener and may
 * dim the window behind it while it shows.
 */
public class QNPopWindow {

    public interface OnViewListener {
        void initViews(View view, QNPopWindow popup);
    }

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private View mContentView;
    private OnViewListener mOnViewListener;
    private boolean mDimEnable;
    private float mDimAmount = 0.7f;

    private QNPopWindow(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public static QNPopWindow create(Context context) {
        return new QNPopWindow(context);
    }

    public QNPopWindow setContentView(@LayoutRes int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
        return this;
    }

    public QNPopWindow setContentView(View view) {
        mContentView = view;
        return this;
    }

    public QNPopWindow setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public QNPopWindow setBackgroundDimEnable(boolean enable) {
        mDimEnable = enable;
        return this;
    }

    public QNPopWindow setDimValue(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public QNPopWindow setOutsideTouchable(boolean touchable) {
        mPopupWindow.setOutsideTouchable(touchable);
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void prepare() {
        if (mContentView == null) {
            throw new IllegalStateException("QNPopWindow has no content view");
        }
        if (mPopupWindow.getContentView() != mContentView) {
            mPopupWindow.setContentView(mContentView);
            if (mOnViewListener != null) {
                mOnViewListener.initViews(mContentView, this);
            }
        }
        if (mDimEnable) {
            setWindowAlpha(mDimAmount);
        }
    }

    public QNPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        prepare();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public QNPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        prepare();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        if (!mDimEnable) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
