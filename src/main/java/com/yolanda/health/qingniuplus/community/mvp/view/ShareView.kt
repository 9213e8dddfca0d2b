/*
 * Marker interface that ties the share screen to the shared MVP base view.
 */
package com.yolanda.health.qingniuplus.community.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface ShareView : BaseView
