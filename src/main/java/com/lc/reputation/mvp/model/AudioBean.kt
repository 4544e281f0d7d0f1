/*
 * Holds one audio file's path, size, display name and artist from a MediaStore audio cursor, and
 * passes it between components as a Parcelable. getAllAudio walks the cursor and builds one bean
 * per row through getAudiBean. writeToParcel and createFromParcel must keep the same field order.
 */
package com.lc.reputation.mvp.model

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

data class AudioBean(
    var data: String,
    var size: Long,
    var displayName: String,
    var artist: String
) : Parcelable {
    /**
     * Writes the fields in the order createFromParcel reads them: data, size, displayName, artist.
     * Changing one side alone would shift every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(data)
        dest?.writeLong(size)
        dest?.writeString(displayName)
        dest?.writeString(artist)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<AudioBean>{
            override fun createFromParcel(parcel: Parcel): AudioBean {
                // The !! reads hold because writeToParcel only writes these non-null Kotlin
                // strings.
                return AudioBean(parcel.readString()!!,parcel.readLong(),
                    parcel.readString()!!, parcel.readString()!!,

                )
            }

            override fun newArray(size: Int): Array<AudioBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads only the cursor's current row, so the caller must have positioned it. A null
         * cursor gives a bean with empty strings and size 0, and null string columns become "".
         */
        fun getAudiBean(cursor: Cursor?): AudioBean {
            val soundBean = AudioBean("",0,"","")
            if (cursor != null) {
                soundBean.data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)) ?: ""
                soundBean.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE))
                soundBean.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)) ?: ""
                soundBean.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)) ?: ""
            }
            return soundBean
        }

        fun getAllAudio(data: Cursor?): ArrayList<AudioBean> {
            val list = ArrayList<AudioBean>()
            if (data != null) {
                // Moving to -1 makes the first moveToNext land on row 0, so every row is read
                // wherever the cursor was left. An empty cursor gives an empty list.
                data.moveToPosition(-1)
                while (data.moveToNext()) {
                    val bean = getAudiBean(data)
                    list.add(bean)
                }
            }
            return list
        }
    }
}
