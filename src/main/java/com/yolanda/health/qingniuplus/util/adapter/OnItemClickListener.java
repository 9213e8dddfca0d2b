package com.yolanda.health.qingniuplus.util.adapter;

import android.view.View;

/**
 * A tap on a row of a SimpleAdapter.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item, int position);
}
