/*
 * Tests the offline-study hub and its video and audio download lists, which read download records
 * from the LitePal database. setUp starts the backend and runs the SDK setup that the agreement
 * would otherwise trigger. Tests add records with `saved`, open a list through the hub, and lay
 * out the whole window after each tab switch so rows exist to read and click. The video test also
 * downloads a bought course for real, then checks that a queued record completes and that each row
 * opens the right course screen.
 */
package com.lc.reputation.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.android.material.tabs.TabLayout;
import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.audio.AudioActivity;
import com.lc.reputation.activity.course.CourseDetailActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.mine.DownLoadActivity;
import com.lc.reputation.activity.mine.DownLoadCourseActivity;
import com.lc.reputation.activity.mine.DownLoadCourseDetailActivity;
import com.lc.reputation.bean.DownloadFileData;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.EnhanceTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The offline-study hub and its video and audio download lists. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    @Before
    public void setUp() {
        Env.server();
        PYApplication.getInstance().initSDK();   // a returning user has accepted the agreement
    }

    /** A record as the download buttons save it (courses: type 0 status 2; audio: type 1). */
    private static void saved(int type, String title, int percent) {
        DownloadFileData d = new DownloadFileData();
        d.setType(type);
        d.setStatus(2);
        d.setTitle(title);
        d.setCourseId("1");
        d.vId = "vid-" + title;
        d.setVideo_url("http://127.0.0.1/mp3/" + title + ".mp3");
        d.setPercent(percent);
        d.save();
    }

    /**
     * Measures and lays out the whole window at 720×1280, so the RecyclerView creates child views
     * before getChildAt; call it again after each tab switch.
     */
    private static RecyclerView list(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return screen.findViewById(R.id.rv_swipelist);
    }

    private static void tab(Activity screen, int index) {
        // EnhanceTabLayout wraps a TabLayout, and tabs are selected on the inner one.
        TabLayout tabs = ((EnhanceTabLayout) screen.findViewById(R.id.tab_title)).getTabLayout();
        tabs.getTabAt(index).select();
    }

    /**
     * Starts a new hub each time, clicks the given row id, and returns the intent that row
     * started.
     */
    private static Intent open(int row) {
        DownLoadCourseActivity hub = Env.start(DownLoadCourseActivity.class, null);
        hub.findViewById(row).performClick();
        return Env.next(hub);
    }

    @Test
    public void queuedVideoDownloadsAndOpensItsCourse() {
        Env.signIn("1", "2");
        Application app = RuntimeEnvironment.getApplication();
        // WRITE_SETTINGS makes Settings.System.canWrite true, and the assert checks that
        // precondition before downloading.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(Settings.System.canWrite(app));
        SPUtil.putObject(ConstantHttp.DOWNLOAD4G, true);
        // a bought course, opened from 已购 (type 2), downloads its first video on its own screen
        MemberCourseDetailActivity bought = Env.start(MemberCourseDetailActivity.class, new Intent().putExtra("id", "3").putExtra("type", 2));
        Env.until(() -> Env.text(bought, R.id.tv_course_detail_title).length() > 0);
        bought.findViewById(R.id.tv_download_bt).performClick();
        // String.valueOf turns a missing toast into "null", so polling does not fail before the
        // completion toast appears.
        Env.until(() -> "下载完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Adds a second video queued at 0% and a finished audio, which the video list must not
        // show.
        saved(0, "第二讲", 0);
        saved(1, "音频", 100);
        Intent videos = open(R.id.rl_vide_course);
        assertEquals(0, videos.getIntExtra("fileType", -1));
        DownLoadCourseDetailActivity screen = Env.start(DownLoadCourseDetailActivity.class, videos);
        // At first only the downloaded video is listed as done. On tab 1 the queued video runs
        // until that list empties, and back on tab 0 both videos show, with the stored percent now
        // 100.
        assertEquals(1, list(screen).getAdapter().getItemCount());
        tab(screen, 1);
        Env.until(() -> list(screen).getAdapter().getItemCount() == 0);
        tab(screen, 0);
        RecyclerView done = list(screen);
        assertEquals(2, done.getAdapter().getItemCount());
        assertEquals(100, LitePal.where("vId = ?", "vid-第二讲").find(DownloadFileData.class).get(0).getPercent());
        // Row 1 is the record saved with course id "1" and opens CourseDetailActivity for that id;
        // row 0, the bought course, opens MemberCourseDetailActivity.
        done.getChildAt(1).findViewById(R.id.rl_local_course).performClick();
        Intent course = Env.next(screen);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("id"));
        // the bought course's video opens its screen as it was opened, and plays the downloaded copy
        done.getChildAt(0).findViewById(R.id.rl_local_course).performClick();
        Intent again = Env.next(screen);
        assertEquals(MemberCourseDetailActivity.class.getName(), again.getComponent().getClassName());
        MemberCourseDetailActivity offline = Env.start(MemberCourseDetailActivity.class, again);
        Env.until(() -> Env.text(offline, R.id.tv_course_detail_title).length() > 0);
        offline.findViewById(R.id.tv_watch_video).performClick();
        // Watching from the reopened course plays the downloaded copy, which isLocalPlay reports.
        assertTrue(((PolyvVideoView) offline.findViewById(R.id.iv_fond_video)).isLocalPlay());
    }

    @Test
    public void queuedAudioIsListedAsDownloadingNotDone() {
        // Saves a finished audio, a queued audio at 0%, and a finished type-4 record, which the
        // audio list leaves out.
        saved(1, "已下完", 100);
        saved(1, "刚排队", 0);
        saved(4, "一本书", 100);
        Intent audios = open(R.id.rl_audio_course);
        assertEquals(1, audios.getIntExtra("fileType", -1));
        DownLoadActivity screen = Env.start(DownLoadActivity.class, audios);
        RecyclerView done = list(screen);
        // Only one done row: the type-4 record is excluded and the 0% one belongs to the
        // downloading tab.
        assertEquals(1, done.getAdapter().getItemCount());
        assertEquals("已下完", ((TextView) done.getChildAt(0).findViewById(R.id.tv_downcourse_title)).getText().toString());
        done.getChildAt(0).findViewById(R.id.rl_local_course).performClick();
        Intent play = Env.next(screen);
        assertEquals(AudioActivity.class.getName(), play.getComponent().getClassName());
        // The play intent marks the audio as "class" and coming from "downPage".
        assertEquals("class", play.getStringExtra("type"));
        assertEquals("downPage", play.getStringExtra("from"));
        tab(screen, 1);
        RecyclerView downloading = list(screen);
        assertEquals(1, downloading.getAdapter().getItemCount());
        // A record queued at 0% shows its progress as 0% on the downloading tab.
        assertEquals("已下载：0%", ((TextView) downloading.getChildAt(0).findViewById(R.id.tv_down_progress)).getText().toString());
    }
}
