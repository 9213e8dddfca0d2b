/*
 * Opens an address typed into the text field from either of two buttons. Both log the click_home_1
 * analytics event and reject blank input with a toast. The web button first hands http and qnplus
 * addresses to an external VIEW intent. Every other address, and all input from the h5 button,
 * goes through one routing: shop addresses gain the access token, addresses with modules/ load
 * through the inside bridge, and the rest open in Html5Activity. Routing only tests substrings, so
 * a match anywhere in the text counts.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torravel.health.databinding.ActivityH5OnlineLinkBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class H5OnlineLinkActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityH5OnlineLinkBinding
    override fun getLayoutId(): Int {
        return R.layout.activity_h5_online_link
    }

    override fun initData() {

    }

    override fun initView() {
        viewBinding.h5OnlineLinkTvWeb.setOnClickListener {
            ThirdSdkUtil.mobClickOnEventHuaWei("click_home_1")
            // Only the trimmed text is checked for emptiness; the untrimmed text is what gets
            // routed.
            var url = viewBinding.h5OnlineLinkEt.text.toString()
            if (url.trim().isEmpty()) {
                ToastUtils.showMsg("url 不能为空", 0)
                return@setOnClickListener
            }
            // Addresses beginning with http or qnplus go to whatever app handles a VIEW intent; if
            // starting it throws, they open in Html5Activity without immersion, and they never
            // reach the token step below.
            if (url.startsWith("http") || url.startsWith("qnplus")) {
                try {
                    val i = Intent("android.intent.action.VIEW")
                    i.data = Uri.parse(url)
                    startActivity(i)
                } catch (e: Exception) {
                    QNLoggerUtils.e("BannerLoopAdater", "跳转第三方app失败，未安装相应的第三方app")
                    startActivity(Html5Activity.getCallIntent(this, url, false))
                }
            } else {
                //商城链接追加 token
                if (url.contains("shop-a.example") || url.contains("sit.shop-b.example")) {
                    // Shop addresses get the access token and redirect=product appended, joined
                    // with & when a query exists, e.g. item?id=5 becomes
                    // item?id=5&token=<token>&redirect=product, otherwise joined with ?.
                    url = if (url.contains("?")) {
                        "$url&token=${SystemConfigRepositoryImpl.getToken().accessToken}&redirect=product"
                    } else {
                        "$url?token=${SystemConfigRepositoryImpl.getToken().accessToken}&redirect=product"
                    }
                }
                if (url.contains("modules/")) {
                    // keyboardResize is 1 only when isKeyboardResize=1 appears anywhere in the
                    // text, else 0.
                    val keyboardResize = if (url.contains("isKeyboardResize=1")) 1 else 0
                    loadByInsideBridge(
                        NavigateBean(
                            url = url,
                            keyboardResize = keyboardResize
                        )
                    )
                } else {
                    // Any other address opens in Html5Activity, immersive when the substring
                    // immersion appears anywhere in it.
                    val isImmersion = url.contains("immersion")
                    startActivity(
                        Html5Activity.getCallIntent(
                            this,
                            url,
                            isImmersion
                        )
                    )
                }
            }
        }
        // Same routing as the web button minus the external VIEW attempt, so an http address
        // containing modules/ loads through the inside bridge here rather than leaving the app.
        viewBinding.h5OnlineLinkTvh5.setOnClickListener {
            ThirdSdkUtil.mobClickOnEventHuaWei("click_home_1")
            var url = viewBinding.h5OnlineLinkEt.text.toString()
            if (url.trim().isEmpty()) {
                ToastUtils.showMsg("url 不能为空", 0)
                return@setOnClickListener
            }
            //商城链接追加 token
            if (url.contains("shop-a.example") || url.contains("sit.shop-b.example")) {
                url = if (url.contains("?")) {
                    "$url&token=${SystemConfigRepositoryImpl.getToken().accessToken}&redirect=product"
                } else {
                    "$url?token=${SystemConfigRepositoryImpl.getToken().accessToken}&redirect=product"
                }
            }
            if (url.contains("modules/")) {
                val keyboardResize = if (url.contains("isKeyboardResize=1")) 1 else 0
                loadByInsideBridge(NavigateBean(url = url, keyboardResize = keyboardResize))
            } else {
                val isImmersion = url.contains("immersion")
                startActivity(
                    Html5Activity.getCallIntent(
                        this,
                        url,
                        isImmersion
                    )
                )
            }
        }
    }

    override fun initViewBinding() {
        // The base field is assigned first and then cast back into the typed binding used by
        // initView.
        mViewBinding = ActivityH5OnlineLinkBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityH5OnlineLinkBinding
    }

    companion object {
        fun getCallIntent(ctx: Context): Intent {
            return Intent(ctx, H5OnlineLinkActivity::class.java)
        }
    }
}
