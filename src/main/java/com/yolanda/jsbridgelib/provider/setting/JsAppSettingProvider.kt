/*
 * ARouter contract that lets the JS bridge show the evaluate popup, set the weight unit, and read
 * or change tab bar visibility.
 */
package com.yolanda.jsbridgelib.provider.setting

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface JsAppSettingProvider : IProvider{
    fun showEvaluateUsPopup(context: Context)
    fun setWeightUnit(unit: String)
    fun getTabbarStatus(): Boolean
    fun setTabbarStatus(visible: Boolean, smooth: Boolean = true) : Boolean

}
