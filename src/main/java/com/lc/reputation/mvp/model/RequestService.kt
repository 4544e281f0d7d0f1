/*
 * Turns one FindResponse into the list of typed rows the home feed draws, one HomeListInfo per
 * row, told apart by currType.
 */
package com.lc.reputation.mvp.model

import com.selririx.myapplication.bean.HomeListInfo
import com.lc.reputation.bean.FindResponse

object RequestService {

    /**
     * Builds the home feed rows in a fixed order: header (7: banners, icon row), free-course ad
     * (4), audio list (2), one row per video (3), function tiles (5). FindFragment reads the audio
     * list at index 2, so the two rows before it are always added.
     */
    fun requestInfo(obj: FindResponse): MutableList<HomeListInfo> {
        val data = obj.data
        val mHomeList = ArrayList<HomeListInfo>()

        val mHomeBean7 = HomeListInfo()
        mHomeBean7.currType = 7
        mHomeBean7.heardBanner = data.banner
        mHomeBean7.minorIconList = data.nav_pic
        mHomeBean7.isStudent = data.is_student
        mHomeList.add(mHomeBean7)

        val mHomeBean4 = HomeListInfo()
        mHomeBean4.currType = 4
        mHomeBean4.title = "免费课程"
        mHomeBean4.freeBean = data.free
        mHomeList.add(mHomeBean4)

        val mHomeBean2 = HomeListInfo()
        mHomeBean2.currType = 2
        mHomeBean2.title = "精品音频"
        // A missing business block or list becomes an empty list, so the audio row at index 2 is
        // always present and its list is never null.
        mHomeBean2.squareVideos = data.business?.list ?: ArrayList()
        mHomeList.add(mHomeBean2)

        // With no video list, no type-3 rows are added and the function row follows the audio row
        // directly. With three videos, the rows are 7, 4, 2, 3, 3, 3, 5, and the function row is
        // at index 6.
        data.video?.list?.forEach {
            val mHomeBean3 = HomeListInfo()
            mHomeBean3.currType = 3
            mHomeBean3.title = "精品视频"
            // The video list behind "more" on the home page.
            mHomeBean3.type = "1"
            mHomeBean3.videoTemplatesBean = it
            mHomeList.add(mHomeBean3)
        }

        // The function row carries no data beyond its type.
        val mHomeBean5 = HomeListInfo()
        mHomeBean5.currType = 5
        mHomeList.add(mHomeBean5)
        return mHomeList
    }
}
