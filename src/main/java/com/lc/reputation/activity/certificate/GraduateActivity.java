/*
 * Shows the signed-in user's graduation card. onInit reads the saved token, pushes the card
 * container up by a bottom margin derived from the screen width, asks CertificatePresenter for the
 * card and wires the buttons. The presenter reports back through the CertificateView callbacks, of
 * which only onGrasduateSuccess does anything: it fills the content and number text views. The
 * back button closes the screen and the progress button opens LearnProcess.
 */
package com.lc.reputation.activity.certificate;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.app.common.base.BaseRxActivity;
import com.lc.reputation.R;
import com.lc.reputation.activity.emba.LearnProcess;
import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.CertificatePresenter;
import com.lc.reputation.mvp.view.CertificateView;
import com.lc.reputation.utils.SPUtil;

public class GraduateActivity extends BaseRxActivity<CertificatePresenter> implements View.OnClickListener, CertificateView {

    private LinearLayout back;
    private RelativeLayout rl_graduate;
    private TextView title;
    private String token;
    private TextView graduate_content;
    private TextView tv_graduate_num;
    private Button prograss;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // When no token has been saved, the literal "0" is sent to the presenter instead.
        token= SPUtil.getString("token","0");
        WindowManager wm = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide screen the margin below is 1080 * 0.14242879f ≈ 153.82, and the int
        // cast truncates it to 153 px.
        int width = displayMetrics.widthPixels ;

        // bottom margin scales with the screen width
        rl_graduate = (RelativeLayout)findViewById(R.id.rl_graduate) ;
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rl_graduate.getLayoutParams();
        rllp.bottomMargin= (int) (width * 0.14242879f);
        rl_graduate.setLayoutParams(rllp);
        // The card is requested before graduate_content and tv_graduate_num are looked up below.
        mPresenter.getGraduateCard(token);

        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(R.string.graduate_card));
        prograss = (Button)findViewById(R.id.graduate_prograss);
        prograss.setOnClickListener(this);
        graduate_content = (TextView)findViewById(R.id.graduate_content);
        tv_graduate_num=(TextView)findViewById(R.id.tv_graduate_num);
    }

    @Override
    protected CertificatePresenter bindPresenter() {
        return new CertificatePresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_graduate;
    }

    @Override
    public void onFail(@NonNull String msg) {

    }

    @Override
    public void onSuccess(@NonNull BaseResponse data) {

    }

    @Override
    public void onSuccess(@NonNull Object data) {

    }

    @Override
    public void onGrasduateSuccess(@NonNull GraduateResponse data) {
        // Both views are assigned only at the end of onInit, so this callback relies on arriving
        // after onInit has returned.
        graduate_content.setText(data.getData().getContent());
        tv_graduate_num.setText(data.getData().getNo());
    }

    @Override
    public void onStudentSuccess(@NonNull StudentResponse data) {

    }

    @Override
    public void onEnterSuccess(@NonNull EnterResponse data) {

    }

    @Override
    public void onCertificate(@NonNull MyCertificate data) {

    }

    @Override
    public void onClick(View v) {
        // The two ids come from different R classes. A click on any other view does nothing.
        switch (v.getId()){
            case R.id.graduate_prograss:
                startActivity(new Intent(this, LearnProcess.class));
                break;
            case com.hyphenate.helpdesk.R.id.rl_back:
                finish();
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar is white with dark icons, and the content fits the system windows.
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.white).init();

    }


}
