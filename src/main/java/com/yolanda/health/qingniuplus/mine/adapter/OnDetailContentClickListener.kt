/*
 * Callback for a tapped detail-content entry, given the whole list and the tapped position.
 */
package com.yolanda.health.qingniuplus.mine.adapter

import android.content.Context
import com.yolanda.health.qingniuplus.mine.bean.LocalUserDetailContentBean

interface OnDetailContentClickListener {

    fun onDetailContentClick(context: Context, mDataList: ArrayList<LocalUserDetailContentBean>, position: Int)
}
