/*
 * Starts an Alipay payment on a background thread and turns the SDK's result map into feedback on
 * the Handler's thread. startPayment stores the activity, order string and mode in fields of the
 * shared singleton. A worker thread then runs PayTask.payV2 and posts the map back as an
 * SDK_PAY_FLAG message. The handler reads those same fields, so a second startPayment before the
 * first result arrives replaces the activity and mode used for the earlier result. Recharge
 * results end with no UI; other successes either post a PayStateMessageData on EventBus or open
 * PaySuccessActivity, depending on the stored PAYFROM value.
 */
package com.lc.reputation.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lc.reputation.activity.onlinepay.PaySuccessActivity;
import com.lc.reputation.bean.PayStateMessageData;
import com.lc.reputation.constant.ConstantHttp;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 调用支付宝支付帮助类
 */

public class AliPayHelper {

    /**
     * Reused across payments: PAY_RESULT is set to true before each success launch and is never
     * cleared.
     */
    private Bundle mBundle = new Bundle();
    private String mOrderInfo;
    private Activity mLauncher;
    private String mPayPrice;

    private static final int SDK_PAY_FLAG = 1;
    private static AliPayHelper sInstance = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * handleMessage runs there, normally the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayStateMessageData messageData;
            // Compared against the literal "recharge"; any other value, including a real price,
            // takes the ordinary payment branch below.
            if (mPayPrice.equals("recharge")) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 充值支付结果不做处理
                        if (TextUtils.equals(resultStatus, "9000")) {
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }else {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        switch (resultStatus) {
                            case "9000":
                                // PAYFROM equal to "1" sends a "success" message through EventBus
                                // for a subscriber to handle, instead of showing a toast and
                                // opening the success screen from here.
                                if ("1".equals(SPUtil.getString(ConstantHttp.PAYFROM, ""))) {
                                    messageData = new PayStateMessageData();
                                    messageData.msg = "success";
                                    EventBus.getDefault().post(messageData);
                                } else {
                                    mBundle.putBoolean(PaySuccessActivity.PAY_RESULT, true);
                                    Toast.makeText(mLauncher, "支付成功", Toast.LENGTH_LONG).show();
                                    mLauncher.startActivity(new Intent(mLauncher, PaySuccessActivity.class).putExtras(mBundle));
                                }

                                break;
                            // Each non-success status only shows a toast; anything other than
                            // 9000, 8000 or 6001 falls through to the generic error text.
                            case "8000":
                                Toast.makeText(mLauncher, "由于服务器繁忙，请进入订单列表中确认支付结果", Toast.LENGTH_LONG).show();
                                break;
                            case "6001":
                                Toast.makeText(mLauncher, "支付取消", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                Toast.makeText(mLauncher, "系统返回的错误", Toast.LENGTH_LONG).show();
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * Double-checked lazy creation; the private constructor makes this the only way to get an
     * instance.
     */
    public static AliPayHelper getInstance() {
        if (sInstance == null) {
            synchronized (AliPayHelper.class) {
                if (sInstance == null) {
                    sInstance = new AliPayHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开启支付宝
     *
     * @param launcher  上下文
     * @param orderInfo 订单
     * @param payPrice  为 "recharge" 时表示充值支付
     */
    public void startPayment(Activity launcher, String orderInfo, String payPrice) {
        mLauncher = launcher;
        mOrderInfo = orderInfo;
        mPayPrice = payPrice;
        // Returns at once; payV2 blocks until the payment flow ends, so it must not run on the
        // calling UI thread.
        new Thread(mRunnable).start();
    }

    private Runnable mRunnable = () -> {
        PayTask alipay = new PayTask(mLauncher);
        Map<String, String> result = alipay.payV2(mOrderInfo, true);

        // The result map is wrapped with what = SDK_PAY_FLAG; the handler ignores messages with
        // any other what.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
    };

    private AliPayHelper() {
    }

}
