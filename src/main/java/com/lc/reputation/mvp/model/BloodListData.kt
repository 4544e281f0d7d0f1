package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.lc.reputation.utils.GsonUtil

/**
 * Parceled as a marker and then the whole reply as JSON.
 */
class BloodListData: BaseResponseData(),Parcelable {
    var data: ListData? = null

    inner class ListData {
        var vodrows: List<VideoInfoData>? = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeString(GsonUtil.toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BloodListData?> {
            override fun createFromParcel(parcel: Parcel): BloodListData? {
                // Null for a 0 marker, else the reply written as JSON after it.
                return if (parcel.readInt() == 0) null else GsonUtil.gsonToBean(parcel.readString(), BloodListData::class.java)
            }

            override fun newArray(size: Int): Array<BloodListData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
