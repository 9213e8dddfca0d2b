/*
 * Shows one baby's growth records as a vertical list: a header row, then either a single
 * empty-state row or the records followed by a footer row. initView reads the baby from the launch
 * intent, and initData asks the presenter to load records, which come back through onRenderRv.
 * Local broadcasts make the page reload or close it. A cover picture flows from ImageGridActivity
 * through PhotoHandler and the upload presenter into presenter.updateBabyUser, and success
 * refreshes the header row. mExpandFamilyBean is lateinit and is set in initView, so initData, the
 * receiver and the lazy head widget all depend on initView having run first.
 */
package com.yolanda.health.qingniuplus.mine.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.imagepicker.bean.ImageItem
import com.imagepicker.ui.ImageGridActivity
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.view.BaseActivityWithPresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.PreviewActivity
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.mine.adapter.baby.BabyDetailBodyWidget
import com.yolanda.health.qingniuplus.mine.adapter.baby.BabyDetailBodyWithoutPicWidget
import com.yolanda.health.qingniuplus.mine.adapter.baby.BabyDetailFootWidget
import com.yolanda.health.qingniuplus.mine.adapter.baby.BabyDetailHeadWidget
import com.yolanda.health.qingniuplus.mine.adapter.baby.BabyDetailHealthReportWidget
import com.yolanda.health.qingniuplus.mine.adapter.baby.BabyDetailNoContentWidget
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.mvp.presenter.BabyDetailPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyDetailView
import com.yolanda.health.qingniuplus.mine.widget.FloatImageView
import com.yolanda.health.qingniuplus.util.image.ImagePathListener
import com.yolanda.health.qingniuplus.util.image.PhotoHandler
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImagePresenterImpl
import com.yolanda.health.qingniuplus.util.image.mvp.UploadImageView
import com.yolanda.health.qingniuplus.util.permission.PermissionTools
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.Observable

/**
 * 本页面为宝宝成长记录页面
 */
class BabyDetailActivity : BaseActivityWithPresenter<BabyDetailPresenterImpl, BabyDetailView>(), BabyDetailView, UploadImageView {
    override val createPresenter: () -> BabyDetailPresenterImpl =  { BabyDetailPresenterImpl(this) }

    private lateinit var mAdapter: MultiItemTypeAdapter<GrowthRecordsBean>
    private lateinit var mExpandFamilyBean: ExpandFamilyBean
    /**
     * Running total of vertical scroll in pixels, summed from each dy; it is reset to 0 whenever
     * the list is back at its top.
     */
    private var mDistanceY: Float = 0F

    /**
     * Lazy so the widget is only built when initView registers it, after mExpandFamilyBean has
     * been assigned; touching it earlier would throw on the uninitialized lateinit.
     */
    private val mBabyDetailHeadWidget by lazy {
        BabyDetailHeadWidget(this, mExpandFamilyBean, presenter)
    }

    /**
     * 上传图片
     */
    private val mImagePresenter by lazy {
        UploadImagePresenterImpl(this)
    }


    /**
     * 图片上传工具
     */
    private lateinit var mPhotoHandler: PhotoHandler

    override fun initView() {
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        // The !! throws if the extra is absent; getCallIntent stores the bean under this same key.
        mExpandFamilyBean = intent.getParcelableExtra<ExpandFamilyBean>("mineextra_user")!!
        var mHeadBg: View = findViewById(R.id.head_bg_view)
        mHeadBg.setAlpha(0F)
        var mDetailName = findViewById<TextView>(R.id.detail_name)
        mDetailName.setAlpha(0F)
        // This finds the same detail_name view again, so the nickname goes into the title that
        // starts fully transparent and fades in on scroll.
        var mDetailName2 = findViewById<TextView>(R.id.detail_name)
        mDetailName2.text = mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.nickName
        val mDataLists = mutableListOf<GrowthRecordsBean>()
        // Seeds the list with a header item so the head row renders before any records have
        // loaded.
        mDataLists.add(GrowthRecordsBean().apply {
            isHead = true
            babyId = mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.babyId
        })
        mAdapter = MultiItemTypeAdapter(this, mDataLists)
        mAdapter.addItemViewDelegate(mBabyDetailHeadWidget)
        mAdapter.addItemViewDelegate(BabyDetailNoContentWidget(this))
        mAdapter.addItemViewDelegate(BabyDetailBodyWidget(this,presenter))
        mAdapter.addItemViewDelegate(BabyDetailBodyWithoutPicWidget(this))
        mAdapter.addItemViewDelegate(BabyDetailHealthReportWidget(this))
        mAdapter.addItemViewDelegate(BabyDetailFootWidget(this))
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: toolbar bottom 200 and total scroll 50 give alpha 0.25. At 200 the
                // alpha is 1. A total above 200, or below 0, falls to the else branch and shows
                // the header fully opaque.
                mDistanceY += dy
                var bar = findViewById<Toolbar>(R.id.toolbar)
                var totalHeight = bar.bottom
                if (mDistanceY >= 0 && mDistanceY <= totalHeight) {
                    // Skips the division while the toolbar has not been laid out and its bottom is
                    // still 0.
                    if (totalHeight > 0) {
                        var alpha = mDistanceY / totalHeight
                        mHeadBg.setAlpha(alpha)
                        mDetailName.setAlpha(alpha)
                    }
                } else {
                    mHeadBg.setAlpha(1F)
                    mDetailName.setAlpha(1F)
                }
                // canScrollVertically(-1) is false only at the very top, so the summed distance is
                // zeroed there and any drift from the dy totals is discarded.
                if (!recyclerView.canScrollVertically(-1)) {
                    //已处于顶部
                    mDistanceY = 0f
                    mHeadBg.setAlpha(0F)
                    mDetailName.setAlpha(0F)
                }
            }
        })
        findViewById<FloatImageView>(R.id.babyRecordIv).apply {
            setOnClickListener {
                // Opens the record screen for this baby's id.
                startActivity(BabyRecordActivity.getCallIntent(mContext,mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.babyId))
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init()
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy, so updates are received for the whole
        // life of the page.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, IntentFilter().apply {
            addAction("broadcast_update_baby_info")
            addAction(BabyConst.BROADCAST_RECORD_UPDATE)
            addAction(BabyConst.BROADCAST_RECORD_DELETE)
            addAction(BabyConst.BROADCAST_BABY_DELETE)
        })
        // First load of records. The presenter answers through onRenderRv or onShowEmptyLayout.
        presenter.initData(this, mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.babyId)
        // Created here, not in initView. onActivityResult uses it, so a result that arrives before
        // initData has run would hit the uninitialized lateinit.
        mPhotoHandler = PhotoHandler(this)
        mPhotoHandler.setNeedCrop(false)
        mImagePresenter.setNamespace("qnplus-banner")
        // Each path that PhotoHandler delivers is uploaded straight away. Errors are ignored.
        mPhotoHandler.setPathListener(object : ImagePathListener {
            override fun onNext(path: String) {
                QNLoggerUtils.d("UserEditActivity", "图片路径:  " + path)
                mImagePresenter.uploadImage(path)
            }

            override fun onError(msg: String) {
            }
        })
    }


    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            when (action) {
                // A deleted or updated record, or changed baby info, triggers a full reload for
                // the same baby. A deleted baby closes the page.
                BabyConst.BROADCAST_RECORD_DELETE,"broadcast_update_baby_info",BabyConst.BROADCAST_RECORD_UPDATE -> {
                    presenter.initData(this@BabyDetailActivity,mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.babyId)
                }
                BabyConst.BROADCAST_BABY_DELETE -> {
                    finish()
                }
            }
        }
    }

    override fun onStartSelectPic() {
        try {
            mPhotoHandler.setNeedCrop(false)
            val intent: Intent = Intent(this@BabyDetailActivity, ImageGridActivity::class.java)
            // The picker's result returns through onActivityResult, which hands it to
            // PhotoHandler.
            startActivityForResult(intent, 10003)
        } catch (e: Exception) {
            QNLoggerUtils.d("图片获取失败", e.localizedMessage)
        }
    }

    /**
     * Wraps the single picture in a one-item list and opens the preview at position 0.
     */
    override fun onClickImage(picture: String) {
        var mImageList = arrayListOf<ImageItem>()
        mImageList.add(ImageItem().apply {
            path = picture
        })
        var intent = Intent(mContext, PreviewActivity::class.java)
        intent.putExtra("extra_image_items", mImageList)
        intent.putExtra("selected_image_position", 0)
        intent.putExtra("extra_from_items", true)
        startActivityForResult(intent, 1003)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every request code is forwarded to PhotoHandler, including the preview's 1003;
        // PhotoHandler decides what to act on.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStoragePermission(): Observable<Boolean> {
        // On API 33 and above only READ_MEDIA_IMAGES is checked. Older versions need both
        // external-storage permissions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (with(PermissionTools) { rxGranted(Manifest.permission.READ_MEDIA_IMAGES) }) {
                // Already granted: emits true at once without showing a request dialog.
                Observable.just(true)
            } else {
                // Not granted: returns the permission request stream, and its emitted values pass
                // through unchanged.
                val doOnNext = with(PermissionTools) { rxPermissions(Manifest.permission.READ_MEDIA_IMAGES) }.doOnNext {
                    Observable.just(it)
                }
                doOnNext
            }
        } else {
            if (with(PermissionTools) { rxGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) } && with(PermissionTools) { rxGranted(Manifest.permission.READ_EXTERNAL_STORAGE) }) {
                Observable.just(true)
            } else {
                val doOnNext = with(PermissionTools) { rxPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) }.doOnNext {
                    Observable.just(it)
                }
                doOnNext
            }

        }
    }

    /**
     * The uploaded result becomes the cover on the in-memory bean, and the presenter then saves
     * the whole bean.
     */
    override fun uploadImageSuccess(uploadResult: String, path: String) {
        val babyUserInfoBean = mExpandFamilyBean.localBabyBean!!.babyUserInfoBean
        babyUserInfoBean.cover = uploadResult
        presenter.updateBabyUser(babyUserInfoBean)
    }

    override fun updateBabyUserInfoSuccess() {
        // Row 0 is always the header, so only that row is redrawn to show the new cover.
        mAdapter.notifyItemChanged(0)
    }

    override fun uploadImageError() {
    }

    /**
     * Rebuilds the rows in place. Example: three records give five rows (header, three records,
     * footer), and no records give two rows (header, empty marker). A BROADCAST_RECORD_JUMP
     * broadcast is sent on every render.
     */
    override fun onRenderRv(babyId: String,finishFlag: Int,growthRecords: List<GrowthRecordsBean>) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BabyConst.BROADCAST_RECORD_JUMP))
        // The adapter's own backing list is cleared and refilled rather than replaced, so the
        // adapter keeps pointing at the current data.
        val tempList: MutableList<GrowthRecordsBean> = mAdapter.datas
        tempList.clear()
        val resultList = mutableListOf<GrowthRecordsBean>()
        resultList.add(GrowthRecordsBean().apply {
            isHead = true
            this.babyId = mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.babyId
        })
        if (growthRecords.isEmpty()) {
            //无数据
            resultList.add(GrowthRecordsBean().apply {
                // The empty marker carries the id passed in, while the header uses the id from the
                // intent bean.
                this.babyId = babyId
                isEmpty = true
            })
        } else {
            //有数据
            resultList.addAll(growthRecords)
            resultList.add(GrowthRecordsBean().apply {
                isFoot = true
            })
        }
        tempList.addAll(resultList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onShowEmptyLayout(noContent: GrowthRecordsBean) {
        // Appends after whatever rows already exist, without clearing, and then redraws
        // everything.
        mAdapter.datas.add(noContent)
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baby_detail
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads using the baby from the first launch intent. Extras on the new intent are not
        // read.
        presenter.initData(this, mExpandFamilyBean.localBabyBean!!.babyUserInfoBean.babyId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared static timeHeight so the next page that reads it starts from 0.
        BabyConst.timeHeight = 0
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    companion object {
        /**
         * Builds the launch intent. The key must match the one read in initView, or that !! fails.
         */
        fun getCallIntent(context: Context, expandFamilyBean: ExpandFamilyBean): Intent {
            return Intent(context, BabyDetailActivity::class.java).putExtra("mineextra_user", expandFamilyBean)
        }
    }
}
