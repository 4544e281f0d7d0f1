/*
 * Robolectric tests for the course detail screens, run against the stub server that Env.server
 * starts, with user "1" signed in. Each test builds an explicit Intent with course(), waits for
 * the server's data to reach the views, then taps and checks view text, toasts, the player's state
 * or LitePal rows. Idling the main looper runs posted work and moves virtual time forward, so clip
 * endings and download completion happen without real waiting. Thread.sleep is used only to space
 * out repeated taps in wall-clock time.
 */
package com.lc.reputation.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.audio.WriteComment;
import com.lc.reputation.activity.course.CourseDetailActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.bean.DownloadFileData;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {
    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
        PYApplication.getInstance().initSDK();   // a returning user has accepted the agreement
    }

    /**
     * Puts the course id in as a String extra and type as an int extra; these tests pass 0 for the
     * free course "1" and 2 for the paid member course "3". The package name has to be the app's
     * own, "com.lc.reputation", or the component will not resolve to the screen class.
     */
    static Intent course(Class<?> screen, String id, int type) {
        return new Intent().setClassName("com.lc.reputation", screen.getName()).putExtra("id", id).putExtra("type", type);
    }

    @Test
    public void freeCourseShowsLessonsAndPlaysTheTappedOne() {
        // The title fills in asynchronously, so the test waits for it before reading the tutor
        // line and the lesson count.
        CourseDetailActivity a = Env.start(CourseDetailActivity.class, course(CourseDetailActivity.class, "1", 0));
        Env.until(() -> Env.text(a, R.id.tv_course_detail_title).equals("战略思维公开课"));
        assertEquals("导师:陈教授.120人学习", Env.text(a, R.id.tv_course_detail_context));
        RecyclerView lessons = a.findViewById(R.id.rv_course_list);
        assertEquals(2, lessons.getAdapter().getItemCount());
        // Row 1, the second of the two lessons, is selected before Watch is tapped, so that lesson
        // is the one played.
        Env.row(lessons, 1).findViewById(R.id.ll_course_item).performClick();
        a.findViewById(R.id.tv_watch_video).performClick();
        // Idling runs the posted start of playback, so isPlaying can be checked right after the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        PolyvVideoView player = a.findViewById(R.id.iv_fond_video);
        assertTrue(player.isPlaying());
        // Advancing virtual time by exactly PolyvVideoView.CLIP_MS ends the clip: the player stops
        // and the rl_play_select panel becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.CLIP_MS));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_play_select).getVisibility());
    }

    @Test
    public void noVideoMeansNothingToPlay() {
        // Course "99" has no video. A toast already arrives during loading, before Watch is
        // tapped, and the tap then toasts "no playback resource".
        CourseDetailActivity a = Env.start(CourseDetailActivity.class, course(CourseDetailActivity.class, "99", 0));
        Env.until(() -> ShadowToast.getTextOfLatestToast() != null);
        a.findViewById(R.id.tv_watch_video).performClick();
        assertEquals("暂无播放资源", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadNeedsWifiOrTheSettingThenIsStored() throws Exception {
        CourseDetailActivity a = Env.start(CourseDetailActivity.class, course(CourseDetailActivity.class, "1", 0));
        Env.until(() -> Env.text(a, R.id.tv_course_detail_title).length() > 0);
        // Storage permissions are granted up front, so the download tap reaches the network check
        // and does not stop at a permission request.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_course_down).performClick();
        // Without Wi-Fi, and with DOWNLOAD4G not set, the tap only warns about mobile data.
        // Setting the flag to true on the next line lets the same tap go ahead.
        assertEquals("当前为移动网络，请在设置中允许4G下载", ShadowToast.getTextOfLatestToast());
        SPUtil.putObject(ConstantHttp.DOWNLOAD4G, true);
        // Real-time pause between taps on the same button; looper idling does not advance the wall
        // clock.
        Thread.sleep(850);
        a.findViewById(R.id.tv_course_down).performClick();
        assertEquals("下载中", ShadowToast.getTextOfLatestToast());
        // Idling lets the download finish on the main looper, which changes the "downloading"
        // toast to "download complete" and writes the stored row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // fileId "10" belongs to the first lesson. Exactly one row, with vid vid_c1_1 and percent
        // 100, shows the file was stored once and in full.
        List<DownloadFileData> rows = LitePal.where("fileId = ?", "10").find(DownloadFileData.class);
        assertEquals(1, rows.size());
        assertEquals("vid_c1_1", rows.get(0).getVId());
        assertEquals(100, rows.get(0).getPercent());
        Thread.sleep(850);
        // A third tap finds the stored row, only toasts "already downloaded", and adds no second
        // row.
        a.findViewById(R.id.tv_course_down).performClick();
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
        // Lesson 0 is the downloaded one, so the player should use the local file.
        Env.row(a.findViewById(R.id.rv_course_list), 0).findViewById(R.id.ll_course_item).performClick();
        a.findViewById(R.id.tv_watch_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((PolyvVideoView) a.findViewById(R.id.iv_fond_video)).isLocalPlay());
        Thread.sleep(850);
        Env.row(a.findViewById(R.id.rv_course_list), 1).findViewById(R.id.ll_course_item).performClick();
        a.findViewById(R.id.tv_watch_video).performClick();   // a lesson not downloaded plays online
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((PolyvVideoView) a.findViewById(R.id.iv_fond_video)).isLocalPlay());
    }

    @Test
    public void memberCourseLikesAndCommentsOnPaidCourse() {
        // Type 2 opens paid course "3". Its give button is GONE, unlike free course "1" in the
        // last test, where tapping it shares.
        MemberCourseDetailActivity a = Env.start(MemberCourseDetailActivity.class, course(MemberCourseDetailActivity.class, "3", 2));
        Env.until(() -> Env.text(a, R.id.tv_course_detail_title).equals("品牌营销实战"));
        assertEquals("导师:周老师.211人学习", Env.text(a, R.id.tv_course_detail_context));
        assertEquals(View.GONE, a.findViewById(R.id.tv_course_give_bt).getVisibility());
        assertEquals("0", Env.text(a, R.id.tv_like_bt));
        // The like count goes from "0" to "1" only once the server confirms, so the test waits for
        // the text rather than asserting right after the tap.
        a.findViewById(R.id.tv_like_bt).performClick();
        Env.until(() -> "1".equals(Env.text(a, R.id.tv_like_bt)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_course_comment).performClick();
        // Env.next returns the Intent that the comment tap started. The test then starts it
        // itself, because Robolectric does not launch started activities.
        Intent write = Env.next(a);
        assertEquals(WriteComment.class.getName(), write.getComponent().getClassName());
        WriteComment w = Env.start(WriteComment.class, write);
        ((TextView) w.findViewById(R.id.et_comment)).setText("案例很实用");
        w.findViewById(R.id.tv_right).performClick();
        Env.until(w::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // A fresh detail screen is opened so that the comment list is loaded again from the server
        // and includes the comment just posted.
        MemberCourseDetailActivity again = Env.start(MemberCourseDetailActivity.class, course(MemberCourseDetailActivity.class, "3", 2));
        RecyclerView comments = again.findViewById(R.id.rv_comment_list);
        Env.until(() -> comments.getAdapter().getItemCount() == 1);
        View c = Env.row(comments, 0);
        assertEquals("案例很实用", ((TextView) c.findViewById(R.id.tv_comment)).getText().toString());
        c.findViewById(R.id.rl_comment_zan).performClick();
        // The row is looked up again inside the condition because the adapter may rebind it after
        // the like.
        Env.until(() -> "1".equals(((TextView) Env.row(comments, 0).findViewById(R.id.zan_count)).getText().toString()));
    }

    @Test
    public void memberLessonTapAndFreeCourseShareCard() throws Exception {
        // The member screen can also open free course "1" with type 0; lessons here are tapped
        // through rl_member_course, not ll_course_item.
        MemberCourseDetailActivity a = Env.start(MemberCourseDetailActivity.class, course(MemberCourseDetailActivity.class, "1", 0));
        Env.until(() -> Env.text(a, R.id.tv_course_detail_title).equals("战略思维公开课"));
        RecyclerView lessons = a.findViewById(R.id.rv_course_list);
        Env.row(lessons, 1).findViewById(R.id.rl_member_course).performClick();
        a.findViewById(R.id.tv_watch_video).performClick();
        // Idling CLIP_MS plus 100 ms lets the clip end and its completion work run, after which
        // row 1's text contains "已学完" (finished).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PolyvVideoView.CLIP_MS + 100));
        assertTrue(((TextView) Env.row(lessons, 1).findViewById(R.id.tv_course_list_context)).getText().toString().contains("已学完"));

        a.findViewById(R.id.tv_course_give_bt).performClick();
        // With no WeChat user set, sharing fails with the retry toast. Setting weChatUser to a map
        // with an openid makes the next tap succeed.
        assertEquals("分享失败了,请重试!", ShadowToast.getTextOfLatestToast());
        UMShareAPI.weChatUser = Collections.singletonMap("openid", "o1");
        Thread.sleep(850);
        a.findViewById(R.id.tv_course_give_bt).performClick();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }
}
