// Stand-in for the FlyVerify one-tap sign-in SDK's page adapter (a sign-in service, not rebuilt): the SDK's
// own sign-in page hands a custom view its activity and container.
package cn.fly.verify.ui.component

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

abstract class LoginAdapter {
    lateinit var activity: Activity
    lateinit var containerView: ViewGroup
    private var phoneText: TextView? = null

    /** The SDK page's own agreement box and sign-in button. */
    val agreementCheckbox: CheckBox by lazy { CheckBox(activity) }
    val loginBtn: Button by lazy { Button(activity) }

    open fun onCreate() {}
    open fun onDestroy() {}

    /** The masked phone number the carrier reports. */
    fun getSecurityPhoneText(): TextView = phoneText ?: TextView(activity).also { phoneText = it }
}
