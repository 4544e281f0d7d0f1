/*
 * Exercises the audio player screen against a real AudioService that the test binds by hand.
 * bindPlayer builds the service and registers its binder, so every bindService for AudioService
 * receives it. It also gives the shadow media player a fixed duration, so the end of a track is
 * reached by advancing virtual time. pickFromPopup opens a popup list by its button and selects a
 * row. Tests poll the title and play state with Env.until because course data and playback start
 * asynchronously, and the other audio test classes reuse bindPlayer and service.
 */
package com.lc.reputation.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.audio.AudioActivity;
import com.lc.reputation.service.AudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import com.umeng.socialize.UMShareAPI;

import java.time.Duration;

/** A course's audio, its controls and the floating bar of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Binder from bindPlayer, used to read play state and position of the shared service.
     */
    private AudioService.MyBinder player;

    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
        PYApplication.getInstance().initSDK();   // a returning user has accepted the agreement
        player = bindPlayer();
    }

    /** The service as Android binds it: every track the stand-in serves lasts 60 s. */
    static AudioService service;

    static AudioService.MyBinder bindPlayer() {
        // Every data source reports a duration of 60000 ms and a preparation delay of 0 ms, so a
        // track ends 60 s of virtual time after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Only create and onBind are called, as for a service that is only ever bound.
        // onStartCommand never runs.
        service = Robolectric.buildService(AudioService.class).create().get();
        AudioService.MyBinder binder = (AudioService.MyBinder) service.onBind(new Intent());
        // From here on, bindService for AudioService from any activity delivers this binder, so
        // the screen drives the same object the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), binder);
        // an earlier track, paused (Robolectric's player can't report a duration before it has one)
        binder.setUrl(com.lc.reputation.constant.ConstantHttp.HTTP_HOST_URL + "/media/earlier.mp3");
        // idle runs the queued main-thread work, so the earlier track is prepared and has a
        // duration before it is paused.
        shadowOf(Looper.getMainLooper()).idle();
        binder.pause();
        return binder;
    }

    static PopupWindow pickFromPopup(AudioActivity a, int button, int list, int position) {
        a.findViewById(button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pop.getContentView().findViewById(list);
        // With a null view, the list's item click listener is called with the position as both
        // position and id, so no laid-out row is needed.
        lv.performItemClick(null, position, position);
        return pop;
    }

    @Test
    public void playPauseNextSpeedAndTimer() {
        AudioActivity a = Env.start(AudioActivity.class, new Intent().putExtra("id", "1").putExtra("type", "class"));
        TextView title = a.findViewById(R.id.audio_title);
        // Waiting for both the title and playback makes sure the track is set before any control
        // is clicked.
        Env.until(() -> "管理者的第一课".equals(title.getText().toString()) && player.isPlaying());

        a.findViewById(R.id.bt_play).performClick();
        assertFalse(player.isPlaying());
        a.findViewById(R.id.bt_play).performClick();
        assertTrue(player.isPlaying());

        // the list is newest first (3, 2, 1): next after the last one wraps to "时间管理"
        a.findViewById(R.id.bt_next).performClick();
        Env.until(() -> "时间管理".equals(title.getText().toString()) && player.isPlaying());
        a.findViewById(R.id.bt_last).performClick();
        Env.until(() -> "管理者的第一课".equals(title.getText().toString()));

        // Row 2 of the speed list is the 1.5X choice that is asserted next.
        pickFromPopup(a, R.id.rl_playspeed, R.id.lv_speedlist, 2);
        assertEquals("1.5X", ((TextView) a.findViewById(R.id.tv_speed)).getText().toString());

        // "stop after this one": at the end of the track nothing else starts
        pickFromPopup(a, R.id.rl_timeclose, R.id.lv_timmerlist, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        Env.settle();
        assertFalse(player.isPlaying());
        assertEquals("管理者的第一课", title.getText().toString());
        // A further timer row is picked after the track has ended. Nothing is asserted, so this
        // only checks that the choice does not throw.
        pickFromPopup(a, R.id.rl_timeclose, R.id.lv_timmerlist, 4);
    }

    @Test
    public void chapterListSkipLimitsAndAutoNext() {
        AudioActivity a = Env.start(AudioActivity.class, new Intent().putExtra("id", "1").putExtra("type", "class"));
        TextView title = a.findViewById(R.id.audio_title);
        Env.until(() -> "管理者的第一课".equals(title.getText().toString()) && player.isPlaying());
        a.findViewById(R.id.rl_bmlist).performClick();
        ListView chapters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_audio_list);
        // The chapter list fills after the popup opens, so the count of three tracks is awaited.
        Env.until(() -> chapters.getAdapter().getCount() == 3);
        // In the newest-first order (3, 2, 1), row 1 is id 2.
        chapters.performItemClick(null, 1, 1);
        Env.until(() -> "高效沟通".equals(title.getText().toString()) && player.isPlaying());
        a.findViewById(R.id.bt_seekdown).performClick();   // less than 10 s played: refused
        assertTrue(player.getCurrentPosition() < 10000);
        a.findViewById(R.id.bt_seekup).performClick();
        // Skipping forward has no such limit and brings the position to at least 10 s.
        Env.until(() -> player.getCurrentPosition() >= 10000);
        // at the end of the track the next one (id 1) follows
        // to the end of the track and one tick of the player screen past it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(player.getDurition() - player.getCurrentPosition() + 1000));
        Env.until(() -> "管理者的第一课".equals(title.getText().toString()));
    }

    @Test
    public void floatingBarOfHomeOpensThePlayingAudio() {
        // Home is started first so it is still below the player when the player finishes, and its
        // floating bar can show the service's track.
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        Env.settle();
        AudioActivity a = Env.start(AudioActivity.class, new Intent().putExtra("id", "3").putExtra("type", "class"));
        Env.until(() -> "时间管理".equals(((TextView) a.findViewById(R.id.audio_title)).getText().toString()));
        // Once the player finishes, home's bar must be visible and show the track that was
        // playing.
        a.finish();
        View bar = home.findViewById(R.id.ll_audio_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("时间管理", ((TextView) home.findViewById(R.id.tv_audio_title)).getText().toString());
        bar.performClick();
        // The bar reopens the player with the id of the current track, which is 3.
        Intent next = Env.next(home);
        assertEquals(AudioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    /** The share popup of the player sends the app link (nothing else is set) to WeChat. */
    @Test
    public void shareAudioToWeChat() {
        UMShareAPI.weChatUser = new java.util.HashMap<>();   // WeChat is installed
        AudioActivity a = Env.start(AudioActivity.class, new Intent().putExtra("id", "1").putExtra("type", "class"));
        Env.until(() -> "管理者的第一课".equals(((TextView) a.findViewById(R.id.audio_title)).getText().toString()));
        a.findViewById(R.id.rl_bmshare).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_weixin).performClick();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }
}
