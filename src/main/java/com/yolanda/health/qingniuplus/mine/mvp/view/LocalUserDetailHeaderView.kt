/*
 * Marker view contract that declares no methods beyond those of BaseView.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface LocalUserDetailHeaderView : BaseView
