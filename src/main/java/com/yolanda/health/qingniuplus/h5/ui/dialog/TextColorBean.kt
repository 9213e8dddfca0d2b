package com.yolanda.health.qingniuplus.h5.ui.dialog

/**
 * One row of H5SheetDialog: its text and its colour ("#RRGGBB", "" for the default colour).
 */
data class TextColorBean(val textContent: String, val textColor: String)
