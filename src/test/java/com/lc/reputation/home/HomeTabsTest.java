/*
 * Checks what HomePageActivity's three tabs show and where their taps lead, for members,
 * non-members and guests, against the test server. The helpers find a tab's fragment view through
 * the support fragment manager and measure and lay out lists and banners at a fixed size, so that
 * rows and banner pages exist without a real screen. A tap is checked through the intent it fires
 * or the toast it shows, read with Env.next and ShadowToast. mineTab signs in (or stays a guest),
 * switches to the Mine tab and waits until its profile has loaded, and the later tests build on
 * that.
 */
package com.lc.reputation.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.activity.message.MessageMangerActivity;
import com.lc.reputation.activity.onlinepay.OnlineActivity;
import com.lc.reputation.activity.point.PointActivity;
import com.lc.reputation.activity.search.SearchActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.fragment.homepage.FindFragment;
import com.lc.reputation.fragment.homepage.LearnFragment;
import com.lc.reputation.fragment.homepage.MineFragment;
import com.lc.reputation.utils.SPUtil;
import com.stx.xhb.androidx.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The three home tabs, the check-in card, customer service and the hotline, from HomePageActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * A RecyclerView or banner only creates child views once measured and laid out, so it is given
     * an exact 720 by 6000 box, tall enough for all feed rows to be bound at once.
     */
    private static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 6000);
        return v;
    }

    /**
     * Returns the view of the first attached fragment of the given class, and fails the test if
     * none is attached, for example before the pager has created that tab.
     */
    private static View tab(HomePageActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type);
    }

    private static RecyclerView feed(HomePageActivity home) {
        RecyclerView list = tab(home, FindFragment.class).findViewById(R.id.rv_list);
        // The Find feed has 7 rows once loaded, which are the header, free course, audio list,
        // three videos and the tiles, so 1 + 1 + 1 + 3 + 1 = 7.
        Env.until(() -> list.getAdapter().getItemCount() == 7);
        laidOut(list);
        return list;
    }

    /**
     * XBanner keeps its pages inside its first child, so page n is the nth child of that
     * container, which only exists after layout.
     */
    private static View bannerPage(View header, int page) {
        XBanner banner = header.findViewById(R.id.xbanner);
        laidOut(banner);
        return ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(page);
    }

    private static HomePageActivity mineTab(String user, String status) {
        // A null user skips sign-in, so the tab loads as a guest.
        if (user != null) Env.signIn(user, status);
        // The pager's third page, index 2, is the Mine tab.
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        View mine = tab(home, MineFragment.class);
        // The hotline time is filled from the profile reply, so a non-empty value shows the
        // profile has loaded.
        Env.until(() -> Env.text(mine, R.id.tv_teltime).length() > 0);
        return home;
    }

    @Test
    public void findTabShowsTheFeedAndRoutesIconsAndBanners() {
        Env.signIn("3", "1");
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        RecyclerView list = feed(home);
        // header, free course, audio list, three videos, tiles
        assertEquals("三分钟读懂现金流", Env.text(Env.row(list, 3), R.id.tv_movie_title));
        // Row 2 is the audio list, which holds three audios.
        RecyclerView audios = Env.row(list, 2).findViewById(R.id.recycler_view);
        assertEquals(3, audios.getAdapter().getItemCount());
        RecyclerView icons = Env.row(list, 0).findViewById(R.id.recycler_view);
        laidOut(icons);
        // The nav icons only have holders after layout, and icon 2 takes its title view id from
        // the video UI library's resources.
        assertEquals("商学院", Env.text(icons.findViewHolderForAdapterPosition(2).itemView, com.easefun.polyv.commonui.R.id.tv_title));
        icons.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_nav_layout).performClick();
        // Icon 2 opens the online sign-up page and icon 3 opens points.
        assertEquals(OnlineActivity.class.getName(), Env.next(home).getComponent().getClassName());
        icons.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_nav_layout).performClick();
        assertEquals(PointActivity.class.getName(), Env.next(home).getComponent().getClassName());
        // banner type 1 is for members only: user 3 is not one
        bannerPage(Env.row(list, 0), 0).performClick();
        assertEquals(home.getString(R.string.no_student_course), ShadowToast.getTextOfLatestToast());
        // In the Find tab the search bar opens search and the bell opens the message center.
        tab(home, FindFragment.class).findViewById(R.id.search_tv).performClick();
        assertEquals(SearchActivity.class.getName(), Env.next(home).getComponent().getClassName());
        tab(home, FindFragment.class).findViewById(R.id.search_tint_tv).performClick();
        assertEquals(MessageMangerActivity.class.getName(), Env.next(home).getComponent().getClassName());
    }

    @Test
    public void memberBannerOpensTheCourseAndGuestsAreSentToLogin() {
        Env.signIn("1", "2");
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        // The header row holds the nav icons and the banner.
        View header = Env.row(feed(home), 0);
        bannerPage(header, 0).performClick();
        Intent course = Env.next(home);
        assertEquals(MemberCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // For a member, banner page 0 opens the course with id 2.
        assertEquals("2", course.getStringExtra("id"));
        // Clearing stored preferences signs the user out, so the next banner tap is sent to login.
        SPUtil.clear();
        bannerPage(header, 1).performClick();
        assertEquals(LoginActivity.class.getName(), Env.next(home).getComponent().getClassName());
    }

    @Test
    public void featuredVideoPlaysInTheFeedAndPausesWithTheTab() {
        Env.signIn("1", "2");
        // A controller is kept so the activity can be paused at the end.
        org.robolectric.android.controller.ActivityController<HomePageActivity> c = org.robolectric.Robolectric.buildActivity(HomePageActivity.class, new Intent()).setup();
        RecyclerView list = feed(c.get());
        View first = Env.row(list, 3), second = Env.row(list, 4);
        // Tapping the cover of row 3 starts its inline video and hides the cover.
        first.findViewById(R.id.fl_bg).performClick();
        PolyvVideoView video = first.findViewById(R.id.polyv_player);
        Env.until(video::isPlaying);
        assertEquals(View.GONE, first.findViewById(R.id.fl_bg).getVisibility());
        // Starting the video in row 4 must stop the first one and show its cover again, so only
        // one feed video plays at a time.
        second.findViewById(R.id.fl_bg).performClick();
        Env.until(() -> ((PolyvVideoView) second.findViewById(R.id.polyv_player)).isPlaying());
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, first.findViewById(R.id.fl_bg).getVisibility());
        // Pausing the activity also stops the video that is still playing.
        c.pause();
        assertFalse(((PolyvVideoView) second.findViewById(R.id.polyv_player)).isPlaying());
    }

    @Test
    public void learnTabShowsMemberHomeOrTheTrialLayout() {
        Env.signIn("1", "2");
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(1);
        RecyclerView list = tab(home, LearnFragment.class).findViewById(R.id.rv_course_home_list);
        Env.until(() -> list.getAdapter().getItemCount() > 0);
        // For a member the Learn list holds three rows and the member title bar is shown.
        assertEquals(3, list.getAdapter().getItemCount());   // banner + categories, new course, all courses
        assertEquals(View.VISIBLE, tab(home, LearnFragment.class).findViewById(R.id.title_bar_menber).getVisibility());

        // User 3 with status 1 gets the trial layout with the plain toolbar, and the status is
        // stored as "1".
        Env.signIn("3", "1");
        HomePageActivity other = Env.start(HomePageActivity.class, new Intent());
        ((ViewPager) other.findViewById(R.id.vp_home)).setCurrentItem(1);
        RecyclerView trial = tab(other, LearnFragment.class).findViewById(R.id.rv_course_home_list);
        Env.until(() -> trial.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, tab(other, LearnFragment.class).findViewById(R.id.toolbar).getVisibility());
        assertEquals("1", SPUtil.getString(ConstantHttp.STATUS, ""));
    }

    @Test
    public void mineTabShowsTheProfileOfAMemberAndAGuest() {
        HomePageActivity home = mineTab("1", "2");
        View mine = tab(home, MineFragment.class);
        // A member's profile shows the name, the study validity line and the invitation count.
        assertEquals("张三", Env.text(mine, R.id.tv_mine_name));
        assertEquals("学习有效时间：2024-01-05 12:00", Env.text(mine, R.id.xueyuan_date));
        assertEquals("2", Env.text(mine, R.id.tv_yao));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_xueyuan_date).getVisibility());
        mine.findViewById(R.id.rl_mine_head).performClick();
        // Tapping the head opens the profile screen with this user's id, 1.
        assertEquals("1", Env.next(home).getStringExtra("id"));

        SPUtil.clear();
        HomePageActivity guest = mineTab(null, null);
        View g = tab(guest, MineFragment.class);
        // As a guest the name shows the login or sign-up text and the count shows 0.
        assertEquals(guest.getString(R.string.login_regist), Env.text(g, R.id.tv_mine_name));
        assertEquals("0", Env.text(g, R.id.tv_yao));
        ((ViewPager) guest.findViewById(R.id.vp_home)).setCurrentItem(1);   // the Learn tab reads the status the profile stored
        // A guest tapping points is sent to login, while the VIP banner still opens the online
        // sign-up page.
        g.findViewById(R.id.rl_always_point).performClick();
        assertEquals(LoginActivity.class.getName(), Env.next(guest).getComponent().getClassName());
        g.findViewById(R.id.iv_viptoday).performClick();
        assertEquals(OnlineActivity.class.getName(), Env.next(guest).getComponent().getClassName());
    }

    @Test
    public void gridIsForMembersOnly() {
        HomePageActivity home = mineTab("3", "1");
        android.widget.GridView grid = tab(home, MineFragment.class).findViewById(R.id.gv_EMBA);
        // performItemClick with a null view is enough here because only the position, 0, matters.
        grid.performItemClick(null, 0, 0);
        assertEquals("非正式学员", ShadowToast.getTextOfLatestToast());
        // A non-member gets the toast and no screen opens.
        assertNull(Env.next(home));
    }

    @Test
    public void checkInShowsTheCardAndSavesIt() {
        // User 2 has not checked in today, so the not-signed mark shows until the check-in
        // succeeds.
        HomePageActivity home = mineTab("2", "2");
        View mine = tab(home, MineFragment.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_already_sign).getVisibility());   // not signed in today
        mine.findViewById(R.id.rl_clock_in).performClick();
        // The card is shown in a popup, so the wait is on the latest popup.
        Env.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals(View.GONE, mine.findViewById(R.id.iv_already_sign).getVisibility());
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup content is not attached to a window, so it is laid out by hand before its text
        // is read.
        View content = laidOut(card.getContentView());
        assertEquals("学而不思则罔，思而不学则殆。", Env.text(content, R.id.tv_context));
        // the check-in reply's figures (day 1 of the streak, 1 in all), not the profile's from before
        assertEquals("1", Env.text(content, R.id.tv_daka_day));
        assertEquals("1", Env.text(content, R.id.tv_daka_score));
        // saving the card first asks for the storage permission (the gallery itself is a device's)
        content.findViewById(R.id.tv_ware).performClick();
        // The first requested permission must be storage write.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void customerServiceOpensTheChatOnlyWithASession() {
        HomePageActivity home = mineTab("1", "2");
        View mine = tab(home, MineFragment.class);
        mine.findViewById(R.id.rl_online_talk).performClick();
        // the stand-in service can't be reached: the login fails and nothing opens
        assertNull(Env.next(home));
        // The failed login leaves the stored IM login flag false.
        assertFalse((Boolean) SPUtil.getObject(ConstantHttp.IM_LOGIN, false));
        // Setting the flag by hand stands for a session already logged in, and with it the tap
        // opens the chat with the configured service number.
        SPUtil.putObject(ConstantHttp.IM_LOGIN, true);
        mine.findViewById(R.id.rl_online_talk).performClick();
        Intent chat = Env.next(home);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("YOUR_KEFU_IM_SERVICE_NUMBER", chat.getStringExtra(ChatActivity.EXTRA_SERVICE_IM_NUMBER));
    }

    @Test
    public void hotlineDialsTheNumberFromTheProfile() {
        HomePageActivity home = mineTab("1", "2");
        tab(home, MineFragment.class).findViewById(R.id.rl_call).performClick();
        Intent dial = Env.next(home);
        // The hotline opens the dialer with the number from the profile as a tel: URI, and does
        // not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
