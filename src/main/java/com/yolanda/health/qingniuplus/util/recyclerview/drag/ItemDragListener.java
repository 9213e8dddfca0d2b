package com.yolanda.health.qingniuplus.util.recyclerview.drag;

/**
 * item拖动和横向滑动的事件监听
 */

public interface ItemDragListener {
    //当item拖动时，修改数据
    void onItemMove(int fromPosition, int toPosition);

    //当item滑动时，修改数据
    void onItemSwiped(int position);
}
