/*
 * View contract that shows its layout from a list of BannerItemBean items.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView
import com.yolanda.health.qingniuplus.measure.bean.BannerItemBean

interface ExpandWifiView : BaseView {
    fun onLayoutShow(items: ArrayList<BannerItemBean>)
}
