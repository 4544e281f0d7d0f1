/*
 * Holds the data for one home list row and hands it to the multi-type adapter through
 * MultiItemEntity.
 */
package com.selririx.myapplication.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lc.reputation.bean.FindResponse

/**
 * One row of the home feed; HomeAdapter picks the row layout from currType and reads only the
 * fields of that row type.
 */
class HomeListInfo : MultiItemEntity {
    var currType: Int = 0
    var title: String? = null
    var type: String? = null
    var isStudent: Int = 0
    /**
     * Each list or bean is filled only for its own row type, and the others stay null, which is
     * why they are nullable.
     */
    var heardBanner: List<FindResponse.DataBean.BannerBean>? = null
    var minorIconList: List<FindResponse.DataBean.NavPicBean>? = null
    var squareVideos: List<FindResponse.DataBean.BusinessBean.ListBean>? = null
    var videoTemplatesBean: FindResponse.DataBean.VideoBean.ListBeanX? = null
    var freeBean: FindResponse.DataBean.FreeBean? = null

    /**
     * This is a getter, not a copy, so itemType always reflects the current currType; it is 0
     * until currType is set.
     */
    override val itemType: Int get() = currType
}
