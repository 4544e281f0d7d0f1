/*
 * Holds a reply whose data block carries a playback URL, an auth value and a preview URL. On
 * reading, a 0 int gives null. Any other int is followed by JSON, which GsonUtil decodes into a
 * new VideoData.
 */
package com.lc.reputation.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.lc.reputation.utils.GsonUtil

/**
 * Parceled as a marker and then the whole reply, URLs included, as JSON.
 */
class VideoData : BaseResponseData(), Parcelable {
    var data: PathData? = null

    inner class PathData {
        var httpurl: String? = null
        val xxx_api_auth: String? = null
        val httpurl_preview: String? = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing 1 sends createFromParcel down the JSON branch. The int must come before the
        // string, because the reader takes it first.
        dest.writeInt(1)
        dest.writeString(GsonUtil.toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoData?> {
            override fun createFromParcel(parcel: Parcel): VideoData? {
                return if (parcel.readInt() == 0) null else GsonUtil.gsonToBean(parcel.readString(), VideoData::class.java)
            }

            override fun newArray(size: Int): Array<VideoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
