/*
 * Screen for creating or editing one baby growth record: weight, height, head girth, a date and an
 * optional photo. initView finds the baby id and any existing record, either from a link URI or
 * from intent extras, and wires the listeners. initData then sets up photo handling, fills the
 * fields and registers the keyboard listener. Field values are clamped to ranges when a field
 * loses focus or the keyboard hides, tracked through mClickInput. Saving parses the fields and
 * hands them to the presenter; its success callback broadcasts the update and closes the screen,
 * while photos flow PhotoHandler → upload presenter → uploadImageSuccess, which sets mPicture.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.dialog.H5SheetDialog
import com.yolanda.health.qingniuplus.h5.ui.dialog.TextColorBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.bean.OnUploadGrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.mvp.presenter.BabyRecordPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordView
import com.yolanda.health.qingniuplus.mine.widget.BabyRecordDateDialog
import com.yolanda.health.qingniuplus.mine.widget.DecimalInputTextWatcher
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.keyboard.EPSoftKeyBoardListener
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar


import java.util.Date

/**
 * 宝宝成长记录页面
 */
class BabyRecordActivity : BaseTopBarActivityWithPresenter<BabyRecordPresenterImpl, BabyRecordView>(),
    BabyRecordView, UploadImageView, View.OnFocusChangeListener {
    /**
     * Each view lookup is lazy, so it runs on first access after the layout exists rather than at
     * construction, when there is no view hierarchy yet.
     */
    private val baby_record_weight_et: android.widget.EditText by lazy { findViewById<android.widget.EditText>(R.id.baby_record_weight_et) }
    private val baby_record_height_et: android.widget.EditText by lazy { findViewById<android.widget.EditText>(R.id.baby_record_height_et) }
    private val baby_record_girth_et: android.widget.EditText by lazy { findViewById<android.widget.EditText>(R.id.baby_record_girth_et) }
    private val date_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.date_tv) }
    private val close_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.close_iv) }
    private val weight_unit_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.weight_unit_tv) }
    private val baby_camera_rl: android.widget.RelativeLayout by lazy { findViewById<android.widget.RelativeLayout>(R.id.baby_camera_rl) }
    private val baby_record_save_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.baby_record_save_btn) }
    private val card_view: android.view.View by lazy { findViewById<android.view.View>(R.id.card_view) }
    private val baby_phone_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.baby_phone_iv) }


    /**
     * Assigned in initData; the camera sheet and onActivityResult use it, so reaching them before
     * initData would throw UninitializedPropertyAccessException.
     */
    private lateinit var mPhotoHandler: PhotoHandler // 拍照/选图处理类
    /**
     * Holds the upload result, not the local path; an empty value means no photo, and this value
     * goes to saveBabyRecord as is.
     */
    private var mPicture = "" // 选择的图片url
    /**
     * Filled either from the URI's user_id or from the EXTRA_BABY_ID extra, falling back to an
     * empty string when neither gives a value.
     */
    private var mBabyId = "" // 选择的小孩ID

    override val createPresenter: () -> BabyRecordPresenterImpl = { BabyRecordPresenterImpl(this) }

    /**
     * Created on first use; initData sets its namespace before any upload can start.
     */
    private val mImagePresenter: UploadImagePresenterImpl by lazy {
        UploadImagePresenterImpl(
            this
        )
    }

    companion object {
        /**
         * Pass null data to open the screen in create mode; a record opens it in edit mode and is
         * read back with getParcelableExtra.
         */
        fun getCallIntent(context: Context, babyId: String, data: GrowthRecordsBean? = null): Intent {
            return Intent(context, BabyRecordActivity::class.java)
                .putExtra(BabyConst.EXTRA_BABY_ID, babyId)
                .putExtra(BabyConst.EXTRA_BABY_DETAIL, data)
        }
    }

    private var data: GrowthRecordsBean? = null //修改时的记录，新建时为null
    private var isFromH5: Boolean = false //是否来自H5的跳转
    /**
     * 0 means weight, 1 height and 2 girth, matching the checks in the three limit methods; -1
     * means no field has been focused yet.
     */
    private var mClickInput = -1 //当前在输入控制的EditText


    /**
     * 创建Presenter
     */

    override fun initImmersionBar() {
        // After the base setup, the status bar gets color2 with light (non-dark) icons.
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color2)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        setBackImage(R.drawable.icon_back_white)
        //如果页面跳转通过Html跳转过来
        if (intent.data != null) {
            isFromH5 = true
            val uri = intent.data
            //把目标baby传值出来，不能为空！
            if (uri!!.getBooleanQueryParameter("user_id", false)) {
                mBabyId = uri.getQueryParameter("user_id") ?: ""
            } else {
                QNLogUtils.logAndWrite(TAG, "H5跳转过来的参数缺少了user_id")
                finish()
            }

            //edit_type为1时，按记录日期加载已有记录进行修改
            if (uri.getBooleanQueryParameter("edit_type", false) && uri.getQueryParameter("edit_type") == "1") {
                if (uri.getBooleanQueryParameter("record_date", false)) {
                    val recordDate = uri.getQueryParameter("record_date")
                    val growthRecord =
                        BabyGrowthRecordRepositoryImpl.fetchGrowthRecordByRecordDate(
                            mBabyId, recordDate!!
                        )
                    if (growthRecord != null) {
                        data = growthRecord
                    } else {
                        QNLogUtils.logAndWrite(
                            TAG,
                            "H5跳转过来的参数查找不到相关数据 user_id:$mBabyId -- record_date:$recordDate"
                        )
                        finish()
                    }

                } else {
                    QNLogUtils.logAndWrite(TAG, "H5跳转过来的参数缺少了record_date")
                    finish()
                }
            }
        } else {
            isFromH5 = false
            mBabyId = intent.getStringExtra(BabyConst.EXTRA_BABY_ID) ?: ""
            data = intent.getParcelableExtra(BabyConst.EXTRA_BABY_DETAIL)
        }

        // Only create mode makes the date clickable, so an edited record keeps its date.
        if (data == null) {
            //新建
            setTitleText(R.string.baby_record, resources.getColor(R.color.color9))
            date_tv.setOnClickListener {
                //选择日期，日期不能早于宝宝生日
                val masterUserId = UserManager.getMasterUser().userId
                val babyList = FamilyListUtils.fetchFamilyListBySort(masterUserId)
                var target: ExpandFamilyBean? = null
                for (familyListBean in babyList) {
                    if (familyListBean.isBaby && familyListBean.localBabyBean.babyUserInfoBean.babyId == mBabyId) {
                        target = familyListBean
                        break
                    }
                }
                // The birthday is scaled from seconds to milliseconds, e.g. 1600000000 becomes
                // 1600000000000; an unknown baby passes 0L to the dialog as the lower bound.
                val birthdayStamp = if (target == null) 0L else target.localBabyBean.babyUserInfoBean.birthday * 1000L
                showRecordDateDialog(mContext, date_tv.text.toString(), birthdayStamp)
            }
        } else {
            setTitleText(R.string.baby_record_modify, resources.getColor(R.color.color9))
        }

        // Removing the photo also clears mPicture, so a later save sends no picture.
        close_iv.setOnClickListener {
            showNoPictureView()
        }

        // The weight unit label is set here at first and refreshed later in weightLimitInput; both
        // branches build the same watcher.
        val weightTextWatcher: DecimalInputTextWatcher
        if (UnitUtils.isUnitKg()) {
            weight_unit_tv.text = getString(R.string.unit_kg)
            //保留一位小数
            weightTextWatcher = DecimalInputTextWatcher(baby_record_weight_et, 3, 1)
        } else {
            weight_unit_tv.text = getString(R.string.unit_g)
            //保留一位小数
            weightTextWatcher = DecimalInputTextWatcher(baby_record_weight_et, 3, 1)
        }
        baby_record_weight_et.addTextChangedListener(weightTextWatcher)
        baby_record_height_et.addTextChangedListener(
            DecimalInputTextWatcher(
                baby_record_height_et,
                3,
                1
            )
        )
        baby_record_girth_et.addTextChangedListener(
            DecimalInputTextWatcher(
                baby_record_girth_et,
                2,
                1
            )
        )
        // The activity itself handles focus changes, so leaving a field clamps its value.
        baby_record_weight_et.onFocusChangeListener = this
        baby_record_height_et.onFocusChangeListener = this
        baby_record_girth_et.onFocusChangeListener = this
        // The sheet offers camera (index 0) and gallery (index 1); cancel and any other index do
        // nothing. The chosen image comes back through onActivityResult.
        baby_camera_rl.setOnClickListener {
            val list = arrayListOf<TextColorBean>()
            val take = TextColorBean(getString(R.string.take_phone), "")
            val photo = TextColorBean(getString(R.string.from_local_phone), "")
            val cancel = TextColorBean(getString(R.string.cancel), "")
            list.add(take)
            list.add(photo)
            //设置弹出数据
            val mH5SheetDialog = H5SheetDialog(this@BabyRecordActivity, list, cancel)
            //设置点击事件
            mH5SheetDialog.setDialogClickListener(object : H5SheetDialog.DialogClickListener {
                override fun onClick(index: Int) {
                    if (index == 0)
                        mPhotoHandler.doTakePhoto()
                    else if (index == 1)
                        mPhotoHandler.doPickLocalPicture()
                }
            })
            mH5SheetDialog.show()
        }
        baby_record_save_btn.setOnClickListener {
            val weight = baby_record_weight_et.text.toString()
            val height = baby_record_height_et.text.toString()
            val girth = baby_record_girth_et.text.toString()
            // Saving needs at least one of the three values; each empty field is then sent as 0f.
            if (TextUtils.isEmpty(weight) && TextUtils.isEmpty(height) && TextUtils.isEmpty(girth)) {
                ToastUtils.showMsg("请填写宝宝身高体重信息", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }

            val weightZero = if (TextUtils.isEmpty(weight)) {
                0.toFloat()
            } else {
                weight.toFloat()
            }

            val heightZero = if (TextUtils.isEmpty(height)) {
                0.toFloat()
            } else {
                height.toFloat()
            }

            val girthZero = if (TextUtils.isEmpty(girth)) {
                0.toFloat()
            } else {
                girth.toFloat()
            }
            //转换为保存用的日期格式
            val resultDate = DateUtils.dateToString(DateUtils.stringToDate(date_tv.text.toString(), "yyyy年MM月dd日"))
            // When the unit is not kg the entry is halved before saving, e.g. 10 is stored as 5.
            val saveWeight = if (UnitUtils.isUnitKg()) {
                weightZero
            } else {
                weightZero / 2
            }
            // The result comes back through onSaveGrowthRecordSuccess.
            presenter.saveBabyRecord(mBabyId, saveWeight, heightZero, girthZero, resultDate, mPicture)
        }

        //初始化数据
        if (data == null) {
            //展示默认上传图片界面
            showNoPictureView()
        } else {
            //通过数据获取到图片url
            val picture = data!!.picture
            // An existing picture URL serves as both the saved value and the display path, so
            // saving unchanged keeps the same URL.
            if (TextUtils.isEmpty(picture)) {
                //展示默认上传图片界面
                showNoPictureView()
            } else {
                //放照片
                showPictureView(picture, picture)
            }
        }
    }

    /**
     * 点击edittext以外时，手机输入时对输入框的相关限制
     */
    private fun weightLimitInput() {
        // Runs only when weight was the last focused field. In kg the range is 1 to 150, otherwise
        // 2 to 300; with the upper bound exclusive, 200 kg becomes "150" and 0.5 kg becomes "1".
        if (mClickInput == 0) {
            if (UnitUtils.isUnitKg()) {
                weight_unit_tv.text = getString(R.string.unit_kg)
                limitInput(baby_record_weight_et, 1, 150, true, false)
            } else {
                weight_unit_tv.text = getString(R.string.unit_g)
                limitInput(baby_record_weight_et, 2, 300, true, false)
            }
        }
    }

    private fun heightLimitInput() {
        if (mClickInput == 1) {
            // Height stays within 30 to 230 with both bounds inclusive, so 231 becomes "230" while
            // 230 stays as typed.
            limitInput(baby_record_height_et, 30, 230, true, true)
        }
    }

    private fun headLineLimitInput() {
        if (mClickInput == 2) {
            // Head girth stays within 30 to 59 with the upper bound exclusive, so 60 becomes "59".
            limitInput(baby_record_girth_et, 30, 59, true, false)
        }
    }

    /**
     * 输入限制，超出范围时改为边界值
     * @param editText 输入框
     * @param start 下限
     * @param end 上限
     * @param startInclude 下限是否可取
     * @param endInclude 上限是否可取
     */
    private fun limitInput(editText: EditText, start: Int, end: Int, startInclude: Boolean, endInclude: Boolean) {
        // Non-numeric text, including an empty field, is left alone. Both checks compare the
        // original value, and since start is below end at most one of them fires.
        val str = editText.text.toString()
        if (NumberUtils.isNum(str)) {
            val valueInt = str.toFloat()
            if (if (startInclude) valueInt < start else valueInt <= start) {
                // The bound replaces the whole text, decimals included, and the cursor moves to
                // its end; setText runs the field's DecimalInputTextWatcher again.
                editText.setText(start.toString())
                editText.setSelection(start.toString().length)
            }
            if (if (endInclude) valueInt > end else valueInt >= end) {
                editText.setText(end.toString())
                editText.setSelection(end.toString().length)
            }
        }
    }



    /**
     * 初始化数据
     */
    override fun initData() {
        // Cropping is off, so the picked or captured path goes straight to onNext and is uploaded.
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(false)
        mImagePresenter.setNamespace("qnplus-banner") // 设置上传项目唯一标识
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onError(msg: String) {
            }

            override fun onNext(path: String) {
                QNLoggerUtils.d("UserEditActivity", "图片路径:  $path")
                mImagePresenter.uploadImage(path)
            }
        })

        // In create mode each field is filled independently from the latest record of its own
        // type, and the date defaults to today.
        if (data == null) {
            //拿到最近的体重、身高、头围记录
            val fetchLatestWeight =
                BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(mBabyId, BabyConst.TYPE_WEIGHT)
            val fetchLatestHeight =
                BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(mBabyId, BabyConst.TYPE_HEIGHT)
            val fetchLatestHeadLine =
                BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(mBabyId, BabyConst.TYPE_HEAD_LINE)
            if (fetchLatestWeight != null) {
                // Stored weight is turned into display text by UnitUtils.getWeightShow, in both
                // create and edit mode.
                val weightShow = UnitUtils.getWeightShow(fetchLatestWeight.weight)
                baby_record_weight_et.setText(weightShow)
            }
            if (fetchLatestHeight != null) {
                baby_record_height_et.setText(fetchLatestHeight.height.toString())
            }
            if (fetchLatestHeadLine != null) {
                baby_record_girth_et.setText(fetchLatestHeadLine.headline.toString())

            }
            date_tv.text = DateUtils.dateToString(Date(), "yyyy年MM月dd日")
        } else {
            // In edit mode a stored 0.0 counts as not recorded and leaves the field empty.
            if (data!!.weight != 0.toDouble()) {
                val weightShow = UnitUtils.getWeightShow(data!!.weight)
                baby_record_weight_et.setText(weightShow)
            }
            if (data!!.height != 0.toDouble()) {
                baby_record_height_et.setText(data!!.height.toString())
            }
            if (data!!.headline != 0.toDouble()) {
                baby_record_girth_et.setText(data!!.headline.toString())
            }
            // The record's default-format date is shown in the year-month-day pattern that save
            // and the date dialog parse.
            date_tv.text =
                DateUtils.dateToString(DateUtils.stringToDate(data!!.recordDate), "yyyy年MM月dd日")
        }

        // On keyboard hide all three limit methods run, but each acts only when mClickInput names
        // its field, so at most one field is clamped.
        EPSoftKeyBoardListener.setListener(this, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            override fun keyBoardHide(height: Int) {
                weightLimitInput()
                heightLimitInput()
                headLineLimitInput()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        QNLoggerUtils.d(TAG, "数据回调+   $data   requestCode$requestCode    resultCode$resultCode")
        // Camera and gallery results go to the photo handler, which reports a path through the
        // listener set in initData.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }


    override fun onSaveGrowthRecordSuccess(t: OnUploadGrowthRecordsBean) {
        val intent = Intent(BabyConst.BROADCAST_RECORD_UPDATE)
        // The broadcast is always sent. Only a record edited from inside the app adds the updated
        // record, taken from the returned list by matching recordDate, or the old one if none
        // matches.
        if (!isFromH5 && data != null) {
            val growthRecordsBean = t.list.find {
                it.recordDate == data!!.recordDate
            }

            if (growthRecordsBean != null) {
                data = growthRecordsBean
            }

            intent.putExtra(BabyConst.EXTRA_BABY_DETAIL, data)
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        finish()
    }

    /**
     * The upload result is kept for saving, while the local path is shown right away.
     */
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        showPictureView(uploadResult, path)
    }

    override fun uploadImageError() {
        ToastUtils.showMsg("图片上传失败, 请重试", Toast.LENGTH_SHORT)
    }

    private fun showNoPictureView() {
        card_view.visibility = View.GONE
        baby_camera_rl.visibility = View.VISIBLE
        mPicture = ""
    }

    /**
     * Shows the photo card in place of the camera button and records the URL that save will send.
     */
    private fun showPictureView(uploadResult: String, path: String) {
        card_view.visibility = View.VISIBLE
        baby_camera_rl.visibility = View.GONE
        GlideApp.with(this).load(path).into(baby_phone_iv)
        mPicture = uploadResult
    }

    private fun showRecordDateDialog(context: Context, dateStr: String, birthdayTimestamp: Long) {
        // The dialog opens on the date currently shown. Confirming writes its text straight into
        // date_tv, which save later parses with the same year-month-day pattern.
        val date = DateUtils.stringToDate(dateStr, "yyyy年MM月dd日")
        val dateDialog = BabyRecordDateDialog(context, date, birthdayTimestamp)
        dateDialog.setOnBottomDialogConfirmListener(object : BabyRecordDateDialog.OnBottomDialogConfirmListener {
            override fun onConfirmClick(text: String?) {
                date_tv.text = text
            }
        })
        dateDialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baby_record
    }

    override fun getMContext(): Context {
        return this
    }

    /**
     * Gaining focus records the field in mClickInput; losing it clamps. The clamp only fires while
     * mClickInput still names the field that lost focus, so it relies on that callback coming
     * before the new field's gain.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id ) {
            R.id.baby_record_weight_et ->
                if (!hasFocus) {
                    weightLimitInput()
                } else {
                    mClickInput = 0
                }
            R.id.baby_record_height_et ->
                if (!hasFocus) {
                    heightLimitInput()
                } else {
                    mClickInput = 1
                }
            R.id.baby_record_girth_et ->
                if (!hasFocus) {
                    headLineLimitInput()
                }else{
                    mClickInput=2
                }
        }
    }
}
