/*
 * Lets the user choose the base URL for the H5 pages, either from fixed choices or from a typed
 * host and port, and then restarts the app. Each registered button sends its click to onClick.
 * onClick calls setTestUrl to show the URL and pass it to Api, and for some choices also calls
 * savePort to store the local server port and update ServerHelper.PORT. Every handled choice ends
 * in restartApp, which relaunches LauncherActivity in a cleared task and then ends the current
 * process.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import com.torravel.health.databinding.ActivitySettingH5UrlBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.launcher.ui.LauncherActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.server.ServerHelper
import com.yolanda.mes.server.consts.ConfigConst
import kotlin.system.exitProcess

class SettingH5UrlActivity : BaseTopBarActivity(), View.OnClickListener {

    private lateinit var viewBinding: ActivitySettingH5UrlBinding

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, SettingH5UrlActivity::class.java)
        }
    }

    /**
     * The launcher intent is handed to the system before the process is killed, so the launcher
     * comes up in a new process. The NEW_TASK and CLEAR_TASK flags drop the existing back stack.
     */
    private fun restartApp() {
        //删除应用进程
        val intent = Intent(this@SettingH5UrlActivity, LauncherActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    override fun getLayoutId(): Int = R.layout.activity_setting_h5_url

    /**
     * Writes the port under the same key that the local_url branch reads back, and also sets
     * ServerHelper.PORT for the running process.
     */
    private fun savePort(port: Int) {
        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
        ServerHelper.PORT = port
    }

    /**
     * Shows the chosen URL in the text field and hands it to Api.setCustomUrl.
     */
    private fun setTestUrl(url: String) {
        viewBinding.testH5Url.setText(url)
        Api.setCustomUrl(url)
    }

    /**
     * Every registered button sends its click to onClick.
     */
    override fun initData() {
        viewBinding.localUrl.setOnClickListener(this)
        viewBinding.apiUrl.setOnClickListener(this)
        viewBinding.sitUrl.setOnClickListener(this)
        viewBinding.lzpUrl.setOnClickListener(this)
        viewBinding.wyfUrl.setOnClickListener(this)
        viewBinding.yzpUrl.setOnClickListener(this)
        viewBinding.yjlUrl.setOnClickListener(this)
        viewBinding.hsxUrl.setOnClickListener(this)
        viewBinding.pyUrl.setOnClickListener(this)
        viewBinding.hclUrl.setOnClickListener(this)
        viewBinding.customBtn.setOnClickListener(this)
    }

    override fun initView() {
        // Prefills the field with the URL that Api currently reports.
        viewBinding.testH5Url.setText(Api.getH5Url())
        setBackImage(R.drawable.icon_back_black) {finish() }
    }

    /**
     * viewBinding is lateinit, so reading it before this assignment throws
     * UninitializedPropertyAccessException.
     */
    override fun initViewBinding() {
        viewBinding = ActivitySettingH5UrlBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.local_url -> setTestUrl("http://127.0.0.1:" + (SystemConfigRepositoryImpl.getIntValue(
                "local_server_port",
                ConfigConst.port
            )) + "/h5")

            R.id.api_url -> setTestUrl("https://app-h5.example")
            R.id.sit_url -> setTestUrl("https://preview.example")
            // These branches store 4444 as the local server port, which matches the port in their
            // fixed URLs.
            R.id.yzp_url -> {
                setTestUrl("http://192.168.2.227:4444")
                savePort(4444)
            }

            R.id.py_url -> {
                setTestUrl("http://192.168.18.220:4444")
                savePort(4444)
            }

            R.id.hcl_url -> {
                setTestUrl("http://192.168.18.161:4444")
                savePort(4444)
            }

            R.id.custom_btn -> {
                val ip = viewBinding.customIpEt.text.toString()
                val port = viewBinding.customPortEt.text.toString()
                // Empty or non-numeric port text returns before anything is saved.
                // Unlike the local URL, no "/h5" path is appended.
                savePort(port.toIntOrNull() ?: return)
                val url = "http://$ip:$port"
                setTestUrl(url)
            }

            else -> return
        }

        // Runs for every click handled by a branch above; other ids return without a restart.
        restartApp()
    }
}
