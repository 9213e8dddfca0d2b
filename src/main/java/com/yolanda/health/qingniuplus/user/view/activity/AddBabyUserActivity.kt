/*
 * Collects a new child user's nickname, gender, birthday, height, weight and optional avatar, then
 * submits them as one UserInfoBean. The base class is expected to call initViewBinding, initData
 * and initView, which build the binding, wire the photo handler to the image uploader and seed
 * default values. A save click trims the nickname and sends it to the sensitive-word check; only
 * its success callback checks gender and opens a confirmation dialog. Confirming copies mGender,
 * mBirthdayTimestamp, mHeight and mWeight into mUserInfoBean and calls addBabyUser.
 * onAddBabyUserSuccess then broadcasts, builds a page path from device and group flags, navigates
 * to it and closes the screen.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.util.Pair
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker
import com.github.gzuliyujiang.wheelpicker.HeightPicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.torravel.health.databinding.ActivityAddBabyUserBinding
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.mvp.presenter.AddBabylUserPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.presenter.CheckUserNickNamePresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddBabyUserView
import com.yolanda.health.qingniuplus.mine.mvp.view.CheckUserNickNameView
import com.yolanda.health.qingniuplus.mine.widget.picker.PickerBuilder
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description ：添加宝宝用户
 */
class AddBabyUserActivity : BaseTopBarActivityWithPresenter<AddBabylUserPresenterImpl, AddBabyUserView>(),
    AddBabyUserView, View.OnClickListener,
    UploadImageView, CheckUserNickNameView {
    /**
     * Created only in initData; the avatar click and onActivityResult both use it, so they depend
     * on initData having run first.
     */
    private lateinit var mPhotoHandler: PhotoHandler

    /**
     * 性别 0 女；1 男
     */
    private var mGender = -1

    /**
     * Held in kilograms whatever unit the user displays; the weight picker converts back to kg
     * before storing it here.
     */
    private var mWeight = 20.0
    /**
     * Held in centimetres; the starting value is displayed as "110.0cm".
     */
    private var mHeight = 110.0
    /**
     * Seconds since the epoch, not milliseconds; every use multiplies by 1000 before building a
     * Date or formatting.
     */
    private var mBirthdayTimestamp = 0L

    /**
     * A single bean shared across the screen: uploadImageSuccess writes the avatar, the dialog
     * confirmation fills the rest, and onAddBabyUserSuccess reads its groupType again.
     */
    private val mUserInfoBean: UserInfoBean by lazy { UserInfoBean() }

    private val mImagePresenter: UploadImagePresenterImpl by lazy { UploadImagePresenterImpl(this) }

    /**
     * 检查用户昵称是否合理
     */
    val mCheckUserNickNamePresenter: CheckUserNickNamePresenterImpl by lazy {
        CheckUserNickNamePresenterImpl(this)
    }

    /**
     * 生日的格式化
     */
    private val mFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA) }

    private lateinit var viewBinding: ActivityAddBabyUserBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_add_baby_user
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * All seven views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private fun initListener() {
        viewBinding.userBirthdayRly.setOnClickListener(this)
        viewBinding.userAvatarIv.setOnClickListener(this)
        viewBinding.userSaveBtn.setOnClickListener(this)
        viewBinding.genderFemaleContainer.setOnClickListener(this)
        viewBinding.genderMaleContainer.setOnClickListener(this)
        viewBinding.userHeightRly.setOnClickListener(this)
        viewBinding.userWeightRly.setOnClickListener(this)
    }

    override val createPresenter: () -> AddBabylUserPresenterImpl = {
        AddBabylUserPresenterImpl(this)
    }

    /**
     * Cropping is turned on, and each path the handler delivers is uploaded at once under the
     * given namespace; the outcome returns through uploadImageSuccess or uploadImageError.
     */
    override fun initData() {
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(true)

        mImagePresenter.setNamespace("qnplus-avatar")

        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onError(msg: String) {
                QNLogUtils.logAndWrite(TAG, "图片路径onError:  $msg")
            }

            override fun onNext(path: String) {
                QNLogUtils.logAndWrite(TAG, "图片路径:  $path")
                // 图片的上传
                mImagePresenter.uploadImage(path)
            }

        })
    }

    override fun initView() {
        setTitleText(R.string.add_commonuser_first)
        setBackImage(R.drawable.icon_back_black) {
            finishView()
        }
        initListener()
        // A single LengthFilter caps the nickname at 12 characters; the save path still trims it
        // before use.
        viewBinding.userEditNickEt.inputType = InputType.TYPE_CLASS_TEXT
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(12)
        viewBinding.userEditNickEt.filters = filters
        viewBinding.userEditHeightTv.text =
            (mHeight.toString() + "cm")
        // The stored kg value is converted for display in the user's chosen unit, with that unit's
        // name appended.
        val showname = UnitUtils.getWeightShow(mWeight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2)
        viewBinding.userEditWeightTv.text = showname + UnitUtils.userWeightUnit.showName
        // stringToDate yields milliseconds, which are divided by 1000 to keep seconds; the next
        // line multiplies by 1000 again to format the text.
        mBirthdayTimestamp = DateUtils.stringToDate("2014-01-01", "yyyy-MM-dd").time / 1000
        viewBinding.userEditBirthdayTv.text = mFormat.format(mBirthdayTimestamp * 1000)
    }

    override fun initViewBinding() {
        viewBinding = ActivityAddBabyUserBinding.inflate(layoutInflater)
        mViewBinding = viewBinding
    }

    // 获取相册返回的图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.d(TAG, "数据回调+   ${data?.toString()}")
        // Every result is passed on without filtering by request code, so the photo handler
        // receives the picked or cropped image it started.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAddBabyUserSuccess(userId: String) {
        // Sends a local broadcast with this action string so that registered receivers can refresh
        // their user lists.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_add_common_user_success"))//发送广播通知更新
        // hasScaleDevice becomes true only when the master user's scale list is non-null and
        // non-empty.
        val detailScaleDeviceList = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.userId)
        var hasScaleDevice = false
        if (detailScaleDeviceList != null && !detailScaleDeviceList.isEmpty()) {
            hasScaleDevice = true
        }
        val fatScaleDeviceInfoBeanList = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.masterUser.userId)
        // Only the first entry of the height-device list is checked, and only a productCategory of
        // 16 counts as a height device.
        val hasHeightDevice = (fatScaleDeviceInfoBeanList != null && fatScaleDeviceInfoBeanList.size > 0
                && fatScaleDeviceInfoBeanList[0].heightDeviceInfoBean.productCategory == 16)
        val measureType = FamilyListUtils.getUserWeightMeasureType(mUserInfoBean)
        // Saves false under this key for the newly created user id.
        SystemConfigRepositoryImpl.saveValue("key_is_old_family_user", false, userId, 1)
        // For user id "u1", group type 2 and only a scale bound, the path ends
        // "grow-program.html?user_id=u1&group_type=2&user_old=0&measure_type=" followed by the
        // measure type and "&bind_weight=1".
        val uri = ("/modules/qn-plus-modules/modules-teenager/grow-program.html?user_id=$userId&group_type="
                + mUserInfoBean.groupType + "&user_old=0" + "&measure_type=" + measureType
                + if (hasScaleDevice) {
            "&bind_weight=1"
        } else {
            ""
        } + if (hasHeightDevice) {
            "&bind_height=1"
        } else {
            ""
        })
        // Opens the built path through the in-app bridge and then closes this screen.
        loadByInsideBridge(NavigateBean(uri))
        finishView()
    }

    override fun updateBabyUserInfoSuccess(userInfoBean: UserInfoBean) {}

    override fun deleteBabyUserInfoSuccess() {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.user_birthday_Rly -> {
                val mEditBirthdayTv = viewBinding.userEditBirthdayTv
                val builder: BirthdayPicker = PickerBuilder.buildBirthdayPicker(
                    this@AddBabyUserActivity
                ) { year, month, day ->
                    val monthStr: String = String.format(Locale.US, "%02d", month)
                    val dayStr: String = String.format(Locale.US, "%02d", day)
                    val birthStr = "$year" + "年" + monthStr + "月" + dayStr + "日"
                    mEditBirthdayTv.text = birthStr
                    // The parsed date is stored in seconds, matching the unit used by initView.
                    mBirthdayTimestamp = DateUtils.getTimeStampToSec(DateUtils.stringToDate(birthStr, "yyyy年MM月dd日"))
                }
                // 当前选择的生日
                val birthdayStr: String = DateUtils.dateToString(Date(mBirthdayTimestamp * 1000), "yyyy-MM-dd")
                val birthdayArray =
                    birthdayStr.split("-").toTypedArray()
                builder.setDefaultValue(
                    birthdayArray[0].toInt(), birthdayArray[1].toInt(),
                    birthdayArray[2].toInt())
                // 当前时间的后一天
                val curentDateStr: String = DateUtils.dateToString(
                    Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd")
                val curentDateArray = curentDateStr.split("-").toTypedArray()
                // The range starts 18 years before tomorrow on the same month and day; if tomorrow
                // is year Y, month 6, day 10, the start is Y-18, 6, 10.
                builder.setRange(curentDateArray[0].toInt() - 18,
                    curentDateArray[1].toInt(),
                    curentDateArray[2].toInt())
                builder.show()
            }

            R.id.user_height_Rly -> {
                // The height is formatted to one decimal and split at the dot, so 110.0 becomes
                // "110" and "0" for the integer and decimal wheels.
                val showHeight = NumberUtils.getPrecisionShow(mHeight, 1).split(".").toMutableList()
                val builder: HeightPicker = PickerBuilder.buildHeightPicker(
                    this@AddBabyUserActivity
                ) { intPart, decimalPart ->
                    val userHeightStr: String = intPart + "." + decimalPart
                    viewBinding.userEditHeightTv.text =
                        (userHeightStr + "cm")
                    mHeight = userHeightStr.toDouble()
                }
                builder.setDefaultValue(showHeight[0], showHeight[1], "")
                builder.show()
            }

            R.id.user_weight_Rly -> {
                val builder: NumberPicker = PickerBuilder.buildWeightPicker(this
                ) { bigDecimalText, bigDecimal ->
                    val userWeightStr: String =bigDecimal.toString()
                    viewBinding.userEditWeightTv.text =
                        (userWeightStr + UnitUtils.userWeightUnit.showName)
                    mWeight = UnitUtils.convertWeightUnit(userWeightStr,
                        UnitUtils.userWeightUnit, WeightUnit.UNIT_KG, null,
                        true, WeightAccuracyFlag.ACCURACY_FLAG2, "default").toDouble()

                }
                // 回显时，需要格式化一下，不然跟范围格式不一样会出现选择不到
                val defaultWeight: Number
                // 斤取整显示
                if (UnitUtils.userWeightUnit == WeightUnit.UNIT_JIN) {
                    // For jin the default is rounded to a whole number, which matches the step of
                    // 1 set below.
                    defaultWeight = NumberUtils.getRoundInt(
                        UnitUtils.getWeightShow(mWeight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()
                    )
                } else {
                    val weightValue = UnitUtils.getWeightShow(mWeight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2).toDouble()
                    // Keeps one decimal and rounds to an integer unless the value ends in 0 or 5,
                    // so 20.3 becomes "20.0" while 20.5 is kept; this matches the 0.5 step.
                    var preValue: String = String.format(Locale.US, "%.1f", weightValue)
                    // 这里不以0或者5结尾时，改为取整数
                    if (!(preValue.endsWith("0") || preValue.endsWith("5"))) {
                        preValue = String.format(Locale.US, "%.1f", NumberUtils.getRoundInt(weightValue).toDouble())
                    }
                    // 这里为了统一格式，转为double
                    defaultWeight = preValue.toDouble()
                }
                // The picker range is 1.0 to 180.0 kg, converted into the user's unit.
                val min =
                    UnitUtils.convertWeightUnit("1.0", WeightUnit.UNIT_KG, UnitUtils.userWeightUnit, 0, false)
                val max =
                    UnitUtils.convertWeightUnit("180.0", WeightUnit.UNIT_KG, UnitUtils.userWeightUnit, 0, false)
                // The step is 0.5 for every unit except jin, which uses whole steps.
                builder.setRange(min.toFloat(), max.toFloat(),
                    if (UnitUtils.userWeightUnit != WeightUnit.UNIT_JIN) {
                        0.5f
                    } else {
                        1f
                    })
                builder.setDefaultValue(defaultWeight)
                builder.show()
            }

            R.id.gender_female_container -> {
                // The two gender images are swapped together so that only one ever appears
                // selected.
                viewBinding.genderFemaleIv.setImageResource(R.drawable.add_baby_girl_select)
                viewBinding.genderMaleIv.setImageResource(R.drawable.add_baby_boy_unselect)
                mGender = 0
            }

            R.id.gender_male_container -> {
                viewBinding.genderMaleIv.setImageResource(R.drawable.add_baby_boy_select)
                viewBinding.genderFemaleIv.setImageResource(R.drawable.add_baby_girl_unselect)
                mGender = 1
            }

            R.id.user_avatar_iv -> {
                // Starts photo selection; the chosen image comes back through onActivityResult to
                // the path listener set in initData.
                mPhotoHandler.beginSelectPhoto()
            }

            R.id.user_save_btn -> {
                // Saving stops with a toast if the trimmed nickname is empty; otherwise the check
                // runs and saving continues only in onFilterSensitiveWordSuccess.
                val nickName = viewBinding.userEditNickEt.text.toString().trim()
                if (nickName.isEmpty()) {
                    ToastUtils.showMsg(R.string.nickname_is_empty, 0)
                    return
                }
                mCheckUserNickNamePresenter.filterSensitiveWord(nickName)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the image presenter from this view when the activity is destroyed.
        mImagePresenter.detachView()
    }

    override fun onFilterSensitiveWordSuccess() {
        // Gender is checked only after the nickname passes the filter, so an empty nickname is
        // reported before a missing gender.
        if (mGender == -1) {
            ToastUtils.showMsg(R.string.user_gender_desc, 0)
            return
        }
        val genderString = if (mGender == 1) {
            resources.getString(R.string.baby_gender_boy)
        } else {
            resources.getString(R.string.baby_gender_girl)
        }
        val editGenderHintFirst = resources.getString(R.string.edit_gender_hint_first)
        val editGenderHintSecond = resources.getString(R.string.edit_gender_hint_second)
        // The confirmation text joins the two hint strings around the gender word and passes that
        // word and two colours to colorSpan.
        val showContent: SpannableStringBuilder = QNSpanUtils.colorSpan(("$editGenderHintFirst $genderString $editGenderHintSecond"), genderString,
            ContextCompat.getColor(this, R.color.color3), ContextCompat.getColor(this, R.color.color17))

        SimpleMessageDialog.Builder(this)
            .setTitle(resources.getString(R.string.tip))
            .setMessage(showContent)
            .setOkButtonBgColor(R.color.MB)
            .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                override fun onItemClick() {
                    // Fields are copied only on confirmation, and the nickname is read from the
                    // field again at that moment.
                    mUserInfoBean.gender = (mGender)
                    mUserInfoBean.nickName = (viewBinding.userEditNickEt.text.toString().trim())
                    mUserInfoBean.birthday = (mBirthdayTimestamp)
                    // groupType is overwritten only when the computed value is positive; otherwise
                    // the bean keeps whatever it already holds.
                    val groupType = UserManager.getGroupTypeByRealTime(mUserInfoBean)
                    if (groupType > 0) {
                        mUserInfoBean.groupType = (groupType)
                    }
                    mUserInfoBean.height = (mHeight)
                    mUserInfoBean.weight = (mWeight)
                    presenter.addBabyUser(mUserInfoBean)
                }
            })
            .setNegative(getString(R.string.modification), null).setAlpha(0.6f).build().show()
    }

    override fun uploadImageError() {
        // A failed upload is only logged, and the avatar view and mUserInfoBean.avatar stay
        // unchanged.
        QNLogUtils.logAndWrite(TAG, "上传图片失败")
    }

    override fun uploadImageSuccess(uploadResult: String, path: String) {
        QNLogUtils.logAndWrite(TAG, "上传图片成功")
        // The uploaded result becomes the saved avatar, while the preview uses the local path
        // paired with the second value of the bean's avatarPair.
        mUserInfoBean.avatar = (uploadResult)
        val avatarPair = mUserInfoBean.avatarPair
        val pair = Pair<String, Int>(path, avatarPair.second)
        UserUtils.showAvatar(this, pair, viewBinding.userAvatarIv)
    }

    companion object {
        /**
         * Builds an explicit intent for callers that want to open this screen.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, AddBabyUserActivity::class.java)
        }
    }
}
