/*
 * Extends the base contract for HeightDeviceBindView with a single success callback that delivers
 * a mac together with its HeightModelBean.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.bean.HeightModelBean
import com.yolanda.health.qingniuplus.device.mvp.view.HeightDeviceBindView

interface HeightDeviceContact : BaseContact<HeightDeviceBindView> {
    fun onGetDeviceInfoSuccess(mac: String, bean: HeightModelBean)
}
