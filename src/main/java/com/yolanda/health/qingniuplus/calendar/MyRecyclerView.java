/*
 * A RecyclerView that lets its children receive every touch and then consumes whatever reaches it,
 * without RecyclerView's own touch handling.
 */
package com.yolanda.health.qingniuplus.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting means child views always get touches first, even during a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true without calling super swallows the event but skips RecyclerView's drag
        // scrolling.
        return true;
    }
}
