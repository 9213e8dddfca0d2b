/*
 * Renders a growth-record row that has a picture, building on the picture-less row's binding.
 * convert lets the parent bind first. It then wires the record and summary areas to open the
 * detail screen for that bean, sends taps on the background image to the presenter, and loads the
 * picture with Glide. isForViewType claims only plain rows whose picture is non-empty.
 */
package com.yolanda.health.qingniuplus.mine.adapter.baby

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.RequestOptions
import com.dravanex.plus.GlideApp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.mvp.presenter.BabyDetailPresenterImpl
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyRecordDetailActivity
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.base.ViewHolder

class BabyDetailBodyWidget(context: Context, val presenter: BabyDetailPresenterImpl) :
    BabyDetailBodyWithoutPicWidget(context) {

    /**
     * Reassigned on every convert call, so these hold the views of whichever row was bound last.
     */
    lateinit var baby_record_ll: LinearLayout
    lateinit var recordBgIv: ImageView

    override fun fetchLayoutHeight(): Int {
        // Converted from dp, so the row keeps the same physical height at any screen density.
        return QNSizeUtils.dp2px(300.0f)
    }

    override fun convert(holder: ViewHolder, b: GrowthRecordsBean, position: Int) {
        super.convert(holder, b, position)
        // Marks the holder non-recyclable, so RecyclerView does not reuse this view for another
        // position.
        holder.setIsRecyclable(false)
        // Consume clicks on the root so only the inner views react
        rootLl.setOnClickListener {  }
        baby_record_ll = holder.getView(R.id.baby_record_ll) as LinearLayout
        baby_record_ll.setOnClickListener {
            mContext.startActivity(
                BabyRecordDetailActivity.getCallIntent(
                    mContext,
                    b
                )
            )
        }
        summary_ll.setOnClickListener {
            mContext.startActivity(
                BabyRecordDetailActivity.getCallIntent(
                    mContext,
                    b
                )
            )
        }
        recordBgIv = holder.getView(R.id.record_bg_iv) as ImageView
        recordBgIv.setOnClickListener { presenter.onClickImage(b.picture) }

        // If the picture fails to load, the default drawable is shown instead.
        val options =
            RequestOptions().error(R.drawable.baby_detail_default_head_bg)
                .centerCrop()
        GlideApp.with(mContext).load(b.picture)
            .apply(options).into(recordBgIv)
    }

    override fun isForViewType(item: GrowthRecordsBean, position: Int): Boolean {
        // A bean with isHead false, isFoot false, isEmpty false and an empty picture fails here
        // and is left to another delegate.
        return !item.isFoot && !item.isHead && !item.isEmpty && !TextUtils.isEmpty(item.picture)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_baby_detail_body
    }

}
