/*
 * Turns a StudentCourseData reply into the ordered LearnListInfo rows of the learn screen. Each
 * row is tagged with a currType and carries one part of the reply. A data.status other than 2
 * builds the rows from list1, and status 2 builds them from list2. The order the rows are added in
 * is the display order.
 */
package com.lc.reputation.mvp.model

import com.base.app.common.utils.StringUtils
import com.selririx.myapplication.bean.HomeListInfo
import com.selririx.myapplication.bean.LearnListInfo
import com.lc.reputation.bean.StudentCourseData

object CourseRequest {

    /**
     * When status is not 2 there are up to five rows: tip, trial-class card, feedback, open-class
     * booking and schedule. For example, tingke.status 0 and gongkai.if_yuyue 1 give three rows:
     * tip, feedback and schedule. When status is 2 the rows are the header, an optional new-class
     * row and the all-classes row.
     */
    fun requestInfo(courseData: StudentCourseData):MutableList<LearnListInfo>{
        val mLearnList = ArrayList<LearnListInfo>()
        if(courseData.data.status!=2){
            val mLearnBean1 = LearnListInfo()
            mLearnBean1.tipBean = courseData.data.list1.tip
            mLearnBean1.currType = LearnListInfo.MESSAGE_LIST
            mLearnList.add(mLearnBean1)
            if(courseData.data.list1.tingke!=null&&courseData.data.list1.tingke.status==1){//是否开启试听课
                val mLearnBean2 = LearnListInfo()
                mLearnBean2.currType = LearnListInfo.CLASS_CARD
                mLearnBean2.tingkeBean = courseData.data.list1.tingke
                if(courseData.data.list1.gongkai!=null){
                    // Copies the trial class's is_end onto the open-class data, but only when the
                    // trial card is shown. That data is the same object the booking row may carry
                    // below.
                    courseData.data.list1.gongkai.is_end = courseData.data.list1.tingke.is_end
                }
                mLearnList.add(mLearnBean2)
            }
            val mLearnBean3 = LearnListInfo()
            mLearnBean3.currType = LearnListInfo.STUDENT_FEEDBACK
            mLearnBean3.feedbackBean = courseData.data.list1.fankui
            mLearnList.add(mLearnBean3)

            //是否开启公开课预约
            if(courseData.data.list1.gongkai!=null&&courseData.data.list1.gongkai.if_yuyue!=1&&!StringUtils.isEmpty(courseData.data.list1.gongkai.title)){
                val mLearnBean4 = LearnListInfo()
                mLearnBean4.openClassBean = courseData.data.list1.gongkai
                mLearnBean4.currType = LearnListInfo.OPPEN_COURSE
                mLearnList.add(mLearnBean4)
            }
            val mLearnBean5 = LearnListInfo()
            mLearnBean5.currType = LearnListInfo.CLASS_LIST_SCHEDULE
            mLearnBean5.kechengScheduleBean = courseData.data.list1.kecheng_list
            mLearnList.add(mLearnBean5)
        }else{
            val bannerItem = LearnListInfo()
            // One header row carries both the banner and the course types.
            bannerItem.bannerBean = courseData.data.list2.banner
            bannerItem.kechengTypeBean = courseData.data.list2.kecheng_type
            bannerItem.currType = LearnListInfo.HEARD_TYPE
            mLearnList.add(bannerItem)
            if(courseData.data.list2.new_kecheng!=null) {
                val newCourseItem = LearnListInfo()
                newCourseItem.newKechengBean = courseData.data.list2.new_kecheng
                newCourseItem.currType = LearnListInfo.NEW_CLASS
                mLearnList.add(newCourseItem)
            }
            val allCourseItem = LearnListInfo()
            allCourseItem.kechengListBean = courseData.data.list2.kecheng_list
            allCourseItem.currType = LearnListInfo.ALL_CLASS
            mLearnList.add(allCourseItem)
        }

        return mLearnList
    }

    /**
     * Builds a HomeListInfo with the given title, tagged with LearnListInfo's MESSAGE_LIST type.
     */
    private fun createTileType(title: String?): HomeListInfo {
        val mHomeBean = HomeListInfo()
        mHomeBean.currType = LearnListInfo.MESSAGE_LIST
        mHomeBean.title = title
        return mHomeBean
    }
}
