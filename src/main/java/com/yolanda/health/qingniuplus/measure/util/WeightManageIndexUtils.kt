/*
 * Pairs each weight-management home section's string key with its fixed position: header 0,
 * heart-rate and data comparison 1, ad banner 2.
 */
package com.yolanda.health.qingniuplus.measure.util

object WeightManageIndexUtils {
    const val ITEM_HEADER = "item_header"
    const val ITEM_HEARTRATE_AND_DATA_COMPARE = "item_heartrate_and_data_compare"
    const val ITEM_AD_BANNER = "item_ad_banner"
    const val INDEX_HEADER = 0
    const val INDEX_HEARTRATE_AND_DATA_COMPARE = 1
    const val INDEX_AD_BANNER = 2
}
