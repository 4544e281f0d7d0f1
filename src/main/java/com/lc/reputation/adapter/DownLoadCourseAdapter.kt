/*
 * Binds each DownloadFileData into an item_download_course row, showing its title, description,
 * learner count and cover image. A progress label is shown only when the adapter's type is not 0.
 * Tapping a row opens a screen chosen by the item's own type field. Values 0, 2 and 3 lead to a
 * course detail screen, 4 and 1 to AudioActivity, and any other value does nothing.
 */
package com.lc.reputation.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.activity.audio.AudioActivity
import com.lc.reputation.activity.course.CourseDetailActivity
import com.lc.reputation.activity.course.MemberCourseDetailActivity
import com.lc.reputation.bean.DownloadFileData

import org.jetbrains.anko.startActivity

class DownLoadCourseAdapter(private val type: Int, minorIconList: List<DownloadFileData>) :
    BaseQuickAdapter<DownloadFileData, BaseViewHolder>(R.layout.item_download_course, minorIconList) {


    override fun convert(
        helper: BaseViewHolder?,
        item: DownloadFileData?
    ) {
        val progress = helper!!.getView<TextView>(R.id.tv_down_progress)
        // An adapter type of 0 hides the label; any other value shows the item's percent, so 40
        // reads "已下载：40%".
        if (type == 0){
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
            helper.setText(R.id.tv_down_progress,"已下载："+ (item?.percent) + "%")
        }
        helper.setText(R.id.tv_downcourse_title,item?.title)
        helper.setText(R.id.tv_downcourse_context,item?.context)
        helper.setText(R.id.tv_learn_num,item?.people.toString() +"人学习")
        val picurl = item?.picurl
        GlideUtils.loadNormalImage(mContext, picurl, helper.getView(R.id.iv_downcourse_img), R.mipmap.ic_normal_fang)

        val rl_local_course = helper.getView<RelativeLayout>(R.id.rl_local_course)
        rl_local_course.setOnClickListener {
            when(item?.type) {
                0, 2, 3 -> {
                    // A status of 2 opens CourseDetailActivity with only the course id. Any other
                    // status opens MemberCourseDetailActivity and passes that status under the
                    // "type" key.
                    if (item != null && item?.status == 2) {
                        mContext.startActivity<CourseDetailActivity>("id" to item?.courseId)
                    } else {
                        mContext.startActivity<MemberCourseDetailActivity>("id" to item?.courseId, "type" to item?.status)
                    }
                }
                4 -> {
                    mContext.startActivity<AudioActivity>(
                        "id" to item?.courseId, "type" to "book", "kind" to item?.kind
                    )
                }
                // Class entries add a "from" extra of "downPage", which the book branch does not
                // send.
                1 -> {
                    mContext.startActivity<AudioActivity>(
                        "id" to item?.courseId, "type" to "class", "from" to "downPage"
                    )
                }

            }
        }
    }

}
