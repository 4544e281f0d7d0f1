/*
 * Hosts the three home tabs and the floating audio bar, and relays audio events between the player
 * and the Find tab. onInit binds to AudioService without starting it, builds the pager, wires the
 * bar, registers with EventBus and starts the version and location requests; onDestroy undoes the
 * registration and the binding. audioBinder lets the bar pause playback, and audioMessage keeps
 * the last audio shown so a tap on the bar can reopen it. Each handled audio event is answered
 * with a CloseData post.
 */
package com.lc.reputation.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.base.app.common.base.BaseRxActivity
import com.lc.reputation.R
import com.lc.reputation.utils.map.GDLocationUtil
import com.lc.reputation.activity.audio.AudioActivity
import com.lc.reputation.bean.AudioMessage
import com.lc.reputation.bean.AudioTypeData
import com.lc.reputation.bean.CloseData
import com.lc.reputation.bean.FindResponse
import com.lc.reputation.bean.VersionInfoData
import com.lc.reputation.fragment.homepage.FindFragment
import com.lc.reputation.fragment.homepage.LearnFragment
import com.lc.reputation.fragment.homepage.MineFragment
import com.lc.reputation.mvp.presenter.FindPagePresenter
import com.lc.reputation.mvp.view.FindPageView
import com.lc.reputation.service.AudioService
import com.lc.reputation.utils.DownloadService
import com.lc.reputation.utils.SPVersion
import com.lc.reputation.view.UpgradeDialog
import com.selririx.myapplication.utils.GlideUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * Main screen: the Find, Learn and Mine tabs in a ViewPager (the fragments rely on visibility
 * hints), and the bar of the audio that AudioActivity goes on playing in AudioService. Audio
 * events (AudioMessage, AudioTypeData) end here and are passed on to the Find tab as CloseData.
 * The version check runs here too.
 */
class HomePageActivity : BaseRxActivity<FindPagePresenter>(), FindPageView {
    private val tabTitles = intArrayOf(R.string.screens_tab_find, R.string.screens_tab_learn, R.string.screens_tab_mine)
    private lateinit var audioBar: View
    /**
     * Null until the connection comes up, and null again after it drops. Every use goes through
     * ?., so pausing does nothing while unbound.
     */
    private var audioBinder: AudioService.MyBinder? = null
    private var audioMessage: AudioMessage? = null

    // Flags 0: the service is only reached once AudioActivity has started it.
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // as? leaves the field null instead of throwing if the binder is of another class.
            audioBinder = service as? AudioService.MyBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            audioBinder = null
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_home_page
    }

    override fun bindPresenter(): FindPagePresenter {
        return FindPagePresenter(this, this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        bindService(Intent(this, AudioService::class.java), connection, 0)
        val pager = findViewById<ViewPager>(R.id.vp_home)
        // With three pages, a limit of 2 keeps every fragment created whichever tab is shown, so
        // the loop in onPageSelected reaches all three.
        pager.offscreenPageLimit = 2
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Called only when the manager holds no fragment for this position yet, so each tab is
            // built once.
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> FindFragment()
                    1 -> LearnFragment()
                    else -> MineFragment()
                }
            }

            override fun getCount(): Int {
                return tabTitles.size
            }

            // setupWithViewPager reads these titles to label the tabs, so tabTitles fixes both the
            // tab count and the tab order.
            override fun getPageTitle(position: Int): CharSequence {
                return getString(tabTitles[position])
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The message dots are read again from IS_NEW_MESSAGE, which another tab may have
                // changed.
                for (fragment in supportFragmentManager.fragments) {
                    when (fragment) {
                        is FindFragment -> fragment.changeMsgNum()
                        is LearnFragment -> fragment.changeMsgNum()
                        is MineFragment -> fragment.changeMsgNum()
                    }
                }
            }
        })
        findViewById<TabLayout>(R.id.tab_home).setupWithViewPager(pager)

        audioBar = findViewById(R.id.ll_audio_bar)
        audioBar.setOnClickListener {
            // Before the first AudioMessage with an id there is nothing to reopen, so the tap is
            // ignored.
            val message = audioMessage ?: return@setOnClickListener
            startActivity<AudioActivity>("id" to message.audio_id, "type" to message.type,
                "xuanfu_pic" to message.picurl)
        }
        findViewById<View>(R.id.tv_audio_close).setOnClickListener {
            // Closing pauses playback, hides the bar and forgets the message, then posts a
            // CloseData with its default fields.
            pauseAudio()
            audioBar.visibility = View.GONE
            audioMessage = null
            EventBus.getDefault().post(CloseData())
        }
        // Registration comes after audioBar is set, because the handlers write to it and reading a
        // lateinit before assignment would throw.
        EventBus.getDefault().register(this)
        // The installed versionCode goes as a string, for example 42 as "42"; the reply lands in
        // getMessageSuccess.
        mPresenter.getNewVersionData(packageManager.getPackageInfo(packageName, 0).versionCode.toString())
        // Only a fix with errorCode 0 sends its city; a failed fix is dropped.
        GDLocationUtil.getLocation { if (it.errorCode == 0) mPresenter.uploadLocalData(it.city) }
    }

    private fun pauseAudio() {
        // Comparing with true covers a null binder as well as a stopped player.
        if (audioBinder?.isPlaying() == true) {
            audioBinder?.pause()
        }
    }

    /**
     * Posted by AudioActivity (type, id, isPlay "1"/"0"), by the Find tab's audio list, and with
     * fomeVideo "1" when a video starts, which pauses the audio.
     */
    @Subscribe
    fun onAudioMessage(message: AudioMessage) {
        val close = CloseData()
        // The video flag takes precedence over any audio fields: playback pauses and flg 2 is
        // posted.
        if (message.fomeVideo == "1") {
            pauseAudio()
            close.flg = 2
        } else if (message.audio_id != null) {
            audioMessage = message
            audioBar.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_audio_title).text = message.tittle
            GlideUtils.loadImage(this, message.picurl, findViewById<ImageView>(R.id.iv_audio_pic))
            // The Find tab lists class audio only: a book leaves none of its rows selected.
            if (message.type == "class") {
                // Worked case: isPlay "1" posts flg 1 with no content, and isPlay "0" posts flg 2
                // with the audio_id as content. Any other type posts a CloseData with default
                // fields.
                close.flg = if (message.isPlay == "1") 1 else 2
                close.content = if (message.isPlay == "1") null else message.audio_id
            }
        } else {
            // A message with neither the video flag nor an audio_id changes nothing and posts
            // nothing.
            return
        }
        EventBus.getDefault().post(close)
    }

    /**
     * isPlay 1 is posted when a course video or a live class opens and on logout: the audio stops.
     */
    @Subscribe
    fun onAudioType(data: AudioTypeData) {
        // Any other isPlay value is ignored.
        if (data.isPlay == 1) {
            pauseAudio()
            val close = CloseData()
            close.flg = 2
            EventBus.getDefault().post(close)
        }
    }

    /**
     * ClockInPopWindow asks for the storage permission through this activity; MineFragment saves
     * the card when the answer arrives.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only MineFragment instances get the result; other fragments are skipped.
        supportFragmentManager.fragments.filterIsInstance<MineFragment>()
            .forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering and unbinding here pair with onInit, so neither the bus nor the service
        // keeps hold of this destroyed activity.
        EventBus.getDefault().unregister(this)
        unbindService(connection)
    }

    override fun onSuccess(obj: FindResponse?) {
    }

    override fun onFail(msg: String) {
    }

    /**
     * The version check's answer: is_update 1 when a newer version than this versionCode is out.
     */
    override fun getMessageSuccess(obj: Any?) {
        // The cast expects the presenter to deliver VersionInfoData; a null data body means no
        // dialog.
        val data = (obj as VersionInfoData).data ?: return
        if (data.is_update != 1) return
        UpgradeDialog.Builder(this).setMessage(data.intro).setHasCancel(true)
            .setPositiveButton(getString(R.string.screens_upgrade)) { dialog, _ ->
                SPVersion.putDownlUrl(data.url)
                SPVersion.svaetargetVersionName(data.version_name)
                DownloadService.startDownload(this)
                dialog.dismiss()
            }.show()
    }
}
