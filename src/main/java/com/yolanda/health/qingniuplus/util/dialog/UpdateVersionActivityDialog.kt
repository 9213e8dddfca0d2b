/*
 * Shows a non-dismissable update prompt for either an app release or an H5 package, driven by an
 * OnUpdateVersionBean passed as an intent extra. initData reads the bean and hands it to the
 * presenter, which was created with this activity as its view. showNewAppUpdateVersion and
 * showNewH5UpdateVersion are the view callbacks that fill the shared layout. The app path sends
 * the user to a store listing. The H5 path downloads through UpgradeHelper, shows progress, and
 * applies the package with H5ZipOperator. The same bean decides whether the back key closes the
 * dialog and whether closing it ends the whole app.
 */
package com.yolanda.health.qingniuplus.util.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.imagepicker.util.Utils
import com.torravel.health.databinding.ActivityGlobalDialogBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.anim.ActivityAnimType
import com.yolanda.health.qingniuplus.base.view.BaseActivityWithPresenter
import com.yolanda.health.qingniuplus.gorilla.util.H5UpdateHelper
import com.yolanda.health.qingniuplus.server.controller.H5ZipOperator
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.UpgradeHelper
import com.yolanda.health.qingniuplus.util.adapter.UpdateDetailsAdapter
import com.yolanda.health.qingniuplus.util.mvp.presenter.UpdateVersionDialogPresenter
import com.yolanda.health.qingniuplus.util.mvp.view.UpdateVersionDialogView

/**
 * Activity styled as a dialog that implements its own presenter's view interface, so the presenter
 * renders the prompt by calling back into it.
 */
class UpdateVersionActivityDialog : BaseActivityWithPresenter<UpdateVersionDialogPresenter, UpdateVersionDialogView>(), UpdateVersionDialogView {

    /**
     * Stays null until initData runs. onBackPressed, onDestroy and onShowAppMarket all read it, so
     * each of them null-checks it.
     */
    private var versionBean: OnUpdateVersionBean? = null
    /**
     * Typed alias of mViewBinding, assigned in initViewBinding. It must be set before initView or
     * either show method touches any view.
     */
    lateinit var viewBinding: ActivityGlobalDialogBinding

    override val createPresenter: () -> UpdateVersionDialogPresenter = { UpdateVersionDialogPresenter(this) }

    override fun initData() {
        // The launching intent must carry a non-null bean, because the !! below throws otherwise.
        versionBean = intent.getParcelableExtra(SystemConst.LAYOUT_DATA)
        presenter.initData(mContext, versionBean!!)
    }

    override fun initView() {

        // Touches outside the window are ignored, so only the close icon, the update button or an
        // allowed back press can close the dialog.
        setFinishOnTouchOutside(false)

        // Corner radii are in dp and converted inside setViewBackground, so 15f becomes dp2px(15)
        // pixels.
        setViewBackground(viewBinding.bottomLl, R.color.color9, 15f)
        setViewBackground(viewBinding.updateBtn, R.color.MO, 20f)
        setViewBackground(viewBinding.progressBar, R.color.color_FFD7D9DD, 20f)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_global_dialog
    }

    override fun getMContext(): Context {
        return this
    }

    override fun initViewBinding() {
        mViewBinding = ActivityGlobalDialogBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityGlobalDialogBinding
    }

    /**
     * Back is consumed and does nothing unless newFlag is exactly 1 and forceUpgradeFlag is 0. For
     * example, a forced upgrade (flag 1) leaves the dialog open on back.
     */
    override fun onBackPressed() {
        versionBean?.apply {
            if (newFlag == 1 && upgradeVersion.forceUpgradeFlag == 0) {
                finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the upgrade is forced, destroying this dialog finishes every activity, so the app
        // cannot be used without going through the update.
        versionBean?.apply {
            if (upgradeVersion?.forceUpgradeFlag == 1) {
                QNActivityUtils.finishAllActivities()
            }
        }
    }

    /**
     * First tries the store's market scheme for this package. If launching it throws, it opens the
     * bean's downloadUrl with a plain view intent instead.
     */
    fun onShowAppMarket() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            navigate(intent)
        } catch (e: Exception) {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(versionBean?.upgradeVersion?.downloadUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            navigate(intent)
            e.printStackTrace()
        }
    }

    /**
     * Builds a fresh GradientDrawable for each call. Only cornerRadius goes through dp2px;
     * strokeWight is used as raw pixels, and the default of 0 draws no stroke.
     */
    protected fun setViewBackground(
        view: View, fillColorResId: Int = R.color.color9,
        cornerRadius: Float = 0f, strokeWight: Int = 0, strokeColorResId: Int = R.color.color9
    ) {
        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(this, fillColorResId))
        drawable.cornerRadius = QNSizeUtils.dp2px(cornerRadius).toFloat()
        drawable.setStroke(strokeWight, ContextCompat.getColor(this, strokeColorResId))
        view.background = drawable
    }

    override fun showNewAppUpdateVersion(title: String, detail: List<String>?, versionCode: String?, forceUpgrade: Boolean) {
        // A title "New version" with versionCode "2.3.1" shows as "New version V2.3.1".
        viewBinding.discoverNewVersionTv.text = "$title V$versionCode"
        // A null or empty detail list hides only the description label; the list view itself is
        // left visible with no adapter set.
        if (detail.isNullOrEmpty()) {
            viewBinding.updateDescTv.visibility = View.GONE
        } else {
            viewBinding.updateDescTv.visibility = View.VISIBLE
            val updateDetailAdapter = UpdateDetailsAdapter(detail)
            viewBinding.updateDetailRv.layoutManager = LinearLayoutManager(this)
            viewBinding.updateDetailRv.adapter = updateDetailAdapter
        }

        // The dialog closes right after the store opens. Under a forced upgrade, that finish leads
        // to onDestroy closing every activity.
        viewBinding.updateBtn.setOnClickListener {
            // 跳转应用市场
            onShowAppMarket()
            finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
        }
        // The progress row is hidden because this path never downloads inside the dialog.
        viewBinding.progressRly.visibility = View.GONE

        // A forced upgrade removes the close icon, leaving the update button as the only way out.
        if (forceUpgrade) {
            viewBinding.updateCloseIv.visibility = View.GONE
        } else {
            viewBinding.updateCloseIv.visibility = View.VISIBLE
            viewBinding.updateCloseIv.setOnClickListener {
                finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
            }
        }
    }

    override fun showNewH5UpdateVersion(title: String, detail: List<String>?, versionCode: String?, url: String, forceUpgrade: Boolean) {
        viewBinding.discoverNewVersionTv.text = "$title V$versionCode"
        if (detail.isNullOrEmpty()) {
            viewBinding.updateDescTv.visibility = View.GONE
        } else {
            viewBinding.updateDescTv.visibility = View.VISIBLE
            val updateDetailAdapter = UpdateDetailsAdapter(detail)
            viewBinding.updateDetailRv.layoutManager = LinearLayoutManager(this)
            viewBinding.updateDetailRv.adapter = updateDetailAdapter
        }

        viewBinding.progressRly.visibility = View.GONE
        if (forceUpgrade) {
            viewBinding.updateCloseIv.visibility = View.GONE
        } else {
            viewBinding.updateCloseIv.visibility = View.VISIBLE
            viewBinding.updateCloseIv.setOnClickListener {
                finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
            }
        }

        // Tapping swaps the button for the progress row. The button comes back only through the
        // success or failure branch below.
        viewBinding.updateBtn.setOnClickListener {

            viewBinding.updateBtn.visibility = View.GONE
            viewBinding.progressRly.visibility = View.VISIBLE

            // A null versionCode throws here at tap time, because of the !!.
            UpgradeHelper.downLoad(this, url, versionCode!!, object : UpgradeHelper.UpdateCallback {
                override fun onResponseProgress(progress: Int, filePath: String) {
                    // View updates are posted with runOnUiThread, since the callback is not
                    // assumed to arrive on the main thread.
                    runOnUiThread {
                        viewBinding.progressBar.progress = progress
                    }

                    // A progress value of exactly 100 counts as complete. Any other value only
                    // updates the percentage text, so the text never shows 100.
                    if (progress == 100) {
                        try {
                            // Applies the package on the callback's thread. If it throws, control
                            // goes to the same onFailure path as a failed download.
                            H5ZipOperator.doUpdate(
                                this@UpdateVersionActivityDialog,
                                versionCode
                            )
                            runOnUiThread {
                                viewBinding.progressRly.visibility = View.GONE
                                viewBinding.updateBtn.visibility = View.VISIBLE
                                // The button is rebound from starting the download to closing the
                                // dialog.
                                viewBinding.updateBtn.setOnClickListener { view: View? ->
                                    finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
                                }
                                // The success layout is 130 dp tall, while the failure layout
                                // below uses 150 dp.
                                viewBinding.updateMhv.layoutParams.height = Utils.dp2px(this@UpdateVersionActivityDialog, 130f)
                                viewBinding.updateBtn.text = getString(R.string.sure)
                                viewBinding.updateDescTv.visibility = View.GONE
                                viewBinding.updateDetailRv.visibility = View.GONE
                                viewBinding.updateStateIv.visibility = View.VISIBLE
                                viewBinding.updateStateTv.visibility = View.VISIBLE
                                viewBinding.updateStateIv.setImageResource(R.drawable.update_succ)
                                viewBinding.updateStateTv.text = getString(R.string.update_h5_success)
                            }
                            // This is set only after doUpdate returns without throwing.
                            H5UpdateHelper.hasUpdated = true
                        } catch (e: Exception) {
                            onFailure()
                        }
                    } else {
                        runOnUiThread {
                            // For example, progress 42 is substituted into the progressTip format
                            // string.
                            viewBinding.progressTv.text =
                                String.format(getString(R.string.progressTip), progress)
                        }
                    }
                }

                override fun onFailure() {
                    // Clears the stored reminder time for this version before the failure state is
                    // shown.
                    H5UpdateHelper.clearRemindTime(versionCode)

                    runOnUiThread {
                        viewBinding.progressRly.visibility = View.GONE
                        viewBinding.updateBtn.visibility = View.VISIBLE
                        viewBinding.updateBtn.setOnClickListener { view: View? ->
                            finishWithAnim(ActivityAnimType.ANIM_ALPHA_OUT)
                        }
                        viewBinding.updateMhv.layoutParams.height = Utils.dp2px(this@UpdateVersionActivityDialog, 150f)
                        viewBinding.updateBtn.text = getString(R.string.sure)
                        viewBinding.updateDescTv.visibility = View.GONE
                        viewBinding.updateDetailRv.visibility = View.GONE
                        viewBinding.updateStateIv.visibility = View.VISIBLE
                        viewBinding.updateStateTv.visibility = View.VISIBLE
                        viewBinding.updateStateIv.setImageResource(R.drawable.update_fail)
                        viewBinding.updateStateTv.text = getString(R.string.update_h5_fail)
                    }
                }
            })
        }
    }

    companion object {
        /**
         * layoutData defaults to null, but initData needs a non-null bean, so callers must pass
         * one.
         */
        fun getCallIntent(context: Context, layoutData: OnUpdateVersionBean? = null): Intent {
            val intent =
                Intent(context, UpdateVersionActivityDialog::class.java)
                    .putExtra(SystemConst.LAYOUT_DATA, layoutData)
            return intent
        }
    }
}
