/*
 * Detects the soft keyboard opening and closing in an Activity by watching the visible height of
 * the window's decor view on every global layout pass. The first pass only records a baseline
 * height. Later passes compare the new visible height with that baseline. When it shrinks or grows
 * by more than 200 pixels, the difference is reported as a show or a hide, and the new height
 * becomes the baseline. Callers use the static setListener, which builds an instance and attaches
 * the callback. The layout listener registered in the constructor refers to the instance's fields,
 * so the observer keeps the instance reachable.
 */
package com.yolanda.health.qingniuplus.util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出监听器 - Activity版; <br/>
 * 弹出后执行show，隐藏后执行hide；
 */
public class EPSoftKeyBoardListener {
    private View rootView;
    /**
     * Last visible height accepted as the baseline; zero means no layout pass has been measured
     * yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public EPSoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout() {
                // 获取View可见区域的高度
                final Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以不用理会
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，说明键盘被拉起
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，说明键盘被隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * 设置键盘监听器
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * 使用该方法设置键盘弹出和隐藏监听器
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new EPSoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}
