/*
 * Tests for live classes: booking through CourseAppointmentActivity, the countdown turning the
 * button into "watch now", the guest redirect to login, tipping, and rating. open() starts the
 * booking screen for an id and waits for the countdown label, which is taken as the sign that the
 * class has loaded. A booking made on one screen is checked by opening the screen again, so the
 * stub server has to keep it between the two. Sign-in is done per test because one test starts as
 * a guest.
 */
package com.lc.reputation.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.CourseAppointmentActivity;
import com.lc.reputation.activity.course.LiveEvaActivity;
import com.lc.reputation.activity.course.LiveRewardActivity;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.CountDownTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    @Before
    public void setUp() {
        Env.server();
        // No sign-in happens here. That lets
        // bookedClassAlreadyStartedOffersWatchingAndGuestMustLogIn start as a guest.
        PYApplication.getInstance().initSDK();   // a returning user has accepted the agreement
    }

    /**
     * Waits for the label "开播倒计时：" (countdown to start); every check of the booking button in
     * these tests is made after this point.
     */
    private static CourseAppointmentActivity open(String id) {
        CourseAppointmentActivity a = Env.start(CourseAppointmentActivity.class, new Intent().putExtra("id", id));
        Env.until(() -> "开播倒计时：".equals(Env.text(a, R.id.tv_online_time)));
        return a;
    }

    @Test
    public void bookThenWatchWhenTheCountdownEnds() {
        Env.signIn("1", "2");
        CourseAppointmentActivity a = open("1");
        // The web view has loaded a page under ConstantHttp.HTTP_HOST_URL.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wv_appolintment)).getLastLoadedUrl().startsWith(ConstantHttp.HTTP_HOST_URL + "/"));   // the course's page
        // A successful booking toasts "booked" and finishes the screen.
        a.findViewById(R.id.tv_course_appointment).performClick();
        Env.until(a::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        CourseAppointmentActivity b = open("1");
        TextView button = b.findViewById(R.id.tv_course_appointment);
        assertEquals("已预约", button.getText().toString());
        assertFalse(button.isEnabled());
        CountDownTextureView clock = b.findViewById(R.id.style_tv);
        // Forces a 1000 ms countdown and starts it. Idling two seconds of virtual time runs it
        // past zero, and the button text changes to "立即观看" (watch now).
        clock.setTime(1000);
        clock.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("立即观看", button.getText().toString());
        button.performClick();
        // The test environment cannot reach the stream, so the test waits for the load-error
        // toast; the class id has still been stored as pId "1".
        Env.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("can't be reached"));
        assertEquals("1", SPUtil.getString("pId", ""));
    }

    @Test
    public void bookedClassAlreadyStartedOffersWatchingAndGuestMustLogIn() {
        CourseAppointmentActivity guest = open("3");
        // As a guest, booking starts LoginActivity with fromPage 1 instead of making a booking.
        guest.findViewById(R.id.tv_course_appointment).performClick();
        Intent login = Env.next(guest);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("fromPage", 0));

        Env.signIn("1", "2");
        CourseAppointmentActivity a = open("3");
        a.findViewById(R.id.tv_course_appointment).performClick();
        Env.until(a::isFinishing);
        CourseAppointmentActivity b = open("3");
        TextView button = b.findViewById(R.id.tv_course_appointment);
        // Class "3" has already started, so once it is booked the button reads "watch now"
        // straight away; tapping it toasts "no course".
        assertEquals("立即观看", button.getText().toString());
        button.performClick();
        assertEquals("暂无课程", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipNeedsAnAmountAndStaysUnpaid() {
        Env.signIn("1", "2");
        // The tip screen's Intent carries nothing, so pId "1" is stored before the screen starts.
        SPUtil.putString("pId", "1");
        LiveRewardActivity a = Env.start(LiveRewardActivity.class, new Intent());
        a.findViewById(R.id.bt_reward_pay).performClick();
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        // An empty amount only toasts "enter an amount". The last order id is recorded before the
        // valid amount is entered, so a new order shows up as a change in that id.
        String before = StubServer.lastOrderId();
        ((TextView) a.findViewById(R.id.et_input_num)).setText("8.8");
        a.findViewById(R.id.bt_reward_pay).performClick();
        Env.until(() -> StubServer.lastOrderId() != null && !StubServer.lastOrderId().equals(before));
        // After the order is created and pending work settles, the screen is still open, because
        // payment never completes.
        Env.settle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void rateALiveClass() {
        Env.signIn("1", "2");
        LiveEvaActivity a = Env.start(LiveEvaActivity.class, new Intent().putExtra("courseId", "1"));
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // Course "1" has two rating rows. Both are rated, 4 and 5, before submitting, and the
        // screen finishes once the ratings are accepted.
        Env.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("直播课评价", Env.text(a, R.id.tv_test_exam_title));
        ((RatingBar) Env.row(rows, 0).findViewById(R.id.rb_eva)).setRating(4);
        ((RatingBar) Env.row(rows, 1).findViewById(R.id.rb_eva)).setRating(5);
        a.findViewById(R.id.tv_submit).performClick();
        Env.until(a::isFinishing);
    }
}
