/*
 * Declares the HeightUserSetView contract, adding nothing beyond what BaseContact already
 * provides.
 */
package com.yolanda.health.qingniuplus.device.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.device.mvp.view.HeightUserSetView

interface HeightUserSetContact : BaseContact<HeightUserSetView>
