/*
 * Debug screen for switching the H5 server base URL. It shows the current URL from JsLibrary and
 * lets each button store a preset address, or a typed host, through JsLibrary.setCustomUrl. It
 * then relaunches the app so the new address takes effect.
 */
package com.yolanda.jsbridgelib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.common.JsLibrary

class SettingH5UrlActivity : AppCompatActivity(), View.OnClickListener {

    companion object {

        /**
         * Intent for opening this screen from any context.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, SettingH5UrlActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jsbridge_activity_setting_h5_url)
        findViewById<TextView>(R.id.test_h5_url)?.text = JsLibrary.getLibraryServerUrl()
        initData()
    }

    private fun initData() {
        findViewById<View>(R.id.api_url)?.setOnClickListener(this)
        findViewById<View>(R.id.test_url)?.setOnClickListener(this)
        findViewById<View>(R.id.zsg_url)?.setOnClickListener(this)
        findViewById<View>(R.id.wyf_url)?.setOnClickListener(this)
        findViewById<View>(R.id.mx_url)?.setOnClickListener(this)
        findViewById<View>(R.id.hyr_url)?.setOnClickListener(this)
        findViewById<View>(R.id.yjl_url)?.setOnClickListener(this)
        findViewById<View>(R.id.custom_btn)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.api_url -> setTestUrl("")
            R.id.test_url -> setTestUrl("http://staging.example")
            R.id.zsg_url -> setTestUrl("http://192.168.2.78:7100")
            R.id.wyf_url -> setTestUrl("http://192.168.2.228:7100")
            R.id.mx_url -> setTestUrl("http://192.168.2.201:4444/")
            R.id.hyr_url -> setTestUrl("http://192.168.2.25:7100")
            R.id.yjl_url -> setTestUrl("http://192.168.2.211:7034")
            R.id.custom_btn -> {
                val content = (findViewById<TextView>(R.id.custom_et))?.text.toString()
                setTestUrl("http://$content")
            }
        }
        // Runs after every handled click, because each registered button changes the URL.
        restartApp()
    }


    private fun setTestUrl(url: String) {
        JsLibrary.setCustomUrl(url)
    }


    //重启应用以刷新
    private fun restartApp() {
        // Finishes this screen, then starts the package's launch activity with
        // FLAG_ACTIVITY_CLEAR_TASK so the app comes back up from its entry screen.
        finish()
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

}
