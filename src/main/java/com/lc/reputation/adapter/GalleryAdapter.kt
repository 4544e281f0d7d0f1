/*
 * Pager adapter that inflates one item_gallery page per ShareInfoData list entry. Each page gets
 * the entry's picture and code image through GlideUtils, plus its name and HTML-formatted intro.
 * instantiateItem adds the page to the container and returns the View itself as the page key.
 * destroyItem removes that View, and isViewFromObject matches pages by identity.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.os.Build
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
import com.lc.reputation.utils.CustomTagHandler
import com.umeng.socialize.utils.DeviceConfigInternal

class GalleryAdapter(
    mcontext: Context,
    data: ArrayList<ShareInfoData.DataBean.ListBean>
) : PagerAdapter() {

    var context = mcontext
    var datas: List<ShareInfoData.DataBean.ListBean>? = data

    override fun getCount(): Int {
        // datas must be non-null here. The constructor fills it from a non-null list, but since it
        // is a var, setting it to null later would make this throw.
        return datas!!.size
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // Because it is inflated with a null parent, the item root's layout attributes are not
        // resolved against the container.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_gallery, null)
        val share_img = inflate.findViewById<ImageView>(R.id.iv_share_img)
        val share_user = inflate.findViewById<TextView>(R.id.tv_share_user)
        val share_title = inflate.findViewById<TextView>(R.id.tv_share_title)
        if (datas != null) {
            val bean: ShareInfoData.DataBean.ListBean? = datas?.get(position)
            GlideUtils.loadImage(context,bean!!.picurl,share_img)

            // The tv_share_code id refers to an ImageView, and the entry's url is loaded into it
            // as an image.
            val iv_share_code = inflate.findViewById<ImageView>(R.id.tv_share_code)
            GlideUtils.loadImage(context,bean.url,iv_share_code)
            // API 24 and above use the compact HTML mode. Older versions use the three-argument
            // fromHtml with a CustomTagHandler built from DeviceConfigInternal.context and the
            // title's current text colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                share_title.text = Html.fromHtml(bean.yaoqing_intro,Html.FROM_HTML_MODE_COMPACT)
            } else {
                      share_title.text = Html.fromHtml(
                    bean.yaoqing_intro, null, CustomTagHandler(
                        context = DeviceConfigInternal.context,
                        strColor = share_title.textColors
                    )
                )
            }

            share_user.text = bean.name
        }

        container.addView(inflate)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }
}
