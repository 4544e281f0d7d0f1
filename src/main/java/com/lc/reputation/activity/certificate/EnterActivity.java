/*
 * Shows the user's admission card and lets it be saved or shared as an image. On start it sets the
 * card's bottom margin from the screen height, requests the card text with the stored token, and
 * fills an image view with a bitmap built from the share URL plus the user id. Save and share both
 * reveal a bottom bar, then capture rl_certificate_share once write-storage permission is granted.
 * onShotComplete hides the bar again, shows a toast and closes the share popup.
 */
package com.lc.reputation.activity.certificate;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.CertificatePresenter;
import com.lc.reputation.mvp.view.CertificateView;
import com.lc.reputation.utils.FileUtil;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.Screenshot;
import com.lc.reputation.utils.permission.PermissionsManager;
import com.lc.reputation.utils.permission.PermissionsResultAction;
import com.lc.reputation.view.DoneCancelCallback;
import com.lc.reputation.view.SharePopWindow;

public class EnterActivity extends BaseRxActivity<CertificatePresenter> implements View.OnClickListener, Screenshot.ShotCallback, CertificateView {
    private LinearLayout back;
    private TextView title,tv_enter_name,tv_congradulation,enter_time,tv_name_share;
    private Button save,share;
    private RelativeLayout rl_enter_card,rl_certificate_share,rl_share_botton;
    private SharePopWindow sharePopWindow;
    private boolean isSave = false;
    private String token;
    private ImageView certificate_share;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        token = SPUtil.getString("token","0");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        rl_enter_card = (RelativeLayout) findViewById(R.id.rl_enter_card);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rl_enter_card.getLayoutParams();
        // The margin scales with display height: on a 1920-pixel-tall screen it is 1920 ×
        // 0.14242879 ≈ 273.46, which the int cast truncates to 273 pixels.
        params.bottomMargin = (int) (height*0.14242879f);
        rl_enter_card.setLayoutParams(params);

        // Card text arrives in onEnterSuccess; until then the text views keep their layout
        // content.
        mPresenter.getEnterInfo(token);

        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(this);

        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(R.string.enter_card));

        save = (Button) findViewById(R.id.enter_save);
        save.setOnClickListener(this);

        share = (Button) findViewById(R.id.enter_share);
        share.setOnClickListener(this);

        tv_enter_name = (TextView) findViewById(R.id.tv_enter_name);
        // Underlines the name by setting the paint's flags to UNDERLINE_TEXT_FLAG.
        tv_enter_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_congradulation = (TextView) findViewById(R.id.tv_congradulation);
        enter_time = (TextView) findViewById(R.id.enter_time);
        tv_name_share = (TextView) findViewById(R.id.tv_name_share);

        certificate_share = (ImageView) findViewById(R.id.certificate_share);
        // The user id is read from preferences, with an empty default, and appended as the user_id
        // query parameter.
        String share_url = ConstantHttp.SHARE_URL +"?user_id="+SPUtil.getString(ConstantHttp.ID,"");
        Bitmap bitmap = FileUtil.createBitmapZXing(share_url);
        certificate_share.setImageBitmap(bitmap);

        rl_certificate_share = (RelativeLayout) findViewById(R.id.rl_certificate_share);
        rl_share_botton = (RelativeLayout) findViewById(R.id.rl_share_botton);

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_enter;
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
                .statusBarColor(R.color.white)
                .init();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.hyphenate.helpdesk.R.id.rl_back:{
                finish();
                break;
            }
            case R.id.enter_save:{
                // The bottom bar is made visible before the capture starts, so the view is
                // captured while the bar shows.
                rl_share_botton.setVisibility(View.VISIBLE);
                saveImage();
                isSave = true;
                break;
            }
            case R.id.enter_share:{
                rl_share_botton.setVisibility(View.VISIBLE);
                // The popup is built only on the first share tap; later taps reuse it together
                // with the bitmap captured on that first tap.
                if (sharePopWindow == null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.platform = "WEIXIN";
                    shareBean.title = "入学通知书";
                    shareBean.content = "邀请您入学";
                    shareBean.imageURL="";
                    // The share image is a bitmap of rl_certificate_share taken at this moment;
                    // imageURL stays empty, the platform is fixed, and title and content are fixed
                    // strings.
                    shareBean.imageBt= Screenshot.viewBitmap(rl_certificate_share);

                    sharePopWindow = new SharePopWindow(this, shareBean, true, true, false);
                    sharePopWindow.seButtonCall(new DoneCancelCallback() {
                        @Override
                        public void clickCallBack(Object params) {
                            // Confirming in the popup runs the same save path as the save button.
                            saveImage();
                        }

                        @Override
                        public void clickCancelCallBack(Object params) {
                            // Cancelling hides the bottom bar that was shown when sharing began.
                            rl_share_botton.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                sharePopWindow.showAtLocation(v,Gravity.BOTTOM, 0, 0);
                break;
            }

            default:
                break;
        }
    }

    private void saveImage(){
        // Permission is requested only when needed; only on grant is the view captured, and the
        // result comes back through onShotComplete. On denial nothing runs, so the bottom bar
        // keeps its current visibility.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(EnterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Screenshot.viewShot(rl_certificate_share, "", EnterActivity.this);
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                });
    }

    @Override
    public void onShotComplete(Bitmap bitmap, String filePath) {
        // Completion hides the bar shown by save or share, reports the save and dismisses the
        // popup if one was created.
        rl_share_botton.setVisibility(View.INVISIBLE);
        ToastUtils.showShort(getString(R.string.save_finish));
        if (sharePopWindow != null) {
            sharePopWindow.dismiss();
        }
    }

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

    }

    @Override
    public void onStudentSuccess(StudentResponse studentResponse) {

    }

    @Override
    public void onEnterSuccess(EnterResponse enterResponse) {
        // The nickname appears with a fixed suffix in the greeting, and on its own in the
        // share-area name view.
        tv_enter_name.setText(enterResponse.getData().getNickname()+"同学：");
        tv_congradulation.setText(enterResponse.getData().getContent());
        enter_time.setText(enterResponse.getData().getTime());
        tv_name_share.setText(enterResponse.getData().getNickname());
    }

    @Override
    public void onGrasduateSuccess(GraduateResponse graduateResponse) {

    }
}
