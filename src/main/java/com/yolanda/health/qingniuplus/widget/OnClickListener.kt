/*
 * Callback that reports a click by the clicked item's integer position.
 */
package com.yolanda.health.qingniuplus.widget

interface OnClickListener {
    fun onClick(position: Int)
}
