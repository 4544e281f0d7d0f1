/*
 * Shows a full-screen popup holding a ranking card: user name, class label, hours, minutes, rank,
 * score, head image, a code image, today's date and a lunar date. The constructor stores the
 * ranking data, then fills the card and dims the host activity to alpha 0.5; dismissing the popup
 * restores alpha 1. The two WEIXIN share options attach a bitmap captured from the card container
 * at click time, and DING shares without capturing one. setData refreshes the card later, and
 * getParent exposes the container so a caller can capture it too. Save calls the single callback
 * from setSaveCall.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.utils.DateUtil;
import com.base.app.common.utils.Lunar;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.Screenshot;
import com.lc.reputation.utils.ShareMananger;

/*
分享弹出框
 */
public class ShareUserClassWindow extends PopupWindow implements View.OnClickListener {
    private final Activity mContext;
    private View mView;
    /**
     * Read by initView through setViewData, so it has to hold the data before initView runs.
     */
    private RankingResponse.RankingData rankingData;
    private ShareBean mData;
    DoneCallback cBack;

    /**
     * Container for the share card; its bitmap is what gets shared, and getParent returns it.
     */
    private RelativeLayout rlParent;
    private ImageView ivHeadImage;
    private ImageView ivShareCode;
    private TextView tvClassName;
    private TextView tvLearnTime;
    private TextView tvDay;
    private TextView tvScore;
    private TextView tvUserName;
    private TextView tvMinute;


    public ShareUserClassWindow(Activity context, RankingResponse.RankingData data, ShareBean shareBean, boolean isHideDing, boolean isShowWare, boolean isShowclockin) {
        super(context);
        mContext = context;
        mData = shareBean;
        // This has to stay before initView; if the order were swapped, the card would stay empty
        // until setData is called.
        rankingData = data;
        initView(context, shareBean, isHideDing, isShowWare, isShowclockin);
    }

    private void initView(Activity context, ShareBean data, boolean isHideDing, boolean isShowWare, boolean isShowclockin) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_ranking_share, null);
        TextView mWeixinTv = mView.findViewById(R.id.tv_weixin);//分享到微信好友
        TextView mWeixinCircleTv = mView.findViewById(R.id.tv_weixin_frieds);//分享到微信朋友圈
        TextView mDingDingTv = mView.findViewById(R.id.tv_ding_ding);//分享到钉钉
        TextView mWareTv = mView.findViewById(R.id.tv_ware);//保存
        FrameLayout fl_clockin = mView.findViewById(R.id.fl_clockin);
        tvClassName = mView.findViewById(R.id.tv_class_name);
        tvDay = mView.findViewById(R.id.tv_daka_day);
        tvLearnTime = mView.findViewById(R.id.tv_daka_hour);
        tvScore = mView.findViewById(R.id.tv_daka_score);
        tvUserName = mView.findViewById(R.id.tv_user_name);
        ivShareCode = mView.findViewById(R.id.iv_er_code);
        ivHeadImage = mView.findViewById(R.id.user_head_image);
        rlParent = mView.findViewById(R.id.rl_parent);
        tvMinute = mView.findViewById(R.id.tv_daka_minute);

        TextView tvLeftTime = mView.findViewById(R.id.tv_timeleft);
        TextView tvRightTime = mView.findViewById(R.id.tv_timeright);
        // The date texts are computed once here, so they do not change while the popup stays open.
        String timeleft = DateUtil.getSysENDate() + " " + DateUtil.getWeek();
        tvLeftTime.setText(timeleft);
        Lunar lunar = new Lunar(null);
        // The lunar date string gets the literal prefix 农历.
        String timeright = "农历" + lunar.toString();
        tvRightTime.setText(timeright);

        // Null ranking data leaves the card fields as the layout defines them.
        setViewData(rankingData);

        if (isShowclockin) fl_clockin.setVisibility(View.VISIBLE);//是否显示打卡布局

        if (isHideDing) mDingDingTv.setVisibility(View.GONE);//是否隐藏钉钉

        if (isShowWare) mWareTv.setVisibility(View.VISIBLE);//是否显示保存

        //取消
        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
        // Unlike the other share popup, cancel here calls no callback; it only dismisses and
        // restores alpha.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                backgroundAlpha(context, 1f);
            }
        });
        mWeixinTv.setOnClickListener(this);
        mWeixinCircleTv.setOnClickListener(this);
        mDingDingTv.setOnClickListener(this);
        mWareTv.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // A focusable popup with a background set can be closed by the back key or by touches
        // outside it.
        this.setTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The dim is applied at construction, before the popup is shown.
        backgroundAlpha(context, 0.5f);
        // Every dismissal path goes through this listener and restores full alpha.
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
        // Changes the activity window's alpha and adds FLAG_DIM_BEHIND on every call; the flag is
        // never removed here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The bean is created lazily when none was passed in; later clicks reuse the same object.
        if (mData == null) {
            mData = new ShareBean();
        }
        String memberId = SPUtil.getString(ConstantHttp.ID, "");
        // Example: with member id 42, content becomes SHARE_URL + "?user_id=42"; with no stored id
        // it ends in "?user_id=".
        mData.setContent(ConstantHttp.SHARE_URL + "?user_id=" + memberId);
        switch (v.getId()) {
            case R.id.tv_weixin://分享到微信
                mData.setPlatform("WEIXIN");
                // The card is captured at click time, so the image reflects any setData update
                // made after construction.
                mData.imageBt = Screenshot.viewBitmap(rlParent);
                ShareMananger shareMananger = new ShareMananger(mContext);
                shareMananger.shareThird(mData);
                break;
            case R.id.tv_weixin_frieds://分享到微信朋友圈
                mData.setPlatform("WEIXIN_CIRCLE");
                mData.imageBt = Screenshot.viewBitmap(rlParent);
                shareMananger = new ShareMananger(mContext);
                shareMananger.shareThird(mData);
                break;
            // No capture is made here; any bitmap left on mData.imageBt by an earlier WEIXIN click
            // is still attached.
            case R.id.tv_ding_ding://分享到钉钉
                mData.setPlatform("DING");
                shareMananger = new ShareMananger(mContext);
                shareMananger.shareThird(mData);
                break;
            case R.id.tv_ware:
                // Precondition: setSaveCall must be called before the save view can be clicked,
                // because cBack is used here without a null check.
                cBack.clickCallBack(null);
                break;
        }
    }


    /**
     * Gives callers the card container, for example to capture the same view that the share
     * options capture.
     */
    public View getParent() {
        return rlParent;
    }

    //保存回调
    public void setSaveCall(DoneCallback call) {
        cBack = call;
    }


    /**
     * Stores the new data and redraws the card; passing null stores null but leaves the displayed
     * values unchanged.
     */
    public void setData(RankingResponse.RankingData rankingData) {
        this.rankingData = rankingData;
        setViewData(rankingData);
    }

    private void setViewData(RankingResponse.RankingData rankingData) {
        if (rankingData == null) return;
        tvUserName.setText(rankingData.getUser().getName());
        // The class label joins the two user fields with a dot; xueqi "3" and banji "2" give
        // "3.2".
        tvClassName.setText(rankingData.getUser().xueqi + "." + rankingData.getUser().banji);
        tvLearnTime.setText(rankingData.getTime_paihang().getUser_time_hour());
        tvDay.setText(rankingData.getTime_paihang().getUser_paihang());
        tvMinute.setText(rankingData.getTime_paihang().getUser_time_minutes());
        tvScore.setText(rankingData.getScore_paihang().getUser_score());
        // The head image is loaded with a circular crop, and the web_show value is loaded into the
        // code image view.
        GlideUtils.Companion.loadCircularCImage(mContext, rankingData.getUser().getHeadimgurl(), ivHeadImage);
        GlideUtils.Companion.loadImage(mContext, rankingData.getWeb_show(), ivShareCode);
    }
}
