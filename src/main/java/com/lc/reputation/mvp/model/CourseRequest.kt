package com.lc.reputation.mvp.model

import com.base.app.common.utils.StringUtils
import com.selririx.myapplication.bean.HomeListInfo
import com.selririx.myapplication.bean.LearnListInfo
import com.lc.reputation.bean.StudentCourseData

object CourseRequest {

    /**
     * Status 2 builds the list2 layout (types 7, 8, 9); any other status builds the list1 layout
     * (types 1 to 5).
     */
    fun requestInfo(it: StudentCourseData):MutableList<LearnListInfo>{
        val mLearnList = ArrayList<LearnListInfo>()
        if(it.data.status!=2){
            val mLearnBean1 = LearnListInfo()
            mLearnBean1.tipBean = it.data.list1.tip
            mLearnBean1.currType = LearnListInfo.MESSAGE_LIST
            mLearnList.add(mLearnBean1)
            if(it.data.list1.tingke!=null&&it.data.list1.tingke.status==1){//是否开启试听课
                val mLearnBean2 = LearnListInfo()
                mLearnBean2.currType = LearnListInfo.CLASS_CARD
                mLearnBean2.tingkeBean = it.data.list1.tingke
                if(it.data.list1.gongkai!=null){
                    // Copies the trial lesson's is_end onto the public class, only when the trial
                    // lesson is on.
                    it.data.list1.gongkai.is_end = it.data.list1.tingke.is_end
                }
                mLearnList.add(mLearnBean2)
            }
            val mLearnBean3 = LearnListInfo()
            mLearnBean3.currType = LearnListInfo.STUDENT_FEEDBACK
            mLearnBean3.feedbackBean = it.data.list1.fankui
            mLearnList.add(mLearnBean3)

            //是否开启公开课预约
            if(it.data.list1.gongkai!=null&&it.data.list1.gongkai.if_yuyue!=1&&!StringUtils.isEmpty(it.data.list1.gongkai.title)){
                val mLearnBean4 = LearnListInfo()
                mLearnBean4.openClassBean = it.data.list1.gongkai
                mLearnBean4.currType = LearnListInfo.OPPEN_COURSE
                mLearnList.add(mLearnBean4)
            }
            val mLearnBean5 = LearnListInfo()
            mLearnBean5.currType = LearnListInfo.CLASS_LIST_SCHEDULE
            mLearnBean5.kechengScheduleBean = it.data.list1.kecheng_list
            mLearnList.add(mLearnBean5)
        }else{
            val mHomeBean9 = LearnListInfo()
            mHomeBean9.bannerBean = it.data.list2.banner
            mHomeBean9.kechengTypeBean = it.data.list2.kecheng_type
            mHomeBean9.currType = LearnListInfo.HEARD_TYPE
            mLearnList.add(mHomeBean9)
            // Type 8 is skipped when new_kecheng is null; types 7 and 9 are always added.
            if(it.data.list2.new_kecheng!=null) {
                val mHomeBean10 = LearnListInfo()
                mHomeBean10.newKechengBean = it.data.list2.new_kecheng
                mHomeBean10.currType = LearnListInfo.NEW_CLASS
                mLearnList.add(mHomeBean10)
            }
            val mHomeBean5 = LearnListInfo()
            mHomeBean5.kechengListBean = it.data.list2.kecheng_list
            mHomeBean5.currType = LearnListInfo.ALL_CLASS
            mLearnList.add(mHomeBean5)
        }

        return mLearnList
    }

    private fun createTileType(title: String?): HomeListInfo {
        val mHomeBean = HomeListInfo()
        mHomeBean.currType = LearnListInfo.MESSAGE_LIST
        mHomeBean.title = title
        return mHomeBean
    }
}
