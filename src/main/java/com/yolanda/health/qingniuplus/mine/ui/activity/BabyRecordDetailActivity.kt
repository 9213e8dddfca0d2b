/*
 * Shows one baby growth record: its picture, its indicator values, and a one-line summary of what
 * changed. initData reads the record from the launching intent and draws it with showDetailPicture
 * and then renderDataView. A local broadcast of BROADCAST_RECORD_UPDATE that carries a record
 * swaps in the new one and runs the same two steps again. The top-bar menu offers edit, share and
 * delete; a confirmed delete goes to the presenter, whose success callback broadcasts the update
 * action and closes the screen. The receiver is registered in initData and unregistered in
 * onDestroy.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.imagepicker.bean.ImageItem
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.PreviewActivity
import com.yolanda.health.qingniuplus.h5.ui.dialog.H5SheetDialog
import com.yolanda.health.qingniuplus.h5.ui.dialog.TextColorBean
import com.yolanda.health.qingniuplus.measure.util.BabyGrowthUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.mvp.presenter.BabyRecordDetailPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordDetailView
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils

import java.util.ArrayList
import java.util.Date

class BabyRecordDetailActivity : BaseTopBarActivityWithPresenter<BabyRecordDetailPresenterImpl, BabyRecordDetailView>(), BabyRecordDetailView {
    /**
     * The views are looked up lazily, so findViewById runs on first use rather than when the
     * activity is constructed and has no view hierarchy yet.
     */
    private val summary_ll: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.summary_ll) }
    private val summary_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.summary_tv) }
    private val image_content_fl: android.widget.FrameLayout by lazy { findViewById<android.widget.FrameLayout>(R.id.image_content_fl) }
    private val iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.iv) }


    companion object {

        /**
         * The record travels as a Parcelable extra under EXTRA_BABY_DETAIL. initData asserts that
         * extra is non-null, so launching without it crashes.
         */
        fun getCallIntent(context: Context, t: GrowthRecordsBean): Intent {
            return Intent(context, BabyRecordDetailActivity::class.java).putExtra(BabyConst.EXTRA_BABY_DETAIL, t)

        }
    }

    /**
     * 宝宝生长记录
     */
    lateinit var mGrowthRecordsBean: GrowthRecordsBean

    override val createPresenter: () -> BabyRecordDetailPresenterImpl = {
        BabyRecordDetailPresenterImpl(this@BabyRecordDetailActivity)
    }

    /**
     * Re-renders only when the broadcast carries a record extra. The extra-less broadcast from
     * onDeleteGrowthRecordSuccess passes the action check but is skipped here.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (BabyConst.BROADCAST_RECORD_UPDATE == intent.action) {
                if (intent.hasExtra(BabyConst.EXTRA_BABY_DETAIL)) {
                    mGrowthRecordsBean = intent.getParcelableExtra(BabyConst.EXTRA_BABY_DETAIL)!!
                    showDetailPicture()
                    renderDataView()
                }
            }
        }

    }

    //显示数据信息
    private fun renderDataView() {
        //初始化指标值
        BabyGrowthUtils.initBabyValueInfo(getMContext(), mGrowthRecordsBean, findViewById(R.id.weight_desc_tv), findViewById(R.id.weight_value_tv), findViewById(R.id.height_desc_tv), findViewById(R.id.height_value_tv), findViewById(R.id.head_line_desc_tv), findViewById(R.id.head_line_value_tv)).also {
            // initBabyValueInfo fills the value views and returns the change descriptions; an
            // empty result hides the whole summary row.
            if (it.isEmpty()) {
                summary_ll.visibility = View.GONE
            } else {
                summary_ll.visibility = View.VISIBLE
                " 宝宝变化 宝宝${it.joinToString(",")}".run {
                    //宝宝变化
                    val spannableStringBuilder = QNSpanUtils.colorSpan(this, " 宝宝变化 ", resources.getColor(R.color.color4), resources.getColor(R.color.color2))
                    // The label is a space, four characters and a space, so indices 0 to 6 cover
                    // exactly the label. Both the background and the 0.85 size apply only to the
                    // label, not to the change list.
                    spannableStringBuilder.setSpan(BackgroundColorSpan(resources.getColor(R.color.color_baby_change)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.setSpan(RelativeSizeSpan(0.85F), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    summary_tv.text = spannableStringBuilder
                }
            }
        }
        // Growth indicators need the baby's birthday. If no baby info exists for this babyId, this
        // step is skipped and the description views keep what initBabyValueInfo set.
        BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(mGrowthRecordsBean.babyId).let { babyUserInfoBean ->
            if (babyUserInfoBean != null) {
                // The birthday is stored in seconds while Date takes milliseconds; the 1000L
                // factor also keeps the product in Long. For example, 1600000000 becomes
                // 1600000000000.
                val mCalendar = Date(babyUserInfoBean.birthday * 1000L)
                BabyGrowthUtils.initBabyInfoIndicator(getMContext(), mCalendar,
                        babyUserInfoBean, mGrowthRecordsBean, findViewById(R.id.weight_desc_tv), findViewById(R.id.height_desc_tv), findViewById(R.id.head_line_desc_tv))
            }
        }

    }

    /**
     * The receiver is registered before the first render, so an update broadcast arriving
     * afterwards is not missed.
     */
    override fun initData() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BabyConst.BROADCAST_RECORD_UPDATE)
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
        // Throws if the activity was started without the record extra.
        mGrowthRecordsBean = intent.getParcelableExtra(BabyConst.EXTRA_BABY_DETAIL)!!
        //显示照片
        showDetailPicture()
        renderDataView()
    }

    private fun showDetailPicture() {
        // TextUtils.isEmpty treats null and "" alike, so a record with no picture hides the image
        // frame.
        if (!TextUtils.isEmpty(mGrowthRecordsBean.picture)) {
            image_content_fl.visibility = View.VISIBLE
            GlideApp.with(this)
                    .load(mGrowthRecordsBean.picture)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?,
                                                     target: Target<Drawable>?, dataSource: DataSource?,
                                                     isFirstResource: Boolean): Boolean {
                            resource?.apply {
                                // Images taller than twice their width are cropped to fill; all
                                // others are fitted whole. A 300x700 image is cropped, while
                                // 300x600 fits, because 600 is not greater than 600.
                                if (intrinsicHeight > intrinsicWidth * 2) {
                                    iv.scaleType = ImageView.ScaleType.CENTER_CROP
                                } else {
                                    iv.scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                            }
                            // Returning false lets Glide go on and deliver the drawable to iv;
                            // this listener only adjusts the scale type.
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?,
                                                  target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

                            // Returning false leaves failure handling to Glide's default
                            // behaviour.
                            return false
                        }

                    }).into(iv)

            // The listener reads mGrowthRecordsBean when clicked, so after a broadcast update it
            // previews the current picture. Calling setOnClickListener again replaces the old
            // listener instead of adding a second one.
            iv.setOnClickListener {
                val imgs = ArrayList<ImageItem>()
                val image = ImageItem()
                image.path = mGrowthRecordsBean.picture
                imgs.add(image)
                val intent = Intent(this, PreviewActivity::class.java)
                intent.putExtra("extra_image_items", imgs)
                // The list holds only this record's picture, so the selected position is 0.
                intent.putExtra("selected_image_position", 0)
                intent.putExtra("extra_from_items", true)
                startActivityForResult(intent, 1003)
            }

        } else {
            image_content_fl.visibility = View.GONE
        }


    }


    /**
     * Tells other screens that records changed, then closes this screen. No record is attached, so
     * this activity's own receiver ignores the broadcast.
     */
    override fun onDeleteGrowthRecordSuccess() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BabyConst.BROADCAST_RECORD_UPDATE))
        this.finish()
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(R.color.color9))
        showBackImageDefault()
        setTitleText(R.string.growth_record)

        // The handled positions follow the order of textColorList: 0 is edit, 1 is share and 2 is
        // delete, which is shown in red. Cancel is passed separately and has no branch.
        setActionImage(R.drawable.more, {
            val textColorList = ArrayList<TextColorBean>()
            textColorList.add(TextColorBean(getString(R.string.edit), ""))
            textColorList.add(TextColorBean(getString(R.string.share), ""))
            textColorList.add(TextColorBean(getString(R.string.delete), "#F57B7A"))
            val textColorBean = TextColorBean(getString(R.string.cancel), "")
            val h5SheetDialog = H5SheetDialog(this, textColorList, textColorBean)
            h5SheetDialog.setDialogClickListener(object : H5SheetDialog.DialogClickListener {
                override fun onClick(position: Int) {
                    when (position) {
                        0 -> {
                            // Edit passes both the baby id and the record being shown.
                            navigate(BabyRecordActivity.getCallIntent(this@BabyRecordDetailActivity, mGrowthRecordsBean.babyId, mGrowthRecordsBean))
                        }
                        1 -> {
                            navigate(BabyShareActivity.getCallIntent(this@BabyRecordDetailActivity, mGrowthRecordsBean))
                        }
                        2 -> {
                            // Deletion needs a second confirmation. Only the positive button calls
                            // the presenter, and its success returns through
                            // onDeleteGrowthRecordSuccess.
                            SimpleMessageDialog.Builder(this@BabyRecordDetailActivity)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage(getString(R.string.baby_delete_tip))
                                    .setPositive(getString(R.string.delete), object : BaseDialog.ItemOnClickListener {
                                        override fun onItemClick() {
                                            presenter.deleteRecord(mGrowthRecordsBean)
                                        }
                                    })
                                    .setNegative(getString(R.string.cancel), null)
                                    .build().show()

                        }
                    }
                }

            })
            h5SheetDialog.show()
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baby_record_detail
    }

    /**
     * The activity itself is the context handed to BabyGrowthUtils in renderDataView.
     */
    override fun getMContext(): Context {
        return this@BabyRecordDetailActivity
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initData, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }


}
