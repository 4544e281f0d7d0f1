/*
 * Verification-code screen reached after a code has been sent to phone_num. It starts a 60-second
 * resend countdown and enables the next button only when the code input reports it is complete. On
 * next, it hashes the phone number, a fixed string and the code with MD5, and sends one of three
 * presenter requests depending on fromType. onCheckSuccess saves the returned profile and token
 * through SPUtil, logs in with KefuUtils and routes on the user's status. onScuess closes the
 * phone-change screens.
 */
package com.lc.reputation.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.AppManager;
import com.base.app.common.utils.KeyboardUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.setting.ChangePhoneActivity;
import com.lc.reputation.activity.setting.UpdatePhoneActivity;
import com.lc.reputation.bean.ReloadData;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.CodePresenter;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.MD5Utils;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.kefu.KefuUtils;
import com.lc.reputation.view.PaswordEditText;
import com.lc.reputation.view.PhoneCode;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码页面
 */
public class CodeActivity extends BaseRxActivity<CodePresenter> implements View.OnClickListener, MainView, PaswordEditText.OnInputFinishListener {
    private TextView back;
    private TextView phone;
    private TextView resend;
    private TextView sound;
    private TextView pleaseInput;
    private PaswordEditText editText;
    private Button next;

    /**
     * timer and task are created together in startTimmer and cleared together in the resend branch
     * and in onDestroy; those null checks rely on this pairing.
     */
    private Timer timer;
    private TimerTask task;
    private PhoneCode pc_yanzhengma;

    private String phone_num;
    private Intent jump;
    private String yaoqing_url;
    /**
     * Written by the timer thread and read by the runnables it posts to the UI thread.
     */
    private Integer countdown;
    private String xuexi_number;
    private String unionId;//微信授权id
    private String status;
    private String name;
    private String headimgurl;
    private String id;
    private String nickname;
    private String token;
    /**
     * fromType chooses which request next sends: 2 updates the phone, 3 binds, and anything else
     * checks the code. When BindPhoneActivity sends 3, flg carries that caller's own fromType.
     */
    private int flg = 0;
    private int fromType = 0;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        Intent intent = getIntent();
        phone_num = intent.getStringExtra("phone_num");
        unionId = intent.getStringExtra("unionId");
        fromType = intent.getIntExtra("fromType", 0);
        flg = getIntent().getIntExtra("flg", 0);

        back = findViewById(R.id.bt_code_back);
        phone = findViewById(R.id.tv_cdde_phonenum);
        resend = findViewById(R.id.bt_resend);
        sound = findViewById(R.id.tv_soundcd);
        next = findViewById(R.id.bt_next);
        editText = findViewById(R.id.et_pwd);
        editText.setOnInputFinishListener(this);
        pleaseInput = findViewById(R.id.tv_pleaseInput);
        TextPaint pleaseInput_paint = pleaseInput.getPaint();
        pleaseInput_paint.setFakeBoldText(true);

        //输入验证码框的监听
        pc_yanzhengma = findViewById(R.id.pc_yanzhengma);
        // Two sources drive the next button's state: this PhoneCode listener and the
        // PaswordEditText callbacks further down. Both apply the same enabled and disabled styles.
        pc_yanzhengma.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                next.setBackgroundResource(R.drawable.wc_login_bacground);
                next.setClickable(true);
                next.setTextColor(getResources().getColor(R.color.theme_bg));
            }

            @Override
            public void onInput() {
                next.setBackgroundResource(R.drawable.cd_next_background);
                next.setClickable(false);
                next.setTextColor(getResources().getColor(R.color.text_gray));
            }
        });

        back.setOnClickListener(this);
        resend.setOnClickListener(this);
        sound.setOnClickListener(this);
        next.setOnClickListener(this);

        // Next stays unclickable until one of the input listeners reports a complete code.
        next.setClickable(false);
        phone.setText(phone_num);

        // The countdown starts immediately, because arriving here means a code was just sent.
        startTimmer();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // task is only ever set when timer is, so checking timer also covers task.
        if (timer != null) {
            timer.cancel();
            timer.cancel();
            timer.cancel();
            timer = null;

            task.cancel();
            task = null;
        }
    }

    @Override
    protected CodePresenter bindPresenter() {
        return new CodePresenter(this, this);
    }

    @Override
    public void onScuess(Objects objects) {
        // On the presenter's plain success, the update-phone and change-phone screens are closed
        // along with this one.
        AppManager.getInstance().finishActivity(UpdatePhoneActivity.class);
        AppManager.getInstance().finishActivity(ChangePhoneActivity.class);
        finish();

    }

    @Override
    public void onFail(String errorinfo) {

    }

    @Override
    public void onRegistScuess(RegistResponse registResponse) {

    }

    @Override
    public void onCheckSuccess(CheckResponse checkResponse) {

        token = checkResponse.getData().getToken();
        // A null head-image URL keeps the field's previous value, which is then saved as it is.
        if (checkResponse.getData().getUserinfo().getHeadimgurl() != null) {
            headimgurl = checkResponse.getData().getUserinfo().getHeadimgurl();
        }
        name = checkResponse.getData().getUserinfo().getName();
        nickname = checkResponse.getData().getUserinfo().getNickname();
        xuexi_number = checkResponse.getData().getUserinfo().getXuexi_number();
        status = checkResponse.getData().getUserinfo().getStatus();
        id = checkResponse.getData().getUser_id();
        // The invite URL is the server's prefix with the user id appended; for example, prefix "P"
        // and id "42" give "P42".
        yaoqing_url = checkResponse.getData().getUserinfo().getYaoqing_url() + id;
        SPUtil.putString(ConstantHttp.IS_WX, checkResponse.getData().getUserinfo().is_wx);
        SPUtil.putString(ConstantHttp.HEADIMGURL, headimgurl);
        SPUtil.putString(ConstantHttp.NAME, name);
        SPUtil.putString(ConstantHttp.NICKNAME, nickname);
        SPUtil.putString(ConstantHttp.XUEXI_NUMBER, xuexi_number);
        SPUtil.putString(ConstantHttp.STATUS, status);
        SPUtil.putString(ConstantHttp.ID, id);
        SPUtil.putString(ConstantHttp.YAO_QING, yaoqing_url);

        // The customer-service username and password are written to SPUtil before
        // KefuUtils.login() is called.
        SPUtil.putString(ConstantHttp.SERVICE_NAME, checkResponse.getData().getUserinfo().getHuanxin_username());
        SPUtil.putString(ConstantHttp.SERVICE_PASSWORD, checkResponse.getData().getUserinfo().getHuanxin_password());
        KefuUtils kefuUtils = new KefuUtils();
        kefuUtils.login();

        // Status "-1" saves the token under TOKEN1 rather than TOKEN and opens PersonalActivity;
        // this screen stays open. Any other status saves TOKEN and STATUS.
        if (status.equals("-1")) {
            jump = new Intent(this, PersonalActivity.class);
            SPUtil.putString(ConstantHttp.TOKEN1, token);
            startActivity(jump);
        } else {
            SPUtil.putString(ConstantHttp.TOKEN, token);
            SPUtil.putString(ConstantHttp.STATUS, status);
            // A value of 3 means the user came through BindPhoneActivity. Replacing it with flg
            // makes the routing below follow that caller's own fromType; for example, flg 0 leads
            // to the home page.
            if (fromType == 3) {
                fromType = flg;
            }
            // With 0, the login and registration screens and this one are closed and
            // HomePageActivity is opened. Otherwise the same screens close and a ReloadData event
            // is posted for a screen still open underneath.
            if (fromType == 0) {
                jump = new Intent(this, HomePageActivity.class);
                AppManager.getInstance().finishActivity(RegistActivity.class);
                AppManager.getInstance().finishActivity(LoginActivity.class);
                finish();
                startActivity(jump);

            } else {
                AppManager.getInstance().finishActivity(RegistActivity.class);
                AppManager.getInstance().finishActivity(LoginActivity.class);
                finish();
                EventBus.getDefault().post(new ReloadData());
            }
        }

    }

    @Override
    public void onLoginSuccess(CheckResponse checkResponse) {

    }

    @Override
    public void onJobSuccess(JoblistResponse joblistResponse) {

    }

    @Override
    public void onSaveSuccess(SaveResponse saveResponse) {

    }

    @Override
    public void onCheckStatusSuccess(CheckStatesData checkStatesData) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_code_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.bt_resend:
                // Requests a new code, then restarts the countdown. Any running timer is cancelled
                // first, so only one timer updates the label.
                mPresenter.ResendYzm(phone_num);
                if (timer == null && task == null) {
                    startTimmer();
                } else {
                    timer.cancel();
                    timer = null;
                    task.cancel();
                    task = null;
                    startTimmer();
                }
                break;
            case R.id.bt_next:

                KeyboardUtils.hideSoftInput(this);
                // The signature input is the phone number, a fixed string and the entered code,
                // joined in that order. If hashing throws, secret stays null.
                String unSecret = phone_num + "YOUR_MD5_SALT" + pc_yanzhengma.getPhoneCode();
                String secret = null;
                try {
                    secret = MD5Utils.encrypt(unSecret);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Update-phone sends the number, code and secret; bind sends the number, unionId
                // and code with no secret; the default check sends the number, code and secret.
                if (fromType == 2) {
                    mPresenter.updatePhone(phone_num, pc_yanzhengma.getPhoneCode(), secret);
                } else if (fromType == 3) {
                    mPresenter.BindPhone(phone_num, unionId,pc_yanzhengma.getPhoneCode());
                } else {
                    mPresenter.CkeckYzm(phone_num, pc_yanzhengma.getPhoneCode(), secret);
                }


                break;
            default:
                break;
        }

    }

    @Override
    public void onInputFinish(String password) {
        // Applies the same enabled styling as the PhoneCode listener's onSucess.
        next.setBackgroundResource(R.drawable.wc_login_bacground);
        next.setClickable(true);
        next.setTextColor(getResources().getColor(R.color.theme_bg));
    }

    @Override
    public void onInputNotFinesh() {
        next.setBackgroundResource(R.drawable.cd_next_background);
        next.setClickable(false);
        next.setTextColor(getResources().getColor(R.color.text_gray));

    }

    /**
     * Each call makes a new Timer and resets countdown to 60. Ticks run every 1000 ms, starting at
     * once. Each tick posts a label update and then decrements; the 60th tick brings countdown to
     * 0, which re-enables resend.
     */
    private void startTimmer() {
        timer = new Timer();
        countdown = 60;
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resend.setClickable(false);
                        resend.setText("重新发送（" + String.valueOf(countdown) + "秒)");
                        resend.setTextColor(getResources().getColor(R.color.person));
                    }
                });
                countdown--;
                if (countdown <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resend.setClickable(true);
                            resend.setText(R.string.resend);
                            resend.setTextColor(getResources().getColor(R.color.registc1));
                            // Cancelling stops further ticks but leaves the timer field non-null,
                            // so a later resend takes the cancel-and-restart branch.
                            timer.cancel();
                        }
                    });
                }
            }
        };

        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Only the status-bar icon colour is set here; unlike BindPhoneActivity, no bar colour or
        // window fitting is applied.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain every id looked up in onInit, including pc_yanzhengma and
        // et_pwd.
        return R.layout.activity_code;
    }
}
