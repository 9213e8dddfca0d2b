/*
 * Notifies a listener when the web page's view type string changes.
 */
package com.yolanda.health.qingniuplus.h5.listener

interface Html5ViewTypeChangeListener {

    fun onViewTypeChange(viewType: String)
}
