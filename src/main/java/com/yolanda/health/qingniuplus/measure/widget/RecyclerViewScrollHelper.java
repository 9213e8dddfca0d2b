/*
 * Smoothly scrolls a RecyclerView so that a given adapter position lines up with the start edge of
 * the list. scrollToPosition builds a TopSmoothScroller aimed at the position and passes it to the
 * LinearLayoutManager. The scroller's snap preferences replace LinearSmoothScroller's default, so
 * the target lands at the top, or the left when horizontal, instead of stopping as soon as it
 * becomes visible.
 */
package com.yolanda.health.qingniuplus.measure.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollHelper {
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // With any other layout manager nothing scrolls and the call returns quietly.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        }
    }

    public static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
