/*
 * Ties the pairing contract to BpgPairView via BaseContact, adding no members.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.wifi.mvp.view.BpgPairView

interface BpgPairContact : BaseContact<BpgPairView>
