/*
 * Declares a screen built on the activity_setting layout, whose presenter is a
 * GoldenSentencePresenter created with a null first argument and this activity as its view.
 */
package com.lc.reputation.activity.setting

import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.mvp.presenter.GoldenSentencePresenter
import com.lc.reputation.mvp.view.GoldenSentenceView

class CVActivity : BaseRxActivity<GoldenSentencePresenter>(), GoldenSentenceView {
    override fun onInit(savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun bindPresenter(): GoldenSentencePresenter {
        return GoldenSentencePresenter(null, this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_setting
    }

    override fun onFail(msg: String) {
        TODO("Not yet implemented")
    }

    override fun onSuccess(obj: Any) {
        TODO("Not yet implemented")
    }
}
