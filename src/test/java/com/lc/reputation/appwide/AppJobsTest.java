/*
 * Runs three flows through real screens against the server that Env.server() sets up before each
 * test. The first shares from the enrolment card's popup. The second follows the update dialog to
 * a downloaded package and an install intent. The third checks that a rejected token brings up the
 * re-login dialog, which clears the token and restarts from the launcher. layout() gives a screen
 * a fixed size before clicking, and shown() finds a visible dialog by one of its view ids, which
 * is what lets Env.until wait for a dialog to appear.
 */
package com.lc.reputation.appwide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.FlashActivity;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.certificate.EnterActivity;
import com.lc.reputation.activity.mine.OrderActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.DownloadService;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.SPVersion;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import server.StubServer;

/** Sharing, the app update, and signing in again when the session expired. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The Robolectric application, whose shadow records the popups, services and activities that
     * the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * Gives the card's views real bounds at a fixed 720x1280 size before the share button is
     * clicked.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The dialog on screen that holds the given view. */
    private static Dialog shown(int id) {
        // Only dialogs still showing count, so a dismissed dialog with the same id is passed over.
        // The first match wins, and null means none yet, which is what the Env.until polls wait
        // on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void shareTheEnrolmentCardToWeChat() {
        Env.signIn("1", "2");
        EnterActivity card = Env.start(EnterActivity.class, null);
        Env.settle();
        layout(card.getWindow().getDecorView());
        card.findViewById(R.id.enter_share).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View panel = pop.getContentView();
        // The card's share panel hides these two extra entries, leaving only the share targets.
        assertEquals(View.GONE, panel.findViewById(R.id.tv_ding_ding).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.fl_clockin).getVisibility());
        // UMShareAPI.weChatUser has not yet been set in this test, so this share ends with the
        // failure toast. After it is set, the second entry succeeds.
        panel.findViewById(R.id.tv_weixin).performClick();
        assertEquals("分享失败了,请重试!", ShadowToast.getTextOfLatestToast());
        UMShareAPI.weChatUser = Collections.singletonMap("unionid", "wx-1");
        panel.findViewById(R.id.tv_weixin_frieds).performClick();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() {
        // Publishing version 469 makes the home screen's version check offer an update. The name
        // 4.6.9 reappears in the apk file name checked at the end.
        StubServer.publishVersion("469", "4.6.9");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,   // granted at install on a device
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);   // asked for at the start (FlashActivity)
        Env.start(HomePageActivity.class, null);
        // The update dialog is recognised by its tv_do button. The test has to wait because the
        // version check answers asynchronously.
        Env.until(() -> shown(R.id.tv_do) != null);
        Dialog upgrade = shown(R.id.tv_do);
        assertEquals("修复已知问题", ((TextView) upgrade.findViewById(R.id.tv_version_info)).getText().toString());
        upgrade.findViewById(R.id.tv_do).performClick();
        Intent service = shadowOf(app).getNextStartedService();   // the first is the audio service of home
        // Started services are consumed in order until the download service appears. If it never
        // started, getNextStartedService returns null and the call on it throws, failing the test.
        while (!DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals("4.6.9", SPVersion.getTargetVersionName());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);   // as Android starts it
        // The download runs in the background, so the test waits until an activity, the installer,
        // has been recorded.
        Env.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "PYZX/Reputation_v4.6.9.apk");
        // The whole download must be on external storage under PYZX, with the version name in the
        // file name; the expected size is 65536 bytes.
        assertEquals(65536, apk.length());
    }

    @Test
    public void expiredSessionAsksToSignInAgain() {
        // A token the server treats as expired, together with a user id, makes the order list
        // request lead to the re-login dialog.
        SPUtil.putString(ConstantHttp.TOKEN, "expired-token");
        SPUtil.putString(ConstantHttp.ID, "1");
        OrderActivity orders = Env.start(OrderActivity.class, null);
        Env.until(() -> shown(R.id.dialog_right_txt) != null);
        Dialog again = shown(R.id.dialog_right_txt);
        assertEquals("您的登录信息已过期\n或账号在其他手机上被登录，请重新登录！",
                ((TextView) again.findViewById(R.id.tv_prompt)).getText().toString());
        again.findViewById(R.id.dialog_right_txt).performClick();
        Intent restart = Env.next(orders);
        assertEquals(FlashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the launcher start on a fresh task, dropping the order
        // screen below it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default passed is empty, so this check holds whether the token was removed or set to
        // an empty value.
        assertEquals("", SPUtil.getString(ConstantHttp.TOKEN, ""));
    }
}
