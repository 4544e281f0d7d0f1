/*
 * Wraps one string for passing through a Parcel. Only data is written and read back, so
 * kechengTypeBean is null in any instance that CREATOR rebuilds.
 */
package com.lc.reputation.bean

import android.os.Parcel
import android.os.Parcelable

class ResearchListData(var data: String) : Parcelable {
    var kechengTypeBean: List<StudentCourseData.DataBean.List1Bean.KechengListBean>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.data)
    }

    companion object CREATOR : Parcelable.Creator<ResearchListData> {
        override fun createFromParcel(source: Parcel): ResearchListData {
            // Reads the single string that writeToParcel wrote.
            return ResearchListData(source.readString())
        }

        override fun newArray(size: Int): Array<ResearchListData?> {
            return arrayOfNulls(size)
        }
    }
}
