/*
 * Holds one entry of a multi-type list. Each entry carries whichever course, feedback, audio,
 * banner or tip data its kind needs, and currType names that kind, which itemType reports to the
 * list adapter. Entries travel between components as a Parcel: writeToParcel flattens the whole
 * object to JSON, and CREATOR parses it back.
 */
package com.selririx.myapplication.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.utils.GsonUtil

class LearnListInfo : MultiItemEntity, Parcelable {
    var kechengListBean //课程范围类型信息
            : List<StudentCourseData.DataBean.List1Bean.KechengListBean>? = null
    var kechengTypeBean //课程类型
            : List<StudentCourseData.DataBean.List1Bean.KechengListBean>? = null
    var kechengScheduleBean //课程列表
            : List<StudentCourseData.DataBean.List1Bean.KechengListBean>? = null
    var openClassBean //公开课信息
            : StudentCourseData.DataBean.List1Bean.GongkaiBean? = null
    var feedbackBean //反馈信息
            : List<StudentCourseData.DataBean.List1Bean.FankuiBean>? = null
    var tingkeBean //音频信息
            : StudentCourseData.DataBean.List1Bean.TingkeBean? = null
    var bannerBean //banner信息
            : List<StudentCourseData.DataBean.List2Bean.BannerBean>? = null
    var yinpinBean //音频信息
            : List<StudentCourseData.DataBean.List2Bean.YinpinBean>? = null
    var tipBean //消息推送
            : List<StudentCourseData.DataBean.List1Bean.TipBean>? = null
    var url = ""
    var title: String = ""
    var describe: String = ""
    var type: String = ""
    var newKechengBean: StudentCourseData.DataBean.List1Bean.KechengListBean? =
        null //最新课程
    var listIndex = 0

    /**
     * Defaults to the message-list kind. Set it to one of the companion constants before the item
     * is shown, because itemType returns exactly this value.
     */
    var currType: Int = MESSAGE_LIST


    override val itemType: Int
        get() = currType

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A marker int, then every field as JSON, which createFromParcel reads back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The marker is always 1 here, so items written by this class never take the null branch
        // when read back.
        dest.writeInt(1)
        dest.writeString(GsonUtil.toJson(this))
    }


    companion object {
        /**
         * View-type codes stored in currType; each value must stay distinct so that itemType can
         * tell the kinds apart.
         */
        const val MESSAGE_LIST: Int = 1//消息列表
        const val CLASS_CARD: Int = 2//课程信息
        const val STUDENT_FEEDBACK: Int = 3//学生评课反馈
        const val OPPEN_COURSE: Int = 4//公开课
        const val CLASS_LIST_SCHEDULE: Int = 5//课单
        const val AUDIO_REVIEW: Int = 6//课程回顾音频
        const val HEARD_TYPE: Int = 7 //Banner
        const val NEW_CLASS: Int = 8 //新课程
        const val ALL_CLASS: Int = 9 //所有课程

        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LearnListInfo> =
            object : Parcelable.Creator<LearnListInfo> {
                override fun createFromParcel(source: Parcel): LearnListInfo? {
                    // A non-zero marker is followed by the item as JSON; a zero marker yields null.
                    return if (source.readInt() != 0) {
                        GsonUtil.gsonToBean(source.readString(), LearnListInfo::class.java)
                    } else null
                }

                override fun newArray(size: Int): Array<LearnListInfo?> {
                    // Every slot starts as null.
                    return arrayOfNulls(size)
                }
            }
    }
}
