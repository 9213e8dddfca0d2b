/*
 * Holds one body-resistance measurement as a mutable record: its time, the adjusted values res and
 * secRes, the measured values trueRes and trueSecRes, a zeroAdjust marker and an alertFlag.
 * FixResistanceUtils reads and overwrites these fields in place. The record is Parcelable, so it
 * can be written to and rebuilt from a Parcel.
 */
package com.yolanda.health.resistancefixlib.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * 阻抗数据
 */
data class ResistanceBean(var measureTime: Date,
                          var res: Int,
                          var secRes: Int,
                          var zeroAdjust: Int,
                          var trueRes: Int,
                          var trueSecRes: Int,
                          var alertFlag: Int) : Parcelable {


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing only one of the
     * two orders scrambles every value after the change.
     */
    constructor(source: Parcel) : this(
            source.readSerializable() as Date,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    /**
     * Builds an empty record stamped with the current time, with every number set to zero.
     */
    constructor() : this(Date(), 0, 0, 0, 0, 0, 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(measureTime)
        dest.writeInt(res)
        dest.writeInt(secRes)
        dest.writeInt(zeroAdjust)
        dest.writeInt(trueRes)
        dest.writeInt(trueSecRes)
        dest.writeInt(alertFlag)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResistanceBean> = object : Parcelable.Creator<ResistanceBean> {
            override fun createFromParcel(source: Parcel): ResistanceBean {
                return ResistanceBean(source)
            }

            override fun newArray(size: Int): Array<ResistanceBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
