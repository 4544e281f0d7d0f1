/*
 * Covers course tests and study plans against the test server: answering and submitting a test,
 * reading its score and the credit bar, writing a 14-field plan, revising it from the plans list,
 * and the locked-test message. Each test signs in as its own user after setUp starts the server.
 * The pick helper taps an option inside a nested answer list, and Env.next is used to check which
 * screen a tap would open before that screen is started by hand with the same intent.
 */
package com.lc.reputation.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.CoursePlanActivity;
import com.lc.reputation.activity.course.CoursePlanResultActivity;
import com.lc.reputation.activity.course.CourseTestActivity;
import com.lc.reputation.activity.course.CourseTestResultActivity;
import com.lc.reputation.activity.course.TestListActivity;
import com.lc.reputation.activity.mine.MyCreditActivity;
import com.lc.reputation.bean.TestListData;
import com.lc.reputation.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test signs in itself because the users differ, user 1 with status 2 and user 3 with status
 * 1, and those users see different tests.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPlanTest {
    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * Each question row holds its own RecyclerView of options, so a pick first finds the question
     * row and then taps the option row inside it.
     */
    private static void pick(RecyclerView questions, int q, int option) {
        RecyclerView options = Env.row(questions, q).findViewById(R.id.rv_answer);
        Env.row(options, option).findViewById(R.id.ll_answer).performClick();
    }

    @Test
    public void takeATestAndSeeTheScore() {
        Env.signIn("1", "2");
        CourseTestActivity a = Env.start(CourseTestActivity.class, new Intent().putExtra("courseId", "1"));
        RecyclerView questions = a.findViewById(R.id.rv_list);
        Env.until(() -> questions.getAdapter().getItemCount() == 2);
        // Only the first question is answered, so the submit is refused with a toast naming
        // question 2, and the activity stays open.
        pick(questions, 0, 1);
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("第2题没有提交答案", ShadowToast.getTextOfLatestToast());
        // Before the second submit, question 1 is answered again with option 0 and question 2 gets
        // taps on option 0 and then option 1.
        pick(questions, 0, 0);
        pick(questions, 1, 0);
        pick(questions, 1, 1);
        a.findViewById(R.id.tv_submit).performClick();
        // A successful submit finishes the activity, so isFinishing marks the end of the submit.
        Env.until(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        CourseTestResultActivity r = Env.start(CourseTestResultActivity.class, new Intent().putExtra("courseId", "1"));
        // The score text is empty until the result arrives from the server, so the wait keys on
        // its length.
        Env.until(() -> Env.text(r, R.id.tv_reslut_score).length() > 0);
        assertEquals("得分 100/100", Env.text(r, R.id.tv_reslut_score));
        assertEquals("答对题数 2/2", Env.text(r, R.id.tv_reslut_num));
        r.findViewById(R.id.tv_add_plan).performClick();
        // The add-plan button leads on to writing the study plan for the same course.
        assertEquals(CoursePlanActivity.class.getName(), Env.next(r).getComponent().getClassName());

        // the credit bar shows the 100 points earned: 102 of 230, not held at its first maximum of 100
        ProgressBar bar = Env.start(MyCreditActivity.class, new Intent()).findViewById(R.id.progress_bar_credit);
        Env.until(() -> bar.getMax() == 230);
        assertEquals(102, bar.getProgress());
    }

    @Test
    public void writeThenReviseAPlanFromMyPlans() {
        Env.signIn("1", "2");
        CoursePlanActivity a = Env.start(CoursePlanActivity.class, new Intent().putExtra("courseId", "1"));
        RecyclerView fields = a.findViewById(R.id.rv_list);
        // The plan form has 14 answer fields, and each one is filled below before submitting.
        Env.until(() -> fields.getAdapter().getItemCount() == 14);
        for (int i = 0; i < 14; i++) {   // typed as the list scrolls on the screen, which reuses the fields
            fields.scrollToPosition(i);
            // Running the main looper lets the scroll bind the holder for position i, otherwise
            // findViewHolderForAdapterPosition could return null.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) fields.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_add_plan)).setText("答" + (i + 1));
        }
        a.findViewById(R.id.tv_submit).performClick();
        Env.until(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Built through a controller instead of Env.start, so the same activity can be paused and
        // resumed later to trigger its reload.
        ActivityController<TestListActivity> c = Robolectric.buildActivity(TestListActivity.class, new Intent().putExtra("toPage", 2).putExtra("title", "我的方案")).setup();
        TestListActivity list = c.get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The first page shows 10 plans, and loading more adds an 11th.
        Env.until(() -> rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        Env.until(() -> rows.getAdapter().getItemCount() == 11);
        Env.row(rows, 0).findViewById(R.id.ll_course_test_item).performClick();
        Intent revise = Env.next(list);
        // The row click marks the plan screen as a revision with update set to 1.
        assertEquals(1, revise.getIntExtra("update", 0));
        CoursePlanActivity b = Env.start(CoursePlanActivity.class, revise);
        RecyclerView again = b.findViewById(R.id.rv_list);
        Env.until(() -> again.getAdapter().getItemCount() == 14);
        EditText first = Env.row(again, 0).findViewById(R.id.et_add_plan);
        // The revised form is filled from the saved answers, so field 1 still shows the text typed
        // earlier.
        assertEquals("答1", first.getText().toString());
        first.setText("读《定位》");
        b.findViewById(R.id.tv_submit).performClick();
        Env.until(b::isFinishing);
        c.pause().resume();   // back on the list, page 1 is loaded again in place of the pages shown
        // The wait ends when the count leaves 11, then the reload must have left exactly the 10
        // rows of page 1.
        Env.until(() -> rows.getAdapter().getItemCount() != 11);
        assertEquals(10, rows.getAdapter().getItemCount());

        CoursePlanResultActivity r = Env.start(CoursePlanResultActivity.class, new Intent().putExtra("courseId", "1"));
        // A submitted plan shows as waiting for marking, and the result lists all 14 answers.
        Env.until(() -> Env.text(r, R.id.tv_reslut_score).equals("待批阅"));
        RecyclerView answers = r.findViewById(R.id.rv_list);
        assertEquals(14, answers.getAdapter().getItemCount());
    }

    @Test
    public void lockedTestsSayNotUnlocked() {
        // User 3 with status 1 sees two tests, and only the first is unlocked.
        Env.signIn("3", "1");
        TestListActivity list = Env.start(TestListActivity.class, new Intent().putExtra("toPage", 1).putExtra("title", "我的测试"));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        Env.until(() -> rows.getAdapter().getItemCount() == 2);
        Env.row(rows, 1).findViewById(R.id.ll_course_test_item).performClick();
        // The toast appears at once, and no next screen is checked here.
        assertEquals("您还未解锁", ShadowToast.getTextOfLatestToast());
        Env.row(rows, 0).findViewById(R.id.ll_course_test_item).performClick();
        Intent test = Env.next(list);
        assertEquals(CourseTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("1", test.getStringExtra("courseId"));
        // a page 1 with no tests left empties the list
        list.onTestListSuccess(GsonUtil.gsonToBean("{\"success\":\"200\",\"data\":{\"is_more\":0,\"list\":[]}}", TestListData.class));
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
