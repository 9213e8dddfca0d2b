/*
 * Builds the list of body-shape choices for the shape picker, marks the one matching the user's
 * stored shape and hands the list to the view. Clicks from the adapter come back through
 * choseShape and are forwarded to the view unchanged.
 */
package com.torravel.health.user.presenter

import com.torravel.health.R
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseShapeBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.algorithm.mvp.view.ChoseShapeView
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

class ChoseShapePresenter(mView:ChoseShapeView):BasePresenter<ChoseShapeView>(mView){

    fun buildRvData(userModel: UserInfoBean) {
        val list = ArrayList<ChoseShapeBean>()
        list.add(
            ChoseShapeBean(
            UserShape.SHAPE_SLIM, "身材轻盈，偏瘦",
            R.drawable.slim_type_normal_icon, R.drawable.slim_type_select_icon,
            R.color.color_14938FFF, R.color.color_FF938FFF
        )
        )
        list.add(
            ChoseShapeBean(
            UserShape.SHAPE_NORMAL, "体态匀称，不胖不瘦",
            R.drawable.normal_type_normal_icon, R.drawable.normal_type_select_icon,
            R.color.color_14C28FFF, R.color.color_FFC28FFF
        )
        )
        list.add(
            ChoseShapeBean(
            UserShape.SHAPE_STRONG, "肌肉强健，时常运动",
            R.drawable.strong_type_normal_icon, R.drawable.strong_type_select_icon,
            R.color.color_14FFAE7A, R.color.color_FFFFAE7A
        )
        )
        list.add(
            ChoseShapeBean(
            UserShape.SHAPE_PLIM, "肚腩突出，有赘肉",
            R.drawable.plim_type_normal_icon, R.drawable.plim_type_select_icon,
            R.color.color_14FD7A93, R.color.color_FFFD7A93
        )
        )
        // A fifth entry with no shape and an empty description; the adapter shows it in its
        // single-line layout with blank text and ignores clicks on it.
        list.add(
            ChoseShapeBean(
                null, ""
            )
        )
        //判断用户已选择的体型，打开界面时高亮
        val personBodyShape = userModel.personBodyShape
        // Zero means no shape has been chosen, so nothing is highlighted. Otherwise every entry
        // whose shape code equals the stored value is marked; for example, a stored SHAPE_NORMAL
        // code highlights the second entry.
        if (personBodyShape != 0) {
            for (choseShapeBean in list) {
                if (choseShapeBean.item != null && choseShapeBean.item!!.code == personBodyShape) {
                    choseShapeBean.isSelected = true
                }
            }
        }
        // With no view attached, the built list is dropped.
        view?.renderRv(list)
    }

    /**
     * 选择体型
     */
    fun choseShape(userShape:UserShape){
        view?.choseShape(userShape)
    }

}
