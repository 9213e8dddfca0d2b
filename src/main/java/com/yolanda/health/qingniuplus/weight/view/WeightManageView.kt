package com.yolanda.health.qingniuplus.weight.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

/**
 * 体重管理
 */
interface WeightManageView : BaseView
