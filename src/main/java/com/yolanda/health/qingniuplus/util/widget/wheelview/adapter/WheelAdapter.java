package com.yolanda.health.qingniuplus.util.widget.wheelview.adapter;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
