package com.yolanda.health.qingniuplus.util.widget.wheelview.listener;

/**
 * The item that a WheelView settled on after a scroll.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
