/*
 * Drives the baby detail screen: it loads the baby's growth records, reacts to cover-picture
 * actions and sends profile edits to the server. When the baby's dump_flag is 0, initData shows an
 * empty layout and asks the model to export records. Otherwise it starts a paged sync from the
 * stored last-update time. Each successful page saves records, applies deletions, and then either
 * requests the next page or renders the list from the local table. Model results arrive through
 * the BabyDetailContact overrides, and every view call goes through getView()?, so nothing is
 * called on the view when it returns null.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.content.Context

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.bean.OnListGrowthRecord
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyDetailContact
import com.yolanda.health.qingniuplus.mine.mvp.model.BabyDetailModel
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyDetailView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.HashMap

class BabyDetailPresenterImpl(mView: BabyDetailView) : BasePresenter<BabyDetailView>(mView),
    BabyDetailContact {
    /**
     * Exposes the base presenter's weak view reference, so the model's subscribers can reach the
     * view without keeping it alive.
     */
    override fun getMViewRef(): WeakReference<BabyDetailView> {
        return viewRef
    }

    private val mModel by lazy {
        BabyDetailModel(this)
    }

    fun initData(context: Context, babyId: String) {
        // If no baby record exists for this id, nothing is shown and no request is made.
        BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(babyId)?.apply {
            //无导出记录
            if (dump_flag == 0) {
                val welcomeBean = GrowthRecordsBean()
                welcomeBean.babyId = babyId
                welcomeBean.isEmpty = true
                getView()?.apply {
                    onShowEmptyLayout(welcomeBean)
                }
                // Export is requested with a last-update of 0L. The return skips the incremental
                // sync, which only happens when initData runs with dump_flag already set to 1.
                mModel.needDumpGrowthRecord(babyId, 0L)
                return
            }
            // The last-update time is stored per baby id and falls back to 0L when none has been
            // saved.
            val lastUpdated = SystemConfigRepositoryImpl.getLongValue(BabyConst.LIST_GROWTH_LAST_UPDATE, 0L, babyId)
            mModel.listGrowthRecord(babyId, lastUpdated)
        }
    }

    override fun clickChangeUserBg(t: GrowthRecordsBean) {
        getView()?.onStoragePermission()?.subscribe(object : Observer<Boolean?> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable?) {
            }

            override fun onError(e: Throwable?) {
                ToastUtils.showMsg(R.string.storage_permission_deny, 0)
            }

            // A null result is ignored: it shows no toast and opens no picker.
            override fun onNext(t: Boolean?) {
                when (t) {
                    true -> {
                        getView()?.onStartSelectPic()
                    }
                    false -> {
                        ToastUtils.showMsg(R.string.storage_permission_deny, 0)
                    }
                    null -> {
                    }
                }
            }

        })
    }

    fun onClickImage(picture: String) {
        getView()?.apply {
            onClickImage(picture)
        }
    }

    override fun onDumpGrowthRecordSuccess(babyId: String) {
        BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(babyId)?.apply {
            // The flag is set on the loaded record, which is then converted and saved. Later
            // initData calls take the sync path instead of the export path.
            setDump_flag(1)
            BabyUserInfoRepositoryImpl.saveBabyUserInfo(
                UserInfoTransform.transformToBabyUserInfo(
                    this
                )
            )
        }
    }

    override fun onListGrowthRecordFailure(finishFlag: Int, babyId: String) {
        // A failed page still renders whatever is already in the local table, passing along the
        // failure's finishFlag.
        showRv(babyId = babyId, finishFlag = finishFlag)
    }

    override fun onListGrowthRecordSuccess(babyId: String, t: OnListGrowthRecord) {
        SystemConfigRepositoryImpl.saveValue(BabyConst.LIST_GROWTH_LAST_UPDATE, t.lastUpdatedAt, babyId)
        // Each page is saved first and its deletions applied second. The list shown afterwards
        // comes from the table, so it reflects both changes.
        BabyGrowthRecordRepositoryImpl.saveGrowthRecordsList(t.growthRecords)
        BabyGrowthRecordRepositoryImpl.deleteGrowthRecord(
            babyId = babyId, deletedGrowthRecordIds = t.deletedGrowthRecordIds
        )
        // A finishFlag of 0 means another page follows, and it is requested from this page's
        // lastUpdatedAt. Any other value ends the loop and renders the list. For example, pages
        // with flags 0, 0, 1 give three requests and one render.
        t.finishFlag.let {
            if (it == 0) {
                mModel.listGrowthRecord(babyId = babyId, lastUpDateAt = t.lastUpdatedAt)
            } else {
                showRv(babyId = babyId, finishFlag = it)
            }
        }
    }

    private fun showRv(babyId: String, finishFlag: Int) {
        // Reads the baby's full list from the table rather than using only the page just received.
        val fetchGrowthRecordListByBabyId =
            BabyGrowthRecordRepositoryImpl.fetchGrowthRecordListByBabyId(
                babyId
            )
        getView()?.apply {
            onRenderRv(
                babyId,
                finishFlag,
                fetchGrowthRecordListByBabyId
            )
        }
    }

    override fun useDefaultUserBg(t: GrowthRecordsBean) {
        BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(t.babyId)?.apply {
            // The cleared cover is sent to the server here. The local copy is stored only after
            // success, in onUpdateBabyUserSuccess.
            cover = ""
            updateBabyUser(this)
        }
    }

    fun updateBabyUser(babyEditBean: BabyUserInfoBean) {
        val map = HashMap<String, String>()
        map["baby_id"] = babyEditBean.babyId
        map["nick_name"] = babyEditBean.nickName
        map["birthday"] = babyEditBean.birthday.toString()
        map["cover"] = babyEditBean.cover
        // A weighing_mode of -1 is passed as null, and any other value, for example 0, is passed
        // as is.
        mModel.updateBabyUser(
            map = map,
            weighingMode = if (babyEditBean.weighing_mode != -1) babyEditBean.weighing_mode else null
        )
    }

    override fun onUpdateBabyUserSuccess(bean: BabyUserInfoBean) {
        val babyUserInfo = UserInfoTransform.transformToBabyUserInfo(bean)
        // The saved record is tied to the current master user's id before it is stored.
        babyUserInfo.main_user_id = UserManager.getMasterUser().userId
        BabyUserInfoRepositoryImpl.saveBabyUserInfo(babyUserInfo)
        getView()?.apply {
            updateBabyUserInfoSuccess()
        }
    }

    override fun onUpdateBabyUserFailed(message: String?) {
        // The message argument is not used. Without a context, the failure shows nothing.
        getContext()?.getString(R.string.network_exception)?.let {
            ToastUtils.showMsg(it, 0)
        }
    }
}
