/*
 * Entry screen for the user's certificates. On start it requests the certificate data with the
 * stored token and shows the returned student number. Tapping one of three rows opens the student,
 * admission or graduation screen, and back closes the activity. Only onCertificate acts on data;
 * the other CertificateView callbacks are empty here.
 */
package com.lc.reputation.activity.certificate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.hyphenate.helpdesk.R;
import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.CertificatePresenter;
import com.lc.reputation.mvp.view.CertificateView;
import com.lc.reputation.utils.SPUtil;

public class CertificateActivity extends BaseRxActivity<CertificatePresenter> implements View.OnClickListener, CertificateView {
    private LinearLayout back;
    private TextView title,tv_student_num;
    private RelativeLayout student,enter,graduate;
    private String token;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        // The stored token, or "0" when none is saved, is sent with the request.
        token = SPUtil.getString("token","0");

        // The request is issued before the views are looked up; its response is written into
        // tv_student_num in onCertificate.
        mPresenter.myCertificate(token);

        // The back row's id comes from the helpdesk R class, matching the rl_back case in onClick.
        back = (LinearLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);

        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(com.lc.reputation.R.string.my_certificate));

        student = (RelativeLayout) findViewById(com.lc.reputation.R.id.rl_certificate_student);
        student.setOnClickListener(this);

        enter = (RelativeLayout) findViewById(com.lc.reputation.R.id.rl_certificate_enter);
        enter.setOnClickListener(this);

        graduate = (RelativeLayout) findViewById(com.lc.reputation.R.id.rl_certificate_graduate);
        graduate.setOnClickListener(this);

        tv_student_num = (TextView) findViewById(com.lc.reputation.R.id.tv_student_num);
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_certificate;
    }

    @Override
    protected CertificatePresenter bindPresenter() {
        return new CertificatePresenter(this,this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.lc.reputation.R.color.white)
                .init();

    }

    /**
     * Each row opens its activity with no extras, so the target screen receives no data from this
     * one.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case com.lc.reputation.R.id.rl_certificate_student:
                intent = new Intent(CertificateActivity.this,StudentActivity.class);
                startActivity(intent);
                break;
            case com.lc.reputation.R.id.rl_certificate_enter:
                intent = new Intent(CertificateActivity.this,EnterActivity.class);
                startActivity(intent);
                break;
            case com.lc.reputation.R.id.rl_certificate_graduate:
                intent = new Intent(CertificateActivity.this,GraduateActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Failures are ignored, so the student number keeps its layout text.
     */
    @Override
    public void onFail(String error) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onCertificate(MyCertificate myCertificate) {
        // Only the student number is taken from the response.
        tv_student_num.setText(myCertificate.getData().getStudent_no());
    }

    @Override
    public void onStudentSuccess(StudentResponse studentResponse) {

    }

    @Override
    public void onEnterSuccess(EnterResponse enterResponse) {

    }

    /**
     * Empty here, as the detail responses are not used by this screen.
     */
    @Override
    public void onGrasduateSuccess(GraduateResponse graduateResponse) {

    }
}
