/*
 * Ties the double-scale contract to DoubleScaleView via BaseContact, adding no members.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleScaleView

interface DoubleScaleContact : BaseContact<DoubleScaleView>
