/*
 * Binds feedback entries into cards of one fixed width, each showing a masked nickname, zhiwei,
 * content, classX and a circular avatar. The width is computed once, when the adapter is
 * constructed, and applied to every bound item view.
 */
package com.lc.reputation.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.utils.DisplayUtils

class LearnFeedBackAdapter(minorIconList:List<StudentCourseData.DataBean.List1Bean.FankuiBean>) :
    BaseQuickAdapter<StudentCourseData.DataBean.List1Bean.FankuiBean,BaseViewHolder>(R.layout.item_learn_feedback,minorIconList) {
    /**
     * Two thirds of the screen width minus 20dp. For example, a 1080 px screen at 3x density gives
     * (1080 − 60) × 2 / 3 = 680 px.
     */
    private val mItemSize: Int = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(20f)) * 2 / 3

    override fun convert(helper: BaseViewHolder?, item: StudentCourseData.DataBean.List1Bean.FankuiBean?) {
        val layoutParams = helper?.itemView?.layoutParams
        layoutParams?.width = mItemSize

        helper?.position
        // Keeps the first character and replaces the rest with '*', so "Alice" becomes "A****".
        // Null, empty or one-character names leave the name view untouched.
        if (item?.nickname!=null&& item.nickname.length>1){
            val maskedCount = item.nickname.length - 1
            var mask  = ""
            if (1 <= maskedCount ) {
                for (i in 1..maskedCount) {
                    mask += "*"
                }
            }
            helper?.setText(R.id.tv_feedback_name, item.nickname.subSequence(0, 1).toString() + mask)

        }

        helper?.setText(R.id.tv_feedback_Company,item?.zhiwei)
        helper?.setText(R.id.tv_learn_context,item?.content)
        helper?.setText(R.id.tv_feedback_class,item?.classX)
        val headimgurl = item?.headimgurl;
        var ivFeedbackImg=helper!!.getView<ImageView>(R.id.iv_feedback_img)
        GlideUtils.loadCircularCImage(mContext, headimgurl, ivFeedbackImg)


    }

}
