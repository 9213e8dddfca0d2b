/*
 * Declares no members of its own; this screen's view needs only BaseView.
 */
package com.yolanda.health.qingniuplus.wifi.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface DoubleHeightWifiSettingView :BaseView
