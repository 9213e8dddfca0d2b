/*
 * Ties this pairing contract to DoubleHeightPairView via BaseContact, adding no members of its
 * own.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.wifi.mvp.view.DoubleHeightPairView

interface HeightWifiPairContact : BaseContact<DoubleHeightPairView>
