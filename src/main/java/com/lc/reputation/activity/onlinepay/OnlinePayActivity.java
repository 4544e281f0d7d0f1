/*
 * Runs the checkout for a course: it shows the course picture, title and price, lets the user pick
 * WeChat or Alipay, and starts the chosen payment. onInit reads the token and requests the course
 * detail, which onLineDetialSuccess renders. Tapping a payment row updates payType and swaps the
 * check icons. The pay button sends the matching presenter request. The WeChat reply is turned
 * into a PayReq sent through the application's WeChat manager, and the Alipay reply's sign string
 * goes to AliPayHelper. onPaySuccess opens PaySuccessActivity with a success or failure flag.
 */
package com.lc.reputation.activity.onlinepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.bean.online.OnlineDetialResponse;
import com.lc.reputation.bean.online.OnlineResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.OnlinePresenter;
import com.lc.reputation.mvp.view.OnlineView;
import com.lc.reputation.utils.AliPayHelper;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.wxapi.WXPayData;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class OnlinePayActivity extends BaseRxActivity<OnlinePresenter> implements View.OnClickListener, OnlineView {
    private TextView pay_tittle;
    private LinearLayout back;
    private TextView tv_classprice;
    private ImageView iv_class;
    private TextView class_tittle;
    private TextView tv_price;
    private Button bt_pay;
    private String token;
    private ImageView ivWxChose;
    private ImageView ivZhifubaoChose;
    /**
     * 0 selects WeChat and 1 selects Alipay; because it starts at 0, pressing pay without choosing
     * a row pays by WeChat.
     */
    private int payType = 0;
    private RelativeLayout rlZhifubao;
    private RelativeLayout rlWX;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay:
                // Uses whichever row was tapped last; for example, tapping Alipay then WeChat
                // leaves payType 0.
                selectPayType(payType);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_zhifubao:
                payType = 1;

                ivWxChose.setImageResource(R.mipmap.unchose);
                ivZhifubaoChose.setImageResource(R.mipmap.chosed);
                break;
            case R.id.rl_WX:
                payType = 0;
                ivWxChose.setImageResource(R.mipmap.chosed);
                ivZhifubaoChose.setImageResource(R.mipmap.unchose);
                break;
            default:
                break;
        }

    }


    private void selectPayType(int type) {
        // Stored before either request, so it is written whichever channel is chosen.
        SPUtil.putString(ConstantHttp.PAYFROM, "0");
        if (type == 0) {
            mPresenter.getWXpayData(token);
        } else{
            mPresenter.getAlipayData(token);
        }
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        pay_tittle = findViewById(R.id.tv_title);
        pay_tittle.setText(R.string.pay_tittle);
        // The default here is "0", not the empty string used on the info screen, so a missing
        // token is still sent as "0".
        token = SPUtil.getString("token", "0");
        mPresenter.onlineDetialInfo(token);
        iv_class = findViewById(R.id.iv_class);
        class_tittle = findViewById(R.id.class_tittle);
        tv_classprice = findViewById(R.id.tv_classprice);
        tv_price = findViewById(R.id.tv_price);
        bt_pay = findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        back = findViewById(R.id.rl_back);
        rlZhifubao = findViewById(R.id.rl_zhifubao);
        rlWX = findViewById(R.id.rl_WX);
        rlZhifubao.setOnClickListener(this);
        rlWX.setOnClickListener(this);
        back.setOnClickListener(this);
        ivWxChose = findViewById(R.id.weixin_chose);
        ivZhifubaoChose = findViewById(R.id.zhifubao_chose);
    }

    @Override
    protected OnlinePresenter bindPresenter() {
        return new OnlinePresenter(this, this);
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
    public void onSuccess(Object data) {

    }

    @Override
    public void onLineSuccess(OnlineResponse data) {

    }

    @Override
    public void onLineDetialSuccess(OnlineDetialResponse data) {
        Glide.with(this).load(data.getData().getPicurl()).into(iv_class);
        class_tittle.setText(data.getData().getTitle());
        // Both price views show the same value from the detail response.
        tv_classprice.setText(data.getData().getPrice());
        tv_price.setText(data.getData().getPrice());
    }

    @Override
    public void onPaySuccess(BaseResponse data) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        // Success is the string "200", not a number. Only on success is STATUS saved as "2"; on
        // failure the server message is toasted.
        if (data.success.equals("200")) {
            intent.putExtra(PaySuccessActivity.PAY_RESULT, true);
            SPUtil.putString(ConstantHttp.STATUS,  "2" );
        } else{
            intent.putExtra(PaySuccessActivity.PAY_RESULT, false);
            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
        }
        // The result screen opens in both cases, and this activity stays underneath it so that
        // "repay" there can return here.
        startActivity(intent);
    }

    @Override
    public void onAliPaySuccess(AlipayData data) {
        // The empty string is passed as the third argument alongside the order sign string from
        // the response.
        AliPayHelper.getInstance().startPayment(this, data.data.sing, "");
    }

    @Override
    public void onWXSuccess(WXPayData data) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        // Without response data no request is built and the user sees the network error toast.
        if (data.data.responseData == null) {
            ToastUtils.showShort(getString(R.string.network_error_please_check_and_try_again));
            return;
        }
        WXPayData.DataBean.ResponseDataBean.AppResponseBean appResponse = data.data.responseData.appResponse;
        // If appResponse is missing, nothing is sent and no message is shown.
        if (appResponse != null) {
            req.partnerId = appResponse.partnerid;
            req.prepayId = appResponse.prepayid;
            req.packageValue = appResponse.packageX;
            req.nonceStr = appResponse.noncestr;
            req.timeStamp = appResponse.timestamp;
            req.sign = appResponse.sign;
            req.extData = "";
            PYApplication.Companion.getWXManager().sendReq(req);
        }

    }

    @Override
    public void onFail(String errMsg) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_onlinepay;
    }

}
