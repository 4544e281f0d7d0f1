/*
 * Renders a shareable card from the GoldenSentenceData in the "data" extra and sends a screenshot
 * of it to one of three targets. onInit reads the extras, builds one ShareBean with a fixed title
 * and content, and wires the share buttons. It then sets up the list and calls initData, which
 * fills the header, images and list from that data. Each share button captures rl_share_context
 * when clicked, sets the bean's platform and hands the bean to the lazily created ShareMananger.
 */
package com.lc.reputation.activity.course

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.base.app.common.base.BaseRxActivity
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.GoldenSentenceAdapter
import com.lc.reputation.bean.GoldenSentenceData
import com.lc.reputation.bean.ShareBean
import com.lc.reputation.mvp.presenter.GoldenSentencePresenter
import com.lc.reputation.utils.Screenshot
import com.lc.reputation.utils.ShareMananger
import kotlinx.android.synthetic.main.activity_golden_sentence_share.*

class GoldenSentenceShareActivity : BaseRxActivity<GoldenSentencePresenter>() {
    private lateinit var adapter: GoldenSentenceAdapter
    private var data:GoldenSentenceData? = null
    private var isChecked = false
    private var id = ""



    override fun onInit(savedInstanceState: Bundle?) {

        share_cancle.setOnClickListener {
            finish()
        }
        id = intent.getStringExtra("id")
        data = intent.getSerializableExtra("data") as GoldenSentenceData
        // One bean serves all three buttons; each click overwrites imageBt and platform, so only
        // the title, content and empty imageURL carry over between shares.
        val shareBean = ShareBean()
        shareBean.platform = "WEIXIN"
        shareBean.title = "课程分享"
        shareBean.content = "精品好课"
        shareBean.imageURL = ""

        tv_share_wechart.setOnClickListener {
            // The bitmap is taken at click time, so it shows the card as currently drawn rather
            // than as it was during onInit.
            shareBean.imageBt =  Screenshot.viewBitmap(rl_share_context)

            shareBean.platform = "WEIXIN"
            shareMananger?.shareThirdImage(shareBean)
        }
        tv_share_friends.setOnClickListener {
            shareBean.imageBt =  Screenshot.viewBitmap(rl_share_context)

            shareBean.platform = "WEIXIN_CIRCLE"
            shareMananger?.shareThirdImage(shareBean)

        }
        tv_share_ding.setOnClickListener {

            shareBean.imageBt =  Screenshot.viewBitmap(rl_share_context)

            shareBean.platform = "DING"
            shareMananger?.shareThirdImage(shareBean)
        }
        // The adapter gets false here where the picker screen passes true, and its list receives
        // only what the picker forwarded.
        adapter = GoldenSentenceAdapter(isChecked, ArrayList())

        rv_golden.layoutManager = LinearLayoutManager(this)
        rv_golden.hasFixedSize()
        rv_golden.adapter = adapter
        initData()
    }

    private fun initData() {
        if (data != null) {
            tv_golden_title.text = data!!.data.zhiwei
            tv_golden_context.text = data!!.data.daoshi
            tv_share_info.text = data!!.data.yaoqing.content

            GlideUtils.loadCircularCImage(this, data!!.data.yaoqing.userheadimg, iv_share_user)
            GlideUtils.loadImage(this, data!!.data.yaoqing.code_url, iv_share_code)
            GlideUtils.loadImage(this, data!!.data.daoshi_headimgurl, iv_golden_img)

            adapter.setNewData(data!!.data.list)
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(false, 0.2f).init()
    }

    override fun bindPresenter(): GoldenSentencePresenter {
        // This activity does not implement BaseView, so null is passed where the picker screen
        // passes itself.
        return GoldenSentencePresenter(null, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_golden_sentence_share
    }

    // Created on first access, which happens on the first share tap.
    private val shareMananger: ShareMananger by lazy {
        ShareMananger(this)
    }
}
