package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Callback for a picked height.
 */
public interface OnHeightPickedListener {
    /**
     * @param firstItem  selected item of the first wheel
     * @param secondItem selected item of the second wheel
     */
    void onHeightNumberPicked(String firstItem, String secondItem);
}
