/*
 * Tests for handouts and their comments, golden-sentence posters, research categories, video
 * lists, and two screens opened with no server wait. Each test signs in as user "1" against the
 * stub server, waits for lists to fill, taps, and follows the next started Intent by starting it
 * with Env.start. rowText reads a view's text from a laid-out RecyclerView row.
 */
package com.lc.reputation.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.MainActivity;
import com.lc.reputation.activity.audio.ArticalActivity;
import com.lc.reputation.activity.audio.CommentActivity;
import com.lc.reputation.activity.audio.WriteComment;
import com.lc.reputation.activity.course.AddResearchActivity;
import com.lc.reputation.activity.course.GoldenSentenceActivity;
import com.lc.reputation.activity.course.GoldenSentenceShareActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.videocourse.CourseListActivity;
import com.lc.reputation.activity.videocourse.CoursePlayListActivity;
import com.lc.reputation.view.EnhanceTabLayout;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MoreCourseTest {
    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
    }

    /**
     * position is an adapter position whose row must already be laid out; id names the view inside
     * that row.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return Env.text(Env.row(list, position), id);
    }

    @Test
    public void readAHandoutWriteANoteAndLikeAComment() throws Exception {
        // Handout "1", with its type as the String "2". The comment count and the title load
        // separately, so the test waits for both.
        ArticalActivity a = Env.start(ArticalActivity.class, new Intent().putExtra("id", "1").putExtra("type", "2"));
        RecyclerView comments = a.findViewById(R.id.rv_artical);
        Env.until(() -> comments.getAdapter().getItemCount() == 1 && Env.text(a, R.id.tv_title).length() > 0);
        assertEquals("管理者的第一课", Env.text(a, R.id.tv_title));
        assertEquals("讲得很清楚。", rowText(comments, 0, R.id.tv_comment));

        a.findViewById(R.id.rl_write_comment).performClick();
        WriteComment w = Env.start(WriteComment.class, Env.next(a));
        // Publishing an empty comment does nothing: there is no toast and the writer stays open.
        w.findViewById(R.id.tv_right).performClick();
        Env.settle();
        assertFalse(w.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        ((TextView) w.findViewById(R.id.et_comment)).setText("第一课笔记");
        // The note is saved first, and published only after the pause.
        w.findViewById(R.id.rl_saveComment).performClick();
        Thread.sleep(1100);   // publish is throttled to once a second
        w.findViewById(R.id.tv_right).performClick();
        Env.until(w::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // bt_writecomment opens the full list. The new note is row 0 and the earlier comment row
        // 1, so the newest comes first.
        a.findViewById(R.id.bt_writecomment).performClick();
        CommentActivity c = Env.start(CommentActivity.class, Env.next(a));
        RecyclerView all = c.findViewById(R.id.rv_comment_detial);
        Env.until(() -> all.getAdapter().getItemCount() == 2);
        assertEquals("第一课笔记", rowText(all, 0, R.id.tv_comment));
        // Liking row 1 raises its zan_count to "1". The settle and the final count confirm that
        // the refresh after the like still leaves exactly two rows.
        Env.row(all, 1).findViewById(R.id.rl_comment_zan).performClick();
        Env.until(() -> all.getAdapter().getItemCount() == 2 && "1".equals(rowText(all, 1, R.id.zan_count)));
        Env.settle();
        assertEquals(2, all.getAdapter().getItemCount());
    }

    @Test
    public void goldenSentencePosterIsShared() throws Exception {
        GoldenSentenceActivity g = Env.start(GoldenSentenceActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView rows = g.findViewById(R.id.rv_golden);
        Env.until(() -> rows.getAdapter().getItemCount() == 2);
        // Asking for a poster before any sentence is selected toasts "select a sentence".
        g.findViewById(R.id.tv_golde_poster).performClick();
        assertEquals("请选择金句", ShadowToast.getTextOfLatestToast());
        Env.row(rows, 1).findViewById(R.id.ll_sentence).performClick();
        g.findViewById(R.id.tv_golde_poster).performClick();
        // Only the tapped sentence, row 1, is passed on; the share screen lists that one sentence.
        GoldenSentenceShareActivity s = Env.start(GoldenSentenceShareActivity.class, Env.next(g));
        RecyclerView chosen = s.findViewById(R.id.rv_golden);
        assertEquals(1, chosen.getAdapter().getItemCount());
        assertEquals("没有执行的战略只是空想。", rowText(chosen, 0, R.id.tv_sentence));
        // With no WeChat user set, the first share fails. Once weChatUser has an openid, sharing
        // to friends succeeds.
        s.findViewById(R.id.tv_share_ding).performClick();
        assertEquals("分享失败了,请重试!", ShadowToast.getTextOfLatestToast());
        UMShareAPI.weChatUser = Collections.singletonMap("openid", "o1");
        s.findViewById(R.id.tv_share_friends).performClick();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void researchCategoryListsItsCourses() {
        // Tab names and tab ids travel as two parallel lists. Position 1 with id "2" selects
        // "市场营销", whose info line is "品牌与增长" and whose list has one course.
        Intent i = new Intent().putExtra("id", "2").putExtra("position", 1)
                .putStringArrayListExtra("tablist", new ArrayList<>(Arrays.asList("战略管理", "市场营销")))
                .putStringArrayListExtra("tabIdlist", new ArrayList<>(Arrays.asList("1", "2")));
        AddResearchActivity a = Env.start(AddResearchActivity.class, i);
        RecyclerView rows = a.findViewById(R.id.rv_list);
        Env.until(() -> "品牌与增长".equals(Env.text(a, R.id.tv_research_info)));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("品牌营销实战", rowText(rows, 0, R.id.tv_learn_title));
        // Tapping the course row opens MemberCourseDetailActivity with the course id "3" as a
        // String extra.
        Env.row(rows, 0).findViewById(R.id.iv_course_video).performClick();
        Intent open = Env.next(a);
        assertEquals(MemberCourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));   // the caller's tab is selected
        Env.settle();   // and its list arrives before another tab is chosen
        ((EnhanceTabLayout) a.findViewById(R.id.tab_title)).getTabLayout().getTabAt(0).select();
        Env.until(() -> "战略管理".equals(Env.text(a, R.id.tv_modular_title)));
        Env.until(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void moreVideosPlayTheFirstAndLikeARow() {
        // type is passed as the String "1". Once the three videos load, the first one starts
        // playing without a tap.
        CoursePlayListActivity a = Env.start(CoursePlayListActivity.class, new Intent().putExtra("title", "精选视频").putExtra("type", "1"));
        RecyclerView rows = a.findViewById(R.id.rv_video_list);
        Env.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("三分钟读懂现金流", rowText(rows, 0, R.id.tv_movie_title));
        Env.until(() -> ((PolyvVideoView) Env.row(rows, 0).findViewById(R.id.iv_play_video)).isPlaying());
        Env.row(rows, 1).findViewById(R.id.iv_video_zan).performClick();
        Env.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void screensNothingOpens() {
        // The play button toasts "start playing" and starts the player at once, with no looper
        // idling needed.
        MainActivity m = Env.start(MainActivity.class, new Intent());
        m.findViewById(R.id.bt_play).performClick();
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        assertTrue(((PolyvVideoView) m.findViewById(R.id.polyv_video_view)).isPlaying());
        // The list shows the title it was given and a single example row with a non-empty title,
        // all without waiting on the server.
        CourseListActivity l = Env.start(CourseListActivity.class, new Intent().putExtra("title", "示例"));
        assertEquals("示例", Env.text(l, R.id.tv_title));
        RecyclerView example = l.findViewById(R.id.rv_list);
        assertEquals(1, example.getAdapter().getItemCount());
        assertFalse(rowText(example, 0, R.id.tv_movie_title).isEmpty());
    }
}
