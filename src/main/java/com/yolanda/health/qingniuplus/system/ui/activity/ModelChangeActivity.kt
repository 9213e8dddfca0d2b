/*
 * Lets the user switch the app between three modes (health, food and wrist) and saves the choice
 * both locally and on the server. initView loads the master user's mode into model_state and
 * paints the selection rings through changeState. initData hides the wrist row when the current
 * user has neither a bound wrist nor stored wrist data. Tapping a row other than the active one
 * opens a confirmation dialog. On confirm, the mode is stored under "app_model", written into the
 * user record, the master user is reloaded and the server update is sent. Whether the server call
 * succeeds or fails, the loading dialog is dismissed, "broadcast_show_measure" is broadcast and
 * the screen finishes.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.LoadingDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils


class ModelChangeActivity : BaseTopBarActivity(), View.OnClickListener {
    /**
     * These views are resolved on first access, so they need the layout from getLayoutId to be
     * inflated before any of them is read.
     */
    private val rl_health_model: android.view.View by lazy { findViewById<android.view.View>(R.id.rl_health_model) }
    private val rl_food_model: android.view.View by lazy { findViewById<android.view.View>(R.id.rl_food_model) }
    private val rl_wrist_model: android.view.View by lazy { findViewById<android.view.View>(R.id.rl_wrist_model) }
    private val iv_health_model: android.view.View by lazy { findViewById<android.view.View>(R.id.iv_health_model) }
    private val iv_food_model: android.view.View by lazy { findViewById<android.view.View>(R.id.iv_food_model) }
    private val iv_wrist_model: android.view.View by lazy { findViewById<android.view.View>(R.id.iv_wrist_model) }


    /**
     * Holds the selected mode index: 0 health, 1 food, 2 wrist. It stays 0 until initView copies
     * the mode from user.
     */
    private var model_state = 0
    // The order must follow the mode index, because onClick reads the label as modelStrList[chosenModel].
    private val modelStrList = arrayOf(R.string.health_mode, R.string.food_mode, R.string.wrist_mode)

    /**
     * The dialog is built on first use. It can be cancelled with the back key but not by touching
     * outside it.
     */
    private val mPd: LoadingDialog by lazy {
        initProgressDialog(true)
    }

    // 远程接口操作类
    private val mKeepApi by lazy {
        SystemApiStore()
    }

    private val mUserInfoRepository by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * Each access fetches the master user again from UserManager, so reads made after
     * initMasterUser see the reloaded record.
     */
    private val user: UserInfoBean
        get() = UserManager.getMasterUser()

    private fun initProgressDialog(cancel: Boolean): LoadingDialog {
        val pd = LoadingDialog(this)
        pd.setCancelable(cancel)
        pd.setCanceledOnTouchOutside(false)
        return pd
    }

    override fun getLayoutId() = R.layout.activity_model_change

    /**
     * The wrist row is hidden only when both checks come up empty. A bound wrist alone, or any
     * stored wrist data alone, keeps the row visible.
     */
    override fun initData() {
        val userId = UserManager.getCurUser().userId
        val bindWrist = WristRepositoryImpl.fetchBindWrist(userId)
        val fetchWristDataList = WristRepositoryImpl.fetchWristDataList(userId)
        if (null == bindWrist && fetchWristDataList.isEmpty()) {
            rl_wrist_model.visibility = View.GONE
        } else {
            rl_wrist_model.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        model_state = user.mode
        setTitleText(R.string.model_select)
        setTitleTextColor(resources.getColor(R.color.CT1))
        showBackImageDefault()
        setViewBackground(rl_food_model, R.color.B1, 12f, 0f, R.color.color9)
        setViewBackground(rl_health_model, R.color.B1, 12f, 0f, R.color.color9)
        setViewBackground(rl_wrist_model, R.color.B1, 12f, 0f, R.color.color9)

        changeState()

        rl_health_model.setOnClickListener(this)
        rl_food_model.setOnClickListener(this)
        rl_wrist_model.setOnClickListener(this)
    }

    /**
     * The active mode gets a white fill with a 4dp MB stroke, and the other two get a B1 fill with
     * a 1dp CT3 stroke. A model_state outside 0..2 leaves the ring backgrounds as they are.
     */
    private fun changeState() {
        when (model_state) {
            0 -> {
                setViewBackground(iv_health_model, R.color.W, 9f, 4f, R.color.MB)
                setViewBackground(iv_food_model, R.color.B1, 9f, 1f, R.color.CT3)
                setViewBackground(iv_wrist_model, R.color.B1, 9f, 1f, R.color.CT3)
            }
            1 -> {
                setViewBackground(iv_health_model, R.color.B1, 9f, 1f, R.color.CT3)
                setViewBackground(iv_food_model, R.color.W, 9f, 4f, R.color.MB)
                setViewBackground(iv_wrist_model, R.color.B1, 9f, 1f, R.color.CT3)
            }
            2 -> {
                setViewBackground(iv_health_model, R.color.B1, 9f, 1f, R.color.CT3)
                setViewBackground(iv_food_model, R.color.B1, 9f, 1f, R.color.CT3)
                setViewBackground(iv_wrist_model, R.color.W, 9f, 4f, R.color.MB)
            }
            else -> {}
        }
    }

    /**
     * Each call replaces the view's background with a new GradientDrawable, converting corner
     * radius and stroke width from dp to px. For example, roundAngle 12f becomes dp2px(12) pixels
     * of radius. A strokeColor of 0 skips the stroke.
     */
    private fun setViewBackground(
        view: View,
        fillColor: Int,
        roundAngle: Float,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        val bgdDrawable = GradientDrawable()
        bgdDrawable.setColor(
            resources.getColor(
                fillColor
            )
        )
        bgdDrawable.cornerRadius = QNSizeUtils.dp2px(roundAngle).toFloat()
        if (strokeColor != 0) {
            bgdDrawable.setStroke(QNSizeUtils.dp2px(strokeWidth),
                resources.getColor(strokeColor))
        }
        view.background = (bgdDrawable)

    }

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        // Any view id other than the three rows maps to 0, so such a click is treated as choosing
        // health mode.
        val chosenModel = when (viewId) {
            R.id.rl_health_model -> {
                0
            }
            R.id.rl_food_model -> {
                1
            }
            R.id.rl_wrist_model -> {
                2
            }
            else -> {
                0
            }
        }
        // Tapping the mode that is already active does nothing, and no dialog is shown.
        if (chosenModel != model_state) {
            SimpleMessageDialog.Builder(this)
                .setTitle(resources.getString(R.string.tip))
                .setMessage("${resources.getString(R.string.change_app_model_desc)}${resources.getString(modelStrList[chosenModel])}?")
                .setOkButtonBgColor(R.color.MB)
                .setPositive(resources.getString(R.string.change_now), object :
                    BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        QNLoggerUtils.d(TAG, "onItemClick")
                        // model_state changes only here, on confirm. Choosing cancel leaves both
                        // the state and the rings untouched.
                        model_state = chosenModel
                        // The new mode is written to "app_model" before the request is sent, so
                        // the local value is already set if the request fails.
                        SystemConfigRepositoryImpl.saveValue("app_model",
                            model_state,
                            user.userId,
                            removable = 0, uploadable = 0)
                        if (!mPd.isShowing) {
                            mPd.show()
                        }
                        val params: MutableMap<String, Int> = HashMap()
                        params["mode"] = model_state

                        // The safe call skips the mode assignment when no record exists for this
                        // user id. initMasterUser then reloads the master user so that later reads
                        // of user carry the new mode.
                        val userInfo = mUserInfoRepository.getUserInfoByUserId(user.userId)
                        userInfo?.mode = model_state
                        mUserInfoRepository.saveMainUserInfo(userInfo)
                        UserManager.initMasterUser()
                        // Both callbacks below dismiss the loader, send the same local broadcast
                        // and finish the activity. They differ only in what they leave stored
                        // under "app_model".
                        mKeepApi.updateUserSetting(params)
                            .subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
                                // On failure, "app_model" keeps the chosen mode that was saved
                                // before the request.
                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    QNLoggerUtils.d(TAG, "updateUserSetting-------error")
                                    if (mPd.isShowing) {
                                        mPd.dismiss()
                                    }
                                    LocalBroadcastManager.getInstance(this@ModelChangeActivity)
                                        .sendBroadcast(Intent("broadcast_show_measure"))
                                    finish()
                                }

                                override fun onNext(t: BaseStateResult) {
                                    super.onNext(t)
                                    QNLoggerUtils.d(TAG, "updateUserSetting-------ok")
                                    // On success, "app_model" is overwritten with -1, replacing
                                    // the mode saved before the request.
                                    SystemConfigRepositoryImpl.saveValue("app_model",
                                        -1,
                                        user.userId,
                                        removable = 0, uploadable = 0)
                                    LocalBroadcastManager.getInstance(this@ModelChangeActivity)
                                        .sendBroadcast(Intent("broadcast_show_measure"))
                                    if (mPd.isShowing) {
                                        mPd.dismiss()
                                    }
                                    finish()
                                }

                            })

                    }
                }).setNegative(resources.getString(R.string.cancel), null).build()
                .show()
        }
    }

    companion object{

        /**
         * No extras are attached, because the screen reads everything it needs from UserManager
         * and the wrist repository.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, ModelChangeActivity::class.java)
        }
    }
}
