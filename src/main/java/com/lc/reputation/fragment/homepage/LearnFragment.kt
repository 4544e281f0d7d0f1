/*
 * Shows the learning tab: a six-column grid of course entries loaded through LearnPresenter, a
 * title bar that switches on the user's status, and a new-message dot. Presenter callbacks
 * (onSuccess, onFail, getMessageSuccess) push results into the adapter and views, and also store
 * the status and message flag in SPUtil so later resumes and changeMsgNum can reuse them. onInit
 * must run before any callback, since it binds the lateinit views and adapter they all touch.
 * Course data is requested from onResume, which setUserVisibleHint also replays when the fragment
 * becomes visible while resumed.
 */
package com.lc.reputation.fragment.homepage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient
import com.lc.reputation.R
import com.lc.reputation.PYApplication
import com.lc.reputation.activity.login.LoginActivity
import com.lc.reputation.activity.message.MessageMangerActivity
import com.lc.reputation.activity.search.SearchActivity
import com.lc.reputation.adapter.LearnAdapter
import com.lc.reputation.bean.MessageMangerData
import com.lc.reputation.bean.StudentCourseData
import com.lc.reputation.constant.ConstantHttp
import com.lc.reputation.mvp.model.CourseRequest
import com.lc.reputation.mvp.presenter.LearnPresenter
import com.lc.reputation.mvp.view.LearnPageView
import com.lc.reputation.utils.DisplayUtils
import com.lc.reputation.utils.HomeItemDecoration
import com.lc.reputation.utils.SPUtil

import org.jetbrains.anko.startActivity

//学习
class LearnFragment : BaseRxRequestFragment<LearnPresenter>(), LearnPageView {
    private lateinit var courseHomeList: RecyclerView
    private lateinit var learnAdapter: LearnAdapter
    private var isNewMsg = false
    private lateinit var ivNewMessage: ImageView
    private lateinit var emptyLayout: EmptyLayout
    /**
     * Stays false through the first onResume, so the cached status and message refresh are applied
     * only on later resumes.
     */
    private var isFirstIn = false
    /**
     * Set by onFail so the next onResume retries the course request, then cleared.
     */
    private var isRefresh = false
    override fun getLayoutResource(): Int = R.layout.fragment_learn
    override fun onInit(savedInstanceState: Bundle?) {
        rootView.findViewById<LinearLayout>(com.hyphenate.helpdesk.R.id.rl_back).visibility =
            View.GONE
        ivNewMessage = rootView.findViewById(R.id.iv_havemessage)
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        // When offline at init, the network error layout is shown and the message request is
        // skipped, though onResume can still request courses.
        if (!NetworkUtils.isNetConnected(PYApplication.instance())) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
        } else {
            mPresenter.getMessageCenterData()
        }
        rootView.findViewById<TextView>(R.id.search_tv)
            .setOnClickListener { mContext.startActivity<SearchActivity>() }
        rootView.findViewById<TextView>(com.easefun.polyv.commonui.R.id.tv_title).text = getText(R.string.title_course)
        rootView.findViewById<TextView>(R.id.search_tint_tv).setOnClickListener {
            // An empty stored token sends the tap to the login screen instead of the message list.
            if (StringUtils.isEmpty(
                    SPUtil.getString(
                        ConstantHttp.TOKEN,
                        ""
                    )
                )
            ) {
                mContext.startActivity<LoginActivity>()
            } else {
                mContext.startActivity<MessageMangerActivity>()
            }
        }
        courseHomeList = rootView.findViewById(R.id.rv_course_home_list)
        learnAdapter = LearnAdapter(java.util.ArrayList())
        courseHomeList.layoutManager = GridLayoutManager(mContext, 6)
        courseHomeList.addItemDecoration(
            HomeItemDecoration(
                DisplayUtils.dp2px(8f),
                DisplayUtils.dp2px(16f),
                DisplayUtils.dp2px(16f),
                1
            )
        )
        learnAdapter.bindToRecyclerView(courseHomeList)
        inLiveLogin()
    }

    override fun onResume() {
        super.onResume()
        // On later resumes, the status cached by onSuccess is applied before any new response
        // arrives; with nothing cached yet, "0" selects the toolbar branch of changeStatus.
        if (isFirstIn) {
            val status = SPUtil.getString(ConstantHttp.STATUS, "0")
            changeStatus(Integer.parseInt(status))
            mPresenter.getMessageCenterData()
        }
        // Each resume of a visible fragment requests course data; if isRefresh is also set, a
        // second request follows below.
        if (userVisibleHint) {
            mPresenter.getCourseData()
        }
        isFirstIn = true
        if(isRefresh){
            mPresenter.getCourseData()
            isRefresh = false
        }
    }

    override fun bindPresenter(): LearnPresenter {
        return LearnPresenter(this, mContext as BaseRxActivity<*>)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible while already resumed replays onResume, so switching back to this tab
        // reloads data.
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onFail(msg: String) {
        LogUtils.e("FindPage", "data:$msg")
        ToastUtils.showShort(msg)
        // Makes the next onResume retry the course request.
        isRefresh = true

    }

    override fun onSuccess(obj: StudentCourseData?) {
        // A null result leaves the current list and title bar unchanged.
        if (obj == null) return
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        learnAdapter.setNewData(CourseRequest.requestInfo(obj))
        changeStatus(obj.data.status)
        // Caching the status lets the next resume restore the right bar before the new request
        // returns.
        SPUtil.putString(ConstantHttp.STATUS, obj.data.status.toString())
    }

    private fun changeStatus(status: Int) {
        // Only status 2 shows the title_bar_menber bar and hides the toolbar; any other value, for
        // example 0 or 1, does the reverse.
        if (status == 2) {
            rootView.findViewById<View>(R.id.title_bar_menber).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.toolbar).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.title_bar_menber).visibility = View.GONE
        }
    }

    fun changeMsgNum() {
        // Reads the flag written by getMessageSuccess; when nothing is stored, the false default
        // hides the dot.
        isNewMsg = SPUtil.getObject(ConstantHttp.IS_NEW_MESSAGE, false) as Boolean
        if (isNewMsg) {
            ivNewMessage.visibility = View.VISIBLE
        } else {
            ivNewMessage.visibility = View.GONE
        }
    }

    override fun getMessageSuccess(obj: Any?) {
        val messageMangerData = obj as MessageMangerData
        // A message value of 1 is the only case that shows the dot; the flag is saved so
        // changeMsgNum can restore it without a request.
        if (messageMangerData.data.message == 1) {
            ivNewMessage.visibility = View.VISIBLE
            SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, true)
        } else {
            ivNewMessage.visibility = View.GONE
            SPUtil.putObject(ConstantHttp.IS_NEW_MESSAGE, false)
        }
    }

    // 初始化直播
    fun inLiveLogin() {
        // Runs at the end of each onInit, so the VOD client is configured again whenever the view
        // is rebuilt.
        PolyvVodSDKClient.getInstance().initConfig("YOUR_POLYV_USER_ID", "YOUR_POLYV_SECRET_KEY")
    }
}
