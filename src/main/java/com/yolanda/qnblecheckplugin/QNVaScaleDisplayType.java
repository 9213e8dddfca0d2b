package com.yolanda.qnblecheckplugin;

/**
 * Screen of a VA scale: the usual one, or the simplified "18888" segment screen.
 */
public enum QNVaScaleDisplayType {
    QNVaScaleDisplayTypeDefault,
    QNVaScaleDisplayTypeSimplify
}
