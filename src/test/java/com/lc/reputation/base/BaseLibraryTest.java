/*
 * Checks the base network library through the app's own callers. A presenter request must reach
 * the server and hand the parsed reply to its view. The retry chain must give up after a refused
 * connection and report a network error. An expired token must open the re-login dialog on a
 * screen. The first two tests start WelcomActivity only to have a live activity for the presenter
 * and the observer. Replies arrive asynchronously, so each test polls with Env.until.
 */
package com.lc.reputation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CodeException;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.FlashActivity;
import com.lc.reputation.activity.login.WelcomActivity;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.RegistPresenter;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/** The base library (com.base.app.common) as the presenters use it. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    @Before
    public void setUp() {
        Env.server();
    }

    @Test
    public void presenterCallReachesTheUrlGivenToCreateAndGetsTheParsedReply() {
        WelcomActivity screen = Env.start(WelcomActivity.class, null);
        AtomicReference<Object> reply = new AtomicReference<>();
        // The view is a dynamic proxy: only onRegistScuess is recorded, and every other callback
        // returns null.
        MainView view = (MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class[]{MainView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onRegistScuess")) {
                        reply.set(args[0]);
                    }
                    return null;
                });
        // Regist sends the number to the send-code endpoint, and the parsed reply reaches the
        // proxy's onRegistScuess.
        new RegistPresenter(view, screen).Regist("13900000021");
        Env.until(() -> reply.get() != null);
        RegistResponse response = (RegistResponse) reply.get();
        assertEquals("200", response.success);
        assertEquals("验证码已发送", response.message);
        assertNotNull(StubServer.smsCode("13900000021")); // the send-code endpoint made a code
    }

    @Test
    public void networkFailureIsRetriedThenEndsInOnFail() throws Exception {
        WelcomActivity screen = Env.start(WelcomActivity.class, null);
        int port;
        // Binding port 0 and then closing the socket leaves a free port with nothing listening, so
        // every attempt fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AtomicInteger attempts = new AtomicInteger();
        AtomicReference<Object> result = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13900000022");
        RestApi.getInstance().create("http://127.0.0.1:" + port + ConstantHttp.SEND_CODE_URL, CommonService.class)
                .regist(params)
                .doOnSubscribe(d -> attempts.incrementAndGet())
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RegistResponse>(screen, "fail", false) {
                    @Override
                    protected void onSuccess(RegistResponse response) {
                        result.set(response);
                    }

                    @Override
                    protected void onFail(CommonException e) {
                        result.set(e);
                    }
                });
        Env.until(() -> result.get() != null);
        assertTrue(result.get() instanceof CommonException);
        // getCode returns the code as a string, so the constant is converted before the
        // comparison.
        assertEquals(String.valueOf(CodeException.NETWORD_ERROR), ((CommonException) result.get()).getCode());
        assertEquals(3, attempts.get());
    }

    @Test
    public void offlineCodeFromTheServerOpensReLoginDialog() {
        // A stored expired token together with an id makes the profile request come back with the
        // offline code.
        SPUtil.putString(ConstantHttp.TOKEN, "expired");
        SPUtil.putString(ConstantHttp.ID, "1");
        PmineActivity screen = Env.start(PmineActivity.class, new Intent().putExtra("id", "1"));
        // The dialog is a DialogFragment added under the tag BaseDialog. settle lets it finish
        // showing before its views are read.
        Env.until(() -> screen.getSupportFragmentManager().findFragmentByTag("BaseDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BaseDialog");
        Env.settle();
        assertTrue(dialog.getDialog().isShowing());
        TextView message = dialog.getDialog().findViewById(R.id.tv_prompt);
        assertTrue(message.getText().toString().contains("登录信息已过期"));
        // Confirming signs out and starts the app again from its launcher.
        dialog.getDialog().findViewById(R.id.dialog_right_txt).performClick();
        assertEquals("", SPUtil.getString(ConstantHttp.TOKEN, ""));
        assertEquals(FlashActivity.class.getName(), Env.next(screen).getComponent().getClassName());
    }
}
