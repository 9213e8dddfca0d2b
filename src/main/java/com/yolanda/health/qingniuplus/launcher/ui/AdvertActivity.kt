/*
 * Shows a full-screen launcher advert. getCallIntent packs the advert into the intent. initData
 * reads it back and passes it through AdvertPresenterImpl, which calls onBannerShow. onBannerShow
 * loads the material, starts a countdown that opens the main screen when it ends, and wires the
 * skip area and the advert views. Each of these paths cancels the timer before navigating and
 * finishing.
 */
package com.yolanda.health.qingniuplus.launcher.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.torravel.health.databinding.ActivityAdvertBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.base.view.BaseActivityWithPresenter
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.launcher.consts.LauncherConst.KEY_LAUNCHER_DATA
import com.yolanda.health.qingniuplus.launcher.consts.LauncherConst.LAUNCHER_BANNER_SHOW_TIME
import com.yolanda.health.qingniuplus.launcher.mvp.presenter.AdvertPresenterImpl
import com.yolanda.health.qingniuplus.launcher.mvp.view.AdvertView
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

class AdvertActivity : BaseActivityWithPresenter<AdvertPresenterImpl, AdvertView>(), AdvertView {

    companion object {
        /**
         * initData reads the advert back under the same KEY_LAUNCHER_DATA key, so the two must
         * change together.
         */
        fun getCallIntent(context: Context, banner: AppBannerBean.Advertisements): Intent {
            return Intent(context, AdvertActivity::class.java).putExtra(KEY_LAUNCHER_DATA, banner)
        }
    }

    lateinit var viewBinding: ActivityAdvertBinding

    /**
     * Kept so onDestroy can cancel a running countdown; otherwise onFinish could navigate after
     * the screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override val createPresenter: () -> AdvertPresenterImpl
        get() = {
            AdvertPresenterImpl(this)
        }

    val options: RequestOptions by lazy {
        RequestOptions().error(R.drawable.launcher_4_0_0).centerCrop()
    }

    override fun initView() {

    }

    private fun hasInclude(str: String) = str.startsWith("http") || str.startsWith("qnplus")

    /**
     * A tap on the image or the video cancels the timer first, so onFinish cannot navigate a
     * second time. It then passes MainComposeActivity a deep link carrying the advert and
     * placement ids.
     */
    private fun setClickJumpType(banner: AppBannerBean.Advertisements, timer: CountDownTimer) {

        val listener = View.OnClickListener {

            QNLogUtils.logAndWrite(
                TAG,
                "jumpType -> ${banner.jumpType}  jumpLink -> ${banner.jumpLink}"
            )
            timer.cancel()
            val deepLink = "qingniuplus://advert_jump?ad_id=${banner.adId}&placement_id=${banner.placementId}"
            val uri = Uri.parse(deepLink)
            MainComposeActivity.checkUserInitAndNavigate(this, uri)
            finish()
        }

        viewBinding.bannerIv.setOnClickListener(listener)
        viewBinding.bannerVideo.setOnClickListener(listener)
    }

    override fun initData() {
        // The show time is saved before the advert is read, so it is recorded even when the extra
        // is missing.
        SystemConfigRepositoryImpl.saveValue(LAUNCHER_BANNER_SHOW_TIME, System.currentTimeMillis())
        // Without an advert in the intent, the presenter is never called and no timer starts.
        val banner: AppBannerBean.Advertisements? = intent?.getParcelableExtra(KEY_LAUNCHER_DATA)
        banner?.let {
            presenter.initData(it)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()        //透明状态栏，不写默认透明色
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun initViewBinding() {
        mViewBinding = ActivityAdvertBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityAdvertBinding
    }

    override fun onBannerShow(banner: AppBannerBean.Advertisements) {
        bannerShow(banner)

        // The duration is in seconds, and zero or a negative value falls back to 3 seconds. For
        // example, a duration of 5 gives 5000 ms with a tick every 1000 ms.
        val time = if (banner.duration <= 0) 3000L else banner.duration * 1000L
        val timer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4999 ms left shows as 4.
                viewBinding.countDownTv?.text = "${millisUntilFinished / 1000} 跳过"
            }

            override fun onFinish() {
                // 倒计时结束，与手动跳过一致
                MainComposeActivity.checkUserInitAndNavigate(this@AdvertActivity)
                finish()
            }
        }

        // Only material type 1 loads anything here: an image in bannerIv, using the placeholder
        // and crop set in options. The countdown still starts for every type.
        when (banner.materialType) {
            1 -> {
                QNLoggerUtils.d(TAG, "启动页广告类型：图片")
                //图片
                GlideApp.with(this)
                    .load(banner.materialUrl)
                    .apply(options)
                    .into(viewBinding.bannerIv)
            }
        }

        timer.start()
        countDownTimer = timer

        // The skip area stops the countdown early and goes to the same place as onFinish.
        viewBinding.jumpRl.setOnClickListener {
            timer.cancel()
            MainComposeActivity.checkUserInitAndNavigate(this)
            finish()
        }

        setClickJumpType(banner, timer)
    }

    override fun getLayoutId(): Int = R.layout.activity_advert

    override fun getMContext(): Context = this@AdvertActivity
    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()

    }
}
