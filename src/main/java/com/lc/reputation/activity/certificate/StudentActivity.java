/*
 * Shows the signed-in user's student card and lets it be shared or saved as an image. onInit sends
 * the saved token to CertificatePresenter and binds the views. onStudentSuccess fills avatar,
 * name, number and the three counters, and loads the server's QR image. The share button builds a
 * SharePopWindow from a bitmap of ll_parent. Its save action dismisses the popup and calls
 * saveImage, which captures ll_parent again and reports through onShotComplete. showQrCode can
 * instead render a QR bitmap locally from a string, at the width and height held in the fields.
 */
package com.lc.reputation.activity.certificate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.helpdesk.R;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.CertificatePresenter;
import com.lc.reputation.mvp.view.CertificateView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.Screenshot;
import com.lc.reputation.view.DoneCallback;
import com.lc.reputation.view.SharePopWindow;

import java.util.HashMap;
import java.util.Map;

public class StudentActivity extends BaseRxActivity<CertificatePresenter> implements View.OnClickListener, Screenshot.ShotCallback,CertificateView {

    private LinearLayout back;
    private TextView title;
    private Button share;
    private ImageView srudent_head;
    private TextView student_name;
    private TextView student_lianxu;
    private TextView student_today;
    private TextView student_tianshu;
    private ImageView student_erwei;
    /**
     * Size in pixels of the bitmap built by showQrCode.
     */
    private Integer width = 90;//要用二维码图片的宽度
    /**
     * Copied from width once, at construction, so a later change to width leaves height at 90.
     */
    private Integer height = width;//要用二维码图片的高度
    private String token;
    private TextView tv_student_num;
    private LinearLayout ll_parent;
    private SharePopWindow sharePopWindow;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // When no token has been saved, the literal "0" is sent to the presenter instead.
        token= SPUtil.getString("token","0");
        // The request goes out before the views below are found, and onStudentSuccess writes into
        // those views.
        mPresenter.getStudentInfo(token);
        back = (LinearLayout) findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText("学生证");
        share = (Button) findViewById(com.lc.reputation.R.id.student_share);
        share.setOnClickListener(this);
        srudent_head = (ImageView) findViewById(com.lc.reputation.R.id.srudent_head);
        student_name = (TextView) findViewById(com.lc.reputation.R.id.student_name);
        tv_student_num = (TextView) findViewById(com.lc.reputation.R.id.tv_student_num);
        student_lianxu = (TextView) findViewById(com.lc.reputation.R.id.student_lianxu);
        student_today = (TextView) findViewById(com.lc.reputation.R.id.student_today);
        student_tianshu = (TextView) findViewById(com.lc.reputation.R.id.student_tianshu);
        student_erwei = (ImageView) findViewById(com.lc.reputation.R.id.student_erwei);
        ll_parent = (LinearLayout)findViewById(com.lc.reputation.R.id.ll_parent);

    }

    @Override
    protected CertificatePresenter bindPresenter() {
        return new CertificatePresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return com.lc.reputation.R.layout.activity_student_card;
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

    }

    @Override
    public void onStudentSuccess(@NonNull StudentResponse data) {
        // Each field of the response's data object feeds exactly one view. The avatar goes through
        // GlideUtils as a circular image.
        GlideUtils.Companion.loadCircularCImage(this,data.getData().getHeadimgurl(),srudent_head);
        student_name.setText(data.getData().getNickname());
        tv_student_num.setText(data.getData().getStudent_no());
        student_lianxu.setText(data.getData().getLianxu());
        student_today.setText(data.getData().getToday());
        student_tianshu.setText(data.getData().getDay());
        // The QR code arrives as an image address and is loaded by Glide, replacing whatever
        // student_erwei showed.
        Glide.with(this).load(data.getData().getErweima()).into(student_erwei);

    }

    @Override
    public void onEnterSuccess(@NonNull EnterResponse data) {

    }

    @Override
    public void onCertificate(@NonNull MyCertificate data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case com.lc.reputation.R.id.student_share:
                // The popup is built only on the first tap. Its share bitmap is taken from
                // ll_parent at that moment, and later taps reopen the same popup with that same
                // bitmap.
                if (sharePopWindow == null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.platform = "WEIXIN";
                    shareBean.title = "入学通知书";
                    shareBean.content = "邀请您入学";
                    shareBean.imageURL = "";
                    shareBean.imageBt = Screenshot.viewBitmap(ll_parent);
                    sharePopWindow = new SharePopWindow(this, shareBean, true, true, false);
                    sharePopWindow.setSaveCall(new DoneCallback() {
                        @Override
                        public void clickCallBack(Object o) {
                            // The popup is closed first, then saveImage captures ll_parent.
                            sharePopWindow.dismiss();
                            saveImage();
                        }
                    });
                }
                sharePopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
    private void saveImage() {
        // The permission request is asynchronous. The capture below runs in the same call, whether
        // or not the permission has been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
        // This activity is passed as the ShotCallback, so completion arrives in onShotComplete.
        Screenshot.viewShot(ll_parent, "", this);
    }

    @Override
    public void onShotComplete(final Bitmap bitmap, String path) {
        // The captured bitmap and its path are not used here; the user only gets a toast.
        ToastUtils.showShort(getString(com.lc.reputation.R.string.save_finish));
    }

    /**
     * Renders content as a width x height QR bitmap into student_erwei.
     */
    private void showQrCode(String content){
        // 生成二维码
        QRCodeWriter writer = new QRCodeWriter();
        // The UTF-8 hint lets non-ASCII content be encoded.
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        // 指定 UTF-8 编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 编码内容,编码类型,生成图片宽度,生成图片高度,设置参数
        BitMatrix encode = null;
        try {
            // On WriterException only the stack trace is printed, and encode stays null.
            encode = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The index i * width + j relies on width equal to height. With 90 x 90 it covers 0 to
        // 8099 exactly once: i = 1, j = 5 gives 95.
        int[] pixels = new int[width * height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (encode.get(i, j)) {
                    // Set cells become opaque black and clear cells opaque white.
                    pixels[i * width + j] = 0xff000000;
                } else {
                    pixels[i * width + j] = 0xffffffff;
                }
            }
        }
        // RGB_565 has no alpha channel, which is enough here because every pixel is opaque.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height,
                Bitmap.Config.RGB_565);
        student_erwei.setImageBitmap(bitmap);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar is white with dark icons, and the content fits the system windows.
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(com.lc.reputation.R.color.white).init();

    }
}
