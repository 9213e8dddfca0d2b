/*
 * Runs a user data sync as soon as the screen is created, then shows what was synced or a network
 * error, and lets the user continue to the main screen. syncData starts the work through
 * UserInfoSyncHelper and receives a Boolean result and a summary object in separate callbacks; the
 * result callback sets the two flags that the ivISee tap handler reads. Whether the loading dialog
 * is showing tells the result callback that the user is already waiting, so a success moves
 * straight on to the main screen. A failure offers a retry dialog that calls syncData again.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.torravel.health.databinding.ActivityNewUserDataSyncBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.login.bean.OnSyncUserData
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog

class UserDataSyncActivity : BaseComposeActivity<ActivityNewUserDataSyncBinding>() {

    /**
     * True from the moment syncData starts until its result callback runs; while true, a tap only
     * waits for the result instead of starting a second sync.
     */
    private var mIsSyncing: Boolean = false
    /**
     * Result of the most recent sync; it stays false until a sync reports success, so a tap after
     * a failure starts a retry.
     */
    private var mIsSyncSuccess: Boolean = false
    /**
     * Created on first use and set non-cancelable, so the user cannot dismiss it while waiting; it
     * stays up until the result callback hides it or the screen is finished.
     */
    private val mPd: LoadingDialog? by lazy { initProgressDialog() }

    private fun initProgressDialog(): LoadingDialog {
        val pd = LoadingDialog(this, canLoop = false)
        pd.setCancelable(false)
        pd.setCanceledOnTouchOutside(false)
        return pd
    }


    /**
     * A null summary means the sync failed, so only the network-error line and the three tips are
     * shown; otherwise each of the four summary lines gets a count-based text or a fixed "nothing
     * to sync" text.
     */
    private fun showSyncResultUI(data: OnSyncUserData?) {
        if (data != null) {
            mViewBinding?.tvSyncMeasureDataCount?.visibility = View.VISIBLE
            mViewBinding?.tvSyncDiaryCount?.visibility = View.VISIBLE
            mViewBinding?.tvSyncUserDataCount?.visibility = View.VISIBLE
            mViewBinding?.tvSyncUserParameters?.visibility = View.VISIBLE
            mViewBinding?.tvSyncUserNetError?.visibility = View.GONE
            mViewBinding?.tvSyncTips1?.visibility = View.VISIBLE
            mViewBinding?.tvSyncTips2?.visibility = View.VISIBLE
            mViewBinding?.tvSyncTips3?.visibility = View.VISIBLE

            // The highlight runs from character 5 to the first occurrence of a marker word in the
            // formatted text, so it only works while the string resource keeps that word after the
            // formatted count.
            if (data.qnMasterUserMeaCount > 0) {
                val desc = String.format(this.getString(R.string.sync_measure_data_count_desc), data.qnMasterUserMeaCount)
                val ss = SpannableString(desc)
                val captionColor = ContextCompat.getColor(this, R.color.MB)
                ss.setSpan(ForegroundColorSpan(captionColor), 5, ss.indexOf("主用户"), 0)
                mViewBinding?.tvSyncMeasureDataCount?.text = ss
            } else {
                mViewBinding?.tvSyncMeasureDataCount?.text = "1.无主用户数据同步"
            }

            if (data.qn_diary_count > 0) {
                val desc = String.format(this.getString(R.string.sync_diary_count), data.qn_diary_count)
                val ss = SpannableString(desc)
                val captionColor = ContextCompat.getColor(this, R.color.MB)
                ss.setSpan(ForegroundColorSpan(captionColor), 5, ss.indexOf("心情"), 0)
                mViewBinding?.tvSyncDiaryCount?.text = ss
            } else {
                mViewBinding?.tvSyncDiaryCount?.text = "2.无心情日记可同步"
            }

            if (data.qn_member_user_count > 0) {
                val desc = String.format(this.getString(R.string.sync_user_data_count_desc), data.qn_member_user_count)
                val ss = SpannableString(desc)
                val captionColor = ContextCompat.getColor(this, R.color.MB)
                ss.setSpan(ForegroundColorSpan(captionColor), 5, ss.indexOf("家人"), 0)
                mViewBinding?.tvSyncUserDataCount?.text = ss
            } else {
                mViewBinding?.tvSyncUserDataCount?.text = "3.无家人资料和数据同步"
            }

            // Negative codes are dropped; code 0 has its own fixed label, and any code n of 1 or
            // more is looked up at TYPE_LIST[n - 1].
            val list = data.qn_parameters
            if (!list.isNullOrEmpty()) {
                val parameterSB = StringBuilder()
                val shownList = list.filter { it >= 0 }
                shownList.forEachIndexed { index, value ->
                    val parameter = if (value == 0) {
                        "深度评估"
                    } else {
                        IndicatorEnum.TYPE_LIST[value - 1].showName()
                    }

                    // Builds a natural list: for codes [0, 3, 5] the result is "A、B和C", for two
                    // codes "A和B", and for a single code just "A", because index 0 is checked
                    // before the last index.
                    if (index == 0) {
                        parameterSB.append(parameter)
                    } else if (index == shownList.lastIndex) {
                        parameterSB.append("和$parameter")
                    } else {
                        parameterSB.append("、$parameter")
                    }
                }
                val desc = String.format(this.getString(R.string.sync_parameter_desc), parameterSB)
                val ss = SpannableString(desc)
                val captionColor = ContextCompat.getColor(this, R.color.MB)
                // Colors the whole joined parameter list, using where it first appears in the
                // formatted description.
                ss.setSpan(
                    ForegroundColorSpan(captionColor),
                    ss.indexOf(parameterSB.toString()),
                    ss.indexOf(parameterSB.toString()) + parameterSB.length,
                    0
                )
                // Only lists of two or more items contain the joining word; the first occurrence
                // of it in the formatted text gets a second color span.
                if (parameterSB.contains("和")) {
                    val andColor = ContextCompat.getColor(this, R.color.CT1)
                    ss.setSpan(ForegroundColorSpan(andColor), ss.indexOf("和"), ss.indexOf("和") + 1, 0)
                }
                mViewBinding?.tvSyncUserParameters?.text = ss
            } else {
                mViewBinding?.tvSyncUserParameters?.text = "4.无增值指标同步"
            }

            mViewBinding?.tvSyncTips1?.text = this.getString(R.string.sync_data_tips1)
            mViewBinding?.tvSyncTips2?.text = this.getString(R.string.sync_data_tips2)
            mViewBinding?.tvSyncTips3?.text = this.getString(R.string.sync_data_tips3)
        } else {
            mViewBinding?.tvSyncMeasureDataCount?.visibility = View.GONE
            mViewBinding?.tvSyncDiaryCount?.visibility = View.GONE
            mViewBinding?.tvSyncUserDataCount?.visibility = View.GONE
            mViewBinding?.tvSyncUserParameters?.visibility = View.GONE
            mViewBinding?.tvSyncUserNetError?.visibility = View.VISIBLE
            mViewBinding?.tvSyncTips1?.visibility = View.VISIBLE
            mViewBinding?.tvSyncTips2?.visibility = View.VISIBLE
            mViewBinding?.tvSyncTips3?.visibility = View.VISIBLE
            mViewBinding?.tvSyncUserNetError?.text = this.getString(R.string.sync_user_data_fail_with_net_error)
        }
    }

    /**
     * Hides every result line and tip so that only the loading dialog is visible while a sync is
     * running.
     */
    private fun showSyncingUI() {
        mViewBinding?.tvSyncMeasureDataCount?.visibility = View.GONE
        mViewBinding?.tvSyncDiaryCount?.visibility = View.GONE
        mViewBinding?.tvSyncUserDataCount?.visibility = View.GONE
        mViewBinding?.tvSyncUserParameters?.visibility = View.GONE
        mViewBinding?.tvSyncUserNetError?.visibility = View.GONE
        mViewBinding?.tvSyncTips1?.visibility = View.GONE
        mViewBinding?.tvSyncTips2?.visibility = View.GONE
        mViewBinding?.tvSyncTips3?.visibility = View.GONE
    }

    /**
     * Each call starts a new sync, so callers must check mIsSyncing first; the tap handler does
     * this, and the retry dialog only appears once the previous sync has finished.
     */
    internal fun syncData() {
        mIsSyncing = true
        // The flags are updated before the finishing check, so they stay accurate even when the
        // screen is closing and the UI is not touched.
        UserInfoSyncHelper.syncData(done@{
            mIsSyncing = false
            mIsSyncSuccess = it
            if (!it && (isFinishing || isDestroyed)) return@done
            if (!it) {
                // Hides the loader and shows a retry dialog; its button shows the loader again
                // before calling syncData, so the success branch below sees it as showing and
                // navigates.
                mPd?.hide()
                val dialog = SimpleMessageDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("数据同步失败，请检查网络后重试")
                    .setPositive("重新同步", object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            mPd?.show()
                            syncData()
                        }
                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setGravity(Gravity.CENTER)
                    .build()
                dialog.show()
                showSyncResultUI(null)
            } else {
                // On success the dialog acts as a signal: if it is showing, the user already
                // tapped and is waiting, so go straight to the main screen; if not, nothing else
                // happens and the next tap navigates because mIsSyncSuccess is now true.
                UserInfoSyncHelper.getUserInfoList()
                if (mPd?.isShowing == true) {
                    MainComposeActivity.checkUserInitAndNavigate(this)
                    finish()
                } else {
                    mPd?.hide()
                }
            }
        }, {
            // This second callback receives the sync summary and renders it; the failure branch
            // above also calls showSyncResultUI(null) to switch to the error layout.
            showSyncResultUI(it)
        })
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
    }

    override fun initView() {
        // The master user is initialized here, before reading it, so the header shows its avatar,
        // account name and user code.
        UserManager.initMasterUser()
        val mainUser = UserManager.getMasterUser()
        // The dravanexAvatar is preferred over avatar, and a missing or empty value shows the
        // default drawable.
        val headImgUrl = mainUser.dravanexAvatar ?: mainUser.avatar ?: ""
        val avatarIV = this.findViewById<ImageView>(R.id.iv_head)
        if (TextUtils.isEmpty(headImgUrl)) {
            avatarIV.setImageResource(R.drawable.default_avatar)
        } else {
            GlideApp.with(this).load(headImgUrl).apply(RequestOptions().centerCrop()).into(avatarIV)
        }
        mViewBinding?.tvNickname?.text = mainUser.dravanexAccountName
        mViewBinding?.tvNiunumber?.text = "轻号/牛号：" + mainUser.userCode
        // Three tap cases: during a sync the loader shows and the result callback navigates when
        // it finishes; after a success it navigates right away; after a failure it starts a retry.
        mViewBinding?.ivISee?.setOnClickListener {
            if (mIsSyncing) {
                mPd?.show()
                showSyncingUI()
            } else {
                if (mIsSyncSuccess) {
                    MainComposeActivity.checkUserInitAndNavigate(this)
                    finish()
                } else {
                    mPd?.show()
                    showSyncingUI()
                    syncData()
                }
            }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityNewUserDataSyncBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the view binding used by the result callbacks is set up
        // before the sync starts.
        syncData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading mPd here creates the dialog if it was never used, and dismissing it avoids
        // leaving the dialog attached to a destroyed activity.
        mPd?.dismiss()
    }

    companion object{
        /**
         * Builds the plain intent that starts this screen; it carries no extras, because
         * everything shown comes from UserManager and the sync.
         */
        fun getCallIntent(context: Context) : Intent{
            return Intent(context, UserDataSyncActivity::class.java)
        }
    }
}
