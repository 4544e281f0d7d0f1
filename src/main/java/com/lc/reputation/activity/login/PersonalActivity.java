/*
 * Collects the profile of an account whose token sits under TOKEN1 and saves it through
 * JoblistPresenter. onInit builds two three-column pickers, which onJobSuccess fills from
 * GetJobList, and each adapter writes its choice into hangye or zhiwu; the gallery result sets
 * imagePath and the avatar. submit checks the fields and sends them with the TOKEN1 token.
 * onSaveSuccess then promotes the token, closes the login screens and opens CheckActivity.
 */
package com.lc.reputation.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.AppManager;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lc.reputation.R;
import com.lc.reputation.adapter.JobListAdapter;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.LoginMode.JoblistPresenter;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.GlideEngine;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 完善资料: a new user (status "-1", token under TOKEN1) gives a name, an industry, a position and
 * optionally an avatar; once saved, the token becomes the session token and the review screen
 * (CheckActivity) opens.
 */
public class PersonalActivity extends BaseRxActivity<JoblistPresenter> implements MainView {
    /**
     * Matched in onActivityResult to pick out the gallery result.
     */
    private static final int REQUEST_CODE_IMAGE = 1;
    private EditText etName;
    private ImageView ivHead;
    private JobListAdapter hangyeAdapter, zhiwuAdapter;
    /**
     * Empty until the adapter reports a choice; submit refuses to send while either one is empty.
     */
    private String hangye = "";
    private String zhiwu = "";
    /**
     * Stays "" when no picture is chosen, and is then sent as "".
     */
    private String imagePath = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_personal;
    }

    @Override
    protected JoblistPresenter bindPresenter() {
        return new JoblistPresenter(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_personal_name);
        ivHead = findViewById(R.id.iv_personal_head);
        hangyeAdapter = jobList(R.id.rv_hangye);
        hangyeAdapter.setSavehangye(s -> hangye = s);
        zhiwuAdapter = jobList(R.id.rv_zhiwu);
        zhiwuAdapter.setSavehangye(s -> zhiwu = s);
        // Single selection with compression on, so the result carries a compressed path for its
        // one item.
        ivHead.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_CODE_IMAGE));
        findViewById(R.id.bt_personal_submit).setOnClickListener(v -> submit());
        // Both lists come from one request; the adapters stay empty until onJobSuccess runs.
        mPresenter.GetJobList();
    }

    private JobListAdapter jobList(int id) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        JobListAdapter adapter = new JobListAdapter();
        list.setAdapter(adapter);
        return adapter;
    }

    private void submit() {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = etName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(getString(R.string.screens_name_empty));
        } else if (StringUtils.isEmpty(hangye) || StringUtils.isEmpty(zhiwu)) {
            ToastUtils.showShort(getString(R.string.screens_job_empty));
        } else {
            // The name, the two choices and imagePath go with the TOKEN1 token; the reply comes
            // back to onSaveSuccess.
            mPresenter.sendUserinfo(name, SPUtil.getString(ConstantHttp.TOKEN1, ""), hangye, zhiwu, imagePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Index 0 is the one picked image; a later pick replaces both imagePath and the
            // avatar.
            imagePath = selectList.get(0).getCompressPath();
            // circleCropTransform shows the picked image as a round avatar.
            Glide.with(this).load(imagePath).apply(RequestOptions.circleCropTransform()).into(ivHead);
        }
    }

    @Override
    public void onJobSuccess(JoblistResponse response) {
        // A non-200 answer leaves both pickers empty and shows the server's message.
        if (!"200".equals(response.success)) {
            ToastUtils.showShort(response.message);
            return;
        }
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before it reaches the
        // adapter.
        hangyeAdapter.setMlist(new ArrayList<>(Arrays.asList(response.getData().getHangye())));
        zhiwuAdapter.setMlist(new ArrayList<>(Arrays.asList(response.getData().getZhiwu())));
    }

    /**
     * JoblistPresenter passes every answer on. On 200 the TOKEN1 token becomes TOKEN, which
     * CheckActivity reads as "token", and the login screens are closed as CodeActivity does.
     */
    @Override
    public void onSaveSuccess(SaveResponse response) {
        if (!"200".equals(response.success)) {
            ToastUtils.showShort(response.message);
            return;
        }
        // The TOKEN1 entry is left as it is; only TOKEN receives the copy.
        SPUtil.putString(ConstantHttp.TOKEN, SPUtil.getString(ConstantHttp.TOKEN1, ""));
        // Screens of these classes are closed before CheckActivity opens and this screen finishes.
        AppManager.getInstance().finishActivity(CodeActivity.class);
        AppManager.getInstance().finishActivity(RegistActivity.class);
        AppManager.getInstance().finishActivity(LoginActivity.class);
        startActivity(new Intent(this, CheckActivity.class));
        finish();
    }

    /**
     * The remaining MainView callbacks are not used here.
     */
    @Override
    public void onRegistScuess(RegistResponse obj) {
    }

    @Override
    public void onLoginSuccess(CheckResponse obj) {
    }

    @Override
    public void onCheckSuccess(CheckResponse obj) {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onScuess(Objects obj) {
    }

    @Override
    public void onCheckStatusSuccess(CheckStatesData obj) {
    }
}
