package com.yolanda.health.qingniuplus.util.permission

/**
 * 权限状态
 * @property name 权限名称
 * @property explain 权限说明
 * @property isGranted 是否授权
 * @property needRationale 是否需要权限说明界面(不再提示状态时，不用提醒用户)
 */
data class PermissionState(
    val name: String,
    val explain: String,
    var isGranted: Boolean,
    var needRationale: Boolean
){
    /**
     * Starts with an empty explain, not granted, and no rationale.
     */
    constructor(name: String) : this(name, "", false, false)

    constructor(name: String, explain: String) : this(name, explain, false, false)

    /**
     * String fields are quoted, e.g. PermissionState(name='a', explain='', isGranted=false,
     * needRationale=false).
     */
    override fun toString(): String {
        return "PermissionState(name='$name', explain='$explain', isGranted=$isGranted, needRationale=$needRationale)"
    }
}
