/*
 * Shows a bottom-anchored share sheet for a ShareBean that arrives through the launching intent. A
 * button tap routes the bean to a different target: the in-app trend editor, or presenter calls
 * for the two WeChat options and QQ. initViewBinding must fill viewBinding before initData and
 * initView use it. Every successful action finishes the activity, which plays a fade-out exit.
 */
package com.yolanda.health.qingniuplus.community.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.torravel.health.databinding.ActivityShareNewBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseActivityWithPresenter
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.community.mvp.presenter.SharePresenterImpl
import com.yolanda.health.qingniuplus.community.mvp.view.ShareView
import com.yolanda.health.qingniuplus.community.util.ShareUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class ShareActivity : BaseActivityWithPresenter<SharePresenterImpl, ShareView>(), View.OnClickListener, ShareView {

    /**
     * Typed view of the base class's mViewBinding. It is lateinit, so any access before
     * initViewBinding throws.
     */
    private lateinit var viewBinding: ActivityShareNewBinding
    /**
     * Stays null when the intent carries no bean. In that case each click handler skips its share
     * call.
     */
    private var mData: ShareBean? = null

    override val createPresenter: () -> SharePresenterImpl = {
        SharePresenterImpl(this)
    }

    companion object {
        /**
         * The extra key here must match the key read in initData, or mData ends up null.
         */
        fun getCallIntent(context: Context, data: ShareBean): Intent {
            return Intent(context, ShareActivity::class.java).putExtra("extra_share_data", data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_new
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initData() {
        // When the extra is missing, mData stays null and shareDtLl keeps the visibility set in
        // the layout.
        mData = intent?.getParcelableExtra("extra_share_data")
        mData?.run {
            if (isTrend) {
                viewBinding.shareDtLl.visibility = View.VISIBLE
            } else {
                viewBinding.shareDtLl.visibility = View.GONE
            }
        }
        // Runs whether or not a bean was found.
        presenter.recordPoint()
    }

    override fun initView() {
        // Tapping outside the window closes the sheet. The bottom gravity and full-width,
        // wrap-height layout make the window look like a bottom sheet.
        setFinishOnTouchOutside(true)
        window?.also {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initListener()
    }

    override fun initViewBinding() {
        mViewBinding = ActivityShareNewBinding.inflate(layoutInflater)
        // The cast keeps a typed reference so that later code needs no cast of its own.
        viewBinding = mViewBinding as ActivityShareNewBinding
    }

    private fun initListener() {
        viewBinding.shareDtIv.setOnClickListener(this)
        viewBinding.sharePyqIv.setOnClickListener(this)
        viewBinding.shareWxIv.setOnClickListener(this)
        viewBinding.shareQqIv.setOnClickListener(this)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the alpha exit animation replaces the default
        // transition, with no enter animation.
        overridePendingTransition(0, ActivityAnimType.ANIM_ALPHA_OUT.exitAnim)
    }

    override fun onClick(v: View) {
        when (v.id) {
            //动态分享
            R.id.share_dt_iv -> {
                // params is concatenated straight onto the page path with no separator added, so
                // whatever params holds becomes the URL's tail. finish runs even when mData is
                // null.
                mData?.run { loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-community/community-release-trend.html" + params)) }
                finish()
            }
            //微信朋友圈分享
            R.id.share_pyq_iv -> {
                // When WeChat is unavailable, isCanShareWx shows its toast and the sheet stays
                // open, because finish is skipped.
                if (ShareUtils.isCanShareWx()) {
                    // Inside run, this is the ShareBean. The two WeChat buttons differ only in the
                    // second argument.
                    mData?.run { presenter.shareWeChat(this, 1) }
                    finish()
                }
            }
            //微信好友分享
            R.id.share_wx_iv -> {
                if (ShareUtils.isCanShareWx()) {
                    mData?.run { presenter.shareWeChat(this, 0) }
                    finish()
                }
            }
            //QQ好友分享
            R.id.share_qq_iv -> {
                if (ShareUtils.isQQClientAvailable(this)) {
                    // this@ShareActivity is needed because a plain this inside run refers to the
                    // bean.
                    mData?.run { presenter.shareQQFriend(this@ShareActivity, this) }
                    finish()
                }
            }
        }
    }
}
