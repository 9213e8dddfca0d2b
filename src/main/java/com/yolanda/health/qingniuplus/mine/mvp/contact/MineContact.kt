/*
 * Receives the user's achievement display data as an OnUserShowPointBean; no failure callback is
 * declared here.
 */
package com.yolanda.health.qingniuplus.mine.mvp.contact

import com.yolanda.health.qingniuplus.base.mvp.contact.BaseContact
import com.yolanda.health.qingniuplus.mine.bean.OnUserShowPointBean
import com.yolanda.health.qingniuplus.mine.mvp.view.MineView

interface MineContact : BaseContact<MineView>{

    fun onShowAchievementSuccess(onUserShowPointBean: OnUserShowPointBean)
}
