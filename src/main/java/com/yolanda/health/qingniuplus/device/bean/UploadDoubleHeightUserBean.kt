/*
 * Pairs a user_id string with two Int values, category_type and index, for an upload.
 */
package com.yolanda.health.qingniuplus.device.bean

data class UploadDoubleHeightUserBean(var user_id: String, var category_type: Int, var index: Int)
