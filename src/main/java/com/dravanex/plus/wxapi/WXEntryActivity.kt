/*
 * Turns callbacks from the IWXAPI handle held by BaseApplication into local broadcasts or toasts.
 * onCreate and onNewIntent both pass the current intent to handleIntent, which calls back onReq or
 * onResp here. onResp then sends out the login code or a share-finished signal, and finishes.
 */
package com.dravanex.plus.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.widget.ToastUtils

class WXEntryActivity: Activity(), IWXAPIEventHandler {

    /**
     * Resolved on first use, so the application's wxApi must be ready before either intent handler
     * runs.
     */
    private val wxApi: IWXAPI by lazy {
        BaseApplication.getInstance().wxApi
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see this delivery, not the
        // launching one.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
        QNLoggerUtils.d("WXEntryActivity", "onNewIntent")
    }

    override fun onReq(req: BaseReq?) {
        QNLoggerUtils.d("WXEntryActivity", "${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        QNLoggerUtils.d("WXEntryActivity", "${resp?.errCode}")
        val code = resp?.errCode
        // A non-null code also means resp is non-null, so the type checks below act on a real
        // response. For any other code, no branch runs and finish is not called.
        if (code != null && code == BaseResp.ErrCode.ERR_OK) {
            if (resp is SendAuth.Resp) {
                val codeStr = resp.code
                // Receivers read the authorization code from this extra, so the action and extra
                // names must match theirs exactly.
                val i = Intent("LoginConstaction_wx_login")
                i.putExtra("LoginConstextra_wx_code", codeStr)
                LocalBroadcastManager.getInstance(this.baseContext).sendBroadcast(i)
                finish()
            }
            if (resp is SendMessageToWX.Resp) {
                //分享退出回传
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_share_ok"))
                finish()
            }
        } else if (code != null && code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showMsg(R.string.wx_cancel, 0)
            finish()
        } else if (code != null && code == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            ToastUtils.showMsg(R.string.wx_denied, 0)
            finish()
        }
    }
}
