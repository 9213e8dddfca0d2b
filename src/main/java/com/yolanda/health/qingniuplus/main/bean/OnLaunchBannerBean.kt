package com.yolanda.health.qingniuplus.main.bean

import com.google.gson.annotations.SerializedName

/**
 * The launch advert: presentFlag 0 means there is none.
 */
class OnLaunchBannerBean {
    @SerializedName("present_flag")
    var presentFlag: Int = 0

    @SerializedName("banner")
    var banner: Banner? = null

    class Banner {
        @SerializedName("image")
        var image: String = ""

        @SerializedName("updated_at")
        var updatedAt: Long = 0
    }
}
