/*
 * Binds the header row of a baby detail list: it fills the avatar, nickname, age and cover image
 * from the stored baby record, and wires taps to measuring, manual entry, the trend page, profile
 * editing and cover changes. The adapter picks this delegate for items flagged as head. Each call
 * to convert fetches every view from the holder again and sets all listeners again. Cover actions
 * go to the presenter. The connection flag set from outside is read only when the manual-entry
 * dialog opens.
 */
package com.yolanda.health.qingniuplus.mine.adapter.baby

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.h5.ui.dialog.H5SheetDialog
import com.yolanda.health.qingniuplus.h5.ui.dialog.TextColorBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyDetailContact
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.mine.widget.BabyRecordHeadlineDialog
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Date

/**
 * The family bean and presenter are fixed for each instance, while the bound item supplies the
 * babyId used for manual entry, the trend page, profile editing and the stored-info lookup.
 */
class BabyDetailHeadWidget(
        val mContext: Context, val expandFamilyBean: ExpandFamilyBean,
        val presenter: BabyDetailContact
) :
        ItemViewDelegate<GrowthRecordsBean> {

    //蒙层
    lateinit var maskIv: ImageView

    //头部背景图
    lateinit var itemHeadBgIv: ImageView

    //baby头像
    lateinit var babyHeadIv: CircleImageView

    //baby名字
    lateinit var babyHeadNameTv: TextView

    //baby年纪
    lateinit var babyHeadAgeTv: TextView

    //体重
    lateinit var babyMeasureWeightLl: LinearLayout

    //身高
    lateinit var babyMeasureHeightLl: LinearLayout

    //手动输入
    lateinit var babyManualLl: LinearLayout

    //趋势
    lateinit var babyTrendLl: LinearLayout

    //设备连接状态
    private var isConnected = false

    /**
     * Only stores the flag, which takes effect on the next manual-entry tap because the dialog
     * reads it when it is built.
     */
    fun setConnected(connected: Boolean) {
        isConnected = connected
    }

    override fun isForViewType(item: GrowthRecordsBean, position: Int): Boolean {
        return item.isHead
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_baby_detail_head
    }

    override fun convert(holder: ViewHolder, t: GrowthRecordsBean, position: Int) {
        // These fields are overwritten on every bind, so they always point at the views of the
        // holder bound last, not at any particular row.
        maskIv = holder.getView(R.id.mask_iv)
        itemHeadBgIv = holder.getView(R.id.item_head_bg_iv)
        babyHeadIv = holder.getView(R.id.baby_header_iv)
        babyHeadNameTv = holder.getView(R.id.baby_head_name_tv)
        babyHeadAgeTv = holder.getView(R.id.baby_head_age_tv)
        babyMeasureWeightLl = holder.getView(R.id.baby_measure_weight_ll)
        babyMeasureHeightLl = holder.getView(R.id.baby_measure_height_ll)
        babyManualLl = holder.getView(R.id.baby_manual_ll)
        babyTrendLl = holder.getView(R.id.baby_trend_ll)
        babyMeasureWeightLl.setOnClickListener {
            //在家庭成员列表中查找当前宝宝
            val babyList = FamilyListUtils.fetchFamilyListBySort(UserManager.getMasterUser().userId)
            // Prefers the matching baby from the family list freshly sorted for the master user;
            // if no baby entry shares this babyId, the bean passed to the constructor is used
            // instead.
            val matchBaby = babyList.firstOrNull {
                it.isBaby && it.localBabyBean.babyUserInfoBean.babyId == expandFamilyBean.localBabyBean.babyUserInfoBean.babyId
            }
            if (matchBaby != null) {
                FamilyListUtils.babyMeasureWeight(mContext, matchBaby)
            } else {
                FamilyListUtils.babyMeasureWeight(mContext, expandFamilyBean)
            }
        }
        babyMeasureHeightLl.setOnClickListener {
            FamilyListUtils.babyMeasureHeight(mContext, expandFamilyBean)
        }
        babyManualLl.setOnClickListener {
            // Each listener captures the item t from this bind, so the IDs it passes reflect the
            // row as last bound.
            val babyId = t.babyId
            val babyRecordHeadlineDialog =
                    BabyRecordHeadlineDialog(mContext, babyId, isConnected)
            babyRecordHeadlineDialog.show()

        }
        babyTrendLl.setOnClickListener {
            // The relative path carries the baby's ID as the user_id query parameter.
            val url = "/growth_trend.html?user_id=" + t.babyId
            mContext.startActivity(Html5Activity.getCallIntent(mContext,
                    url, true))
        }
        //获取baby信息
        val babyUserInfoBean = BabyUserInfoRepositoryImpl.getBabyUserInfoByBabyId(t.babyId)
        // With no stored record, the avatar, name, age and cover keep whatever the recycled views
        // last showed, and the cover gets no listener; the avatar tap below is still wired.
        if (babyUserInfoBean != null) {
            UserUtils.initBabyAvatar(
                mContext,
                babyUserInfoBean.avatar,
                babyHeadIv,
                babyUserInfoBean.gender
            )
            babyHeadNameTv.text = babyUserInfoBean.nickName
            // The stored birthday is in seconds and is scaled to milliseconds, e.g. 1,600,000,000
            // becomes 1,600,000,000,000.
            val birthday = Date(babyUserInfoBean.birthday * 1000L)
            // Measures against the start of today from DateUtils rather than the current instant.
            val currentDate = Date(DateUtils.getZeroTimestamp(Date()))
            val daysDiff = DateUtils.getDaysDiffRound(birthday, currentDate)
            // Up to 100 days the age is a day count that treats the birth day as day 1, so a diff
            // of 0 shows 1天 and a diff of 100 shows 101天.
            if (daysDiff <= 100) {
                babyHeadAgeTv.text = "${daysDiff + 1}天"
            } else {
                val growthString = DateUtils.getGrowthString(birthday, currentDate)
                // Takes the first three dash-separated parts of the growth string, in order, as
                // years, months and days.
                val split = growthString.split("-")
                babyHeadAgeTv.text = "${split[0]}岁${split[1]}个月${split[2]}天"
            }
            // An empty or null cover shows the bundled default background; otherwise Glide loads
            // the cover center-cropped, with the same default as placeholder and error image.
            if (TextUtils.isEmpty(babyUserInfoBean.cover)) {
                itemHeadBgIv.setImageResource(R.drawable.baby_detail_default_head_bg)
            } else {
                val options =
                        RequestOptions().placeholder(R.drawable.baby_detail_default_head_bg)
                                .error(R.drawable.baby_detail_default_head_bg).centerCrop()
                val load = GlideApp.with(mContext).load(babyUserInfoBean.cover).apply(options)
                load.into(itemHeadBgIv)
            }
            itemHeadBgIv.setOnClickListener {
                val listData = ArrayList<TextColorBean>()
                //改变封面
                listData.add(
                    TextColorBean(
                        mContext.getString(R.string.change_bg).toString(), ""
                    )
                )
                //使用默认封面
                if (!TextUtils.isEmpty(babyUserInfoBean.cover)) {
                    // The default-cover option is offered only when a custom cover exists, so the
                    // sheet lists one or two options plus cancel.
                    listData.add(
                        TextColorBean(
                            mContext.getString(R.string.use_default_bg).toString(), ""
                        )
                    )
                }
                val cancel = TextColorBean(
                    mContext.getString(R.string.cancel).toString(), ""
                )
                val h5SheetDialog = H5SheetDialog(mContext, listData, cancel)
                h5SheetDialog.setDialogClickListener {
                    // Index 0 is always the change-cover entry; index 1 is the default-cover
                    // entry, listed only when a cover was set; any other index does nothing here.
                    when (it) {
                        0 -> {
                            //改变封面
                            presenter.clickChangeUserBg(t)
                        }
                        1 -> {
                            //使用默认封面
                            presenter.useDefaultUserBg(t)
                        }
                    }
                }
                h5SheetDialog.show()
            }
        }
        // Opens profile editing for this baby even when no stored record was found.
        babyHeadIv.setOnClickListener {
            mContext.startActivity(
                UserEditActivity.getCallIntent(mContext, true, t.babyId, true)
            )
        }
    }
}
