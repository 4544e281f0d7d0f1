package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Base for responses; retcode starts at 1 and errmsg at null until set.
 */
open class BaseResponseData: Parcelable {
    var retcode = 1
    var errmsg: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a marker int is written, so retcode and errmsg are not carried across a parcel.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseResponseData?> {
            override fun createFromParcel(parcel: Parcel): BaseResponseData? {
                // A 0 marker gives null; anything else gives a fresh default instance.
                return if (parcel.readInt() == 0) null else BaseResponseData()
            }

            override fun newArray(size: Int): Array<BaseResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
