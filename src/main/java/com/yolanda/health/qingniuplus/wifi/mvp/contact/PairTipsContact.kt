/*
 * Ties the pairing-tips contract to PairTipsView via BaseContact, adding no members.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.wifi.mvp.view.PairTipsView

interface PairTipsContact : BaseContact<PairTipsView>
