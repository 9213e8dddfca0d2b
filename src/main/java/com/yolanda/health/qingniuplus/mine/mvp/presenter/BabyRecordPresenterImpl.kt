/*
 * Builds one growth record from the entered measurements, turns it into a one-element JSON array
 * with Gson and passes it to the model together with the baby id. Results come back through the
 * two contact callbacks: on success the returned records are written to the local database before
 * the view is told, and on failure only a toast is shown.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.google.gson.Gson
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.bean.OnUploadGrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyRecordContact
import com.yolanda.health.qingniuplus.mine.mvp.model.BabyRecordModel
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordView
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.lang.ref.WeakReference
import java.util.Arrays

/**
 * 保存 宝宝记录的信息
 */
class BabyRecordPresenterImpl(mView: BabyRecordView) : BasePresenter<BabyRecordView>(mView), BabyRecordContact {

    override fun getMViewRef(): WeakReference<BabyRecordView> {
        return viewRef
    }

    /**
     * Created lazily on the first save. The model gets this presenter, which is the object that
     * receives the save callbacks.
     */
    private val mModel: BabyRecordModel by lazy {
        BabyRecordModel(this)
    }

    /**
     * The local database write runs before the view callback, so the records are already stored
     * when the view reacts.
     */
    override fun onSaveGrowthRecordSuccess(baby_id: String, t: OnUploadGrowthRecordsBean) {
        // 将数据保存到本地数据库
        BabyGrowthRecordRepositoryImpl.saveGrowthRecordsList(t.list)
        view?.onSaveGrowthRecordSuccess(t)
    }

    override fun onSaveGrowthRecordFailure() {
        ToastUtils.showMsg("保存宝宝记录失败，请重试", 0)
    }

    /**
     * 保存 宝宝 记录
     */
    fun saveBabyRecord(babyId: String, weight: Float, height: Float, headLine: Float, date: String, picture: String) {
        val bean = GrowthRecordsBean()
        bean.babyId = babyId
        bean.weight = weight.toDouble()
        // Height and headLine go through NumberUtils.getOnePrecision, while weight is only widened
        // to Double.
        bean.height = NumberUtils.getOnePrecision(height.toDouble())
        bean.headline = NumberUtils.getOnePrecision(headLine.toDouble())
        bean.recordDate = date
        // 已上传的网络图片不再重复提交
        if (!picture.startsWith("http")) {
            bean.picture = picture
        }

        // The bean is wrapped in a list so that the JSON is an array, for example [{...}], rather
        // than a single object.
        val list = Arrays.asList(bean)

        val gson = Gson()
        val data = gson.toJson(list)
        mModel.saveGrowthRecord(babyId, data)

    }
}
