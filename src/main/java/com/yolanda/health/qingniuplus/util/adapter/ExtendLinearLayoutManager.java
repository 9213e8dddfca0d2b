package com.yolanda.health.qingniuplus.util.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list manager that sizes a wrap-content RecyclerView to its items, e.g. inside a dialog.
 */
public class ExtendLinearLayoutManager extends LinearLayoutManager {

    public ExtendLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
