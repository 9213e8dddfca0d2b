package com.yolanda.health.qingniuplus.mine.bean

import android.view.View

/**
 * One row of the "me" management list: its name and what a tap does.
 */
class MineItemBean(
    var desc: String = "",
    var onClickListener: View.OnClickListener? = null
)
