/*
 * Converts plugin data between three shapes: the applies of a network PluginBean become
 * PluginMapperBean objects, and a PluginMapperBean converts both ways with the stored MinePlug
 * record. Each conversion copies fields one by one into a fresh object and keeps no state.
 * toMinePlug also sets the owning user id and lets the caller decide whether the mapper's id is
 * carried over.
 */
package com.yolanda.health.qingniuplus.measure.transform

import com.yolanda.health.dbutils.plug.MinePlug
import com.yolanda.health.qingniuplus.measure.bean.PluginBean
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean

class PluginTransform {
    companion object {
        /**
         * Builds one mapper per entry of bean.applies in the same order, and an empty applies list
         * gives an empty result. The constructor gets no id or attention flag, so those come only
         * from toPluginMapper.
         */
        fun pluginToPluginMapperList(bean: PluginBean): ArrayList<PluginMapperBean> {
            val pluginMapperList = ArrayList<PluginMapperBean>()

            for (netApplyBean in bean.applies) {
                pluginMapperList.add(
                    PluginMapperBean(
                        netApplyBean.applyId,
                        netApplyBean.code,
                        netApplyBean.uri,
                        netApplyBean.isCommonFlag,
                        netApplyBean.logoIcon,
                        netApplyBean.name,
                        netApplyBean.subtitle
                    )
                )
            }
            return pluginMapperList
        }

        /**
         * Copies every field from the stored record, including id and isAttention, and logo_icon
         * lands in imgUrl.
         */
        fun toPluginMapper(minePlug: MinePlug): PluginMapperBean {
            val pluginMapperBean = PluginMapperBean()
            pluginMapperBean.id = minePlug.id
            pluginMapperBean.applyId = minePlug.apply_id
            pluginMapperBean.code = minePlug.code
            pluginMapperBean.commonFlag = minePlug.common_flag
            pluginMapperBean.imgUrl = minePlug.logo_icon
            pluginMapperBean.name = minePlug.name
            pluginMapperBean.uri = minePlug.uri
            pluginMapperBean.isAttention = minePlug.isAttention
            pluginMapperBean.subtitle = minePlug.sub_title

            return pluginMapperBean
        }

        fun toMinePlug(
            pluginMapperBean: PluginMapperBean,
            userId: String,
            isWithId: Boolean
        ): MinePlug {
            val minePlug = MinePlug()
            minePlug.bindUserId = userId
            // An id of 0L is treated as unset, so the record keeps its own default id. For
            // example, isWithId true with id 0L leaves minePlug.id untouched, while id 5L is
            // copied.
            if (isWithId && pluginMapperBean.id != 0L) {
                minePlug.id = pluginMapperBean.id
            }
            minePlug.apply_id = pluginMapperBean.applyId
            minePlug.code = pluginMapperBean.code
            minePlug.uri = pluginMapperBean.uri
            minePlug.common_flag = pluginMapperBean.commonFlag
            minePlug.logo_icon = pluginMapperBean.imgUrl
            minePlug.name = pluginMapperBean.name
            minePlug.isAttention = pluginMapperBean.isAttention
            minePlug.sub_title = pluginMapperBean.subtitle
            return minePlug
        }
    }

}
