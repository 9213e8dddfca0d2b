/*
 * Single callback telling the view that a nickname passed the sensitive-word filter.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface CheckUserNickNameView : BaseView {

    /**
     * 敏感词过滤成功后回调view
     */
    fun onFilterSensitiveWordSuccess()
}
