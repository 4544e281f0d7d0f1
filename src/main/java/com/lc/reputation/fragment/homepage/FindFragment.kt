/*
 * Shows a home feed in a six-column grid and a new-message dot, both driven by FindPagePresenter
 * responses. onInit requests the list only when online. onSuccess hides the empty layout, saves
 * the message flag under IS_NEW_MESSAGE and hands the converted list to HomeAdapter. EventBus
 * events arrive between onStart and onDestroy: CloseData changes the video states of list item 2
 * and redraws it, and ReloadData asks for the list again. Each resume after the first refreshes
 * the message dot.
 */
package com.lc.reputation.fragment.homepage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.base.app.common.utils.LogUtils
import com.base.app.common.utils.NetworkUtils
import com.base.app.common.utils.StringUtils
import com.base.app.common.utils.ToastUtils
import com.selririx.myapplication.bean.HomeListInfo
import com.lc.reputation.PYApplication
import com.lc.reputation.R
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.message.MessageMangerActivity
import com.lc.reputation.activity.search.SearchActivity
import com.lc.reputation.adapter.HomeAdapter
import com.lc.reputation.bean.CloseData
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.bean.MessageMangerData
import com.lc.reputation.bean.ReloadData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.RequestService
import com.lc.reputation.mvp.presenter.FindPagePresenter
import com.lc.reputation.mvp.view.FindPageView
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.HomeItemDecoration
import com.lc.reputation.utils.SPUtil
import com.lc.reputation.utils.live.PolyvNetworkDetection
import com.lc.reputation.utils.live.PolyvPlayerUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class FindFragment : BaseRxRequestFragment<FindPagePresenter>(), FindPageView {
    private lateinit var ivNewMessage: ImageView
    /**
     * Starts false so the first onResume skips getMessageCenterData, because the first list
     * response already carries the message flag; every resume sets it to true.
     */
    private var isFirstIn: Boolean = false
    private lateinit var emptyLayout: EmptyLayout
    private var homeAdapter: HomeAdapter? = null
    /**
     * Replaced as a whole in onSuccess; onEvent reads index 2 and its squareVideos, so it expects
     * at least three entries to be loaded.
     */
    private var listData = mutableListOf<HomeListInfo>()
    private var networkDetection: PolyvNetworkDetection? = null

    /**
     * 是否有新消息
     */
    private var isNewMsg = false

    /**
     * onStart runs each time the fragment becomes visible, and unregistering only happens in
     * onDestroy, so the isRegistered check stops a second registration.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_find
    }

    override fun onInit(savedInstanceState: Bundle?) {
        ivNewMessage = rootView.findViewById<ImageView>(R.id.iv_havemessage)
        emptyLayout = rootView.findViewById<EmptyLayout>(R.id.empty_layout)

        // When offline the empty layout shows a network error and no request is sent; a ReloadData
        // event is what loads the list later.
        if (!NetworkUtils.isNetConnected(PYApplication.instance())) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
        } else {
            mPresenter.getFindListData()
        }

        rootView.findViewById<TextView>(R.id.search_tv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                //点击搜索搜索框
                if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                    mContext.startActivity<SearchActivity>()
                } else {
                    mContext.startActivity<LoginActivity>()
                }
            }
        })

        rootView.findViewById<TextView>(R.id.search_tint_tv).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                //点击消息跳转到消息界面
                if (!StringUtils.isEmpty(SPUtil.getString(ConstantHttp.TOKEN, ""))) {
                    mContext.startActivity<MessageMangerActivity>()
                } else {
                    mContext.startActivity<LoginActivity>()
                }
            }
        })

        //页面列表
        val list = rootView.findViewById<RecyclerView>(R.id.rv_list)
        // The adapter starts empty; rows arrive through setNewData in onSuccess.
        homeAdapter =
            HomeAdapter(mutableListOf())
        list.setLayoutManager(GridLayoutManager(mContext, 6))
        //添加间距
        list.addItemDecoration(
            HomeItemDecoration(
                DisplayUtils.dp2px(8f),
                DisplayUtils.dp2px(16f),
                DisplayUtils.dp2px(16f),
                0
            )
        )
        // Binding happens after the layout manager and spacing are set on the same RecyclerView.
        homeAdapter!!.bindToRecyclerView(list)
    }

    override fun bindPresenter(): FindPagePresenter {
        return FindPagePresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstIn) {
            //获取消息记录
            mPresenter.getMessageCenterData()
        }
        isFirstIn = true
    }

    override fun onPause() {
        super.onPause()

        // Pauses the shared last video view so playback does not continue while the fragment is
        // off screen.
        if (PolyvPlayerUtils.lastVideoView != null) {
            PolyvPlayerUtils.lastVideoView.pause()
        }
    }

    override fun onFail(msg: String) {
        LogUtils.e("FindPage", "data:$msg")
    }

    override fun onSuccess(obj: FindResponse?) {
        if (obj == null) return
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)

        // Only the exact string "1" shows the dot; any other value hides it, and the same boolean
        // is cached for changeMsgNum.
        if (obj.getData().getMessageX() == "1") {
            ivNewMessage.setVisibility(View.VISIBLE)
            SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, true)
        } else {
            ivNewMessage.setVisibility(View.GONE)
            SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, false)
        }

        // The response is turned into display items by RequestService.requestInfo, and listData
        // keeps them so onEvent can change the video entries later.
        listData = RequestService.requestInfo(obj)
        homeAdapter!!.setNewData(listData)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(result: CloseData?) {
        // A null event throws here because of the non-null assertion.
        if (result!!.flg == 1) {
            for (bean in listData.get(2).squareVideos!!) {
                if (bean.isSelect) {
                    bean.isPlay = 1
                }
            }
            //把选中的条目状态改为播放 1
        } else if (result.flg == 2) {
            if (StringUtils.isEmpty(result.content)) {
                //未指定条目，选中的条目改为未播放状态
                for (bean in listData.get(2).squareVideos!!) {
                    if (bean.isSelect) {
                        bean.isPlay = 0
                    }
                }
            } else {
                //点击其他条目刷新点击状态
                for (bean in listData.get(2).squareVideos!!) {
                    if (bean.getId().toString() == (result.content)) {
                        bean.isSelect = (true)
                        bean.isPlay = (0)
                    } else {
                        bean.isSelect = (false)
                    }
                }
            }
        } else {
            for (bean in listData.get(2).squareVideos!!) {
                bean.isSelect = (false)
            }
        }
        // Only adapter position 2 is redrawn, which matches the list index every branch changes.
        homeAdapter!!.notifyItemChanged(2)
    }

    @Subscribe
    fun onReLoadData(result: ReloadData?) {
        mPresenter.getFindListData()
    }

    fun changeMsgNum() {
        // Reads the cached flag; it defaults to false when nothing was stored yet.
        isNewMsg = SPUtil.getObject(ConstantHttp.IS_NEW_MESSAGE, false) as Boolean
        if (isNewMsg) {
            ivNewMessage.setVisibility(View.VISIBLE)
        } else {
            ivNewMessage.setVisibility(View.GONE)
        }
    }

    override fun getMessageSuccess(obj: Any?) {
        // The cast throws if the presenter passes anything other than MessageMangerData.
        obj as MessageMangerData
        val data = obj.getData()
        // A count such as 3 shows the dot and stores true; 0 hides it and stores false.
        if (data.getMessage() > 0) {
            ivNewMessage.setVisibility(View.VISIBLE)
            SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, true)
        } else {
            ivNewMessage.setVisibility(View.GONE)
            SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, false)
        }
    }

    /**
     * On a switch to mobile data a playing video is paused with a hint toast. On Wi-Fi, a video
     * that is in a playback state is started again.
     */
    private fun initNetworkDetection() {
        networkDetection = PolyvNetworkDetection(this.activity)
        networkDetection!!.setOnNetworkChangedListener(object :
            PolyvNetworkDetection.IOnNetworkChangedListener {
            override fun onChanged(networkType: Int) {
                if (networkDetection!!.isMobileType()) {
                    if (PolyvPlayerUtils.lastVideoView != null && PolyvPlayerUtils.lastVideoView.isPlaying) {
                        PolyvPlayerUtils.lastVideoView.pause()
                        ToastUtils.showShort(getString(R.string.network_mobile_hint))
                    }
                } else if (networkDetection!!.isWifiType()) {
                    if (PolyvPlayerUtils.lastVideoView != null && PolyvPlayerUtils.lastVideoView.isInPlaybackState) {
                        PolyvPlayerUtils.lastVideoView.start()
                    }
                }
            }
        })
    }
}
