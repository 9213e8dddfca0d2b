/*
 * Keeps one ordered list of home-page sections, each with a show flag, and turns section names
 * into positions within the currently shown sections. The flags live on shared ExpandBean objects
 * in mHealthArray, so every result depends on the calls made before it. initialize resets the
 * flags. getShowList returns the shown entries in list order. getInsertItemIndex and removeItem
 * flip one flag and report the position that the list view should insert or remove.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.util.user.UserManager

object HealthIndexUtils {

    /**
     * Names that identify entries in mHealthArray for lookups; only seven of these names have an
     * entry in the list.
     */
    const val ITEM_MEASURE = "item_measure"
    const val ITEM_WIFI = "item_wifi"
    const val ITEM_HEALTH_TOP_AD = "item_health_top_ad"
    const val ITEM_HEALTH_DATA = "item_health_data"
    const val ITEM_FAMILY = "item_family"
    const val ITEM_PRODUCT_PROMOTION = "item_product_promotion"
    const val ITEM_SPORT_HEART = "item_sport_heart"
    const val ITEM_COMMON_TOOL = "item_common_tool"
    const val ITEM_CHANNEL = "item_channel"
    const val ITEM_HEALTH_WEEKLY = "item_health_weekly"
    const val ITEM_UNKNOWN = "item_unknown"
    const val ITEM_HEAD_ADV = "item_head_adv"
    const val ITEM_HEAD_SEARCH = "item_head_search"
    const val ITEM_WEIGHT_TARGET = "item_weight_target"
    const val ITEM_TODAY_SUM = "item_today_sum"
    const val ITEM_RECIPE = "item_recipe"

    const val SERVER_HEALTH_DATA = "health_data"
    const val SERVER_FAMILY = "family_members"
    const val SERVER_SPORT_HEART_RATE = "sport_heart_rate"
    const val SERVER_USER_GOAL = "user_goal"
    const val SERVER_HEALTH_WEEKLY = "health_weekly"
    const val SERVER_PRODUCT_PROMOTION = "product_promotion"

    /**
     * For the seven listed items, these values equal the first argument each ExpandBean is built
     * with.
     */
    const val INDEX_MEASURE = 0
    const val INDEX_WIFI = 1
    const val INDEX_UNKNOWN = 2
    const val INDEX_HEALTH_DATA = 3
    const val INDEX_FAMILY = 4
    const val INDEX_COMMON_TOOL = 5
    const val INDEX_PRODUCT_PROMOTION = 6
    const val INDEX_SPORT_HEART = 7
    const val INDEX_HEALTH_WEEKLY = 8
    const val INDEX_WEIGHT_TARGET = 9
    const val INDEX_HEAD_SEARCH = 10
    const val INDEX_HEALTH_TOP_AD = 2
    const val INDEX_HEAD_ADV = 11
    const val INDEX_TODAY_SUM = 12
    const val INDEX_RECIPE = 14


    /**
     * Created on first access and exposed through stateMap; no code in this object reads or writes
     * it, so callers decide what it holds.
     */
    private val mStateMap: HashMap<String, Boolean> by lazy {
        HashMap<String, Boolean>()
    }

    /**
     * Every read returns the same map instance, so changes made by one caller are seen by all.
     */
    @JvmStatic
    val stateMap: HashMap<String, Boolean>
        get() = mStateMap

    /**
     * Built once; the insertion order here is the display order, and later calls change flags on
     * these same objects instead of re-adding them.
     */
    private val mHealthArray: ArrayList<ExpandBean> by lazy {
        //首页数据源
        ArrayList<ExpandBean>().apply {
            add(ExpandBean(0, ITEM_MEASURE, true))//起始页面
            add(ExpandBean(1, ITEM_WIFI))
            add(ExpandBean(2, ITEM_HEALTH_TOP_AD))
            add(ExpandBean(3, ITEM_HEALTH_DATA, true))
            add(ExpandBean(4, ITEM_FAMILY))
            add(ExpandBean(5, ITEM_COMMON_TOOL, true))
            add(ExpandBean(6, ITEM_PRODUCT_PROMOTION))
        }
    }

    /**
     * 更新主页显示
     */

    fun initialize() {
        // Sets every flag again: measure, health data and common tool end up shown and the other
        // four entries hidden, whatever their state was before.
        mHealthArray.let {
            it.forEach { bean ->
                when (bean.itemName) {
                    ITEM_MEASURE, ITEM_COMMON_TOOL,
                    ITEM_CHANNEL, ITEM_HEALTH_DATA, ITEM_HEALTH_WEEKLY -> bean.isShow = true
                    else -> bean.isShow = false
                }
            }
        }
    }


    /**
     * The result is a new filtered list, so changing it does not reorder mHealthArray, but the
     * beans inside it are shared.
     */
    fun getShowList(): List<ExpandBean> = UserManager.curUser.userId.let {
        mHealthArray.filter { it.isShow }
    }

    /**
     * 获取增加item控件索引
     */

    fun getInsertItemIndex(itemName: String): Int {
        // Throws NoSuchElementException if no entry has this name. The flag is set before
        // filtering, so the result is the item's new position; after initialize, inserting
        // ITEM_FAMILY gives measure, health data, family, common tool and returns 2.
        mHealthArray.first { it.itemName == itemName }.let {
            it.isShow = true
            val showList = mHealthArray.filter { it.isShow }
            showList.forEachIndexed { pos, _it ->
                if (_it.itemName == itemName) {
                    return pos
                }
            }
        }
        return -1
    }


    /**
     * 移除指定的item
     *
     * @param itemName 要移除的item名称
     * @return 删除的下标值
     */

    fun removeItem(itemName: String): Int {
        // The index is read before hiding, so it is the row being removed, or -1 if the item was
        // already hidden; with measure, health data and common tool shown, removing
        // ITEM_HEALTH_DATA returns 1.
        val index = getShowList().indexOfFirst { it.itemName == itemName }
        mHealthArray.first { it.itemName == itemName }.let {
            it.isShow = false
        }
        return index
    }
}
