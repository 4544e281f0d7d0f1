/*
 * Builds one ViewPager page per share item by inflating a gallery layout and filling it with the
 * item's picture, HTML intro, user name, circular avatar and code image through GlideUtils. The
 * pager asks getCount for the page total, calls instantiateItem to create and attach each page,
 * and later calls destroyItem to detach it. The inflated view is also the page's key, so
 * isViewFromObject matches by equality.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.ShareInfoData

/**
 * 赠送课程适配器
 */
class GiveCourseAdapter : PagerAdapter {
    /**
     * Holds the items shown. The constructor replaces this default with the list it is given, and
     * both getCount and instantiateItem read from it.
     */
    var datas: List<ShareInfoData.DataBean.ListBean>? = ArrayList()
    var context: Context

    constructor(mcontext: Context, data: ArrayList<ShareInfoData.DataBean.ListBean>) {
        this.context = mcontext
        datas = data
    }

    override fun getCount(): Int {
        // There is one page per item, so positions passed to instantiateItem are list indices.
        return datas?.size!!
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_gallery_give_course, null)
        val shareBmp = view.findViewById<View>(R.id.iv_share_img) as ImageView
        val shareUser = view.findViewById<View>(R.id.tv_share_user) as TextView
        val shareContext = view.findViewById<View>(R.id.tv_share_context1) as TextView
        if (datas != null) {
            val bean = datas?.get(position)
            GlideUtils.loadImage(context, bean!!.picurl, shareBmp)
            val shareCode = view.findViewById<View>(R.id.tv_share_code) as ImageView
            // yaoqing_intro is parsed as HTML so that its markup shows as styled text instead of
            // raw tags.
            shareContext.setText(Html.fromHtml(bean.yaoqing_intro))
            shareUser.text = bean.name
            val headimgurl = bean.headimgurl
            val shareUserImage = view.findViewById<View>(R.id.tv_share_user_img) as ImageView
            GlideUtils.loadCircularCImage(context, headimgurl, shareUserImage)
            GlideUtils.loadImage(context, bean.code_pic, shareCode)
        }
        // The page is attached before it is returned, and that same view object is what
        // destroyItem later removes.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }
}
