/*
 * Tests the Mine tab's entries and three of the screens they lead to, each against the backend set
 * up in setUp, signed in first. The first test clicks each entry on the Mine tab and checks the
 * class and extras of the intent it starts. The others start the address book, the credits list
 * and the student archive form directly, wait for their data to load, then check the shown values
 * and what their buttons start. The archive test also saves the form and reopens it in view mode
 * to prove the choices were stored.
 */
package com.lc.reputation.mine;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cncoderx.wheelview.WheelView;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.mine.AlreadyBuyActivity;
import com.lc.reputation.activity.mine.MailListActivity;
import com.lc.reputation.activity.mine.MyCreditActivity;
import com.lc.reputation.activity.mine.OrderActivity;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.activity.mine.StudentArchivesActivity;
import com.lc.reputation.activity.mine.invoice.InvoiceActivity;
import com.lc.reputation.fragment.homepage.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's entries to these screens, and the address book, credits and student archive. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    @Before
    public void setUp() {
        Env.server();
    }

    @Test
    public void mineTabOpensTheseScreens() {
        Env.signIn("1", "2");
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        // Index 2 of the pager holds the Mine tab; the fragment is then found by type, so the
        // check does not depend on the pager's order.
        home.<ViewPager>findViewById(R.id.vp_home).setCurrentItem(2);
        Env.settle();
        // get() fails the test if no MineFragment is attached after settling.
        View mine = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get().getView();
        mine.findViewById(R.id.rl_mine_head).performClick();
        Intent head = Env.next(home);
        assertEquals(PmineActivity.class.getName(), head.getComponent().getClassName());
        assertEquals("1", head.getStringExtra("id"));
        // These two arrays are parallel: clicking entries[i] must start opened[i], so keep them
        // the same length and order.
        Class<?>[] opened = {OrderActivity.class, AlreadyBuyActivity.class, InvoiceActivity.class};
        int[] entries = {R.id.rl_order, R.id.rl_alreadybuy, R.id.rl_invoice};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            assertEquals(opened[i].getName(), Env.next(home).getComponent().getClassName());
        }
        GridView grid = mine.findViewById(R.id.gv_EMBA);
        // Grid items are clicked by position with no view; position 4 opens the credits list and
        // position 6 opens the student archive.
        grid.performItemClick(null, 4, 4);
        assertEquals(MyCreditActivity.class.getName(), Env.next(home).getComponent().getClassName());
        grid.performItemClick(null, 6, 6);
        Intent archives = Env.next(home);
        assertEquals(StudentArchivesActivity.class.getName(), archives.getComponent().getClassName());
        // The archive form is opened with addType 0, the fill-in mode that the last test also
        // starts.
        assertEquals(0, archives.getIntExtra("addType", -1));
    }

    @Test
    public void addressBookShowsClassmatesAndDialsTheHeadTeacher() {
        Env.signIn("1", "2");
        MailListActivity book = Env.start(MailListActivity.class, new Intent());
        RecyclerView list = book.findViewById(R.id.rv_list);
        // Waits for exactly one classmate row; the header fields checked next come from the same
        // reply.
        Env.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2024 春季", Env.text(book, R.id.tv_class_type));
        assertEquals("一班•EMBA01", Env.text(book, R.id.tv_class_name));
        assertEquals("张三", Env.text(book, R.id.tv_mail_name));
        assertEquals("李四", ((TextView) Env.row(list, 0).findViewById(R.id.tv_mail_name)).getText().toString());
        book.findViewById(R.id.tv_call_headmaster).performClick();
        // The head-teacher button starts an ACTION_DIAL intent with a tel: URI instead of placing
        // the call.
        Intent dial = Env.next(book);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void creditsShowScoreAndOpenTheCourse() {
        Env.signIn("1", "2");
        MyCreditActivity credits = Env.start(MyCreditActivity.class, new Intent());
        RecyclerView list = credits.findViewById(R.id.rv_list);
        Env.until(() -> list.getAdapter().getItemCount() == 1);
        // Score "2" and maximum "230" are the values the backend returns for this account.
        assertEquals("2", Env.text(credits, R.id.tv_credit_score));
        assertEquals("230", Env.text(credits, R.id.tv_max));
        View first = Env.row(list, 0);
        assertEquals("+2", ((TextView) first.findViewById(R.id.tv_credit_num)).getText().toString());
        first.findViewById(R.id.ll_credit).performClick();
        Intent course = Env.next(credits);
        assertEquals(MemberCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The credit row carries its course's id, "2", to the course screen.
        assertEquals("2", course.getStringExtra("id"));
    }

    @Test
    public void studentArchiveIsFilledInThenShown() {
        Env.signIn("1", "2");
        StudentArchivesActivity form = Env.start(StudentArchivesActivity.class, new Intent().putExtra("addType", 0));
        LinearLayout rows = form.findViewById(R.id.ll_archives);
        EditText name = rows.getChildAt(0).findViewById(R.id.et_archives_value);
        // Waiting for the first row to be prefilled ensures the form has loaded before it is
        // submitted.
        Env.until(() -> name.getText().toString().equals("张三"));
        form.findViewById(R.id.bt_archives_submit).performClick();
        // Submitting with rows still empty is refused with the empty-archive toast.
        assertEquals(form.getString(R.string.screens_archives_empty), ShadowToast.getTextOfLatestToast());

        // Rows 3, 4 and 5 open wheel popups. Index 1 on the first wheel becomes "女", index 2 on
        // row 4's wheel becomes "本科", and province index 2 on row 5 becomes "杭州市". The view-mode
        // checks below read back exactly these values.
        rows.getChildAt(3).findViewById(R.id.et_archives_value).performClick();
        ((WheelView) Env.pop(R.id.wheel_sex)).setCurrentIndex(1, false);
        Env.pop(R.id.sex_certain).performClick();
        rows.getChildAt(4).findViewById(R.id.et_archives_value).performClick();
        ((WheelView) Env.pop(R.id.wheel_sex)).setCurrentIndex(2, false);
        Env.pop(R.id.sex_certain).performClick();
        rows.getChildAt(5).findViewById(R.id.et_archives_value).performClick();
        ((WheelView) Env.pop(R.id.wheel_province)).setCurrentIndex(2, false);
        Env.pop(R.id.city_certain).performClick();
        form.findViewById(R.id.bt_archives_submit).performClick();
        // The form finishes only after its save succeeds, so waiting for that orders the reopen
        // after the save.
        Env.until(form::isFinishing);

        StudentArchivesActivity shown = Env.start(StudentArchivesActivity.class, new Intent().putExtra("addType", 1));
        LinearLayout again = shown.findViewById(R.id.ll_archives);
        // Waits on the city row as the sign that the stored archive has loaded, then checks the
        // other two rows.
        Env.until(() -> ((EditText) again.getChildAt(5).findViewById(R.id.et_archives_value)).getText().toString().equals("杭州市"));
        assertEquals("女", ((EditText) again.getChildAt(3).findViewById(R.id.et_archives_value)).getText().toString());
        assertEquals("本科", ((EditText) again.getChildAt(4).findViewById(R.id.et_archives_value)).getText().toString());
        // In view mode (addType 1) the submit button is hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.bt_archives_submit).getVisibility());
    }
}
