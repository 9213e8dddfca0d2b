/*
 * Marker view type for the weekly report that declares nothing beyond BaseView.
 */
package com.yolanda.health.qingniuplus.measure.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ExpandWeeklyReportView : BaseView
