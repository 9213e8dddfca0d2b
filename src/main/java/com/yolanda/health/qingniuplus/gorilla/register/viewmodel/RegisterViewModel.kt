/*
 * Holds the registration screen's state as StateFlows (title, page type and the form's
 * RegisterBean) and runs a one-minute countdown for resending a verification code. The timer
 * writes each remaining second into registerData's countDownMsg, and it sets and clears
 * isSendingCode so startTime cannot restart it mid-run. reset returns every field to its starting
 * value, and createDefaultRegisterBean can be overridden to change the form's defaults.
 */
package com.yolanda.health.qingniuplus.gorilla.register.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import com.yolanda.health.qingniuplus.gorilla.register.bean.RegisterBean
import com.yolanda.health.qingniuplus.gorilla.register.constant.AreaCode
import com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType
import kotlinx.coroutines.flow.MutableStateFlow

open class RegisterViewModel : ViewModel() {
    private val TAG = "RegisterViewModel"

    // 界面标题
    val title: MutableStateFlow<String> = MutableStateFlow("")

    // 当前显示类型
    val pageType: MutableStateFlow<RegisterPageType> = MutableStateFlow(RegisterPageType.NORMAL)

    // 用户填写的注册资料
    val registerData: MutableStateFlow<RegisterBean> = MutableStateFlow(createDefaultRegisterBean())

    // 是否正在发送验证码
    var isSendingCode = false

    //验证码来源
    var isValidateCodeFromMob = true

    /**
     * Runs for 60 000 ms and ticks every 1 000 ms, so the label counts down in whole seconds.
     */
    private val timer =
        object : CountDownTimer((1 * 60 * 1000).toLong(), (1 * 1000).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                isSendingCode = true
                // Integer division drops the remainder, so 45 300 ms left becomes 45 and the label
                // reads "45s".
                val second = (millisUntilFinished / 1000).toInt()
                changeCountDownMsg("${second}s")
            }

            override fun onFinish() {
                isSendingCode = false
                changeCountDownMsg("获取验证码")
            }
        }

    /**
     *停止并完成倒计时
     */
    fun cancelAndFinishTime(){
        // CountDownTimer.cancel does not call onFinish, so it is called by hand here to clear
        // isSendingCode and restore the button label.
        timer.cancel()
        timer.onFinish()
    }

    /**
     * 改倒计时消息
     *
     * @param countDownMsg 倒计时信息
     */
    fun changeCountDownMsg(countDownMsg: String) {
        // Mutating the current bean in place and assigning the same instance back would compare
        // equal, and the StateFlow would not emit. A copy makes the change visible to collectors.
        val bean = registerData.value.copy()
        bean.countDownMsg = countDownMsg
        registerData.value = bean
    }

    /**
     * 改页面类型
     *
     * @param viewType 页面类型
     */
    fun changePageType(viewType: RegisterPageType) {
        pageType.value = viewType
    }

    /**
     * 改标题
     *
     * @param title 标题
     */
    fun changeTitle(title: String) {
        this.title.value = title
    }

    /**
     * 创建默认注册实体
     *
     * @return 默认注册实体
     */
    protected open fun createDefaultRegisterBean(): RegisterBean {
        val bean = RegisterBean()
        bean.areaCode = AreaCode.AREA_CODE_86.areaCode
        bean.phoneNumber = ""
        bean.code = ""
        bean.isCheckPrivately = false
        return bean
    }

    /**
     * 重置恢复默认值
     */
    fun reset(){
        title.value =""
        pageType.value = RegisterPageType.NORMAL
        registerData.value = createDefaultRegisterBean()
        isSendingCode = false
        isValidateCodeFromMob = true
    }

    /**
     * 开始计时
     */
    fun startTime() {
        // The flag is set before start(), so a second call arriving before the first tick still
        // returns here.
        if (isSendingCode) return
        isSendingCode = true
        timer.start()
    }


}
