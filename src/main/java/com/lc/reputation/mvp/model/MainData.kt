/*
 * Carries one message's content and send time as a Parcelable. Both fields are written and read in
 * the same order, content then send_time.
 */
package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class MainData(
    val content: String,
    val send_time: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(send_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<MainData>{
            override fun createFromParcel(parcel: Parcel): MainData {
                // The !! reads hold because writeToParcel only writes the two non-null properties.
                return MainData(parcel.readString()!!,parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MainData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
