/*
 * Drives the membership payment flow under Robolectric against the server that Env.server()
 * starts. pay() creates an unpaid order through OnlinePayActivity, and weChatAnswers() replays a
 * WeChat pay result into WXPayEntryActivity and returns the screen it opens next. Each payment
 * test first places an order and then answers as WeChat or Alipay. Success is reported, and STATUS
 * becomes "2", only after StubServer.markPaid has been called on the latest order id; until then
 * STATUS stays "1". State is shared through SPUtil preferences and StubServer's last order id, so
 * the order of steps inside a test matters.
 */
package com.lc.reputation.onlinepay;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.activity.onlinepay.OnlineActivity;
import com.lc.reputation.activity.onlinepay.OnlinePayActivity;
import com.lc.reputation.activity.onlinepay.PaySuccessActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.AliPayHelper;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Objects;

/** The business school page (OnlineActivity) and paying the membership with WeChat Pay or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class MembershipPayTest {
    @Before
    public void setUp() {
        Env.server();
        // Runs in setUp so every test has the SDKs initialized before any pay screen is built.
        PYApplication.Companion.instance().initSDK();   // as after the privacy agreement
    }

    /** Opens the pay screen as a non-member, picks the way to pay and taps pay: an unpaid order is made. */
    private static OnlinePayActivity pay(int way) {
        Env.signIn("3", "1");
        // The latest order id is captured before paying so that the wait after the pay tap can
        // detect a new order by inequality; a non-null check would not do, since an order may
        // already be stored.
        String before = server.StubServer.lastOrderId();
        OnlinePayActivity pay = Env.start(OnlinePayActivity.class, new Intent());
        // The title is the readiness signal: the price is asserted only once the course data has
        // arrived.
        Env.until(() -> Env.text(pay, R.id.class_tittle).equals("EMBA 总裁研修班"));
        assertEquals("19800.00", Env.text(pay, R.id.tv_price));
        // way is a view id, R.id.rl_WX or R.id.rl_zhifubao, that selects the payment method; it
        // must be clicked before bt_pay.
        pay.findViewById(way).performClick();
        pay.findViewById(R.id.bt_pay).performClick();
        Env.until(() -> !Objects.equals(before, server.StubServer.lastOrderId()));
        // PAYFROM is checked right after the order is placed, so the WeChat answers that follow
        // run with "0" stored.
        assertEquals("0", SPUtil.getString(ConstantHttp.PAYFROM, ""));
        return pay;
    }

    /** WeChat hands its answer to WXPayEntryActivity. */
    private static Intent weChatAnswers(int errCode) {
        // A fresh entry screen is started for each answer because it finishes after handling one
        // response; the method waits for isFinishing, then returns what it started, which is null
        // when it opens nothing.
        WXPayEntryActivity entry = Env.start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        // Only errCode is set, and it alone picks the branch: ERR_OK, ERR_USER_CANCEL and ERR_COMM
        // each lead to a different outcome in the tests.
        resp.errCode = errCode;
        entry.onResp(resp);
        Env.until(entry::isFinishing);
        return Env.next(entry);
    }

    @Test
    public void pageShowsPricesAndButtonsFollowTheLogin() {
        // Built with a controller rather than Env.start so the same instance can be paused and
        // resumed after signing in.
        ActivityController<OnlineActivity> c = Robolectric.buildActivity(OnlineActivity.class, new Intent()).setup();
        OnlineActivity page = c.get();
        Env.until(() -> Env.text(page, R.id.tv_newprice).equals("￥19800.00"));
        assertEquals("29800.00", Env.text(page, R.id.tv_oldprice));
        // Nobody is signed in yet, so this click leads to LoginActivity with fromPage 1.
        page.findViewById(R.id.bt_sign).performClick();
        Intent login = Env.next(page);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("fromPage", 0));
        // back from logging in, the buttons go on
        String token = Env.signIn("3", "1");
        // Pause and resume make the page pick up the new login, so the same bt_sign click now
        // opens OnlinePayActivity.
        c.pause().resume();
        page.findViewById(R.id.bt_sign).performClick();
        assertEquals(OnlinePayActivity.class.getName(), Env.next(page).getComponent().getClassName());
        page.findViewById(R.id.bt_baoming).performClick();
        Intent form = Env.next(page);
        // The form path ends with the token returned by signIn, which shows the page read the
        // token after resuming.
        assertTrue(form.getStringExtra("path").endsWith("/home/danye/biaodan.html?table=emba&id=1&key=content&token=" + token));
        // The same activity class serves the form page, and when started with that intent it hides
        // both buttons.
        OnlineActivity formPage = Env.start(OnlineActivity.class, form);
        assertEquals(android.view.View.GONE, formPage.findViewById(R.id.bt_baoming).getVisibility());
        assertEquals(android.view.View.GONE, formPage.findViewById(R.id.bt_getcut).getVisibility());
    }

    @Test
    public void weChatPayGrantsMembershipOnlyOnceTheOrderIsPaid() {
        pay(R.id.rl_WX);
        // This first ERR_OK arrives while the server still holds the order as unpaid, so the next
        // screen gets PAY_RESULT false and STATUS stays "1": an OK from the client alone grants
        // nothing.
        Intent unpaid = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("订单尚未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(unpaid.getBooleanExtra(PaySuccessActivity.PAY_RESULT, true));
        assertEquals("1", SPUtil.getString(ConstantHttp.STATUS, ""));

        // Once the order is marked paid, the same ERR_OK opens PaySuccessActivity with PAY_RESULT
        // true and STATUS "2".
        server.StubServer.markPaid(server.StubServer.lastOrderId());
        Intent paid = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(paid.getBooleanExtra(PaySuccessActivity.PAY_RESULT, false));
        assertEquals("2", SPUtil.getString(ConstantHttp.STATUS, ""));
    }

    @Test
    public void weChatCancelOrFailureGrantsNothing() {
        pay(R.id.rl_WX);
        // Cancel and communication failure both open no next screen and differ only in their
        // toast; neither moves STATUS away from "1".
        assertNull(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertNull(weChatAnswers(BaseResp.ErrCode.ERR_COMM));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SPUtil.getString(ConstantHttp.STATUS, ""));
    }

    @Test
    public void alipayAnswersUnpaidHereAndPaidShowsTheSuccessPage() {
        OnlinePayActivity pay = pay(R.id.rl_zhifubao);
        // the served Alipay SDK can't reach a payment app: the app shows the failure message
        Env.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertNull(Env.next(pay));

        // what the SDK hands back once the order has really been paid
        server.StubServer.markPaid(server.StubServer.lastOrderId());
        // mHandler is read by reflection from the AliPayHelper singleton so the test can post the
        // result itself: what 1 carrying resultStatus "9000", sent after the order is marked paid.
        Handler sdk = ReflectionHelpers.getField(AliPayHelper.getInstance(), "mHandler");
        sdk.sendMessage(Message.obtain(sdk, 1, Collections.singletonMap("resultStatus", "9000")));
        // Lets the handler message, and any request it starts, finish before the toast and the
        // next intent are checked.
        Env.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent done = Env.next(pay);
        assertTrue(done.getBooleanExtra(PaySuccessActivity.PAY_RESULT, false));
    }
}
