package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parceling keeps only the marker, so data is lost and reads back null.
 */
class BloodListData: BaseResponseData(),Parcelable {
    var data: ListData? = null

    inner class ListData {
        var vodrows: List<VideoInfoData>? = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BloodListData?> {
            override fun createFromParcel(parcel: Parcel): BloodListData? {
                // Returns a new empty instance for a non-zero marker, null for 0.
                return if (parcel.readInt() == 0) null else BloodListData()
            }

            override fun newArray(size: Int): Array<BloodListData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
