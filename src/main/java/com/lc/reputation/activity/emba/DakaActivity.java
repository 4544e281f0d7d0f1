/*
 * Shows a report screen whose text fields and two images are filled from one presenter request,
 * and lets the user share a bitmap of the report panel or save it to storage. onInit reads the
 * stored token, asks the presenter for the daka data and wires four share buttons plus back to
 * onClick. The response arrives in onDakaSuccess, which writes every field into the views looked
 * up in onInit. Share buttons wrap a bitmap of rlShareReport in a ShareBean for ShareMananger,
 * while the save button hands the panel to Screenshot.viewShot, which answers through
 * onShotComplete.
 */
package com.lc.reputation.activity.emba;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.bean.ShareInfoData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.mvp.presenter.MinePresenter;
import com.lc.reputation.mvp.view.MineView;
import com.lc.reputation.mvp.view.ShareInfoView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.Screenshot;
import com.lc.reputation.utils.ShareMananger;

public class DakaActivity extends BaseRxActivity<MinePresenter> implements MineView, View.OnClickListener,
        ShareInfoView, Screenshot.ShotCallback {

    private String token;
    private TextView baogao_title;
    private ImageView daka_head;
    private TextView daka_company;
    private TextView daka_tip;
    private ImageView daka_erwei;
    private TextView tv_daka_day, tv_daka_hour, tv_daka_score, tv_daka_name;
    private TextView tv_daka_intro;
    private LinearLayout back;
    private TextView title;
    private RelativeLayout rlShareReport;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The "0" default is used when no token has been stored, so a request is still issued with
        // that value; LearnProcess reads the same key the same way.
        token = SPUtil.getString("token", "0");
        mPresenter.getDakaInfo(token);
        baogao_title = findViewById(R.id.baogao_title);
        tv_daka_name = findViewById(R.id.tv_daka_name);
        daka_head = findViewById(R.id.daka_head);
        tv_daka_intro = findViewById(R.id.tv_daka_intro);
        tv_daka_day = findViewById(R.id.tv_daka_day);
        tv_daka_hour = findViewById(R.id.tv_daka_hour);
        tv_daka_score = findViewById(R.id.tv_daka_score);
        daka_company = findViewById(R.id.daka_company);
        daka_tip = findViewById(R.id.daka_tip);
        daka_erwei = findViewById(R.id.daka_erwei);
        back = findViewById(R.id.rl_back);
        // This layout is the panel whose rendered pixels are captured for both sharing and saving,
        // so anything placed inside it ends up in the image.
        rlShareReport = findViewById(R.id.rl_share_report);
        back.setOnClickListener(this);
        title = findViewById(R.id.tv_title);
        title.setText("品誉在线");

        // All four buttons and the back button share this activity as listener and are told apart
        // by view id in onClick.
        findViewById(R.id.tv_dakashare_wechart).setOnClickListener(this);
        findViewById(R.id.tv_dakashare_friends).setOnClickListener(this);
        findViewById(R.id.tv_dakashare_ding).setOnClickListener(this);
        findViewById(R.id.tv_dakashare_down).setOnClickListener(this);
    }

    @Override
    protected MinePresenter bindPresenter() {
        // The same activity is passed for both constructor arguments, since it is the Context and
        // also implements MineView for the callbacks.
        return new MinePresenter(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_daka;
    }

    @Override
    public void onMineInfoSuccess(MineInfoData response) {

    }

    @Override
    public void onRankingSuccess(RankingResponse response) {

    }

    @Override
    public void onClassRankSuccess(ClassRankResponse response) {

    }

    @Override
    public void onRankDetialSuccess(RankDetialResponse response) {

    }

    @Override
    public void onProcessSucess(LearnProcessData response) {

    }

    @Override
    public void onSuccess(Object response) {

    }

    /**
     * Every field is read from response.getData() and pushed straight into the matching view found
     * in onInit.
     */
    @Override
    public void onDakaSuccess(DakaResponse response) {
        baogao_title.setText(response.getData().getTitle());
        tv_daka_name.setText(response.getData().getNickname());
        // The head image is cropped to a circle by GlideUtils, while the daka_erwei image below is
        // loaded by plain Glide with no transform.
        GlideUtils.Companion.loadCircularCImage(this,response.getData().getHeadimgurl(),daka_head);
        tv_daka_intro.setText(response.getData().getIntro());
        tv_daka_day.setText(response.getData().getLianxu());
        tv_daka_hour.setText(response.getData().getLeiji());
        tv_daka_score.setText(response.getData().getScore());
        daka_company.setText(response.getData().getCompany());
        daka_tip.setText(response.getData().getTip());
        Glide.with(this).load(response.getData().getUrl()).into(daka_erwei);
    }

    @Override
    public void onHangyeSuccess(JoblistResponse response) {

    }

    /**
     * Failures are ignored here, so the views keep whatever the layout gives them until a
     * successful response arrives.
     */
    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        // A bean and manager are built on every click, including back, but only the three share
        // branches use them.
        ShareBean bean = new ShareBean();
        ShareMananger mananger = new ShareMananger(this);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_dakashare_wechart:
                // The bitmap is taken at click time, so it shows whatever the panel currently
                // displays, including data not yet loaded.
                bean.setImageBt(Screenshot.viewBitmap(rlShareReport));
                bean.setPlatform("WEIXIN");
                bean.setTitle(getString(R.string.xuexi_baogao));
                bean.setTitle(getString(R.string.xuexi_baogao));
                mananger.shareThirdImage(bean);
                break;
            // Same steps as the WEIXIN branch, differing only in the platform string handed to
            // ShareMananger.
            case R.id.tv_dakashare_friends:
                bean.setImageBt(Screenshot.viewBitmap(rlShareReport));
                bean.setPlatform("WEIXIN_CIRCLE");
                bean.setTitle(getString(R.string.xuexi_baogao));
                bean.setTitle(getString(R.string.xuexi_baogao));
                mananger.shareThirdImage(bean);
                break;
            case R.id.tv_dakashare_ding:
                bean.setImageBt(Screenshot.viewBitmap(rlShareReport));
                // This branch sets no title on the bean, unlike the two WEIXIN branches.
                bean.setPlatform("DING");
                mananger.shareThirdImage(bean);
                break;
            case R.id.tv_dakashare_down:
                // If the permission is not yet granted, a request is raised with request code 1;
                // the screenshot call below still runs in the same click without waiting for the
                // user's answer.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)

                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,

                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},

                            1);
                }
                // Passing this as the callback routes the finished capture to onShotComplete.
                Screenshot.viewShot(rlShareReport,"",this);
                break;
        }
    }

    @Override
    public void onSuccess(ShareInfoData response) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text at 0.2 alpha over a white bar keeps icons readable on the light
        // background.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onShotComplete(Bitmap bitmap, String fileName) {
        // Only a toast is shown; the bitmap and file name given by Screenshot are not used.
        ToastUtils.showShort(getString(R.string.save_finish));
    }

    @Override
    public void onPersonalSuccess(UserResponse response) {

    }
}
