/*
 * Shows a paged gallery of shareable images in a ViewPager, in one of two modes chosen by the
 * "flg" intent extra. A value of 1 selects the give-course data and GiveCourseAdapter; any other
 * value selects the share-image data and GalleryAdapter. onInit asks the presenter for data and
 * builds the matching adapter over the shared datas list. The presenter answers through onSuccess,
 * which fills datas, attaches the adapter and renders the first item's intro as rule text, or
 * through onFail. The buttons capture the pager as a bitmap and either save it through Screenshot
 * or pass it to ShareMananger with a chosen platform.
 */
package com.lc.reputation.activity.share

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.utils.ToastUtils
import com.lc.reputation.R
import com.lc.reputation.adapter.GalleryAdapter
import com.lc.reputation.adapter.GiveCourseAdapter
import com.lc.reputation.bean.ShareBean
import com.lc.reputation.bean.ShareInfoData
import com.lc.reputation.mvp.presenter.ShareImagePresenter
import com.lc.reputation.mvp.view.ShareInfoView
import com.lc.reputation.utils.CustomTagHandler
import com.lc.reputation.utils.Screenshot
import com.lc.reputation.utils.ShareMananger
import com.lc.reputation.view.Scalltransformer
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.utils.DeviceConfigInternal

import kotlinx.android.synthetic.main.activity_share.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ShareActivity :BaseRxActivity<ShareImagePresenter>(), ShareInfoView, Screenshot.ShotCallback{

    override fun getLayoutResource(): Int = R.layout.activity_share


    /**
     * Built on first use, so no share manager exists until a share button is clicked.
     */
    private val shareMananger: ShareMananger  by lazy { ShareMananger(this) }
    /**
     * Only one of adapter and adapterGive is initialised, depending on flg, and onSuccess reads
     * the same one, so both branches must stay in step.
     */
    lateinit var adapter: GalleryAdapter
    lateinit var adapterGive: GiveCourseAdapter
    /**
     * Both adapters are built over this list, and onSuccess appends to it without clearing, so a
     * second successful response adds its items after the first.
     */
    val datas = ArrayList<ShareInfoData.DataBean.ListBean>()
    /**
     * Read once in onInit; 1 means give-course mode.
     */
    private var flg: Int = 0

    /**
     * The lateinit adapter must be assigned before onSuccess runs, because onSuccess dereferences
     * it.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        tv_right.visibility= View.VISIBLE
        flg = intent.getIntExtra("flg",0)
        if (flg==1){
            tv_right.text=getString(R.string.title_share_record)
            tv_title.text=getString(R.string.title_give_record)
            mPresenter.getGiveCourseShareData()
            adapterGive = GiveCourseAdapter(this, datas)
        }else{
            tv_right.text=getString(R.string.title_share_record)
            tv_title.text=getString(R.string.title_share)
            mPresenter.getShareImageData()
            adapter = GalleryAdapter(this,datas)
        }
    }

    /**
     * Runs on every resume, so the pager setup and all click listeners are applied again each
     * time; each setter replaces the previous listener.
     */
    override fun onResume() {
        super.onResume()
        initViewPage()
        onClickLinstent()
    }

    private fun onClickLinstent() {
        rl_back.setOnClickListener { finish() }
        tv_right.setOnClickListener{startActivity<ShareRecordActivity>()}
        // Asks for storage permission if it is missing, then saves the pager image through
        // Screenshot.viewShot, which reports back to onShotComplete.
        tv_share_down.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),1)
            }
            Screenshot.viewShot(vp_share,"",this)
        }
        // The three share buttons share one ShareBean; each click overwrites imageBt and platform
        // before sharing, so the initial platform value is always replaced.
        var shareData = ShareBean()
        shareData.platform = "WEIXIN"
        shareData.title = "课程分享"
        shareData.content = "精品好课"
        shareData.imageURL = ""
        tv_share_wechart.setOnClickListener {
            // The bitmap is captured at click time, so it reflects the pager as it is currently
            // shown.
            shareData.imageBt = Screenshot.viewBitmap(vp_share)
            shareData.platform = "WEIXIN"
            shareMananger?.shareThirdImage(shareData)
        }
        tv_share_friends.setOnClickListener {
            shareData.imageBt = Screenshot.viewBitmap(vp_share)
            shareData.platform = "WEIXIN_CIRCLE"
            shareMananger?.shareThirdImage(shareData)
        }
        tv_share_ding.setOnClickListener {
            shareData.imageBt = Screenshot.viewBitmap(vp_share)
            shareData.platform = "DING"
            shareMananger?.shareThirdImage(shareData)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init()
    }

    override fun bindPresenter(): ShareImagePresenter {
        return ShareImagePresenter(this, this)
    }
    
    private fun initViewPage(){
        // Uses a 20 px gap between pages and keeps two pages on each side alive, which lets
        // neighbouring pages stay visible while Scalltransformer animates them.
        vp_share.setPageMargin(20)
        vp_share.setOffscreenPageLimit(2)
        // Scalltransformer是自定义的动画效果
        vp_share.setPageTransformer(false, Scalltransformer())
    }

    /**
     * The bitmap and file path are not used; this only confirms that the image was saved.
     */
    override fun onShotComplete(bitmap: Bitmap?, filePath: String?) {
        toast(getString(R.string.save_finish))
    }

    private fun initDo() {

    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * New items are appended, then the adapter is notified and attached to the pager.
     */
    override fun onSuccess(obj: ShareInfoData) {
        datas?.addAll(obj.data.list)
        if (flg==1){
            adapterGive.notifyDataSetChanged()
            vp_share.adapter = adapterGive
        }else {
            adapter.notifyDataSetChanged()
            vp_share.adapter = adapter
        }
        // The rule text is read from the intro of the first item; an empty list has none.
        if (obj.data.list.isEmpty()) {
            return
        }
        // API 24 and above use the overload with FROM_HTML_MODE_COMPACT, while older versions use
        // the legacy overload with CustomTagHandler, which receives the label's current text
        // colours.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_share_rule.text = Html.fromHtml(obj.data.list.get(0).intro,Html.FROM_HTML_MODE_COMPACT)
        }else{
            tv_share_rule.text = Html.fromHtml(obj.data.list.get(0).intro, null, CustomTagHandler(DeviceConfigInternal.context, tv_share_rule.textColors))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMShareAPI instance tied to this activity.
        UMShareAPI.get(this).release()
    }


}
