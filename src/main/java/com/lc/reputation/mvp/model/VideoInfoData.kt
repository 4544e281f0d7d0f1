/*
 * Describes one video entry as a Parcelable: id, title, cover picture, creation time, download URL
 * and play URL. BloodListData's vodrows holds a list of these. Every field is nullable, and nulls
 * pass through the parcel unchanged.
 */
package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class VideoInfoData(
    var vodid: String?,
    var title: String?,
    var coverpic: String?,
    var createtime: String?,
    var down_url: String?,
    var play_url: String?
) : Parcelable{
    /**
     * This order must match the six readString calls in createFromParcel: vodid, title, coverpic,
     * createtime, down_url, play_url.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vodid)
        dest.writeString(title)
        dest.writeString(coverpic)
        dest.writeString(createtime)
        dest.writeString(down_url)
        dest.writeString(play_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<VideoInfoData>{
            override fun createFromParcel(parcel: Parcel): VideoInfoData {
                // No !! is needed here because every property is nullable. A null written by
                // writeToParcel comes back as null.
                return VideoInfoData(parcel.readString(),parcel.readString(),parcel.readString(),
                    parcel.readString(),parcel.readString(),parcel.readString())
            }

            override fun newArray(size: Int): Array<VideoInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
