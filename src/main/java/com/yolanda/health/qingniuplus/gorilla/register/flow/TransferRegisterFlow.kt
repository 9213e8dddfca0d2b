/*
 * Drives the transfer registration screen. startFlow opens RegisterActivity and switches the view
 * model to TRANSFER_REGISTER; one overload also stores a user id in the form data. onClick
 * receives string keys from the page and routes each one to an activity dialog, a view model check
 * or request, or an in-app web page via loadByInsideBridge. Form state lives in the singleton view
 * model and is read through curRegisterData.
 */
package com.yolanda.health.qingniuplus.gorilla.register.flow

import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType
import com.yolanda.health.qingniuplus.gorilla.register.ui.RegisterActivity
import com.yolanda.health.qingniuplus.gorilla.register.viewmodel.TransferRegisterViewModel
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

object TransferRegisterFlow : RegisterFlow<TransferRegisterViewModel>() {

    /**
     * Created once with the object, so form data persists between launches until finishFlow(true)
     * resets it.
     */
    override val viewModel: TransferRegisterViewModel = TransferRegisterViewModel()

    override fun startFlow() {
        launchRegisterActivity()
        viewModel.changePageType(RegisterPageType.TRANSFER_REGISTER)
    }

    fun startFlow(user_Id: String) {
        launchRegisterActivity()
        viewModel.changePageType(RegisterPageType.TRANSFER_REGISTER)
        // Mutates the bean held in state in place; the id is later used to build the family home
        // URL when going back from the success page.
        curRegisterData.userId = user_Id
    }

    /**
     * The safe cast leaves curRegisterActivity null when RegisterActivity isn't on top, so the
     * dialog calls are then skipped.
     */
    val onClick: (click: String) -> Unit = {
        val curRegisterActivity = QNUtils.getInstance().topActivityWeakRef.get() as? RegisterActivity
        val curViewModel = viewModel
        when (it) {
            //修改地区
            "areaCode_select_transfer_register" -> {
                curRegisterActivity?.showAreaCodePickDialog()
            }

            //标题栏返回按钮
            "back_title_bar_transfer_register" -> {
                // Only from the success page does back open the family home for the stored user
                // and close any UserEditActivity; every page type then ends the flow.
                when(curViewModel.pageType.value){
                    RegisterPageType.TRANSFER_REGISTER_SUCCESS->{
                        val url =
                            "/modules/qn-plus-modules/modules-family/home.html?user_id=${curRegisterData.userId}&as_zone=1&set_tabbar_status=no"
                        loadByInsideBridge(NavigateBean(url))
                        QNUtils.getInstance().activityList.filterIsInstance<UserEditActivity>()
                            .forEach {
                            it.finish()
                        }
                    }
                    else->{

                    }
                }
                // Closes the register screens but does not reset view model data.
                finishFlow()
            }

            //选择隐私政策
            "privacy_select_transfer_register" -> {
                curViewModel.changeIsCheckPrivately()
            }

            //跳转使用协议
            "user_agreement_transfer_register" -> {
                loadByInsideBridge(
                    NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL"),
                )
            }

            //跳转隐私政策
            "privacy_policy_transfer_register" -> {
                loadByInsideBridge(
                    NavigateBean("/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY"),
                )
            }

            //获取验证码
            "get_code_transfer_register" -> {
                // A valid number triggers checkPhone with "4", the same value registerAccount
                // gets. Otherwise a toast shows the phone error string.
                if (curViewModel.isPhoneNumberVerification(curRegisterData)) {
                    curViewModel.checkPhone(
                        curRegisterData,
                        "4"
                    )
                } else {
                    ToastUtils.showMsg(
                        BaseApplication.getInstance(),
                        R.string.error_phone_transfer_register,
                        0
                    )
                }
            }

            //提交
            "confirm_transfer_register" -> {
                // If the phone or code is blank or whitespace-only, submit does nothing. With both
                // filled, registration goes ahead only when the privacy box is checked.
                if (curRegisterData.phoneNumber.trim() != "" && curRegisterData.code.trim() != "") {
                    if (curRegisterData.isCheckPrivately) {
                        curViewModel.registerAccount(
                            curRegisterData,
                            "4"
                        )
                    } else {
                        // Unchecked privacy shows a dialog instead of registering; nothing is
                        // sent.
                        curRegisterActivity?.showSimplePrivicyDialog()
                    }
                }
            }
        }
    }
}
