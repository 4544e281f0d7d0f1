/*
 * Exercises search, opened from the Find tab, and the message center, against the test server.
 * search starts a new SearchActivity, types the words and taps the search button, so each call
 * gives a separate screen with its own result lists. firstRow lays a list out at a fixed size so
 * that its first holder exists before it is read or tapped. Message lists are opened by starting
 * the activity with the intent the hub fires, and the hub is paused and resumed to make it reload
 * its unread counts.
 */
package com.lc.reputation.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.audio.ArticalActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.activity.message.MessageMangerActivity;
import com.lc.reputation.activity.message.OfficialMessageActivity;
import com.lc.reputation.activity.message.ThumbCommentsActivity;
import com.lc.reputation.activity.onlinepay.OnlineActivity;
import com.lc.reputation.activity.search.SearchActivity;
import com.lc.reputation.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Search (from the Find tab's search bar) and the message center (from its bell). */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMessagesTest {
    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * An exact 720 by 4000 box is used so the result lists create their rows, since an unlaid-out
     * RecyclerView has no holders.
     */
    private static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
        return v;
    }

    private static View firstRow(RecyclerView list) {
        laidOut(list);
        // Only the holder for position 0 is used, and it is bound during the layout above.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static SearchActivity search(String words) {
        SearchActivity s = Env.start(SearchActivity.class, new Intent());
        ((EditText) s.findViewById(R.id.et_search)).setText(words);
        s.findViewById(R.id.tv_search).performClick();
        return s;
    }

    @Test
    public void searchFindsCoursesHandoutsAndUsers() {
        Env.signIn("1", "2");
        // The search term matches one course and one handout but no users, so the users heading
        // stays hidden.
        SearchActivity s = search("战略");
        RecyclerView courses = s.findViewById(R.id.rv_search_course);
        Env.until(() -> courses.getAdapter().getItemCount() > 0);
        View course = firstRow(courses);
        assertEquals("战略思维公开课", Env.text(course, R.id.tv_course_title));
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rv_search_handout)).getAdapter().getItemCount());
        assertEquals(View.GONE, s.findViewById(R.id.tv_search_user).getVisibility());
        course.performClick();
        Intent open = Env.next(s);
        assertEquals(MemberCourseDetailActivity.class.getName(), open.getComponent().getClassName());
        // A member tapping the course opens its detail with id 1.
        assertEquals("1", open.getStringExtra("id"));

        SearchActivity people = search("李");
        RecyclerView users = people.findViewById(R.id.rv_search_user);
        // This search term finds exactly one user.
        Env.until(() -> users.getAdapter().getItemCount() == 1);
        // Tapping unfollow flips the row to show the follow button, and the wait re-lays the list
        // each time until the rebound row shows it.
        firstRow(users).findViewById(R.id.tv_unfollow).performClick();
        Env.until(() -> firstRow(users).findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        // signed out meanwhile: showing the row again opens nothing, a tap on the picture asks to log in
        SPUtil.clear();
        // Rebinding the row after sign-out must not fire any intent by itself.
        users.getAdapter().notifyDataSetChanged();
        View user = firstRow(users);
        assertNull(Env.next(people));
        user.findViewById(R.id.iv_search_user_img).performClick();
        assertEquals(LoginActivity.class.getName(), Env.next(people).getComponent().getClassName());
    }

    @Test
    public void searchChecksTheInputAndSaysWhenNothingIsFound() {
        Env.signIn("3", "1");
        // Input made only of spaces counts as empty and is refused with a toast, before any
        // request is sent.
        SearchActivity s = search("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_search)).setText("不存在的内容");
        s.findViewById(R.id.tv_search).performClick();
        // A term with no hits shows the no-data view.
        Env.until(() -> s.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // a non-member's course result leads to the sign-up page
        SearchActivity c = search("品牌");
        RecyclerView courses = c.findViewById(R.id.rv_search_course);
        Env.until(() -> courses.getAdapter().getItemCount() > 0);
        firstRow(courses).performClick();
        assertEquals(OnlineActivity.class.getName(), Env.next(c).getComponent().getClassName());
    }

    @Test
    public void messageCenterCountsUnreadAndOpensTheLists() {
        Env.signIn("1", "2");
        // A controller is kept so the hub can be paused and resumed after the list has been read.
        ActivityController<MessageMangerActivity> hub = Robolectric.buildActivity(MessageMangerActivity.class, new Intent()).setup();
        View official = hub.get().findViewById(R.id.row_official);
        // The official row shows the summary of the latest message and an unread count of 1.
        Env.until(() -> Env.text(official, R.id.tv_row_summary).equals("欢迎使用"));
        assertEquals("1", Env.text(official, R.id.tv_row_num));
        official.performClick();
        Intent open = Env.next(hub.get());
        // The official row opens the message list with type 0.
        assertEquals(0, open.getIntExtra("type", -1));
        OfficialMessageActivity list = Env.start(OfficialMessageActivity.class, open);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        Env.until(() -> rows.getAdapter().getItemCount() == 1);
        // Opening the list loads its one message, which is read.
        assertEquals("学院 App 正式上线。", Env.text(firstRow(rows), R.id.tv_msg_context));
        // Resuming reloads the counts, and with the message read the unread badge is hidden.
        hub.pause().resume();
        Env.until(() -> official.findViewById(R.id.tv_row_num).getVisibility() == View.GONE);
    }

    @Test
    public void repliesToMyCommentsOpenWhatWasCommented() {
        // User 2 has one reply to their comments.
        Env.signIn("2", "2");
        MessageMangerActivity hub = Env.start(MessageMangerActivity.class, new Intent());
        hub.findViewById(R.id.row_comment).performClick();
        ThumbCommentsActivity replies = Env.start(ThumbCommentsActivity.class, Env.next(hub));
        RecyclerView rows = replies.findViewById(R.id.rv_list);
        Env.until(() -> rows.getAdapter().getItemCount() == 1);
        View row = firstRow(rows);
        assertEquals("谢谢支持！", Env.text(row, R.id.tv_pinglun_context_info));
        row.performClick();
        Intent open = Env.next(replies);
        assertEquals(ArticalActivity.class.getName(), open.getComponent().getClassName());
        // The reply row opens the commented article screen with type "2".
        assertEquals("2", open.getStringExtra("type"));
    }
}
