/*
 * Hooks a ViewHolder implements for when its item is selected and when its movement ends.
 */
package com.yolanda.health.qingniuplus.util.recyclerview.drag;

public interface ItemDragVHListener {
    //当item选中时ViewHolder响应的监听器
    void onItemSelected();

    //当item滑动结束时ViewHolder响应的监听器
    void onItemFinished();
}
