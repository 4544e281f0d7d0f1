/*
 * Builds a full-width popup that shows a clock-in card with its text, two images from the data,
 * today's date, the lunar date and three counters, and lets the user share or save that card as an
 * image. The constructor inflates and wires everything through initView and dims the host
 * Activity. Dismissing the popup restores the Activity. Each share button snapshots the card frame
 * into one reused ShareBean and hands it to ShareMananger. Saving first checks storage write
 * permission, then captures the same frame through Screenshot, which calls back onShotComplete.
 */
package com.lc.reputation.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.base.app.common.utils.DateUtil;
import com.base.app.common.utils.Lunar;
import com.base.app.common.utils.ToastUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.ClockInData;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.utils.Screenshot;
import com.lc.reputation.utils.ShareMananger;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡分享弹框
 */
public class ClockInPopWindow extends PopupWindow implements View.OnClickListener, Screenshot.ShotCallback {
    private View mView;
    /**
     * Request code sent with the storage permission request; the grant result goes to the host
     * Activity's callback, not to this popup, and nothing here calls savePic after a grant.
     */
    public int REQUEST_PHONE_PERMISSIONS = 0x108;
    private final Activity mContext;
    /**
     * Built once in initView; every share click overwrites its platform and image, so it carries
     * the last chosen target.
     */
    private ShareBean mData;
    /**
     * Card container whose drawn pixels become the shared or saved image; initView makes it
     * visible.
     */
    private FrameLayout flClockIn;

    /**
     * outGoingAuth is passed on as hideDing and isZgqy as showSave; an Activity rather than a
     * plain Context is kept because window dimming and permission requests need one.
     */
    public ClockInPopWindow(final Activity context, ClockInData data, boolean outGoingAuth, boolean isZgqy) {
        super(context);
        mContext = context;
        initView(context, data, outGoingAuth, isZgqy);
    }

    /**
     * data.getData() must be non-null; every value is read from it once here, so later changes to
     * data do not reach the card.
     */
    private void initView(final Activity context, ClockInData data, boolean hideDing, boolean showSave) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_share, null);
        mData = new ShareBean();
        mData.setTitle("打卡");
        flClockIn = (FrameLayout) mView.findViewById(R.id.fl_clockin);
        flClockIn.setVisibility(View.VISIBLE);
        TextView tvContent = (TextView) mView.findViewById(R.id.tv_context);
        ImageView ivClockIn = (ImageView) mView.findViewById(R.id.iv_clockin);
        TextView tvAuthor = (TextView) mView.findViewById(R.id.tv_author);
        TextView tvTimeLeft = mView.findViewById(R.id.tv_timeleft);
        TextView tvTimeRight = mView.findViewById(R.id.tv_timeright);
        ImageView ivErCode = mView.findViewById(R.id.iv_er_code);
        // Left shows today's date and weekday joined by a space, right shows the lunar date after
        // the 农历 (lunar) prefix.
        tvTimeLeft.setText(DateUtil.getSysENDate() + " " + DateUtil.getWeek());
        tvTimeRight.setText("农历" + new Lunar(null).toString());
        tvContent.setText(data.getData().getContent());
        tvAuthor.setText("- " + data.getData().getIntro());
        // Both images are loaded into the card itself, so they become part of any later snapshot
        // of flClockIn.
        GlideUtils.Companion.loadImage(mContext, data.getData().getPicurl(), ivClockIn);
        GlideUtils.Companion.loadImage(mContext, data.getData().getUrl(), ivErCode);
        TextView tvShareWeixin = (TextView) mView.findViewById(R.id.tv_weixin);
        TextView tvShareWeixinCircle = (TextView) mView.findViewById(R.id.tv_weixin_frieds);
        TextView tvShareDing = (TextView) mView.findViewById(R.id.tv_ding_ding);
        TextView tvSave = (TextView) mView.findViewById(R.id.tv_ware);
        TextView tvDakaScore = (TextView) mView.findViewById(R.id.tv_daka_score);
        TextView tvDakaHour = (TextView) mView.findViewById(R.id.tv_daka_hour);
        TextView tvDakaDay = (TextView) mView.findViewById(R.id.tv_daka_day);
        // The view named score shows the minute field; hour and day go to their matching views.
        tvDakaScore.setText(data.getData().minute);
        tvDakaHour.setText(data.getData().hour);
        tvDakaDay.setText(data.getData().day);
        // The Ding button is visible by default and only hidden here; the save button only appears
        // when showSave is true.
        if (hideDing) {
            tvShareDing.setVisibility(View.GONE);
        }
        if (showSave) {
            tvSave.setVisibility(View.VISIBLE);
        }

        TextView tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        // Cancel restores full Activity opacity itself, and the dismiss listener does it again,
        // leaving alpha at 1.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                backgroundAlpha(context, 1.0f);
            }
        });
        tvShareWeixin.setOnClickListener(this);
        tvShareWeixinCircle.setOnClickListener(this);
        tvShareDing.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input such as Back while it is showing.
        this.setFocusable(true);
        this.setTouchable(true);
        // Fully transparent drawable, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        // The host window drops to half opacity here, at construction; the dismiss listener sets
        // it back to 1.
        backgroundAlpha(context, 0.5f);
        this.setOnDismissListener(new poponDismissListener());
    }


    /**
     * Changes the whole host window's alpha, for example 0.5 while the popup is up and 1.0 to
     * restore; FLAG_DIM_BEHIND is added on every call and never cleared.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;

        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // The three share cases differ only in the platform tag; each snapshots flClockIn at click
        // time, so the image matches the card as currently drawn, and builds a fresh
        // ShareMananger. The popup stays open after sharing.
        switch (view.getId()) {
            case R.id.tv_weixin: {
                mData.setPlatform("WEIXIN");
                mData.setImageBt(Screenshot.viewBitmap(flClockIn));
                ShareMananger manager = new ShareMananger(mContext);
                manager.shareThirdImage(mData);
            }
            break;
            case R.id.tv_weixin_frieds: {
                mData.setPlatform("WEIXIN_CIRCLE");
                mData.setImageBt(Screenshot.viewBitmap(flClockIn));
                ShareMananger manager = new ShareMananger(mContext);
                manager.shareThirdImage(mData);
            }
            break;
            case R.id.tv_ding_ding: {
                mData.setPlatform("DING");
                mData.setImageBt(Screenshot.viewBitmap(flClockIn));
                ShareMananger manager = new ShareMananger(mContext);
                manager.shareThirdImage(mData);
            }
            break;
            case R.id.tv_ware: {//保存
                getPermission();
            }
            break;
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; if it is missing the request is sent and nothing is
     * saved on this call, otherwise savePic runs at once.
     */
    private void getPermission() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(
                    mContext,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    REQUEST_PHONE_PERMISSIONS
            );
        } else {
            savePic();
        }
    }

    /**
     * Passes this popup as the callback, so onShotComplete receives the capture result.
     */
    public void savePic() {
        Screenshot.viewShot(flClockIn, "", this);
    }

    /**
     * Only shows a completion toast; the bitmap and file name go unused.
     */
    @Override
    public void onShotComplete(Bitmap bitmap, String fileName) {
        ToastUtils.showShort("保存完成！");
    }

    /**
     * Inner class so it can reach mContext; it runs on every dismissal, from cancel or otherwise,
     * and restores full opacity.
     */
    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(mContext, 1f);
        }

    }

}
