package com.yolanda.health.qingniuplus.measure.bean

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * One page of the tip banner: picture, text and what a tap does. The click listener is not
 * parcelled; it lives only with the object that set it.
 */
class BannerItemBean() : Parcelable {
    var imgRes: Int = 0
    var desc: String? = null
    @Transient
    var onClickListener: View.OnClickListener? = null

    constructor(parcel: Parcel) : this() {
        imgRes = parcel.readInt()
        desc = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imgRes)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerItemBean> {
        override fun createFromParcel(parcel: Parcel): BannerItemBean = BannerItemBean(parcel)
        override fun newArray(size: Int): Array<BannerItemBean?> = arrayOfNulls(size)
    }
}
