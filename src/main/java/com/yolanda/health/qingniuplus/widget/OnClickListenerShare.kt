/*
 * Callback that reports a click together with a single descriptive string.
 */
package com.yolanda.health.qingniuplus.widget

interface OnClickListenerShare {
    fun onClick(desc: String)
}
