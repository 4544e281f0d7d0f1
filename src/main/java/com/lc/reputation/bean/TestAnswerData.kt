/*
 * Carries an id and answer pair through a Parcel. The two strings are written and read in the same
 * order, so changing the order on either side would swap the fields.
 */
package com.lc.reputation.bean

import android.os.Parcel
import android.os.Parcelable

data class TestAnswerData(val id:String,val answer:String): Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.answer)
    }

    companion object CREATOR : Parcelable.Creator<TestAnswerData> {
        override fun createFromParcel(parcel: Parcel): TestAnswerData {
            return TestAnswerData(parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<TestAnswerData?> {
            return arrayOfNulls(size)
        }
    }
}
