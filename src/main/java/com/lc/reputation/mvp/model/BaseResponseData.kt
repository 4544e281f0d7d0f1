package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.lc.reputation.utils.GsonUtil

/**
 * Base for responses; retcode starts at 1 and errmsg at null until set.
 */
open class BaseResponseData: Parcelable {
    var retcode = 1
    var errmsg: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker int, then retcode and errmsg as JSON.
        dest.writeInt(1)
        dest.writeString(GsonUtil.toJson(this))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseResponseData?> {
            override fun createFromParcel(parcel: Parcel): BaseResponseData? {
                // A 0 marker gives null; anything else is followed by the reply as JSON.
                return if (parcel.readInt() == 0) null else GsonUtil.gsonToBean(parcel.readString(), BaseResponseData::class.java)
            }

            override fun newArray(size: Int): Array<BaseResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
