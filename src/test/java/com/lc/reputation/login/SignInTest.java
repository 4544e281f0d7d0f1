/*
 * Robolectric tests of the sign-in flows, run against the server Env.server prepares before each
 * test: SMS code login, one-key and token login, WeChat login with phone binding, phone change,
 * profile completion, and the agreement and web pages. Each flow is driven screen by screen: a
 * click starts the next activity, awaitNext waits for that intent, and Env.start opens the next
 * screen with it. StubServer.smsCode supplies the code the server issued for a number. Results are
 * checked in the values SPUtil stores (TOKEN, TOKEN1, STATUS, PHONE, IS_WX), in toasts, and in
 * whether a screen finishes.
 */
package com.lc.reputation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.CommonWebActivity;
import com.lc.reputation.activity.FlashActivity;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.login.BindPhoneActivity;
import com.lc.reputation.activity.login.CheckActivity;
import com.lc.reputation.activity.login.CodeActivity;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.activity.login.PersonalActivity;
import com.lc.reputation.activity.login.RegistActivity;
import com.lc.reputation.activity.setting.UpdatePhoneActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/** Sign-in by SMS code, one-key and token login, WeChat, binding, change phone, profile, web pages. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * Polls Env.next until it returns an intent; the AtomicReference carries the result out,
     * because the lambda cannot assign a local variable.
     */
    private static Intent awaitNext(Activity from) {
        AtomicReference<Intent> next = new AtomicReference<>();
        Env.until(() -> {
            Intent i = Env.next(from);
            if (i != null) {
                next.set(i);
            }
            return next.get() != null;
        });
        return next.get();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Types the number, ticks the agreement where there is one and asks for a code. */
    private static void askCode(Activity screen, int field, int send, String mobile) {
        ((EditText) screen.findViewById(field)).setText(mobile);
        // findViewById returns null on screens with no agreement box, and the tick is then
        // skipped.
        CheckBox agree = screen.findViewById(R.id.cb_agree);
        if (agree != null) {
            agree.setChecked(true);
        }
        screen.findViewById(send).performClick();
    }

    /** Types the code into the code cells, as read from the SMS (the server's console), and taps Next. */
    private static void enterCode(CodeActivity screen, String code) {
        ViewGroup cells = screen.findViewById(R.id.pc_yanzhengma);
        // Every EditText cell receives the whole code string; other children of the container are
        // skipped.
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i) instanceof EditText) {
                ((EditText) cells.getChildAt(i)).setText(code);
            }
        }
        screen.findViewById(R.id.bt_next).performClick();
    }

    /** RegistActivity (as LoginActivity opens it with fromPage) up to the code screen. */
    private static CodeActivity codeScreen(int fromPage, String mobile) {
        // The fromPage value passed to LoginActivity decides what happens after the code is
        // accepted: 0 opens home, 1 only closes the screen.
        LoginActivity login = Env.start(LoginActivity.class, new Intent().putExtra("fromPage", fromPage));
        login.findViewById(R.id.tv_code_login).performClick();
        RegistActivity regist = Env.start(RegistActivity.class, Env.next(login));
        askCode(regist, R.id.phonenumber, R.id.btn_sendcode, mobile);
        Intent toCode = awaitNext(regist);
        // The code screen gets the number through the phone_num extra.
        assertEquals(mobile, toCode.getStringExtra("phone_num"));
        return Env.start(CodeActivity.class, toCode);
    }

    @Test
    public void smsCodeLoginStoresTheTokenAndProfileAndOpensHome() {
        CodeActivity code = codeScreen(0, "13800000003");
        enterCode(code, StubServer.smsCode("13800000003"));
        assertEquals(HomePageActivity.class.getName(), screen(awaitNext(code)));
        assertFalse(SPUtil.getString(ConstantHttp.TOKEN, "").isEmpty());
        assertEquals("王五", SPUtil.getString(ConstantHttp.NAME, ""));
        // The stored status for this number is 1, the non-member value.
        assertEquals("1", SPUtil.getString(ConstantHttp.STATUS, ""));
        assertTrue(code.isFinishing());
    }

    @Test
    public void codeLoginOpenedToReturnToTheCallerClosesInsteadOfOpeningHome() {
        CodeActivity code = codeScreen(1, "13800000001");
        enterCode(code, StubServer.smsCode("13800000001"));
        Env.until(code::isFinishing);
        // Nothing is started, yet the token is still stored for the caller to use.
        assertNull(Env.next(code));
        assertFalse(SPUtil.getString(ConstantHttp.TOKEN, "").isEmpty());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStoresNothing() {
        CodeActivity code = codeScreen(0, "13800000002");
        // The code 000000 is wrong here, so the server's error text comes back as a toast.
        enterCode(code, "000000");
        Env.until(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SPUtil.getString(ConstantHttp.TOKEN, ""));
    }

    @Test
    public void phoneNumberAndAgreementAreCheckedBeforeACodeIsSent() {
        // Started with a null intent, since this screen needs no extras for the checks below.
        RegistActivity regist = Env.start(RegistActivity.class, null);
        regist.findViewById(R.id.btn_sendcode).performClick();
        assertEquals(regist.getString(R.string.edit_number), ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.phonenumber)).setText("1390000");
        regist.findViewById(R.id.btn_sendcode).performClick();
        assertEquals(regist.getString(R.string.wrrong_number), ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.phonenumber)).setText("13900000061");
        regist.findViewById(R.id.btn_sendcode).performClick();
        assertEquals(regist.getString(R.string.user_agree_text), ShadowToast.getTextOfLatestToast());
        // After settling, no code exists for the number and no screen opened, so the unticked
        // agreement stopped the request from being sent.
        Env.settle();
        assertNull(StubServer.smsCode("13900000061"));
        assertNull(Env.next(regist));
    }

    @Test
    public void oneKeyLoginOfANewNumberThenTokenLogin() {
        LoginActivity login = Env.start(LoginActivity.class, null);
        askCode(login, R.id.et_login_phone, R.id.bt_one_login, "13900000031");
        assertEquals(PersonalActivity.class.getName(), screen(awaitNext(login)));
        // A new number gets only the provisional TOKEN1; TOKEN stays empty until the profile is
        // done.
        String token1 = SPUtil.getString(ConstantHttp.TOKEN1, "");
        assertFalse(token1.isEmpty());
        assertEquals("", SPUtil.getString(ConstantHttp.TOKEN, ""));
        // Back on the login screen, the kept token signs in without a code.
        LoginActivity again = Env.start(LoginActivity.class, null);
        View tokenLogin = again.findViewById(R.id.tv_token_login);
        assertEquals(View.VISIBLE, tokenLogin.getVisibility());
        tokenLogin.performClick();
        assertEquals(PersonalActivity.class.getName(), screen(awaitNext(again)));
        // The token login issues a new TOKEN1 and opens the profile screen again.
        assertNotEquals(token1, SPUtil.getString(ConstantHttp.TOKEN1, ""));
    }

    @Test
    public void wechatLoginTellsTheUserWhenWechatIsNotThere() {
        RegistActivity regist = Env.start(RegistActivity.class, null);
        // With no WeChat account available, login fails with a toast and nothing opens.
        regist.findViewById(R.id.iv_wx).performClick();
        Env.settle();
        assertEquals("登录失败,请重试!", ShadowToast.getTextOfLatestToast());
        assertNull(Env.next(regist));

        UMShareAPI.weChatUser = new HashMap<>();   // a WeChat account the backend refuses (no unionid)
        UMShareAPI.weChatUser.put("openid", "wx-open-8");
        regist.findViewById(R.id.iv_wx).performClick();
        Env.until(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Env.next(regist));
    }

    @Test
    public void wechatLoginFromTheLoginScreenBindsAPhoneThenSignsIn() {
        UMShareAPI.weChatUser = new HashMap<>();   // WeChat signed in to an account with no phone yet
        UMShareAPI.weChatUser.put("unionid", "wx-union-9");
        UMShareAPI.weChatUser.put("openid", "wx-open-9");
        UMShareAPI.weChatUser.put("name", "微信用户");
        LoginActivity login = Env.start(LoginActivity.class, null);
        login.findViewById(R.id.tv_wx_login).performClick();
        Intent toBind = awaitNext(login);
        assertEquals(BindPhoneActivity.class.getName(), screen(toBind));
        // An account with no phone is sent to binding, and its unionid is passed on.
        assertEquals("wx-union-9", toBind.getStringExtra("unionId"));
        BindPhoneActivity bind = Env.start(BindPhoneActivity.class, toBind);
        askCode(bind, R.id.et_regist_phone, R.id.bt_sendcode, "13800000002");
        Intent toCode = awaitNext(bind);
        // fromType 3 marks the code screen as a binding confirmation.
        assertEquals(3, toCode.getIntExtra("fromType", 0));
        CodeActivity code = Env.start(CodeActivity.class, toCode);
        enterCode(code, StubServer.smsCode("13800000002"));
        assertEquals(HomePageActivity.class.getName(), screen(awaitNext(code)));
        // Signing in through WeChat stores IS_WX as "1" along with the token.
        assertEquals("1", SPUtil.getString(ConstantHttp.IS_WX, ""));
        assertFalse(SPUtil.getString(ConstantHttp.TOKEN, "").isEmpty());

        // Now bound: WeChat on the code-login screen, opened over the login screen, signs in once.
        LoginActivity again = Env.start(LoginActivity.class, null);
        again.findViewById(R.id.tv_code_login).performClick();
        RegistActivity regist = Env.start(RegistActivity.class, Env.next(again));
        regist.findViewById(R.id.iv_wx).performClick();
        assertEquals(HomePageActivity.class.getName(), screen(awaitNext(regist)));
        Env.settle();
        // The login screen under the code-login screen starts nothing more, so home is opened only
        // once.
        assertNull(Env.next(again));
    }

    @Test
    public void newPhoneNumberIsConfirmedByCode() {
        Env.signIn("3", "1");
        UpdatePhoneActivity update = Env.start(UpdatePhoneActivity.class, null);
        askCode(update, R.id.et_phonenumber, R.id.bt_sendcode, "13900000041");
        Intent toCode = awaitNext(update);
        // fromType 2 marks the code screen as a phone change.
        assertEquals(2, toCode.getIntExtra("fromType", 0));
        CodeActivity code = Env.start(CodeActivity.class, toCode);
        enterCode(code, "000000");
        Env.until(() -> code.getString(R.string.request_update_fail).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The same code screen accepts a second try after a wrong code.
        enterCode(code, StubServer.smsCode("13900000041"));
        Env.until(code::isFinishing);
        assertEquals(code.getString(R.string.change_phone_success), ShadowToast.getTextOfLatestToast());
        // On success the new number replaces the stored PHONE.
        assertEquals("13900000041", SPUtil.getString(ConstantHttp.PHONE, ""));
    }

    @Test
    public void newUserCompletesTheProfileAndWaitsForReview() {
        CodeActivity code = codeScreen(0, "13900000051");
        enterCode(code, StubServer.smsCode("13900000051"));
        Intent toPersonal = awaitNext(code);
        assertEquals(PersonalActivity.class.getName(), screen(toPersonal));
        // A new number goes to the profile screen with no TOKEN yet.
        assertEquals("", SPUtil.getString(ConstantHttp.TOKEN, ""));
        PersonalActivity personal = Env.start(PersonalActivity.class, toPersonal);
        RecyclerView hangye = personal.findViewById(R.id.rv_hangye);
        RecyclerView zhiwu = personal.findViewById(R.id.rv_zhiwu);
        // Waits until both the industry and position lists have rows, so there is a first choice
        // to tap.
        Env.until(() -> hangye.getChildCount() > 0 && zhiwu.getChildCount() > 0);
        personal.findViewById(R.id.bt_personal_submit).performClick();
        // Submitting without a name is refused with a toast.
        assertEquals(personal.getString(R.string.screens_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) personal.findViewById(R.id.et_personal_name)).setText("赵六");
        hangye.getChildAt(0).findViewById(R.id.tv_job).performClick();
        zhiwu.getChildAt(0).findViewById(R.id.tv_job).performClick();
        personal.findViewById(R.id.bt_personal_submit).performClick();
        Intent toCheck = awaitNext(personal);
        assertEquals(CheckActivity.class.getName(), screen(toCheck));
        // Submitting the profile copies the provisional TOKEN1 into TOKEN.
        assertEquals(SPUtil.getString(ConstantHttp.TOKEN1, ""), SPUtil.getString(ConstantHttp.TOKEN, ""));
        CheckActivity check = Env.start(CheckActivity.class, toCheck);
        TextView status = check.findViewById(R.id.tv_check);
        // The review screen shows its status text, and STATUS is stored as "1".
        Env.until(() -> "未报名".contentEquals(status.getText()));
        assertEquals("1", SPUtil.getString(ConstantHttp.STATUS, ""));
    }

    @Test
    public void agreementAndLinkPagesOpenInTheAppWebScreens() throws Exception {
        RegistActivity regist = Env.start(RegistActivity.class, null);
        regist.findViewById(R.id.tv_yhxyr).performClick();
        HTMLActivity html = Env.start(HTMLActivity.class, Env.next(regist));
        assertEquals("《用户协议》", ((TextView) html.findViewById(R.id.tv_title)).getText().toString());
        // The agreement page opens in HTMLActivity's web view at the USER_AGGREMENT address.
        assertEquals(ConstantHttp.USER_AGGREMENT, shadowOf((WebView) html.findViewById(R.id.wv_html)).getLastLoadedUrl());

        FlashActivity flash = Env.start(FlashActivity.class, null);
        // FlashActivity shows a dialog whose text holds clickable spans; the first span's onClick
        // is called directly, as a tap on it would.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_context);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent link = Env.next(flash);
        // The link is built from HTTP_HOST_URL with page id 5.
        assertEquals(ConstantHttp.HTTP_HOST_URL + "/home/danye/html5?id=5", link.getStringExtra("url"));
        // The \A delimiter makes next() return the whole response body, which is checked for the
        // agreement heading.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(link.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("服务协议"));   // the page the web view loads
        }
        CommonWebActivity web = Env.start(CommonWebActivity.class, link);
        WebView view = web.findViewById(R.id.webView);
        assertEquals(link.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // The common web screen loads the same URL with JavaScript enabled.
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }
}
