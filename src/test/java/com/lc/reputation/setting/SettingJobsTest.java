/*
 * Covers SettingActivity and the screens it opens. Each test signs in or seeds SPUtil and files as
 * needed, then clicks through the screens and checks the intents started, the toasts shown and the
 * preferences written. app is the Robolectric application, used for permissions, the cache dir,
 * and the notification and package manager shadows. confirm() accepts the latest dialog for steps
 * that ask first. Several tests start a fresh SettingActivity afterwards to show that a change was
 * stored and not only displayed.
 */
package com.lc.reputation.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.CommonWebActivity;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.course.CourseDetailActivity;
import com.lc.reputation.activity.login.CodeActivity;
import com.lc.reputation.activity.login.WelcomActivity;
import com.lc.reputation.activity.setting.AboutUsActivity;
import com.lc.reputation.activity.setting.AccountSecurityActivity;
import com.lc.reputation.activity.setting.ChangePhoneActivity;
import com.lc.reputation.activity.setting.PushSettingActivity;
import com.lc.reputation.activity.setting.SettingActivity;
import com.lc.reputation.activity.setting.UpdatePhoneActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.fragment.homepage.MineFragment;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.PhoneCode;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;

/** The settings screen and the account screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Its shadow grants permissions, limits which activities may start and exposes system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Env.server();
        PYApplication.getInstance().initSDK();   // a returning user has accepted the agreement
    }

    private static void confirm() {
        // Only the latest dialog is taken, so this must be called right after the click that opens
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_right_txt).performClick();
        // Settling lets the work started by the confirm click finish before its result is checked.
        Env.settle();
    }

    @Test
    public void mobileDataSwitchDecidesWhetherAVideoDownloads() {
        // Storage permissions are granted first so that the download check reaches the mobile data
        // setting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent course = new Intent(app, CourseDetailActivity.class).putExtra("id", "1");
        CourseDetailActivity off = Env.start(CourseDetailActivity.class, course);
        Env.settle();
        off.findViewById(R.id.tv_course_down).performClick();
        // With the mobile switch still off, the download is refused with on_4g_down.
        assertEquals(off.getString(R.string.on_4g_down), ShadowToast.getTextOfLatestToast());

        SettingActivity settings = Env.start(SettingActivity.class, null);
        CheckBox mobile = settings.findViewById(R.id.cb_4g_on);
        // The click toggles and stores the choice, and the second SettingActivity shows it
        // checked, which proves it persisted.
        mobile.performClick();
        assertTrue(Env.start(SettingActivity.class, null).<CheckBox>findViewById(R.id.cb_4g_on).isChecked());
        CourseDetailActivity on = Env.start(CourseDetailActivity.class, course);
        Env.settle();
        on.findViewById(R.id.tv_course_down).performClick();
        assertEquals(on.getString(R.string.course_downloading), ShadowToast.getTextOfLatestToast());
        // Lets the download started by this click run its pending work before the test ends.
        Env.settle();
    }

    @Test
    public void clearingTheCacheShowsWhatIsLeft() throws Exception {
        // Worked numbers: 3072 zero bytes is 3 × 1024, shown as "3.00KB"; after clearing, the text
        // reads "0.00B" and the cache dir is empty.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = Env.start(SettingActivity.class, null);
        TextView size = settings.findViewById(R.id.tv_cache_num);
        assertEquals("3.00KB", size.getText().toString());
        size.performClick();
        confirm();
        assertEquals("0.00B", size.getText().toString());
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void pushOffInTheSystemShowsOnBothScreens() {
        // Notifications are turned off at the system level before the settings screen is built.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // The hint is empty on the first build even though notifications are off; it only fills
        // after a resume.
        assertEquals("", Env.text(settings, R.id.tv_push_hint));
        settings.findViewById(R.id.ll_push_set).performClick();
        PushSettingActivity push = Env.start(PushSettingActivity.class, Env.next(settings));
        assertEquals(push.getString(R.string.push_closed), Env.text(push, R.id.cb_push_on));
        push.findViewById(R.id.ll_setting).performClick();
        Intent system = Env.next(push);
        // The push screen opens the system's per-app notification settings for this package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // On resume the notification state is read again, and tv_push_hint now shows push_hint.
        controller.pause().resume();
        assertEquals(settings.getString(R.string.push_hint), Env.text(settings, R.id.tv_push_hint));
    }

    @Test
    public void aboutUsShowsTheServedContactsAndLinks() {
        SettingActivity settings = Env.start(SettingActivity.class, null);
        settings.findViewById(R.id.tv_about_us).performClick();
        AboutUsActivity about = Env.start(AboutUsActivity.class, Env.next(settings));
        TextView phone = about.findViewById(R.id.tv_service_num);
        // Contact details arrive from the server, so the test waits for the phone text before
        // asserting.
        Env.until(() -> phone.getText().length() > 0);
        assertEquals("400-000-0000", phone.getText().toString());
        assertEquals("service@example.com", Env.text(about, R.id.tv_email));
        assertEquals("V 4.6.8", Env.text(about, R.id.tv_now_version));
        about.findViewById(R.id.ll_service_call).performClick();
        Intent dial = Env.next(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is sent as a tel: URI with ACTION_DIAL, which opens the dialler without
        // calling.
        assertEquals("tel:400-000-0000", dial.getDataString());
        about.findViewById(R.id.tv_privacy_policy).performClick();
        Intent web = Env.next(about);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ConstantHttp.PRIVACY_POLICY, web.getStringExtra("url"));
    }

    @Test
    public void rateOpensTheStoreOnlyWhenOneIsInstalled() {
        // With checkActivities(true), an intent that no activity resolves is not started, so with
        // no store registered the rate click opens nothing.
        shadowOf(app).checkActivities(true);
        SettingActivity settings = Env.start(SettingActivity.class, null);
        settings.findViewById(R.id.tv_emba_score).performClick();
        assertNull(Env.next(settings));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lc.reputation"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Details";
        // Registering a resolver for the market URI makes one store available, so the same click
        // now sends the intent with NEW_TASK set.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        settings.findViewById(R.id.tv_emba_score).performClick();
        Intent sent = Env.next(settings);
        assertEquals("market://details?id=com.lc.reputation", sent.getDataString());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void logoutWipesTheSessionAndOpensWelcome() {
        Env.signIn("1", "2");
        shadowOf(app).checkActivities(true);   // a device starts only declared screens
        HomePageActivity home = Env.start(HomePageActivity.class, new Intent());
        // Page 2 of the home pager holds MineFragment, and settle lets it attach so its view
        // exists.
        home.<ViewPager>findViewById(R.id.vp_home).setCurrentItem(2);
        Env.settle();
        // The fragment is found by type because the pager creates it, not the test.
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get()
                .getView().findViewById(R.id.rl_setting).performClick();
        SettingActivity settings = Env.start(SettingActivity.class, Env.next(home));
        settings.findViewById(R.id.tv_logout).performClick();
        assertEquals(WelcomActivity.class.getName(), Env.next(settings).getComponent().getClassName());
        // Logout both starts WelcomActivity and finishes the settings screen; TOKEN is cleared, so
        // a new settings screen hides the logout button.
        assertTrue(settings.isFinishing());
        assertEquals("", SPUtil.getString(ConstantHttp.TOKEN, ""));
        assertEquals(View.GONE, Env.start(SettingActivity.class, null).findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void changePhoneNumberThroughTheSmsCode() {
        Env.signIn("3", "1");
        // The phone is seeded so the security and change screens have a number to show.
        SPUtil.putString(ConstantHttp.PHONE, "13800000003");
        SettingActivity settings = Env.start(SettingActivity.class, null);
        settings.findViewById(R.id.tv_account_security).performClick();
        AccountSecurityActivity security = Env.start(AccountSecurityActivity.class, Env.next(settings));
        assertEquals("13800000003", Env.text(security, R.id.tv_phone_num));
        security.findViewById(R.id.ll_phone_bind).performClick();
        ChangePhoneActivity change = Env.start(ChangePhoneActivity.class, Env.next(security));
        assertEquals("13800000003", Env.text(change, R.id.tv_now_phone));
        change.findViewById(R.id.tv_change_num).performClick();
        UpdatePhoneActivity update = Env.start(UpdatePhoneActivity.class, Env.next(change));
        update.<EditText>findViewById(R.id.et_phonenumber).setText("13900000009");
        update.findViewById(R.id.bt_sendcode).performClick();
        // The send-code request is asynchronous, so the test waits for a started activity, which
        // only appears once the request has returned.
        Env.until(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent codeStep = Env.next(update);
        // fromType 2 and phone_num hand the code screen the change-phone case and the new number.
        assertEquals(2, codeStep.getIntExtra("fromType", 0));
        assertEquals("13900000009", codeStep.getStringExtra("phone_num"));
        CodeActivity code = Env.start(CodeActivity.class, codeStep);
        ((EditText) code.<PhoneCode>findViewById(R.id.pc_yanzhengma).getChildAt(1)).setText(StubServer.smsCode("13900000009"));
        code.findViewById(R.id.bt_next).performClick();
        Env.until(code::isFinishing);
        assertEquals(code.getString(R.string.change_phone_success), ShadowToast.getTextOfLatestToast());
        // Success both shows change_phone_success and stores the new number under PHONE.
        assertEquals("13900000009", SPUtil.getString(ConstantHttp.PHONE, ""));
    }

    @Test
    public void updatePhoneChecksTheNumberBeforeSending() {
        // A null intent is enough here because these checks need no extras.
        UpdatePhoneActivity update = Env.start(UpdatePhoneActivity.class, null);
        update.findViewById(R.id.bt_sendcode).performClick();
        assertEquals(update.getString(R.string.edit_number), ShadowToast.getTextOfLatestToast());
        // Seven digits are too short for a phone number: an empty field gives edit_number, while
        // this input gives wrrong_number.
        update.<EditText>findViewById(R.id.et_phonenumber).setText("1390000");
        update.findViewById(R.id.bt_sendcode).performClick();
        assertEquals(update.getString(R.string.wrrong_number), ShadowToast.getTextOfLatestToast());
        Env.settle();
        // Neither invalid input starts the code screen, even after pending work has settled.
        assertNull(Env.next(update));
    }

    @Test
    public void bindWeChatWithTheAccountSignedInToWeChat() {
        Env.signIn("2", "2");
        Map<String, String> weChat = new HashMap<>();
        weChat.put("unionid", "wx-union-2");
        weChat.put("openid", "wx-open-2");
        weChat.put("name", "李四微信");
        // The static weChatUser map sets the WeChat account that the share API reports, with
        // unionid, openid and name filled.
        UMShareAPI.weChatUser = weChat;
        AccountSecurityActivity security = Env.start(AccountSecurityActivity.class, null);
        // In this layout tv_cache_num is the WeChat binding label, and it starts as unbind.
        TextView label = security.findViewById(R.id.tv_cache_num);
        assertEquals(security.getString(R.string.unbind), label.getText().toString());
        label.performClick();
        // Binding ends with IS_WX set to "1", so the test waits on that before checking the label.
        Env.until(() -> "1".equals(SPUtil.getString(ConstantHttp.IS_WX, "")));
        assertEquals(security.getString(R.string.binded), label.getText().toString());
    }
}
