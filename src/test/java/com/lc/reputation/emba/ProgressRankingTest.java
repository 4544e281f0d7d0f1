/*
 * Each test signs in as user "1", or switches to user "3", against the stub server. It opens a
 * progress, report or ranking screen, waits for the server's data to show, then checks the next
 * Intent or a share toast. Sharing is made to succeed by setting UMShareAPI.weChatUser before the
 * screen starts; an empty map is enough here to get the success toast.
 */
package com.lc.reputation.emba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.emba.ClassRankDetial;
import com.lc.reputation.activity.emba.ClassRanking;
import com.lc.reputation.activity.emba.DakaActivity;
import com.lc.reputation.activity.emba.LearnProcess;
import com.lc.reputation.activity.emba.RankingActivity;
import com.lc.reputation.view.EnhanceTabLayout;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** Learning progress, the study report, rankings and class rankings. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRankingTest {

    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
    }

    @Test
    public void learningProgressPerCourse() {
        LearnProcess a = Env.start(LearnProcess.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_process);
        // Waits for at least one course row; its progress text ends with "%", and the time line is
        // not empty.
        Env.until(() -> rv.getChildCount() > 0);
        View row = rv.getChildAt(0);
        assertTrue(Env.text(row, R.id.tv_process).endsWith("%"));
        assertNotEquals("", Env.text(a, R.id.tv_could_time));
        // The row's video icon opens MemberCourseDetailActivity with a non-null String id.
        row.findViewById(R.id.iv_process_video).performClick();
        Intent next = Env.next(a);
        assertEquals(MemberCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(null, next.getStringExtra("id"));
    }

    @Test
    public void studyReportSharedAndSaved() {
        UMShareAPI.weChatUser = new java.util.HashMap<>();
        // Read permission is granted before the report screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // what is not an image shows nothing, as on a device
        DakaActivity a = Env.start(DakaActivity.class, new Intent());
        Env.until(() -> "张三".equals(Env.text(a, R.id.tv_daka_name)));
        // The QR image is awaited before sharing, so the share runs only after it has loaded.
        Env.until(() -> ((ImageView) a.findViewById(R.id.daka_erwei)).getDrawable() != null);   // the QR code image
        a.findViewById(R.id.tv_dakashare_wechart).performClick();
        Env.settle();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingsTabsAndShare() {
        UMShareAPI.weChatUser = new java.util.HashMap<>();
        RankingActivity a = Env.start(RankingActivity.class, new Intent());
        Env.until(() -> "张三".equals(Env.text(a, R.id.tv_ranking_name)));
        RecyclerView time = a.findViewById(R.id.learntime_list);
        Env.until(() -> time.getChildCount() > 0);
        // For user "1", my_paihang is visible on the first tab.
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_paihang).getVisibility());
        ((EnhanceTabLayout) a.findViewById(R.id.tl_ranking)).getTabLayout().getTabAt(2).select();
        // Tab 2 is the class tab; its label starts with the class name EMBA01.
        assertTrue(Env.text(a, R.id.wo).startsWith("我的班级（EMBA01"));
        a.findViewById(R.id.shaiyixia).performClick();
        Env.settle();
        // The share tap opens a popup; the share itself runs from the tv_weixin option inside it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_weixin).performClick();
        Env.settle();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_Publish).performClick();
        // tv_Publish opens ClassRanking.
        assertEquals(ClassRanking.class.getName(), Env.next(a).getComponent().getClassName());
    }

    @Test
    public void learnerAndClassWithoutScoreAreUnranked() {
        Env.signIn("3", "1");   // 王五 has studied but earned no credit, nor has his class
        RankingActivity a = Env.start(RankingActivity.class, new Intent());
        Env.until(() -> "王五".equals(Env.text(a, R.id.tv_ranking_name)));
        ((EnhanceTabLayout) a.findViewById(R.id.tl_ranking)).getTabLayout().getTabAt(1).select();
        // User "3" shows "未上榜" (not ranked) on both tab 1 and tab 2, yet EMBA01 still appears in
        // row 0 of the class list.
        assertEquals("未上榜", Env.text(a, R.id.my_paihang));
        ((EnhanceTabLayout) a.findViewById(R.id.tl_ranking)).getTabLayout().getTabAt(2).select();
        assertEquals("未上榜", Env.text(a, R.id.my_paihang));
        assertEquals("EMBA01", Env.text(Env.row(a.findViewById(R.id.classrank_list), 0), R.id.class_class_num));
    }

    @Test
    public void classRankingsAndMembers() {
        ClassRanking a = Env.start(ClassRanking.class, new Intent());
        ListView list = a.findViewById(R.id.class_list);
        Env.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Clicks position 0 with a null view; the detail Intent carries a non-null pid.
        list.performItemClick(null, 0, 0);
        Intent open = Env.next(a);
        assertNotEquals(null, open.getStringExtra("pid"));
        ClassRankDetial d = Env.start(ClassRankDetial.class, open);
        RecyclerView members = d.findViewById(R.id.rv_rankdetial);
        Env.until(() -> members.getChildCount() > 0);
        // The detail screen shows member rows and a non-empty class score.
        assertNotEquals("", Env.text(d, R.id.tv_my_class_score));
    }
}
