/*
 * Hosts the multi-page user and pet editing flow driven by the shared UserFlow.curFlow. initView
 * collects the flow view model's pageType and swaps the matching fragment into fl_fragment. The
 * picker dialogs write the chosen value into curFlow.curUser, then push a copy through
 * updateUserInfo. Photo results come back through onActivityResult to PhotoHandler, which hands
 * the cropped path to uploadImage. Back presses go to the flow, and destroying the activity
 * finishes it, so curFlow must be set before this activity starts.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentTransaction
import com.torravel.health.databinding.ActivityYlUserEditBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.launchInCoroutine
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.flow.AddVisitorFlow
import com.yolanda.health.qingniuplus.gorilla.user.flow.UserFlow
import com.yolanda.health.qingniuplus.gorilla.user.ui.petInformation.PetInformationFragment
import com.yolanda.health.qingniuplus.gorilla.user.ui.question.ChooseQuestionFragment
import com.yolanda.health.qingniuplus.gorilla.user.ui.visitor.EditVisitorFragment
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.copy
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.mine.widget.picker.PickerBuilder
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.Date

/**
 * @Description 用户信息编辑流程Activity
 */
class UserFlowActivity : BaseComposeActivity<ActivityYlUserEditBinding>() {

    /**
     * Assigned only in initPhotoHandler from initView, so calling beginSelectPhoto or
     * onActivityResult earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mPhotoHandler: PhotoHandler

    /**
     * Kept so returning to a page reuses the same instance; a non-null question fragment also
     * marks that the user has gone forward once.
     */
    private var mChooseQuestionFragment: ChooseQuestionFragment? = null
    private var mEditVisitorFragment: EditVisitorFragment? = null

    /**
     * Photos are cropped before the path is reported; if no flow is active when the path arrives,
     * the safe call drops it.
     */
    private fun initPhotoHandler() {
        mPhotoHandler = PhotoHandler(this).apply {
            setNeedCrop(true)
            setPathListener(object : ImagePathListener {
                override fun onNext(path: String) {
                    QNLoggerUtils.d("UserFlowActivity", "图片路径:  $path")
                    UserFlow.curFlow?.uploadImage(path)
                }

                override fun onError(msg: String) {
                }
            })
        }
    }

    /**
     * One transaction per emission: the visitor and question fragments are reused, each pet page
     * gets a new PetInformationFragment, and any other page type commits an empty transaction.
     */
    private fun showFragment(pageType: UserFlowPageType) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        when (pageType) {
            UserFlowPageType.EDIT_VISITOR -> {
                if (mEditVisitorFragment == null) {
                    mEditVisitorFragment = EditVisitorFragment()
                }
                // Once the question page has been created, going back to the visitor page animates
                // as a close rather than an open.
                if (mChooseQuestionFragment != null) {
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                } else {
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                }
                fragmentTransaction.replace(R.id.fl_fragment, mEditVisitorFragment!!)
            }

            UserFlowPageType.CHOOSE_QUESTION -> {
                if (mChooseQuestionFragment == null) {
                    mChooseQuestionFragment = ChooseQuestionFragment()
                }
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                fragmentTransaction.replace(R.id.fl_fragment, mChooseQuestionFragment!!)
            }

            UserFlowPageType.ADD_PET_INFORMATION -> {
                fragmentTransaction.replace(R.id.fl_fragment, PetInformationFragment())
            }

            UserFlowPageType.EDIT_PET_INFORMATION -> {
                fragmentTransaction.replace(R.id.fl_fragment, PetInformationFragment())
            }

            else -> {
            }
        }
        // Unlike commit, this does not throw when the page type arrives after onSaveInstanceState,
        // at the cost of the change possibly being lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun beginSelectPhoto() {
        mPhotoHandler.beginSelectPhoto()
    }

    override fun initView() {
        //初始化图片选择器
        initPhotoHandler()
        // With no active flow nothing is collected and the container stays empty; otherwise every
        // pageType emission replaces the shown fragment.
        UserFlow.curFlow?.let { flow ->
            launchInCoroutine {
                flow.viewModel.pageType.collect {
                    showFragment(it)
                }
            }
        }
    }

    override fun initViewBinding() {
        mViewBinding = ActivityYlUserEditBinding.inflate(layoutInflater)
    }

    /**
     * super is not called, so within this activity only PhotoHandler handles the result.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.d(
            "qingniuplus/images",
            "数据回调+   $data" + "   requestCode" + requestCode + "    resultCode" + resultCode
        )
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While a flow is active, the flow decides what back means and the activity does not finish by
     * itself.
     */
    override fun onBackPressed() {
        if (UserFlow.curFlow == null) {
            super.onBackPressed()
            return
        }

        UserFlow.curFlow?.onPageBackPressed()
    }

    /**
     * Runs on every destroy, including recreation after a configuration change, and ends the flow
     * with true.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 退出流程
        UserFlow.curFlow?.finishFlow(true)
    }

    /**
     * 弹出选择日期的dialog
     *
     * @param [fromNowStartYear] 据当前时间多少年
     */
    fun showBirthdayPickDialog(
        fromNowStartYear: Int = 100,
        fromNowEndYear: Int = 7,
        title: Int = R.string.select_date,
        type: String = ""
    ) {
        // Without an active flow no dialog is shown.
        val curFlow = UserFlow.curFlow ?: return

        val picker =
            PickerBuilder.buildBirthdayPicker(this) { year: Int, month: Int, day: Int ->
                val monthStr = String.format("%02d", month)
                val dayStr = String.format("%02d", day)
                val stringTime = year.toString() + "年" +
                    monthStr + "月" + dayStr + "日"
                val newDate = DateUtils.stringToDate(stringTime, "yyyy年MM月dd日")
                val dateTime = DateUtils.getTimeStampToSec(newDate)
                // An empty type stores seconds as the birthday; the go-home type converts seconds
                // back to milliseconds and stores a FORMAT_SHORT string as arrivalDate; any other
                // type stores nothing.
                when (type) {
                    "" -> {
                        curFlow.curUser.birthday = dateTime
                        curFlow.updateUserInfo(curFlow.curUser.copy())
                    }

                    "pet_information_pet_go_home" -> {
                        curFlow.curUser.arrivalDate = DateUtils.dateToString(
                            Date(dateTime * 1000),
                            DateUtils.FORMAT_SHORT
                        )
                        curFlow.updateUserInfo(curFlow.curUser.copy())
                    }
                }
            }

        // The go-home picker starts at today, otherwise at the stored birthday seconds times 1000;
        // both split on '-' and read three parts, so FORMAT_SHORT must give year-month-day.
        val formatDate = when (type) {
            "pet_information_pet_go_home" -> {
                val birthdayTime = DateUtils.dateToString(
                    Date(),
                    DateUtils.FORMAT_SHORT
                )
                birthdayTime.split("-")
            }

            else -> {
                DateUtils.dateToString(
                    Date(curFlow.curUser.birthday * 1000L),
                    DateUtils.FORMAT_SHORT
                ).split("-")
            }
        }


        // 设置默认值
        picker.setDefaultValue(
            formatDate[0].toInt(),
            formatDate[1].toInt(),
            formatDate[2].toInt()
        )

        // 设置有效区间

        val currentDate =
            DateUtils.dateToString(Date(), DateUtils.FORMAT_SHORT)
                .split("-")
        // The range keeps today's month and day and shifts only the year: with current year Y and
        // the defaults, it runs from Y-100 to Y-7.
        val minYear = currentDate[0].toInt() - fromNowStartYear
        val minMonth = currentDate[1].toInt()
        val minDay = currentDate[2].toInt()
        val maxYear = currentDate[0].toInt() - fromNowEndYear
        val maxMonth = currentDate[1].toInt()
        val maxDay = currentDate[2].toInt()

        picker.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay)

        picker.titleView.setText(title)
        picker.show()
    }

    /**
     * 弹出选择身高的dialog
     */
    fun showHeightPickDialog() {
        // Without an active flow no picker is shown.
        val curFlow = UserFlow.curFlow ?: return

        // Height is shown with one decimal and split into integer and decimal parts, e.g. 170.5
        // gives 170 and 5; a result without a dot would break the read of index 1.
        val height = NumberUtils.getPrecisionShow(curFlow.curUser.height, 1).split(".")
        val picker = PickerBuilder.buildHeightPicker(this, { integer: String?, decimal: String? ->
            val heightStr = "$integer.$decimal"
            curFlow.curUser.height = heightStr.toDouble()
            curFlow.updateUserInfo(curFlow.curUser.copy())
        })
        picker.setDefaultValue(height[0], height[1], "")
        picker.show()
    }

    //未绑定体脂秤提示
    fun showNoBindScaleDialog() {
        // The positive button has a click listener; the negative button is built with none.
        SimpleMessageDialog.Builder(this)
            .setTitle(getString(R.string.tips))
            .setMessage(getString(R.string.add_scale_device_tips))
            .setOkButtonBgColor(R.color.MB)
            .setPositive(
                getString(R.string.add),
                object : BaseDialog.ItemOnClickListener {
                    // Navigates to the scale device list first, then ends the add-visitor flow.
                    override fun onItemClick() {
                        // 跳转到体脂秤设备列表页面
                        loadByInsideBridge(
                            NavigateBean("/modules/qn-plus-modules/modules-devices/device-list.html?type=scale")
                        )
                        // 结束添加访客流程
                        AddVisitorFlow.finishFlow()
                    }
                }
            )
            .setNegative(getString(R.string.cancel), null)
            .build()
            .show()
    }

    /**
     * 弹出体重选择器
     *
     */
    fun showWeightPickDialog(weight: Double) {
        // Without an active flow no picker is shown.
        val curFlow = UserFlow.curFlow ?: return

        // The picked number is in the user's display unit and is converted to kilograms with
        // ACCURACY_FLAG2 before it is stored and pushed.
        val picker = PickerBuilder.buildWeightPicker(this) { index, number ->
            curFlow.curUser.weight = UnitUtils.convertWeightUnit(
                number.toString(),
                UnitUtils.getUserWeightUnit(),
                WeightUnit.UNIT_KG,
                null,
                true,
                WeightAccuracyFlag.ACCURACY_FLAG2, "default"
            ).toDouble()
            curFlow.updateUserInfo(curFlow.curUser.copy())
        }

        // 设置有效区间
        val list = (UnitUtils.getWeightShow(
            weight, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
        ).toDouble() * 10).toInt() / 10.0
        // Bounds 0.1 to 180.1 kg are converted into the display unit with a 0.1 step; the default
        // is the display weight truncated to one decimal, so 65.37 becomes 65.3.
        picker.setRange(
            UnitUtils.getWeightShow(
                0.1, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
            ).toFloat(),
            UnitUtils.getWeightShow(
                180.1, accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
            ).toFloat(),
            0.1f
        )
        // 设置默认值
        picker.setDefaultValue(list)
        picker.show()
    }

    companion object {
        /**
         * The intent carries no extras; the pages read everything from UserFlow.curFlow, which
         * must be set before starting.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, UserFlowActivity::class.java)
        }
    }
}
