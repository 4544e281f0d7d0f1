/*
 * Lets the user write a comment on the item given by the "id" and "type" extras and publish it.
 * The rl_saveComment row toggles the if_biji flag that is sent with the comment. Publishing runs
 * through a runnable registered with DebounceHelper. That runnable sends non-empty text to
 * setComment, and the reply in onSetComment shows a toast by status code and closes the screen.
 * The other AudioView callbacks are empty, because setComment is the only request this screen
 * makes.
 */
package com.lc.reputation.activity.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.StringUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.bean.GetCommentData;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.audiobean.AudioListResponse;
import com.lc.reputation.bean.loginbean.AudioDetialResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AudioListPresenter;
import com.lc.reputation.mvp.view.AudioView;
import com.lc.reputation.utils.DebounceHelper;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.ContainsEmojiEditText;

/**
 * 写评论界面
 */
public class WriteComment extends BaseRxActivity<AudioListPresenter> implements View.OnClickListener, AudioView {
    private ContainsEmojiEditText editText;
    private String myComment;
    private String id;
    private TextView title;
    private CheckBox checkBox;
    private RelativeLayout rl_saveComment;
    /**
     * "0" or "1", sent as-is to setComment. It starts at "0" to match the unchecked box.
     */
    private String if_biji = "0";
    private TextView tv_back;
    private LinearLayout rl_back;
    private TextView publish;
    private ImageView iv_back;
    private String type;
    private String token;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Falls back to an empty string when no token is saved, unlike the "0" used by the comment
        // screens.
        token = SPUtil.getString("token", "");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        title = (TextView) findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        publish = (TextView) findViewById(R.id.tv_right);
        editText = (ContainsEmojiEditText) findViewById(R.id.et_comment);
        checkBox = (CheckBox) findViewById(R.id.cb_saveComment);
        rl_saveComment = (RelativeLayout) findViewById(R.id.rl_saveComment);
        rl_saveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and the checkmark together, so the value sent always matches what
                // the user sees.
                if (if_biji.equals("1")) {
                    if_biji = "0";
                    checkBox.setChecked(false);
                } else if (if_biji.equals("0")) {
                    if_biji = "1";
                    checkBox.setChecked(true);
                }
            }
        });
        iv_back.setVisibility(View.VISIBLE);
        publish.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.write_comment_short));
        publish.setText(getResources().getString(R.string.publish));
        publish.setTextColor(getResources().getColor(R.color.themeColor));
        rl_back.setOnClickListener(this);

        // Taps on the publish text are handed to DebounceHelper.Companion.click together with the
        // runnable below. That runnable is the only path to setComment.
        DebounceHelper.Companion.click(publish, 1L, new Runnable() {
            @Override
            public void run() {
                myComment = editText.getText().toString();
                // Empty text sends nothing and leaves the screen open, without any message.
                if (!StringUtils.isEmpty(myComment)) {
                    LogUtils.i("comment","myComment:"+myComment+" if_biji:"+if_biji);
                    mPresenter.setComment(token, id, type, myComment, if_biji);
                }
            }
        });
    }

    @Override
    protected AudioListPresenter bindPresenter() {
        return new AudioListPresenter(this, this);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener. The publish text and the save row
        // have their own handlers.
        switch (v.getId()) {

            case com.hyphenate.helpdesk.R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onFail(String response) {

    }

    @Override
    public void onAudioListSuccess(AudioListResponse response) {

    }

    @Override
    public void onAudioDetialSuccess(AudioDetialResponse response) {

    }

    @Override
    public void onSetLikeData(SetLikedData response) {

    }

    @Override
    public void onGetComment(GetCommentData response) {

    }

    /**
     * 写评论
     *
     * @param response
     */
    @Override
    public void onSetComment(BaseResponse response) {
        // 200 shows "published successfully", 300 shows "contains sensitive words" and 301 shows
        // "already commented". Any other code shows no toast.
        if (response.getSuccess().equals("200")) {
            Toast.makeText(mContext, "发表成功", Toast.LENGTH_SHORT).show();

        } else if (response.getSuccess().equals("300")) {
            Toast.makeText(mContext, "含有敏感词", Toast.LENGTH_SHORT).show();
        } else if (response.getSuccess().equals("301")) {
            Toast.makeText(mContext, "已评论过", Toast.LENGTH_SHORT).show();
        }
        // The screen closes after every reply, including rejections, and the typed text is not
        // kept.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_write_comment;
    }

    @Override
    public void onBookDetialSuccess(BookDetialResponse response) {

    }

    @Override
    public void onBookSuccess(BookResponse response) {

    }
}
