/*
 * Hosts the registration screens by collecting the current RegisterFlow's page-type stream and
 * swapping the matching fragment into the container. User choices (protocol agreement from the
 * event bus, area code from the bottom picker) are written back by copying the flow's register
 * data, editing the copy and passing it to updateRegisterDataInfo. The activity is registered on
 * the default EventBus from onCreate until onDestroy, and onDestroy also closes the picker and
 * finishes the current flow. Every flow-related step does nothing when RegisterFlow.curFlow is
 * null.
 */
package com.yolanda.health.qingniuplus.gorilla.register.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torravel.health.databinding.ActivityRegisterBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.launchInCoroutine
import com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType
import com.yolanda.health.qingniuplus.gorilla.register.flow.RegisterFlow
import com.yolanda.health.qingniuplus.gorilla.register.ui.framgment.TransferRegisterFragment
import com.yolanda.health.qingniuplus.gorilla.register.ui.framgment.TransferRegisterSuccessFragment
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.user.widget.dialog.SimplePrivicyDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

 class RegisterActivity : BaseComposeActivity<ActivityRegisterBinding>() {

    /**
     * Built on first access, so the dialog is only created once something touches it.
     */
    private val mPhoneCodePicker by lazy { BottomDialog(this, 2) }

    companion object {
        /**
         * The intent carries no extras, because the page to show comes from RegisterFlow.curFlow
         * rather than from the intent.
         */
        fun getCallIntent(context: Context): Intent {
            val intent = Intent(context, RegisterActivity::class.java)

            return intent
        }
    }

    /**
     * Each call replaces whatever sits in fl_fragment, but any page type other than the two
     * transfer pages commits an empty transaction, so the current fragment stays.
     */
    internal fun showFragment(pageType: RegisterPageType) {
        val trx = supportFragmentManager.beginTransaction()
        when (pageType) {
            RegisterPageType.TRANSFER_REGISTER -> {
                trx.replace(R.id.fl_fragment, TransferRegisterFragment())
            }

            RegisterPageType.TRANSFER_REGISTER_SUCCESS -> {
                trx.replace(R.id.fl_fragment, TransferRegisterSuccessFragment())
            }

            else -> {}
        }
        // Allowing state loss lets a page change that arrives after onSaveInstanceState commit
        // without throwing, though that change may be missing after a restore.
        trx.commitAllowingStateLoss()
    }

    override fun initView() {
        // Collection starts only if a flow exists when the view is set up, and each emitted page
        // type triggers showFragment.
        RegisterFlow.curFlow?.apply {
            launchInCoroutine {
                viewModel.pageType.collect {
                    showFragment(it)
                }
            }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (mPhoneCodePicker.isShowing)
            mPhoneCodePicker.dismiss()
        // The flow is finished with true on every destroy, whichever page was showing.
        RegisterFlow.curFlow?.finishFlow(true)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchBusMsg(event: BusMsgModel<Any>) {
        when (event.action) {
            //协议点击返回
            "action_agree_protocol" -> {
                RegisterFlow.curFlow?.apply {
                    // The change is made on a copy, and that copy is what updateRegisterDataInfo
                    // receives.
                    val newData = curRegisterData.copy()
                    // Sets rather than toggles, so every "action_agree_protocol" event leaves the
                    // checkbox checked and a repeated event keeps it so.
                    newData.isCheckPrivately = true
                    updateRegisterDataInfo(newData)
                }
            }
        }
    }

    /**
     * 显示区域选择弹窗
     */
    fun showAreaCodePickDialog() {
        mPhoneCodePicker.show()
        // The confirm listener is attached after show() and is replaced on each call.
        mPhoneCodePicker.setOnBottomDialogConfirmListener { value ->
            val titleArray = value.split("+")
            RegisterFlow.curFlow?.apply {
                val newData = curRegisterData.copy()
                // The picked value must contain a '+'; for example "Area +44" splits into "Area "
                // and "44", giving "+44".
                newData.areaCode = "+${titleArray[1]}"
                // A number typed under the previous area code is cleared so it is not kept with
                // the new one.
                newData.phoneNumber = ""
                updateRegisterDataInfo(newData)
            }
        }
    }

    fun showSimplePrivicyDialog() {
        // A new dialog is created on every call.
        val simplePrivicyDialog = SimplePrivicyDialog(this, R.string.transfer_register_simple_privicy)
        simplePrivicyDialog.show()
    }

}
