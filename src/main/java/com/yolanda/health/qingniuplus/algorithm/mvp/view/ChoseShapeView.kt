/*
 * Callbacks for the shape screen: one draws the list of shape items, and one receives the chosen
 * shape, which cannot be null.
 */
package com.yolanda.health.qingniuplus.algorithm.mvp.view

import com.yolanda.health.qingniuplus.algorithm.bean.ChoseShapeBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.base.mvp.view.BaseView

import java.util.ArrayList

interface ChoseShapeView : BaseView {
    fun renderRv(list: ArrayList<ChoseShapeBean>)
    fun choseShape(shapeType: UserShape)
}
