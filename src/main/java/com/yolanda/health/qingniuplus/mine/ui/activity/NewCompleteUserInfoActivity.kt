/*
 * Collects a user's gender, nickname, birthday, height, weight, avatar and whether they own a
 * device, then hands the filled UserInfoBean to ChoseQuestionActivity. initView reads the launch
 * parameters (deep-link query or intent extras) into userId, isAllocationData and mHomePageFlag.
 * initData relies on those fields to choose between the master user and a fresh bean, then fills
 * the widgets and wires the photo handler. Saving runs as a chain: the save button checks the
 * device choice and nickname, the nickname presenter filters it, onFilterSensitiveWordSuccess
 * calls saveUserEdit, and a confirmation dialog finally writes gender and weight into the bean and
 * navigates. userEditBean, mGender, mWeight and hasSelectWeight are shared by the click handlers
 * and this chain.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityNewCompleteUserinfoBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.mine.mvp.presenter.CheckUserNickNamePresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.CheckUserNickNameView
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.mine.widget.picker.PickerBuilder
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import java.util.Date
import java.util.Locale

/**
 * Implements UploadImageView and CheckUserNickNameView so the two presenters can report back
 * through uploadImageSuccess, uploadImageError and onFilterSensitiveWordSuccess.
 */
class NewCompleteUserInfoActivity : BaseTopBarActivity(), View.OnClickListener, UploadImageView,
    CheckUserNickNameView {

    /**
     * Assigned in initViewBinding from the base class's mViewBinding; every widget access below
     * goes through it, so it must be set before initListener and initUserData run.
     */
    private lateinit var viewBinding: ActivityNewCompleteUserinfoBinding
    /**
     * Assigned only in initData; the text watcher, pickers and dialog all write into this same
     * instance, and reading it before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var userEditBean: UserInfoBean

    /**
     * Created on first use; onDestroy calls detachView on it, which creates it there if no
     * download or upload ever did.
     */
    private val mImagePresenter: UploadImagePresenterImpl by lazy {
        UploadImagePresenterImpl(this)
    }

    /**
     * Used only by the save button to filter the nickname before saveUserEdit is allowed to run.
     */
    private val mCheckUserNickNamePresenter: CheckUserNickNamePresenterImpl by lazy {
        CheckUserNickNamePresenterImpl(this)
    }
    /**
     * Created in initData; onActivityResult forwards every result to it, so selection and cropping
     * results reach its path listener.
     */
    private lateinit var mPhotoHandler: PhotoHandler
    /**
     * Created in initView and only ever dismissed in onDestroy if it is still showing.
     */
    private lateinit var bottomDialog: BottomDialog
    /**
     * Read from the deep-link query; 1 limits the birthday picker to users at least 18 years old,
     * any other value to at least 3. It is also passed on to ChoseQuestionActivity.
     */
    private var mHomePageFlag = 0

    /**
     * -1 means no gender chosen yet, 0 female, 1 male; saveUserEdit refuses to continue while it
     * is -1.
     */
    private var mGender = -1

    /**
     * Written only when an avatar upload succeeds.
     */
    private var avatar = ""

    /**
     * A non-empty value loads the master user, hides the back arrow and makes the back key a
     * double-press exit; an empty value starts from a new bean and back simply finishes.
     */
    private var userId = ""

    /**
     * Always held in kilograms, because picker values are converted to UNIT_KG before being stored
     * here. Until the user picks a weight or one is stored, tapping a gender resets it to 50 or 65.
     */
    private var mWeight = 50.0

    /**
     * Default height in centimetres, written into the bean when it holds 0.0.
     */
    private var mHeight = 170.0

    /**
     * Must stay in the pattern yyyy年MM月dd日, because initUserData parses it with that pattern to
     * fill the bean's birthday when none is stored.
     */
    private var mBirthday = "1990年1月1日"
    /**
     * Forwarded unchanged to ChoseQuestionActivity; comes from the extra_edit_type extra, or is
     * true for a deep link without a user_id parameter.
     */
    private var isAllocationData = false

    // 是否有设备
    private var hasYolandaDevice: Boolean? = null
    // 是否主动选择过体重
    private var hasSelectWeight: Boolean = false

    /**
     * Time in milliseconds of the last back press; starting at 0 makes the first press always show
     * the exit toast.
     */
    private var exitTime: Long = 0


    /**
     * Only a user without an id gets a back arrow; for an existing user the back key handling in
     * onKeyDown is the only way out.
     */
    private fun editUserTitle() {
        if (userId.isEmpty()) {
            setBackImage(R.drawable.icon_back_black) {
                finishView()
            }
        }
    }

    /**
     * Every clickable view routes to onClick, which dispatches on the view id; the avatar image
     * and its row both open the photo picker.
     */
    private fun initListener() {
        viewBinding.userAvatarIv.setOnClickListener(this)
        viewBinding.userBirthdayRly.setOnClickListener(this)
        viewBinding.userHeightRly.setOnClickListener(this)
        viewBinding.userWeightRly.setOnClickListener(this)
        viewBinding.userEditSaveBtn.setOnClickListener(this)
        viewBinding.hasDeviceLl.setOnClickListener(this)
        viewBinding.noneDeviceLl.setOnClickListener(this)
        viewBinding.genderMaleIv.setOnClickListener(this)
        viewBinding.genderFemaleIv.setOnClickListener(this)
        viewBinding.userAvatorRly.setOnClickListener(this)
    }

    /**
     * Copies the bean into the widgets and writes the defaults back into the bean, so later checks
     * and pickers see a non-zero birthday and height.
     */
    private fun initUserData() {
        val gender = userEditBean.gender
        val nickName = userEditBean.nickName ?: ""
        val birthday = userEditBean.birthday
        mGender = gender

        // Always starts from the default avatar; a picked image is shown only after its upload
        // succeeds.
        viewBinding.userAvatarIv.run {
            setImageResource(R.drawable.default_avatar)
        }
        // With gender -1 neither icon is changed, leaving the layout's own images.
        if (gender != -1) {
            if (gender == 0) {
                viewBinding.genderMaleIv.setImageResource(R.drawable.icon_gender_male_unselect)
                viewBinding.genderFemaleIv.setImageResource(R.drawable.icon_gender_female_selected)
            } else {
                viewBinding.genderMaleIv.setImageResource(R.drawable.icon_gender_male_selected)
                viewBinding.genderFemaleIv.setImageResource(R.drawable.icon_gender_female_unselect)
            }
        }
        viewBinding.userEditNickEt.inputType = InputType.TYPE_CLASS_TEXT
        // Assigning this one-element array replaces any filters the EditText already had, leaving
        // only the 12-character limit.
        val filters: Array<InputFilter?> = arrayOfNulls(1)
        filters[0] = InputFilter.LengthFilter(12) // 最多12个字符
        viewBinding.userEditNickEt.filters = filters
        viewBinding.userEditNickEt.run {
            if (nickName.isEmpty()) {
                setHint(R.string.fill_in_nickname)
            } else {
                setText(nickName)
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Keeps bean.nickName in step with every edit, untrimmed; the save button reads
                // and trims the text from the view separately.
                override fun afterTextChanged(s: Editable) {
                    userEditBean.nickName = s.toString()
                }
            })
            // Puts the cursor after any prefilled nickname; an empty field gives position 0.
            setSelection(viewBinding.userEditNickEt.text.toString().length)
        }
        // The bean stores birthdays in seconds, so they are multiplied by 1000 for Date; 0 means
        // none stored and the default text is shown.
        viewBinding.userEditBirthdayTv.text =
            if (birthday != 0L) DateUtils.dateToString(Date(birthday * 1000), "yyyy年MM月dd日") else mBirthday
        if (birthday == 0L) {
            // Stores the default birthday as seconds so the birthday picker has a date to split
            // into its initial year, month and day.
            userEditBean.birthday = DateUtils.getTimeStampToSec(DateUtils.stringToDate(mBirthday, "yyyy年MM月dd日"))
        }

        // A stored height is truncated for display, e.g. 172.6 shows as 172 cm, while the default
        // shows its decimal as 170.0 cm.
        viewBinding.userEditHeightTv.text =
            if (userEditBean.height == 0.0) mHeight.toString() + getString(R.string.unit_cm) else userEditBean.height.toInt()
                .toString() + getString(R.string.unit_cm)
        if (userEditBean.height == 0.0) {
            userEditBean.height = mHeight
        }

        // A stored weight is shown and kept, as if picked, so a gender tap does not replace it.
        if (userEditBean.weight > 0) {
            mWeight = userEditBean.weight
            hasSelectWeight = true
        }
        viewBinding.userWeightRly.visibility = View.VISIBLE
        // mWeight is in kilograms; getWeightShow converts it to the user's unit with one decimal
        // before the unit name is appended.
        viewBinding.userWeightChoseTv.text =
            "${UnitUtils.getWeightShow(mWeight, decimal = 1, ACCURACY_FLAG2 = WeightAccuracyFlag.ACCURACY_FLAG2)}${UnitUtils.getUserWeightUnit().showName}"

    }

    /**
     * Checks gender, then height, then weight, stopping at the first failure with a toast; reached
     * only through onFilterSensitiveWordSuccess.
     */
    private fun saveUserEdit() {
        if (mGender == -1) {
            ToastUtils.showMsg(R.string.user_gender_desc, 0)
            return
        }
        if (userEditBean.height == 0.0) {
            ToastUtils.showMsg(R.string.height_is_empty, 0)
            return
        }
        if (mWeight == 0.0) {
            ToastUtils.showMsg(R.string.weight_is_empty, 0)
            return
        }
        showGenderTips()
    }

    /**
    性别弹框
     */
    private fun showGenderTips() {
        // Any value other than 1 is shown as female; saveUserEdit has already ruled out -1.
        val displaySex =
            if (mGender == 1) resources.getString(R.string.gender_male) else resources.getString(R.string.gender_famale)
        val displayMessage =
            "${resources.getString(R.string.edit_gender_hint_first)} $displaySex ${resources.getString(R.string.edit_gender_hint_second)}"
        val span = QNSpanUtils.colorSpan(
            displayMessage,
            displaySex,
            resources.getColor(R.color.color3),
            resources.getColor(R.color.color17)
        )
        // The positive button commits the choices and moves on; the negative button has no
        // listener, so it only closes the dialog and leaves the user on this screen to change
        // them.
        SimpleMessageDialog.Builder(this)
            .setTitle(resources.getString(R.string.tip))
            .setMessage(span)
            .setOkButtonBgColor(R.color.MB)
            .setPositive(
                getString(R.string.sure),
                object : BaseDialog.ItemOnClickListener {
                    override fun onItemClick() {
                        // Gender reaches the bean only here, since the gender taps change just
                        // mGender; weight is copied again so the default or gender-based value is
                        // sent even when the picker was never used.
                        userEditBean.gender = mGender
                        userEditBean.weight = mWeight
                        navigate(
                            ChoseQuestionActivity.getCallIntent(
                                this@NewCompleteUserInfoActivity,
                                userEditBean,
                                isAllocationData,
                                mHomePageFlag
                            )
                        )
                    }
                })
            .setNegative(
                getString(R.string.modification), null
            )
            .setAlpha(0.6f)
            .build()
            .show()
    }

    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "edit_user_profile_01_enter")
        ThirdSdkUtil.mobclickAgentOnEvent(getMContext(), "tutorial_page_Information_fill")

        // Only an existing user is loaded from UserManager; otherwise a blank bean is used and all
        // values come from the defaults.
        if (userId.isNotEmpty()) {
            userEditBean = UserManager.masterUser
            // When the is_qn_user flag is false, the avatar, nickname and gender come from stored
            // third-party data, overwriting the master user's values before initUserData shows
            // them.
            if (!SystemConfigRepositoryImpl.getBooleanValue("is_qn_user", false)) {
                val tripartiteAvatar =
                    SystemConfigRepositoryImpl.getStringValue("third_uodate_userinfo_avatar", "")
                val tripartiteUser =
                    SystemConfigRepositoryImpl.initThirdUserInfo()
                userEditBean.avatar = tripartiteAvatar
                userEditBean.nickName = tripartiteUser.nickName
                userEditBean.gender = tripartiteUser.gender
                val tripartiteUrl = tripartiteUser.avatar
                mImagePresenter.downloadImage(tripartiteUrl)
            }
        } else {
            userEditBean = UserInfoBean()
        }
        // The bean must be assigned before initUserData, which reads it immediately.
        editUserTitle()
        initUserData()
        // Lets any screen close this one by sending the local broadcast broadcast_finish_edit;
        // unregistered again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseReceiver, IntentFilter("broadcast_finish_edit"))

        // Picked photos are cropped and then uploaded under the qnplus-avatar namespace.
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(true)
        mImagePresenter.setNamespace("qnplus-avatar")

        mPhotoHandler.setPathListener(object : ImagePathListener {
            // Each selected path is uploaded at once; the outcome arrives in uploadImageSuccess or
            // uploadImageError.
            override fun onNext(path: String) {
                QNLoggerUtils.d(TAG, "图片路径:  $path")
                mImagePresenter.uploadImage(path)
            }

            // Selection errors are ignored, leaving the current avatar as it is.
            override fun onError(msg: String) {
            }
        })
    }

    override fun initView() {
        bottomDialog = BottomDialog(this, 0)
        // Deep-link data takes precedence; the extras are read only when the intent carries no
        // URI.
        val uri = intent.data
        if (uri != null) {
            //获取查询参数
            userId =
                if (TextUtils.isEmpty(uri.getQueryParameter("user_id"))) {
                    isAllocationData = true
                    ""
                } else {
                    isAllocationData = false
                    ""
                }

            // A non-numeric home_page_flag makes toInt throw NumberFormatException.
            if (!TextUtils.isEmpty(uri.getQueryParameter("home_page_flag"))) {
                mHomePageFlag = uri.getQueryParameter("home_page_flag")!!.toInt()
            }
        } else {
            // These keys match the extras written by getCallIntent.
            userId = intent.getStringExtra("mineextra_user_id") ?: ""
            isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        }

        // Listeners are attached only after the binding exists.
        initListener()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_new_complete_userinfo

    override fun initViewBinding() {
        mViewBinding = ActivityNewCompleteUserinfoBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityNewCompleteUserinfoBinding
    }

    /**
     * Forwards every result, whatever its request code, to the photo handler, which produces the
     * path for upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        QNLoggerUtils.d("qingniuplus/images", "数据回调+   $data   requestCode$requestCode    resultCode$resultCode")
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_birthday_Rly -> {
                viewBinding.userEditBirthdayTv.let {
                    // The callback zero-pads month and day, e.g. 1990, 3, 7 becomes 1990年03月07日,
                    // shows it and stores it back as seconds.
                    val datePicker =
                        PickerBuilder.buildBirthdayPicker(this@NewCompleteUserInfoActivity) { year, month, day ->
                            val formatMonth = String.format(Locale.US,"%02d", month)
                            val formatDay = String.format(Locale.US,"%02d", day)
                            val birthday = "$year" + "年" + formatMonth + "月" + formatDay + "日"
                            it.text = birthday
                            userEditBean.birthday = DateUtils.getTimeStampToSec(
                                DateUtils.stringToDate(
                                    birthday,
                                    "yyyy年MM月dd日"
                                )
                            )
                        }
                    // The picker opens on the stored birthday, split from yyyy-MM-dd into year,
                    // month and day.
                    val time = DateUtils.dateToString(
                        Date((userEditBean.birthday) * 1000),
                        "yyyy-MM-dd"
                    )
                    val listBirthday = time.split("-")
                    datePicker.setDefaultValue(
                        listBirthday[0].toInt(), listBirthday[1].toInt(), listBirthday[2].toInt()
                    )
                    // The range runs from the same month and day 100 years ago to 18 years ago
                    // (flag 1) or 3 years ago; e.g. for today as year Y, month M, day D the latest
                    // date is Y-18/M/D.
                    val temp = DateUtils.dateToString(Date(), "yyyy-MM-dd")
                    val tempList = temp.split("-")
                    if (mHomePageFlag == 1) {
                        datePicker.setRange(
                            tempList[0].toInt() - 100, tempList[1].toInt(), tempList[2].toInt(),
                            tempList[0].toInt() - 18, tempList[1].toInt(), tempList[2].toInt()
                        )
                    } else {
                        datePicker.setRange(
                            tempList[0].toInt() - 100, tempList[1].toInt(), tempList[2].toInt(),
                            tempList[0].toInt() - 3, tempList[1].toInt(), tempList[2].toInt()
                        )
                    }
                    datePicker.show()
                }
            }

            R.id.user_height_Rly -> {
                viewBinding.userEditHeightTv.let {
                    // The height is formatted with one decimal and split on the point, e.g. 170.0
                    // gives 170 and 0 as the picker's two defaults.
                    val heightStr = NumberUtils.getPrecisionShow(userEditBean.height, 1).split(".")
                    val heightPicker =
                        PickerBuilder.buildHeightPicker(this@NewCompleteUserInfoActivity) { one, two ->
                            val tmp = "$one.$two"
                            it.text = tmp + "cm"
                            userEditBean.height = tmp.toDouble()
                        }
                    heightPicker.setDefaultValue(heightStr[0], heightStr[1], "")
                    heightPicker.show()
                }
            }

            R.id.user_edit_save_btn -> {
                // A device choice is required: null stops with a toast, true is saved as flag 1
                // and false as 2, both on the bean and in system config.
                hasYolandaDevice?.apply {
                    userEditBean.runcoboDeviceFlag = if (hasYolandaDevice == true) 1 else 2
                    SystemConfigRepositoryImpl.saveRuncoboDeviceFlag(userEditBean.runcoboDeviceFlag)
                } ?: run {
                    ToastUtils.showMsg(com.dravanex.plus.R.string.please_choose_has_or_no_yolanda_device, 0)
                    return
                }

                // Trimming makes a whitespace-only nickname count as empty.
                val nickName = viewBinding.userEditNickEt.text.toString().trim()

                if (nickName.isEmpty()) {
                    ToastUtils.showMsg(R.string.nickname_is_empty, 0)
                    return
                }
                // Saving continues only when the presenter calls onFilterSensitiveWordSuccess.
                mCheckUserNickNamePresenter.filterSensitiveWord(nickName)
            }

            R.id.user_avatar_iv, R.id.user_avator_Rly -> {
                mPhotoHandler.beginSelectPhoto()
            }

            R.id.user_weight_Rly -> {
                viewBinding.userWeightChoseTv.let {
                    // The picker returns a number in the user's unit; it is converted to kilograms
                    // for mWeight and the bean, and hasSelectWeight stops gender taps from
                    // overwriting it afterwards.
                    val picker =
                        PickerBuilder.buildWeightPicker(this@NewCompleteUserInfoActivity) { _, number ->
                            it.text =
                                "$number${UnitUtils.getUserWeightUnit().showName}"
                            mWeight = UnitUtils.convertWeightUnit(
                                number.toString(),
                                UnitUtils.getUserWeightUnit(),
                                WeightUnit.UNIT_KG,
                                null,
                                true,
                                WeightAccuracyFlag.ACCURACY_FLAG2,
                                "default"
                            ).toDouble()
                            userEditBean.weight = mWeight
                            hasSelectWeight = true
                        }
                    // For units other than jin, the one-decimal value is kept when it ends in 0 or
                    // 5, e.g. 65.5, and otherwise replaced by NumberUtils.getRoundInt of it, e.g.
                    // for 65.3; for jin, getRoundInt is always applied.
                    val currentWeight: Number = if (UnitUtils.getUserWeightUnit() != WeightUnit.UNIT_JIN) {
                        val weightShow = UnitUtils.getWeightShow(
                            weight = mWeight,
                            ACCURACY_FLAG2 = WeightAccuracyFlag.ACCURACY_FLAG2
                        ).toDouble()
                        val weightString = String.format(Locale.US,"%.1f", weightShow)
                        if (weightString.endsWith("0") || weightString.endsWith("5")) {
                            String.format(Locale.US,"%.1f", weightShow).toDouble()
                        } else {
                            String.format(Locale.US,"%.1f", NumberUtils.getRoundInt(weightShow).toDouble()).toDouble()
                        }
                    } else {
                        NumberUtils.getRoundInt(
                            UnitUtils.getWeightShow(
                                weight = mWeight,
                                ACCURACY_FLAG2 = WeightAccuracyFlag.ACCURACY_FLAG2
                            ).toDouble()
                        )
                    }
                    picker.setDefaultValue(currentWeight)
                    picker.show()
                }
            }

            // Tapping a gender only updates mGender and the icons; the bean receives it when the
            // confirmation dialog is accepted.
            R.id.gender_female_Iv -> {
                mGender = 0
                // Until a weight is picked or stored, the default follows the gender: 50 kg for
                // female here and 65 kg for male below.
                if (!hasSelectWeight) {
                    mWeight = 50.0
                    viewBinding.userWeightChoseTv.text =
                        "${UnitUtils.getWeightShow(weight = mWeight, decimal = 1, ACCURACY_FLAG2 = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()}${UnitUtils.getUserWeightUnit().showName}"
                }
                viewBinding.genderFemaleIv.setImageResource(R.drawable.icon_gender_female_selected)
                viewBinding.genderMaleIv.setImageResource(R.drawable.icon_gender_male_unselect)
            }

            R.id.gender_male_Iv -> {
                mGender = 1
                if (!hasSelectWeight) {
                    mWeight = 65.0
                    viewBinding.userWeightChoseTv.text =
                        "${UnitUtils.getWeightShow(weight = mWeight, decimal = 1, ACCURACY_FLAG2 = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()}${UnitUtils.getUserWeightUnit().showName}"
                }
                viewBinding.genderFemaleIv.setImageResource(R.drawable.icon_gender_female_unselect)
                viewBinding.genderMaleIv.setImageResource(R.drawable.icon_gender_male_selected)

            }

            // The two device rows act as a radio pair: each tap sets hasYolandaDevice and swaps
            // the checked icon and text colours.
            R.id.has_device_ll -> {
                hasYolandaDevice = true
                viewBinding.hasDeviceIv.setImageResource(R.drawable.icon_checked)
                viewBinding.hasDeviceTv.setTextColor(getColor(R.color.MO))
                viewBinding.noneDeviceIv.setImageResource(R.drawable.icon_unchecked)
                viewBinding.noneDeviceTv.setTextColor(Color.parseColor("#939599"))
            }

            R.id.none_device_ll -> {
                hasYolandaDevice = false
                viewBinding.hasDeviceIv.setImageResource(R.drawable.icon_unchecked)
                viewBinding.hasDeviceTv.setTextColor(Color.parseColor("#939599"))
                viewBinding.noneDeviceIv.setImageResource(R.drawable.icon_checked)
                viewBinding.noneDeviceTv.setTextColor(getColor(R.color.MO))
            }

        }
    }

    /**
     * Dismisses the dialog if it is still showing, detaches the upload presenter and unregisters
     * the close receiver before the base class tears down.
     */
    override fun onDestroy() {
        if (bottomDialog.isShowing) {
            bottomDialog.dismiss()
        }
        mImagePresenter.detachView()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseReceiver)
        super.onDestroy()
    }

    /**
     * Reacts only to the broadcast_finish_edit action; any other action is ignored.
     */
    private val mCloseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "broadcast_finish_edit" -> {
                    QNLoggerUtils.d(TAG, "收到结束广播")
                    finishView()
                }
            }
        }
    }

    /**
     * Gives both presenters this activity as their context.
     */
    override fun getMContext(): Context {
        return this
    }

    /**
     * The only caller of saveUserEdit, so gender, height and weight are checked only after the
     * nickname passes the filter.
     */
    override fun onFilterSensitiveWordSuccess() {
        saveUserEdit()
    }

    /**
     * For an existing user two back presses within 2000 ms exit the app: a press at 10000 ms
     * records the time, one at 11500 ms (gap 1500) finishes all activities and exits the process,
     * and one at 12500 ms would show the toast again. Returning true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // 用户ID不为空时，双击返回退出应用程序
            if (userId.isNotEmpty()) {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.showMsg("再按一次退出程序", 0)
                    exitTime = System.currentTimeMillis()
                } else {
                    ThirdSdkUtil.mobclickAgentOnEvent(this, "tutorial_page_Information_fill_exit")
                    QNActivityUtils.finishAllActivities()
                    System.exit(0)
                }
            } else {
                finishView()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 上传失败
     */
    override fun uploadImageError() {
        // The bean's avatar is left unchanged, so the previous value is kept.
        QNLoggerUtils.d(TAG, "上传图片失败")
        ToastUtils.showMsg(getString(R.string.upload_image_error), 0)
    }

    /**
     * 上传成功
     * @param uploadResult 上传后返回的图片路径
     * @param path 本地图片路径
     */
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d(TAG, "上传图片成功")
        // The uploaded result is what the bean carries forward, while the preview below is built
        // from the local path.
        userEditBean.avatar = uploadResult
        avatar = uploadResult
        val tripartiteUser = SystemConfigRepositoryImpl.initThirdUserInfo()
        if (TextUtils.isEmpty(path)) {
            tripartiteUser.avatar
        }
        // Shows the local file paired with the second value of the bean's avatarPair.
        UserUtils.showAvatar(
            this@NewCompleteUserInfoActivity,
            Pair(path, userEditBean.avatarPair.second),
            viewBinding.userAvatarIv
        )
    }

    companion object {
        private const val TAG = "UserEditActivity"
        /**
         * Builds the extras read by initView's non-deep-link branch; isAllocationData defaults to
         * false.
         */
        fun getCallIntent(context: Context, userId: String, isAllocationData: Boolean = false): Intent {
            return Intent(context, NewCompleteUserInfoActivity::class.java)
                .putExtra("mineextra_user_id", userId)
                .putExtra("extra_edit_type", isAllocationData)
        }
    }
}
