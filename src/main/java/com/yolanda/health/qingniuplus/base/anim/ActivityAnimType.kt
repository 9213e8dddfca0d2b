/*
 * Pairs enter and exit animation resources for activity transitions; each IN value animates only
 * entry, each OUT only exit, and ANIM_NONE neither.
 */
package com.yolanda.health.qingniuplus.base.anim

import com.dravanex.plus.R

enum class ActivityAnimType(
    val enterAnim: Int,
    val exitAnim: Int
) {
    ANIM_BOTTOM_IN(R.anim.bottom_enter, R.anim.anim_default_none),
    ANIM_BOTTOM_OUT(R.anim.anim_default_none, R.anim.bottom_exit),
    ANIM_ALPHA_IN(R.anim.alpha_in, R.anim.anim_default_none),
    ANIM_ALPHA_OUT(R.anim.anim_default_none, R.anim.alpha_out),
    ANIM_NONE(R.anim.anim_default_none, R.anim.anim_default_none)
}
