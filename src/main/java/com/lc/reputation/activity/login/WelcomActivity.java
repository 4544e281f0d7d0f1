/*
 * Start screen offering either login or guest entry to the home page, each replacing this screen
 * so that Back does not return to it. A speaker icon flips the media player between muted and full
 * volume. It swaps its icon to match.
 */
package com.lc.reputation.activity.login;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.reputation.R;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.view.MyVideoView;

public class WelcomActivity extends BaseRxActivity implements android.view.View.OnClickListener {
    private Uri videouri;
    private Button login, tourist;
    private ImageView silent;
    private MyVideoView vv_loginvideo;
    /**
     * Starts true, so the first tap unmutes.
     */
    private boolean isSilence = true;
    private MediaPlayer mediaPlayer;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        initviews();
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // This screen works without a presenter.
        return null;
    }

    private void initviews() {
        silent = (ImageView) findViewById(R.id.iv_silent);
        login = (Button) findViewById(R.id.bt_login);
        tourist = (Button) findViewById(R.id.bt_tourist);
        vv_loginvideo = (MyVideoView) findViewById(R.id.vv_loginvideo);
        silent.setOnClickListener(this);
        login.setOnClickListener(this);
        tourist.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                startActivity(new Intent(WelcomActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.bt_tourist:
                startActivity(new Intent(WelcomActivity.this, HomePageActivity.class));
                finish();
                break;
            case R.id.iv_silent:
                // The toggle does nothing until a media player is set. When muted, it sets both
                // channels to 1 and shows the not_silence icon; otherwise it sets them to 0 and
                // shows the silent icon.
                if (mediaPlayer != null) {
                    if (isSilence) {
                        silent.setBackgroundResource(R.mipmap.not_silence);
                        mediaPlayer.setVolume(1, 1);
                    } else {
                        silent.setBackgroundResource(R.mipmap.silent);
                        mediaPlayer.setVolume(0, 0);
                    }
                    isSilence = !isSilence;
                }
                break;
        }
    }

}
