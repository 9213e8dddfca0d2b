/*
 * Collects gender, nickname, avatar, birthday, height and weight for a user profile, then hands
 * the filled UserInfoBean to ChoseQuestionActivity. At startup, a deep-link URI or the intent
 * extras set userId and isAllocationData. initData then picks the bean (master user or a new one),
 * and initUserData fills the views and writes defaults back into the bean where its fields are
 * zero. Each picker and gender tap updates a view plus either the bean or the mGender/mWeight
 * fields; those two fields reach the bean only when the gender dialog is confirmed. Saving runs
 * nickname check, sensitive-word filter callback, field validation, gender confirmation and then
 * navigation, while a local broadcast or the back key ends the screen.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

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
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.ActivityCompleteUserinfoBinding
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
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
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for the seven views registered in initListener, as the
 * UploadImageView that receives avatar upload results, and as the CheckUserNickNameView that
 * receives the sensitive-word result.
 */
class CompleteUserInfoActivity : BaseTopBarActivity(), View.OnClickListener, UploadImageView, CheckUserNickNameView {
    private lateinit var viewBinding: ActivityCompleteUserinfoBinding
    private lateinit var mPhotoHandler: PhotoHandler
    private lateinit var bottomDialog: BottomDialog
    private lateinit var userEditBean: UserInfoBean
    /**
     * Empty means a new common user is being added; non-empty means the master user is filling in
     * their own profile. The value decides the title, where the bean comes from and how the back
     * key behaves.
     */
    private var userId = ""

    // 来源页面标识, 取自 home_page_flag 参数
    private var mHomePageFlag = 0
    private val mImagePresenter by lazy { UploadImagePresenterImpl(this) }
    private val mCheckUserNickNamePresenter by lazy { CheckUserNickNamePresenterImpl(this) }
    /**
     * -1 means no gender chosen, 0 female and 1 male, as used by initUserData and the two gender
     * taps; saveUserEdit refuses to continue while it is -1.
     */
    private var mGender = -1
    private var avatar = ""
    /**
     * Held in kilograms: the weight picker converts its value to UNIT_KG before storing it here,
     * and every display converts it back to the user's unit. A gender tap replaces it with 50.0 or
     * 65.0 until hasSelectWeight is set.
     */
    private var mWeight: Double = 50.0
    /**
     * Fallback written into the bean by initUserData when the bean's height is 0.0.
     */
    private var mHeight: Double = 170.0
    /**
     * Fallback birthday text in the same "yyyy年MM月dd日" pattern that is used to parse it into the
     * bean's timestamp in seconds.
     */
    private var mBirthday: String = "1990年1月1日"
    private var isAllocationData = false // 是否是分配的体重数据
    /**
     * Set once the user picks a weight, so later gender taps stop overwriting mWeight with the
     * gender default.
     */
    private var hasSelectWeight = false

    companion object {
        /**
         * These extra keys must match what initView reads in its non-URI branch.
         */
        fun getCallIntent(context: Context, userId: String, isAllocationData: Boolean = false): Intent {
            return Intent(context, CompleteUserInfoActivity::class.java)
                .putExtra("mineextra_user_id", userId)
                .putExtra("extra_edit_type", isAllocationData)
        }
    }

    /**
     * A non-empty userId gets the fill-out title with the base back handling; an empty one gets
     * the add-member title and a back icon that only finishes this screen.
     */
    private fun editUserTitle() {
        if (userId.isNotEmpty()) {
            setTitleText(R.string.fill_out_user_info)
        } else {
            setTitleText(R.string.add_commonuser_first)
            setBackImage(R.drawable.icon_back_black) { finishView() }
        }
    }

    private fun initListener() {
        viewBinding.userAvatarIv.setOnClickListener(this)
        viewBinding.userBirthdayRly.setOnClickListener(this)
        viewBinding.userHeightRly.setOnClickListener(this)
        viewBinding.userWeightRly.setOnClickListener(this)
        viewBinding.userEditSaveBtn.setOnClickListener(this)
        viewBinding.genderFemaleContainer.setOnClickListener(this)
        viewBinding.genderMaleContainer.setOnClickListener(this)
    }

    /**
     * Reads and writes userEditBean, so initData must assign the bean before calling this.
     */
    private fun initUserData() {
        val gender = userEditBean.gender
        val nickName = userEditBean.nickName ?: ""
        val birthday = userEditBean.birthday
        mGender = gender
        viewBinding.userAvatarIv.setImageResource(R.drawable.take_photo_icon)
        // Gender 0 selects the female icons and any other value except -1 selects the male ones;
        // -1 hides the gender badge and leaves both choices unselected.
        if (gender != -1) {
            if (gender == 0) {
                viewBinding.userEditGenderIv.setImageResource(R.drawable.icon_gender_woman)
                viewBinding.genderFemaleIv.setImageResource(R.drawable.gender_female_selected_icon)
                viewBinding.genderMaleIv.setImageResource(R.drawable.gender_male_unselected_icon)
            } else {
                viewBinding.userEditGenderIv.setImageResource(R.drawable.icon_gender_man)
                viewBinding.genderFemaleIv.setImageResource(R.drawable.gender_female_unselected_icon)
                viewBinding.genderMaleIv.setImageResource(R.drawable.gender_male_selected_icon)
            }
        } else {
            viewBinding.userEditGenderIv.visibility = View.GONE
        }

        // 昵称信息
        viewBinding.userEditNickEt.inputType = InputType.TYPE_CLASS_TEXT
        // Replaces any filters on the field with a single cap of 12 characters.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(12) // 限制最长输入位数
        viewBinding.userEditNickEt.filters = filters
        if (nickName.isEmpty()) {
            viewBinding.userEditNickEt.setHint(R.string.fill_in_nickname)
        } else {
            viewBinding.userEditNickEt.setText(nickName)
        }
        // Keeps the bean's nickname in step with every edit; it stores the raw text, while the
        // save click only checks a trimmed copy for emptiness.
        viewBinding.userEditNickEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                userEditBean.nickName = s.toString()
            }
        })
        // Puts the cursor after any prefilled nickname.
        viewBinding.userEditNickEt.setSelection(viewBinding.userEditNickEt.text.toString().length)

        // 生日信息
        if (0L == birthday) {
            viewBinding.userEditBirthdayTv.text = mBirthday
        } else {
            viewBinding.userEditBirthdayTv.text = DateUtils.dateToString(Date(birthday * 1000), "yyyy年MM月dd日")
        }
        // Birthdays are stored in seconds, hence the *1000 above. A zero birthday is replaced by
        // the default date parsed with the display pattern, so the birthday picker later opens on
        // a real date instead of the epoch.
        if (0L == birthday) userEditBean.birthday = DateUtils.getTimeStampToSec(DateUtils.stringToDate(mBirthday, "yyyy年MM月dd日"))

        // 身高信息
        val height = userEditBean.height
        // A zero height shows the Double default as "170.0" plus the cm unit, while a stored
        // height is cut to whole centimetres by toInt, e.g. 175.6 shows as 175.
        if (0.0 == height) {
            viewBinding.userEditHeightTv.text = "$mHeight${getString(R.string.unit_cm)}"
        } else {
            viewBinding.userEditHeightTv.text = "${height.toInt()}${getString(R.string.unit_cm)}"
        }
        // Writing the default back means saveUserEdit's zero check and the height picker both see
        // 170.0 rather than 0.0.
        if (0.0 == height) userEditBean.height = mHeight

        // 体重信息
        viewBinding.userWeightRly.visibility = View.VISIBLE
        // Shows mWeight (the 50.0 kg default at this point) rather than the bean's weight,
        // converted to the user's unit with one decimal.
        val weightShow = UnitUtils.getWeightShow(
                mWeight,
                decimal = 1,
                accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
        ) + UnitUtils.getUserWeightUnit().showName
        viewBinding.userWeightChoseTv.text = weightShow
    }

    /**
     * Collects the scale's realtime weight events only while the activity is at least STARTED;
     * repeatOnLifecycle cancels the collection on stop and starts it again on the next start. Each
     * event shows or hides the warning layout according to its shouldShowWarning flag.
     */
    private fun observeRealtimeWeightWarning() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ScaleMeasureConnectionCenter.realtimeWeightEvents.collect { event ->
                    val warningLayout = viewBinding.root.findViewById<View>(R.id.scale_realtime_weight_warning)
                    warningLayout.visibility = if (event.shouldShowWarning) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Reached only after the nickname passed the sensitive-word filter. Checks gender, then
     * height, then weight; the first one that fails shows a toast and stops, otherwise the
     * confirmation dialog opens.
     */
    private fun saveUserEdit() {
        if (mGender == -1) {
            ToastUtils.showMsg(R.string.user_gender_desc, 0)
            return
        }
        val height = userEditBean.height
        if (0.0 == height) {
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
     * Any gender other than 1 is worded as female here, which is safe to assume only because
     * saveUserEdit has already ruled out -1. The gender word is coloured separately from the rest
     * of the sentence.
     */
    private fun showGenderTips() {
        val genderType = if (mGender == 1) resources.getString(R.string.gender_male) else resources.getString(R.string.gender_famale)
        val message = QNSpanUtils.colorSpan(
                resources.getString(R.string.edit_gender_hint_first) + " " + genderType + " " + resources.getString(R.string.edit_gender_hint_second)
                , genderType
                , resources.getColor(R.color.color3)
                , resources.getColor(R.color.color17)
        )
        SimpleMessageDialog.Builder(mContext)
                .setTitle(resources.getString(R.string.tip))
                .setMessage(message)
                .setOkButtonBgColor(R.color.MB)
                .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                    // Only this confirm path copies mGender and mWeight into the bean before
                    // passing it on; the negative button has no listener and just leaves the user
                    // on this screen to change things.
                    override fun onItemClick() {
                        userEditBean.gender = mGender
                        userEditBean.weight = mWeight
                        navigate(ChoseQuestionActivity.getCallIntent(mContext, userEditBean, isAllocationData, mHomePageFlag))
                    }
                })
                .setNegative(getString(R.string.modification), null)
                .setAlpha(0.6f)
                .build()
                .show()
    }

    /**
     * Depends on userId having been set by initView. For the master user, when the "is_qn_user"
     * config flag is false, the stored third-party avatar, nickname and gender overwrite the
     * bean's values and the third-party avatar is handed to the presenter for download.
     */
    override fun initData() {
        ThirdSdkUtil.mobclickAgentOnEvent(mContext, "edit_user_profile_01_enter")
        if (userId.isNotEmpty()) {
            userEditBean = UserManager.getMasterUser()
            if (!SystemConfigRepositoryImpl.getBooleanValue("is_qn_user", false)) {
                val temp = SystemConfigRepositoryImpl.getStringValue("third_uodate_userinfo_avatar", "")
                val thirdUser = SystemConfigRepositoryImpl.initThirdUserInfo()
                userEditBean.avatar = temp
                userEditBean.nickName = thirdUser.nickName
                userEditBean.gender = thirdUser.gender
                mImagePresenter.downloadImage(thirdUser.avatar)
            }
        } else {
            userEditBean = UserInfoBean()
        }
        editUserTitle()
        // Runs after the bean is chosen because it reads and fills userEditBean.
        initUserData()
        // Registered here and unregistered in onDestroy; mCloseReceiver is already built because
        // property initializers run when the activity is constructed, even though it is declared
        // at the bottom.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseReceiver, IntentFilter("broadcast_finish_edit"))

        // 创建对象
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(true)
        // The namespace is set before any upload, and uploads start only from onNext below.
        mImagePresenter.setNamespace("qnplus-avatar")
        mPhotoHandler.setPathListener(object : ImagePathListener {
            // Each image path from the handler is uploaded straight away; the outcome arrives in
            // uploadImageSuccess or uploadImageError.
            override fun onNext(path: String) {
                QNLoggerUtils.d("UserEditActivity", "图片路径:  $path")
                mImagePresenter.uploadImage(path)
            }

            override fun onError(msg: String) {}
        })
    }

    /**
     * For a URI launch, userId is always left empty, so the add-member title and back handling
     * apply. A non-empty user_id query parameter only makes isAllocationData false, and its
     * absence makes it true. A present home_page_flag must be an integer or toInt throws; the
     * value 1 narrows the birthday range.
     */
    override fun initView() {
        bottomDialog = BottomDialog(this, 0)
        val uri = intent.data
        if (uri != null) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("user_id"))) {
                isAllocationData = false
                userId = ""
            } else {
                isAllocationData = true
                userId = ""
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("home_page_flag"))) {
                mHomePageFlag = uri.getQueryParameter("home_page_flag")!!.toInt()
            }
        } else {
            userId = intent.getStringExtra("mineextra_user_id").orEmpty()
            isAllocationData = intent.getBooleanExtra("extra_edit_type", false)
        }
        // The listeners use viewBinding, so initViewBinding must already have run.
        initListener()
        observeRealtimeWeightWarning()
    }

    /**
     * Keeps the inflated binding in the base-class field and a typed copy for this class.
     */
    override fun initViewBinding() {
        mViewBinding = ActivityCompleteUserinfoBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityCompleteUserinfoBinding
    }

    override fun getLayoutId() = R.layout.activity_complete_userinfo

    override fun getMContext(): Context = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //这里将复杂的任务处理交给了编辑头像的类去执行，编辑好的头像，我们通过回调的监听得到指定路径的图片
        QNLoggerUtils.d("qingniuplus/images", "数据回调+   $data   requestCode$requestCode    resultCode$resultCode")
        // Every result is forwarded unchanged to PhotoHandler, so this requires mPhotoHandler to
        // have been created in initData.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_avatar_iv -> mPhotoHandler.beginSelectPhoto()
            R.id.user_edit_save_btn -> {
                // Only emptiness is checked here; the non-empty nickname goes to the presenter for
                // filtering.
                val userEditNickName = viewBinding.userEditNickEt.text.toString().trim()
                if (userEditNickName.isEmpty()) {
                    ToastUtils.showMsg(R.string.nickname_is_empty, 0)
                    return
                }
                // Saving continues in onFilterSensitiveWordSuccess only when the presenter reports
                // success.
                mCheckUserNickNamePresenter.filterSensitiveWord(userEditNickName)
            }
            R.id.user_birthday_Rly -> {
                val birthDateTextView = viewBinding.userEditBirthdayTv
                // Month and day are zero-padded so the built text matches the "yyyy年MM月dd日"
                // pattern used to parse it back to seconds.
                val timePicker = PickerBuilder.buildBirthdayPicker(this) { year, month, day ->
                    val formatMonth = String.format(Locale.US, "%02d", month)
                    val formatDay = String.format(Locale.US, "%02d", day)
                    val birthDate = "${year}年${formatMonth}月${formatDay}日"
                    birthDateTextView.text = birthDate
                    userEditBean.birthday = DateUtils.getTimeStampToSec(DateUtils.stringToDate(birthDate, "yyyy年MM月dd日"))
                }

                // 生日
                val currentBirthday = DateUtils.dateToString(Date(userEditBean.birthday * 1000), "yyyy-MM-dd")
                // The bean's birthday in seconds is formatted back to "yyyy-MM-dd" and split into
                // year, month and day for the picker default; a zero birthday has already been
                // replaced in initUserData.
                val values = currentBirthday.split("-")
                val year = values[0].toInt()
                val month = values[1].toInt()
                val day = values[2].toInt()
                timePicker.setDefaultValue(year, month, day)

                val currentDate = DateUtils.dateToString(Date(), "yyyy-MM-dd")
                val minDate = currentDate.split("-")
                // The range always starts on today's month and day 100 years back. It ends on the
                // same day 18 years back when mHomePageFlag is 1, or 3 years back otherwise, so
                // for current year Y the latest year is Y-18 or Y-3.
                if (mHomePageFlag == 1) {
                    timePicker.setRange(minDate[0].toInt() - 100, minDate[1].toInt(), minDate[2].toInt(),
                            minDate[0].toInt() - 18, minDate[1].toInt(), minDate[2].toInt())
                } else {
                    timePicker.setRange(minDate[0].toInt() - 100, minDate[1].toInt(), minDate[2].toInt(),
                            minDate[0].toInt() - 3, minDate[1].toInt(), minDate[2].toInt())
                }
                timePicker.show()
            }
            R.id.user_height_Rly -> {
                // For example 170.0 becomes "170.0" and splits into "170" and "0" for the two
                // picker columns; this needs a string containing a ".", since heights[1] is read
                // directly.
                val height = NumberUtils.getPrecisionShow(userEditBean.height, 1)
                val heights = height.split(".")
                val heightTextView = viewBinding.userEditHeightTv
                // The callback joins the whole part and the tenth, so 172 and 5 give "172.5",
                // shown as "172.5cm" and stored as 172.5.
                val timePicker = PickerBuilder.buildHeightPicker(this) { left, right ->
                    val height = "$left.$right"
                    heightTextView.text = height + "cm"
                    userEditBean.height = height.toDouble()
                }
                timePicker.setDefaultValue(heights[0], heights[1], "")
                timePicker.show()
            }
            R.id.user_weight_Rly -> {
                val weightChoseTextView = viewBinding.userWeightChoseTv
                // Only the right value is used. It is in the user's display unit and is converted
                // to kilograms with ACCURACY_FLAG2 before it is stored in mWeight and the bean.
                val timePicker = PickerBuilder.buildWeightPicker(this) { _, right ->
                    val weight = right.toString()
                    weightChoseTextView.text = "$weight${UnitUtils.getUserWeightUnit().showName}"
                    mWeight = UnitUtils.convertWeightUnit(
                            right.toString(),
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

                // The picker default is mWeight in the display unit. For jin it is rounded to a
                // whole number. Otherwise one decimal is kept when it ends in 0 or 5, e.g. 65.0 or
                // 65.5, and any other value such as 65.3 is replaced by NumberUtils.getRoundInt of
                // it, formatted back to one decimal.
                val weightNumber: Number =
                if (UnitUtils.getUserWeightUnit() == WeightUnit.UNIT_JIN) {
                    // 斤进行四舍五入
                    NumberUtils.getRoundInt(
                            UnitUtils.getWeightShow(mWeight,
                                    accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                            ).toDouble()
                    )
                } else {
                    val weight = UnitUtils.getWeightShow(
                        mWeight,
                        accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                    ).toDouble()
                    val formatWeight = String.format(Locale.US, "%.1f", weight)
                    if (formatWeight.endsWith("0") || formatWeight.endsWith("5")) {
                        formatWeight.toDouble()
                    } else {
                        String.format(Locale.US, "%.1f", NumberUtils.getRoundInt(weight).toDouble()).toDouble()
                    }
                }
                timePicker.setDefaultValue(weightNumber)
                timePicker.show()
            }
            R.id.gender_female_container -> {
                // The female default of 50.0 kg replaces mWeight only while no weight has been
                // picked; the bean's gender changes only on dialog confirmation.
                mGender = 0
                if (!hasSelectWeight) {
                    mWeight = 50.0
                    viewBinding.userWeightChoseTv.text = "${UnitUtils.getWeightShow(
                        mWeight,
                        decimal = 1,
                        accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()}${UnitUtils.getUserWeightUnit().showName}"
                }
                viewBinding.genderFemaleIv.setImageResource(R.drawable.gender_female_selected_icon)
                viewBinding.genderMaleIv.setImageResource(R.drawable.gender_male_unselected_icon)
            }
            R.id.gender_male_container -> {
                mGender = 1
                if (!hasSelectWeight) {
                    // Same rule as the female tap, with a male default of 65.0 kg.
                    mWeight = 65.0
                    viewBinding.userWeightChoseTv.text = "${UnitUtils.getWeightShow(
                        mWeight,
                        decimal = 1,
                        accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()}${UnitUtils.getUserWeightUnit().showName}"
                }
                viewBinding.genderFemaleIv.setImageResource(R.drawable.gender_female_unselected_icon)
                viewBinding.genderMaleIv.setImageResource(R.drawable.gender_male_selected_icon)
            }
        }
    }

    override fun onDestroy() {
        // The bottom dialog is created in initView and is closed here if it is still open before
        // the window goes away.
        if (bottomDialog.isShowing) {
            bottomDialog.dismiss()
        }
        // The presenter is detached and the receiver unregistered before super.onDestroy.
        mImagePresenter.detachView()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseReceiver)
        super.onDestroy()
    }

    /**
     * Called by the nickname presenter once filtering passes, and it carries the save flow on to
     * validation.
     */
    override fun onFilterSensitiveWordSuccess() {
        saveUserEdit()
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private var exitTime = 0L
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (userId.isNotEmpty()) {
                // A second press within 2000 ms ends every activity and the process. For example,
                // with presses at t and t+1500 the app exits, while presses at t and t+2500 show
                // the toast again and restart the window.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.showMsg("再按一次退出程序", 0)
                    exitTime = System.currentTimeMillis()
                } else {
                    QNActivityUtils.finishAllActivities()
                    //完全退出应用程序
                    System.exit(0)
                }
            } else {
                // In add-member mode, back closes only this screen; both branches consume the key
                // event.
                finishView()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun uploadImageError() {
        QNLoggerUtils.d("UserEditActivity", "上传图片失败")
        ToastUtils.showMsg(getString(R.string.upload_image_error), 0)
    }

    /**
     * The upload result becomes the bean's avatar, and the local path is passed for display
     * together with the second value of the bean's avatarPair.
     */
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLoggerUtils.d("UserEditActivity", "上传图片成功")
        userEditBean.avatar = uploadResult
        avatar = uploadResult
        var showAvatar = ""
        val userThirdInfoBean = SystemConfigRepositoryImpl.initThirdUserInfo()
        if (TextUtils.isEmpty(path)) {
            showAvatar = userThirdInfoBean.avatar
        }
        showAvatar = path
        UserUtils.showAvatar(mContext, Pair(showAvatar, userEditBean.avatarPair.second), viewBinding.userAvatarIv)
    }

    /**
     * Finishes the screen when a local broadcast with action "broadcast_finish_edit" arrives; any
     * other action is ignored.
     */
    private val mCloseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "broadcast_finish_edit" -> {
                    QNLoggerUtils.d("UserEditActivity", "收到结束广播")
                    finishView()
                }
            }
        }
    }
}
