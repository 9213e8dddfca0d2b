package com.yolanda.health.qingniuplus.mine.bean

import android.view.View

/**
 * One row of the "me" list: icon, name, detail text, whether it ends a group, and what a tap does.
 * The first row (the header) only carries the click.
 */
class MineSettingBean(
    var onClickListener: View.OnClickListener? = null,
    var drawableId: Int = 0,
    var name: String = "",
    var detail: String = "",
    var showDivider: Boolean = false
) {
    /** icon of the row */
    val resId: Int get() = drawableId

    /** status text shown at the row's end */
    val statusStr: String get() = detail

    /** the last row of a group gets the thick divider */
    val isBottom: Boolean get() = showDivider
}
