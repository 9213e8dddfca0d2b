/*
 * Lets the user edit one stored user profile (avatar, nickname, birthday, height, weight, body
 * shape and goal, weighing mode) and save or delete it through the presenters. initView reads the
 * target userId from either a deep-link URI or an extra, and initData then loads the UserInfoBean
 * that every handler below mutates in place. Saving runs as a chain: the nickname goes through the
 * sensitive-word check, then saveUserEdit may show a confirmation dialog, and then
 * presenter.editUserInfo is called with the bean and the uploaded avatar key. A local broadcast
 * receiver registered in initData and removed in onDestroy merges results that other screens send
 * back.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.torravel.health.databinding.ActivityUserEditBinding
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.gorilla.register.flow.TransferRegisterFlow
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.util.SelfMethodUtils
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.mvp.presenter.CheckUserNickNamePresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.presenter.UserEditPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddBabyUserView
import com.yolanda.health.qingniuplus.mine.mvp.view.CheckUserNickNameView
import com.yolanda.health.qingniuplus.mine.mvp.view.UserEditView
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.mine.widget.picker.PickerBuilder
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.dialog.ComposeCustomDialog
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.widget.TwoMessageDialog
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.Date
import java.util.Locale
import com.dravanex.plus.R

/**
 * Acts as the view for four presenters: the edit presenter created by createPresenter, the
 * nickname-check presenter, the image-upload presenter and the baby-user callbacks. Each presenter
 * reports back through the overridden callbacks below.
 */
class UserEditActivity : BaseTopBarActivityWithPresenter<UserEditPresenterImpl, UserEditView>(),
    UserEditView, View.OnClickListener, UploadImageView, AddBabyUserView,
    CheckUserNickNameView {
    /**
     * Taken from the "mineextra_is_delete" extra; only when it is true does the title bar get a
     * delete action.
     */
    private var canDelete = false
    private var isMaster = false
    /**
     * The group type and age as loaded, before any edits. They are compared later to decide
     * whether a confirmation dialog is shown and how the screen closes after a save.
     */
    private var originGroupType = -1
    private var originAge = -1
    /**
     * Baseline values for the adult-change check in saveUserEdit. They stay null unless the loaded
     * user's groupType is 0.
     */
    private var originBirthday: Long? = null
    private var originHeight: Double? = null
    private lateinit var mPhotoHandler: PhotoHandler
    private lateinit var bottomDialog: BottomDialog
    /**
     * Created lazily on the first weight tap and reused afterwards, so its range is set only once.
     */
    var weightPicker: NumberPicker? = null

    private val mCheckUserNickNamePresenter by lazy { CheckUserNickNamePresenterImpl(this) }

    private lateinit var viewBinding: ActivityUserEditBinding
    private lateinit var userEditBean: UserInfoBean
    private var mIsFromH5: Boolean = false

    private val mImagePresenter by lazy { UploadImagePresenterImpl(this) }

    /**
     * Holds the key returned by a successful avatar upload and is passed to every editUserInfo
     * call. It stays empty until an upload succeeds.
     */
    private var avatar: String = ""
    private var userId = ""

    override fun initViewBinding() {
        mViewBinding = ActivityUserEditBinding.inflate(layoutInflater)
        // Keeps a typed reference to the binding so the rest of the class can reach the views
        // without casting each time.
        viewBinding = mViewBinding as ActivityUserEditBinding
    }

    private fun editUserTitle() {
        setTitleText(R.string.edit_user)
        showBackImageDefault()
        if (canDelete) {
            deleteUser()
        }
    }

    private fun deleteUser() {
        // The action opens a confirmation dialog whose warning text depends on whether UserManager
        // treats the bean as a baby user. Only the positive button deletes, by the bean's userId,
        // and the result arrives in onDeleteLocalUserSuccess or onDeleteLocalUserFailure.
        setActionText(R.string.delete) {
            val warmMsg = if (UserManager.isBabyUser(userEditBean)) {
                resources.getString(R.string.delete_baby_user_warm)
            } else {
                resources.getString(R.string.delete_common_user_warm)
            }
            QNDialog.Builder(this)
                .setTitle(getString(R.string.warm_prompt))
                .setMsg(warmMsg)
                .setPositiveButton(getString(R.string.sure), {
                    presenter.deleteLocalUser(userEditBean.userId)
                }, R.color.color8)
                .setNegativeButton(getString(R.string.cancel), null, R.color.color8)
                .build()
                .show()
        }
    }

    override fun initData() {
        // Uses the userId that initView set earlier, so initView must run first.
        userEditBean = UserManager.initUser(userId)
        originGroupType = userEditBean.groupType
        originAge = userEditBean.age
        // The transfer-register row is shown only for users aged 18 or more who are not the master
        // user and whose relationCategory is 0.
        if (originAge >= 18 && !UserManager.isMasterUser(userId)) {
            if (userEditBean.relationCategory == 0) {
                viewBinding.userTransferRegister.visibility = View.VISIBLE
            }
        }
        if (userEditBean.groupType == 0) {
            originBirthday = userEditBean.birthday
            // Height is rounded to one decimal, the same precision the height picker writes back.
            // For example, a stored 170.46 becomes 170.5.
            originHeight = NumberUtils.getPrecisionShow(
                userEditBean.height, 1
            ).toDouble()
        }

        editUserTitle()
        initUserData()

        val intentFilter = IntentFilter("broadcast_complete_chose")
        intentFilter.addAction("broadcast_update_baby_info")
        // Registered here and unregistered in onDestroy. Both actions are handled by
        // mCloseReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseReceiver, intentFilter)

        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.let {
            it.setNeedCrop(true)
            // Uploaded avatars go under this namespace. The listener below sends each cropped
            // image path straight to the upload, and success lands in uploadImageSuccess.
            mImagePresenter.setNamespace("qnplus-avatar")
            it.setPathListener(object : ImagePathListener {
                override fun onNext(path: String) {
                    QNLoggerUtils.d("UserEditActivity", "图片路径:  $path")
                    mImagePresenter.uploadImage(path)
                }

                override fun onError(msg: String) {
                }
            })
        }
    }

    private val mCloseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "broadcast_complete_chose" -> {

                    // Replaces the whole edit bean with the one carried in the "mineextra_user"
                    // extra, then refreshes the shape/goal label the same way initUserData does. A
                    // missing extra leaves the bean unchanged.
                    intent.getParcelableExtra<UserInfoBean?>("mineextra_user")?.apply {
                        userEditBean = this
                        if (userEditBean.groupType == 0) {
                            if (userEditBean.personBodyShape != 0 && userEditBean.personGoal != 0) {
                                viewBinding.userChoseTv.text =
                                    SelfMethodUtils.getPersonShapeStr(userEditBean.personBodyShape) + "-" + SelfMethodUtils.getPersonGoalStr(
                                        userEditBean.personGoal
                                    )
                            } else {
                                viewBinding.userChoseTv.text = resources.getString(R.string.not_set)
                            }
                        }
                    }
                }
                "broadcast_update_baby_info" -> {
                    // Defaults to 1 when the extra is absent. The value is applied only while the
                    // current bean has groupType 1.
                    intent.getIntExtra(
                        "key_baby_weighing_mode",
                        1
                    )
                        .let {
                            if (userEditBean.groupType == 1) {
                                userEditBean.weighingMode = it
                            }
                        }
                }
            }
        }
    }

    override fun initView() {
        bottomDialog = BottomDialog(this, 0)
        // A URI in the intent marks an H5 launch: user_id comes from the query, falling back to
        // the current user. Otherwise userId comes from the extra, or is empty.
        canDelete = intent?.getBooleanExtra("mineextra_is_delete", false) ?: false
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                mIsFromH5 = true
                userId = uri.getQueryParameter("user_id") ?: UserManager.curUser.userId
            } else {
                userId = intent.getStringExtra("mineextra_user_id") ?: ""
            }
        }
        initListener()
    }

    private fun initListener() {
        viewBinding.userAvatarIv.setOnClickListener(this)
        viewBinding.userBirthdayRly.setOnClickListener(this)
        viewBinding.userHeightRly.setOnClickListener(this)
        viewBinding.userShapeGoalRly.setOnClickListener(this)
        viewBinding.userEditSaveBtn.setOnClickListener(this)
        viewBinding.userWeightRly.setOnClickListener(this)
        viewBinding.userTransferRegister.setOnClickListener(this)
    }

    /**
     * Results are forwarded only to PhotoHandler, which turns picked or cropped images into a path
     * for its listener.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        QNLoggerUtils.d(
            "qingniuplus/images",
            "数据回调+   $data   requestCode$requestCode    resultCode$resultCode"
        )
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    private fun initUserData() {
        val userInfoBean = userEditBean
        userInfoBean.avatar
        val userGender = userInfoBean.gender
        val userNickName = userInfoBean.nickName
        val userBirthday = userInfoBean.birthday
        UserUtils.showAvatar(this, userInfoBean.getAvatarPair(), viewBinding.userAvatarIv)
        // Gender 0 selects icon_gender_woman; any other value selects the man icon. The same 0
        // test picks the text label below.
        viewBinding.userEditGenderIv.setImageResource(if (userGender == 0) R.drawable.icon_gender_woman else R.drawable.icon_gender_man)

        viewBinding.userEditNickEt.inputType = InputType.TYPE_CLASS_TEXT
        // Limits the nickname to 12 characters. The watcher copies every change into the bean, so
        // the saved nickname always matches the field.
        viewBinding.userEditNickEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        viewBinding.userEditNickEt.setText(userNickName)
        viewBinding.userEditNickEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (userEditBean.groupType == 1) {
                    userEditBean.nickName = s?.toString()
                } else {
                    userEditBean.nickName = s?.toString()
                }
            }
        })
        viewBinding.userEditNickEt
            .setSelection(viewBinding.userEditNickEt.text.toString().length)
        viewBinding.userEditGenderTv.text = if (userInfoBean.gender == 0) "女" else "男"
        viewBinding.userGenderRly.setOnClickListener{
            ComposeCustomDialog(this).show()
        }

        viewBinding.userEditBirthdayTv.text =
            DateUtils.dateToString(Date(userBirthday * 1000), "yyyy年MM月dd日")

        if (userInfoBean.groupType == 1) {
            viewBinding.userHeightRly.visibility = View.GONE
        } else {
            viewBinding.userHeightRly.visibility = View.VISIBLE
            val userHeight = userInfoBean.height
            viewBinding.userEditHeightTv.text =
                if (userHeight == 0.0) getString(R.string.not_set)
                else userHeight.toString() + getString(R.string.unit_cm)
        }

        // Opens the weighing-mode web page through the in-app bridge for this userId. The chosen
        // mode comes back via the "broadcast_update_baby_info" broadcast.
        viewBinding.userWeightModeRly.setOnClickListener {
            val url = "/modules/qn-plus-modules/modules-teenager/baby_measure_model.html?user_id=$userId&have_title=1"
            loadByInsideBridge(NavigateBean(url))
        }
        // The weighing-mode row is shown only for groupType 1 users for whom
        // DateUtils.getAgePreciseDay returns at least 1.
        if (userInfoBean.groupType == 1) {
            if (DateUtils.getAgePreciseDay(Date(userInfoBean.birthday * 1000L)) >= 1) {
                viewBinding.userWeightModeRly.visibility = View.VISIBLE
            } else {
                viewBinding.userWeightModeRly.visibility = View.GONE
            }
        } else {
            viewBinding.userWeightModeRly.visibility = View.GONE
        }

        if (userInfoBean.groupType == 1) {
            viewBinding.userShapeGoalRly.visibility = View.GONE
        } else {
            viewBinding.userShapeGoalRly.visibility = View.VISIBLE
            if (userInfoBean.personBodyShape != 0 && userInfoBean.personGoal != 0) {
                viewBinding.userChoseTv.text =
                    (SelfMethodUtils.getPersonShapeStr(userInfoBean.personBodyShape) + "-" + SelfMethodUtils.getPersonGoalStr(
                        userInfoBean.personGoal
                    ))
            } else {
                viewBinding.userChoseTv.text = resources.getString(R.string.not_set)
            }
        }

        // groupType 1 hides the weight row and the description block, just as it hides the height
        // and shape/goal rows above.
        if (userInfoBean.groupType == 1) {
            viewBinding.userWeightRly.visibility = View.GONE
            viewBinding.userInfoDescLly.visibility = View.GONE
        } else {
            viewBinding.userWeightRly.visibility = View.VISIBLE
            viewBinding.userInfoDescLly.visibility = View.VISIBLE

            // A missing or non-positive weight is replaced in the bean itself: 65.0 for gender 1,
            // otherwise 50.0. A later save therefore stores this default.
            if (userInfoBean.weight <= 0) {
                if (userInfoBean.gender == 1) {
                    userInfoBean.weight = 65.0
                } else {
                    userInfoBean.weight = 50.0
                }
            }
            viewBinding.userWeightChoseTv.text =
                (UnitUtils.getWeightShow(
                    userInfoBean.weight,
                    accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ) + UnitUtils.userWeightUnit.showName)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_birthday_Rly -> {
                // The callback pads month and day to two digits, builds the displayed date text,
                // parses it back with the same pattern and stores the result as a seconds
                // timestamp in the bean.
                val birthdayPicker = PickerBuilder.buildBirthdayPicker(this) { year, month, day ->
                    val monthStr = String.format(Locale.US, "%02d", month)
                    val dayStr = String.format(Locale.US, "%02d", day)
                    val birthday = "$year" + "年" + monthStr + "月" + dayStr + "日"
                    viewBinding.userEditBirthdayTv.text = birthday
                    userEditBean.birthday = DateUtils.getTimeStampToSec(
                        DateUtils.stringToDate(birthday, "yyyy年MM月dd日")
                    )
                }

                val originStr =
                    DateUtils.dateToString(Date(userEditBean.birthday * 1000L), "yyyy-MM-dd")
                // The current birthday is formatted as yyyy-MM-dd and split into year, month and
                // day to preselect the picker.
                val defaultTime = originStr.split("-")
                birthdayPicker.setDefaultValue(
                    defaultTime[0].toInt(),
                    defaultTime[1].toInt(),
                    defaultTime[2].toInt()
                )

                val todayStr = DateUtils.dateToString(Date(), "yyyy-MM-dd")
                val todayArr = todayStr.split("-")
                // Adults may pick dates from 100 years before today to 3 years before today. Other
                // users get only the lower bound of 100 years back. For example, with today at
                // year Y, month M and day D, an adult's range is Y-100/M/D to Y-3/M/D.
                if (UserManager.isAdultUser(userEditBean)) {
                    birthdayPicker.setRange(
                        todayArr[0].toInt() - 100, todayArr[1].toInt(), todayArr[2].toInt(),
                        todayArr[0].toInt() - 3, todayArr[1].toInt(), todayArr[2].toInt()
                    )
                } else {
                    birthdayPicker.setRange(
                        todayArr[0].toInt() - 100, todayArr[1].toInt(), todayArr[2].toInt()
                    )
                }
                birthdayPicker.show()
            }

            R.id.user_height_Rly -> {
                if (userEditBean.groupType == 1) {
                    return
                }
                // The height is formatted to one decimal and split on the dot into whole and
                // fractional parts to preset the picker. For example, "170.5" gives "170" and "5".
                val str = NumberUtils.getPrecisionShow(
                    userEditBean.height, 1
                )
                val defaultTime = str.split(".")
                val heightPicker = PickerBuilder.buildHeightPicker(this) { heightMajor, heightMinor ->
                    val heightStr = "$heightMajor.$heightMinor"
                    viewBinding.userEditHeightTv.text = String.format(Locale.US, "%scm", heightStr)
                    userEditBean.height = heightStr.toDouble()
                }
                heightPicker.setDefaultValue(defaultTime[0], defaultTime[1], "")
                heightPicker.show()
            }

            R.id.user_shape_goal_Rly -> {
                navigate(ChoseQuestionActivity.getCallIntent(this, userEditBean))
            }

            R.id.user_avatar_iv -> mPhotoHandler.beginSelectPhoto()

            R.id.user_edit_save_btn -> {
                // An empty trimmed nickname stops here with a toast. Otherwise the name is checked
                // for sensitive words, and saving continues only in onFilterSensitiveWordSuccess.
                val userName = viewBinding.userEditNickEt.text.toString().trim()
                if (userName.isEmpty()) {
                    ToastUtils.showMsg(R.string.nickname_is_empty, 0)
                    return
                }
                mCheckUserNickNamePresenter.filterSensitiveWord(userName)
            }

            R.id.user_weight_Rly -> {
                showWeightPicker()
            }

            R.id.user_transfer_register -> {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "HOMEPAGE_HEALTHCARD_DRINK_WATER")
                TransferRegisterFlow.startFlow(userId)
            }
        }
    }

    /**
     * 检查分组变化是否需要显示确认弹窗
     * @return 如需显示弹窗则返回true，否则返回false
     */
    private fun checkAndShowGroupTypeChangeDialog(): Boolean {
        // An empty message from the presenter means no confirmation is needed, and the caller
        // saves directly.
        val dialogMsg =
            presenter.getGroupTypeChangeDialogMsg(originGroupType, originAge, userEditBean)

        if (!TextUtils.isEmpty(dialogMsg)) {
            // The second line is added unless the message equals one fixed literal, in which case
            // it is left empty.
            val content2 =
                if (dialogMsg.toString() != "小朋友长大啦，测体重功能可以测量更丰富的身体指标啦！快去试试吧~") "注：切换方案后，历史数据不会丢失" else ""
            TwoMessageDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setMessage(dialogMsg)
                .setMessage2(content2)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        // Saving happens only when the user confirms. Dismissing the dialog leaves
                        // the edit unsaved.
                        presenter.editUserInfo(userEditBean, avatar)
                    }
                })
                .build()
                .show()
            return true
        }
        return false
    }

    override fun onEditMySelfSuccess(userInfoBean: UserInfoBean) {
        updateUserInfoSuccess(userInfoBean)
    }

    override fun onEditMySelfFailure(msg: String?) {
    }

    override fun updateBabyUserInfoSuccess(userInfoBean: UserInfoBean) {
        updateUserInfoSuccess(userInfoBean)
    }

    override fun onAddBabyUserSuccess(babyId: String) {
    }

    override fun deleteBabyUserInfoSuccess() {
        // Notifies listeners of BabyConst.BROADCAST_BABY_DELETE before closing.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(BabyConst.BROADCAST_BABY_DELETE))
        finish()
    }

    override fun onDeleteLocalUserSuccess() {
        //删除普通用户广播
        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("action_delete_common_user_success"))
        // When the screen was opened from H5, the entry at size-2 in QNUtils' activity list is
        // also finished. That only happens when the list holds at least two entries.
        if (mIsFromH5) {
            val list = QNUtils.getInstance().activityList
            if (list != null && list.size >= 2) {
                list[list.size - 2].finish()
            }
        }
        finishView()
    }

    /**
     * Asks whether to keep the changed birthday and height. The switch_nochange button restores
     * the original values first, falling back to the current ones when they are null. The
     * switch_change button saves the edits as they are.
     */
    private fun showAdultUserInfoChangeDialog() {
        SimpleMessageDialog.Builder(mContext)
            .setTitle(mContext.resources.getString(R.string.tip))
            .setMessage(mContext.resources.getString(R.string.change_text))
            .setOkButtonBgColor(R.color.MB)
            .setPositive(
                mContext.resources.getString(R.string.switch_nochange),
                object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        userEditBean.birthday = originBirthday ?: userEditBean.birthday
                        userEditBean.height = originHeight ?: userEditBean.height
                        presenter.editUserInfo(userEditBean, avatar)
                    }
                })
            .setNegative(
                mContext.resources.getString(R.string.switch_change),
                object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        presenter.editUserInfo(userEditBean, avatar)
                    }
                })
            .setAlpha(0.6f)
            .build()
            .show()
    }


    private fun showWeightPicker() {
        if (null == weightPicker) {
            // Each pick shows the number in the user's weight unit and stores it in the bean
            // converted to kilograms.
            weightPicker = PickerBuilder.buildWeightPicker(this) { position, number ->
                viewBinding.userWeightChoseTv.text =
                    (number.toString() + UnitUtils.userWeightUnit.showName)
                userEditBean.weight = UnitUtils.convertWeightUnit(
                    number.toString(),
                    UnitUtils.userWeightUnit,
                    WeightUnit.UNIT_KG,
                    null,
                    true,
                    WeightAccuracyFlag.ACCURACY_FLAG2,
                    "default"
                ).toDouble()
            }
            // 未成年用户的体重范围控制
            if (originAge < 18) {
                val minWeight = UnitUtils.getWeightShow(
                    1.0, decimal = 0, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ).toFloat()
                val maxWeight = UnitUtils.getWeightShow(
                    180.0, decimal = 0, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                ).toFloat()
                val step = if (UnitUtils.userWeightUnit == WeightUnit.UNIT_JIN) {
                    1.0f
                } else {
                    0.5f
                }
                weightPicker!!.setRange(minWeight, maxWeight, step)
            }
        }
        // The default value is snapped so it lands on a picker step. For non-jin units, a
        // one-decimal value not ending in 0 or 5 is passed through getRoundInt. For example, 62.3
        // becomes a whole number, while 62.5 is kept. Jin values always go through getRoundInt.
        var weight =
            UnitUtils.getWeightShow(userEditBean.weight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2)
                .toDouble()
        if (UnitUtils.userWeightUnit != WeightUnit.UNIT_JIN) {
            var weightStr = String.format(Locale.US, "%.1f", weight)
            if (!weightStr.endsWith("0") && !weightStr.endsWith("5")) {
                weight = NumberUtils.getRoundInt(weight).toDouble()
                weightStr = String.format(Locale.US, "%.1f", weight)
            }
            weight = weightStr.toDouble()
        } else {
            weight = NumberUtils.getRoundInt(weight).toDouble()
        }

        weightPicker!!.setDefaultValue(weight)
        weightPicker!!.show()
    }

    private fun updateUserInfoSuccess(userInfo: UserInfoBean) {
        // After a successful save, the screen closes either way, whichever branch is taken.
        if (!isMaster && originGroupType != userInfo.groupType) {
            jumpToMemberUserDetailPage(userInfo)
        } else {
            finish()
        }
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("UserEditActivity", "上传图片成功")
        // Stores the uploaded key for the next save, then shows the local file path as the avatar
        // together with the bean's existing second pair element.
        avatar = uploadResult
        val avatarPair = userEditBean.getAvatarPair()
        UserUtils.showAvatar(
            this, Pair(path, avatarPair.second), viewBinding.userAvatarIv
        )
    }

    override fun uploadImageError() {
        QNLoggerUtils.d("UserEditActivity", "上传图片失败")
        ToastUtils.showMsg(getString(R.string.upload_image_error), 0)
    }

    private fun jumpToMemberUserDetailPage(userInfo: UserInfoBean) {
        finish()
    }

    override fun onFilterSensitiveWordSuccess() {
        // Continues the save chain that the save button started.
        saveUserEdit()
    }

    private fun saveUserEdit() {
        // Adults with a changed birthday or height get the keep-or-change dialog. Other users may
        // get the group-change dialog. In every branch, editUserInfo runs either immediately or
        // from a dialog button.
        if (UserManager.isAdultUser(userEditBean)) {
            if (userEditBean.birthday != originBirthday || userEditBean.height != originHeight) {
                showAdultUserInfoChangeDialog()
                return
            }
            presenter.editUserInfo(userEditBean, avatar)
        } else {
            //检查是否需要显示确认弹窗
            if (!checkAndShowGroupTypeChangeDialog()) {
                presenter.editUserInfo(userEditBean, avatar)
            }
        }

    }

    override fun onDeleteLocalUserFailure(msg: String?) {

    }

    override fun onDestroy() {
        // bottomDialog is created in initView, so it exists by the time the activity is destroyed.
        // The receiver is unregistered before super.onDestroy.
        if (bottomDialog.isShowing) {
            bottomDialog.dismiss()
        }
        mImagePresenter.detachView()
        //取消广播注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseReceiver)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_user_edit

    override fun getMContext(): Context = this

    override val createPresenter: () -> UserEditPresenterImpl = { UserEditPresenterImpl(this) }

    companion object {
        /**
         * Builds the launch intent. The delete and user id extras use the same keys that initView
         * reads.
         */
        fun getCallIntent(
            context: Context,
            canDelete: Boolean,
            userId: String,
            isBaby: Boolean
        ): Intent {
            return Intent(context, UserEditActivity::class.java)
                .putExtra("mineextra_is_delete", canDelete)
                .putExtra("mineextra_user_id", userId)
                .putExtra("mineextra_user_type", isBaby)
        }
    }
}
