/*
 * View contract that receives a medal count and whether a medal is unlocked.
 */
package com.yolanda.health.qingniuplus.mine.mvp.view

import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

interface MineView : BaseView {
    fun onShowAchievement(medalCount: Int, hasUnlockMedal: Boolean)
}
