/*
 * Fills the VAI report row's description by asking the measure API for the current scale's on-sale
 * parameters, then showing a tip for the first parameter whose expiry has passed. convert only
 * starts the request; the text is set later, in the subscriber callback. Nothing is requested
 * unless measuredDataBean was assigned before convert runs.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.ListOnsaleParameterBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class NewUserReportVAIViewHolder(var context: Context) :
    ItemViewDelegate<MeasureDataWithType> {

    /**
     * Must be assigned before convert; while it is null, listOnsaleParameter sends no request and
     * the description keeps whatever text the view already had.
     */
    var measuredDataBean: ScaleMeasuredDataBean? = null

    override fun convert(holder: ViewHolder, t: MeasureDataWithType, position: Int) {
        val descView: TextView = holder.getView(R.id.tv_vai_desc)
        listOnsaleParameter {
            for (parametersbean in it.onsaleParameters) {
                // expireEndAt is compared in seconds against the current time in seconds:
                // expireEndAt 100 with now at 150 s counts as expired, while a value equal to now
                // does not.
                if (parametersbean.expireEndAt < System.currentTimeMillis() / 1000) {
                    // Branches are tried in order, so a name containing both the deep-report and
                    // sub-fat strings gets the deep-report tip.
                    val desc = when {
                        parametersbean.name.contains(context.getString(R.string.deep_report)) -> {
                            context.getString(R.string.deep_report_tip_desc)
                        }
                        parametersbean.name.contains(context.getString(R.string.fatFreeWeight)) -> {
                            context.getString(R.string.fat_free_weight_tip_desc)
                        }
                        parametersbean.name.contains(context.getString(R.string.sub_fat)) -> {
                            context.getString(R.string.sub_fat_tip_desc)
                        }
                        else -> {
                            String.format(context.getString(R.string.other_tip_desc),parametersbean.name)
                        }
                    }
                    descView.text = desc
                    // Only the first expired parameter in list order sets the text; later ones are
                    // ignored.
                    break
                }
            }

        }

    }

    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean =
        item.dataType == ReportConst.VIEW_TYPE_VAI

    override fun getItemViewLayoutId(): Int = R.layout.user_report_vai

    /**
     * Created on the first request and reused by every later convert call of this delegate.
     */
    private val mApi: MeasureApiStore by lazy {
        MeasureApiStore()
    }

    fun listOnsaleParameter(callback : (ListOnsaleParameterBean) ->Unit) {
        measuredDataBean?.let {
            val map = HashMap<String, String>()
            // The request is keyed by the scale's internal model and name taken from
            // measuredDataBean.
            map["internal_model"] = it.internalModel
            map["scale_name"] = it.scaleName
            mApi.listOnsaleParameter(map).subscribe(object : DefaultSingleSubscriber<ListOnsaleParameterBean>() {
                override fun onNext(t: ListOnsaleParameterBean) {
                    callback.invoke(t)
                }
            })
        }
    }
}
