/*
 * Builds a share popup from pop_share with four share options and a cancel view, and dims the host
 * activity while the popup exists. The constructor inflates the layout, applies the three
 * visibility flags, and sets the activity window alpha to 0.5. The dismiss listener sets it back
 * to 1 however the popup closes. A share click writes a link built from SHARE_URL and the stored
 * member id into the shared ShareBean, tags it with a platform string and passes it to a new
 * ShareMananger. The save view only fires the callbacks that were registered before the click.
 */
package com.lc.reputation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.reputation.R;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.ShareMananger;

/*
分享弹出框
 */
public class SharePopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity; it is used both for dimming and as the context for each new ShareMananger.
     */
    private final Activity mContext;
    private View mView;
    /**
     * May be null at construction, in which case onClick creates an empty bean on first use; every
     * click overwrites content and platform on this same object, so a caller-supplied bean is
     * changed in place.
     */
    private ShareBean mData;
    /**
     * Optional save callback set through setSaveCall; it is null-checked before use.
     */
    DoneCallback cBack;
    /**
     * Optional callback registered by seButtonCall; both the cancel view and the save view call
     * it.
     */
    DoneCancelCallback btBack;


    public SharePopWindow(Activity context, ShareBean data, boolean isHideDing, boolean isShowWare,boolean isShowclockin) {
        super(context);
        mContext = context;
        this.mData = data;
        initView(context, data,isHideDing,isShowWare,isShowclockin);
    }

    private void initView(Activity context, ShareBean data, boolean isHideDing, boolean isShowWare,boolean isShowclockin) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout params are not applied; the
        // popup's own width and height below decide the size.
        mView = inflater.inflate(R.layout.pop_share, null);
        TextView mWeixinTv = mView.findViewById(R.id.tv_weixin);//分享到微信好友
        TextView mWeixinCircleTv = mView.findViewById(R.id.tv_weixin_frieds);//分享到微信朋友圈
        TextView mDingDingTv = mView.findViewById(R.id.tv_ding_ding);//分享到钉钉
        TextView mWareTv = mView.findViewById(R.id.tv_ware);//保存
        FrameLayout fl_clockin = mView.findViewById(R.id.fl_clockin);

        // Each flag only ever changes visibility in one direction; a false flag leaves whatever
        // visibility the layout declares.
        if (isShowclockin) fl_clockin.setVisibility(View.VISIBLE);//是否显示打卡布局

        if (isHideDing) mDingDingTv.setVisibility(View.GONE);//是否隐藏钉钉

        if (isShowWare) mWareTv.setVisibility(View.VISIBLE);//是否显示保存

        //取消
        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
        // The cancel view dismisses the popup, restores full alpha and then notifies btBack; the
        // dismiss listener also restores alpha, so alpha is set to 1 twice, with the same result.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                backgroundAlpha(context, 1f);
                if (btBack != null) {
                    btBack.clickCancelCallBack(null);
                }
            }
        });
        mWeixinTv.setOnClickListener(this);
        mWeixinCircleTv.setOnClickListener(this);
        mDingDingTv.setOnClickListener(this);
        // All four options share this class's onClick, which tells them apart by view id.
        mWareTv.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // A focusable popup with a non-null background receives key events and can be closed by
        // the back key or by touches outside it.
        this.setTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The activity is dimmed when the popup is constructed, not when it is shown.
        backgroundAlpha(context, 0.5f);
        // Covers every way of closing the popup (outside touch, back key, dismiss()) so the
        // activity alpha returns to 1.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }

        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the activity window's alpha (0.5 half-dims, 1 is opaque). FLAG_DIM_BEHIND is
        // added on every call and is never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The attributes object was changed locally, so it has to be written back for the window
        // to update.
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            mData = new ShareBean();
        }
        // An empty string is the default when no id is stored; in that case the link ends in
        // "?user_id=". With id 42 it becomes SHARE_URL + "?user_id=42".
        String memberId = SPUtil.getString(ConstantHttp.ID, "");
        mData.setContent(ConstantHttp.SHARE_URL + "?user_id=" + memberId);
        // An id not listed below still gets its content set above, but nothing else happens.
        switch (v.getId()) {
            case R.id.tv_weixin://分享到微信
                mData.setPlatform("WEIXIN");
                // A fresh ShareMananger is created on each share click; none is kept between
                // clicks.
                ShareMananger shareMananger = new ShareMananger(mContext);
                shareMananger.shareThird(mData);
                break;
            case R.id.tv_weixin_frieds://分享到微信朋友圈
                mData.setPlatform("WEIXIN_CIRCLE");
                shareMananger = new ShareMananger(mContext);
                shareMananger.shareThird(mData);
                break;
            case R.id.tv_ding_ding://分享到钉钉

                mData.setPlatform("DING");
                shareMananger = new ShareMananger(mContext);
                shareMananger.shareThird(mData);
                break;
            // Save does not share and does not set a platform; it calls both registered callbacks,
            // cBack first.
            case R.id.tv_ware:
                if (cBack != null) {
                    cBack.clickCallBack(null);
                }
                if (btBack != null) {
                    btBack.clickCallBack(null);
                }
                break;
        }
    }


    //保存回调
    public void setSaveCall(DoneCallback call) {
        cBack = call;
    }

    /**
     * Registers btBack. It receives clickCancelCallBack from the cancel view and clickCallBack
     * from the save view.
     */
    public void seButtonCall(DoneCancelCallback eBack) {
        btBack = eBack;
    }
}
