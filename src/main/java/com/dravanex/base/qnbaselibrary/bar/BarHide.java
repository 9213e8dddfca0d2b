package com.dravanex.base.qnbaselibrary.bar;

/**
 * Which system bars ImmersionBar hides.
 */
public enum BarHide {
    /** hide the status bar */
    FLAG_HIDE_STATUS_BAR,
    /** hide the navigation bar */
    FLAG_HIDE_NAVIGATION_BAR,
    /** hide both bars */
    FLAG_HIDE_BAR,
    /** show both bars */
    FLAG_SHOW_BAR
}
