/*
 * Declares the single setup call that the baby-weighing presenter must implement.
 */
package com.yolanda.health.qingniuplus.user.mvp.contact

interface BabyMeasureContact {
    fun initData()
}
