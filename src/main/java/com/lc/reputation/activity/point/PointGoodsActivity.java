/*
 * Shows one point good passed in by PointActivity and lets the user exchange points for it. onInit
 * reads the serialized row from the "bundle" extra, fills the title and price texts, loads its
 * content_html5 address in a WebView and its pictures into a banner, and sets the buy button by
 * is_dui. A tap on the button calls the presenter's pointBuy with the good's id unless is_dui is
 * 1, and onPointBuySuccess turns the returned success code into a toast. The other PointView
 * callbacks have empty bodies here.
 */
package com.lc.reputation.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.reputation.R;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.PointMode.PointPresenter;
import com.lc.reputation.mvp.view.PointView;
import com.lc.reputation.utils.SPUtil;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;

public class PointGoodsActivity extends BaseRxActivity<PointPresenter> implements PointView {

    private LinearLayout back;
    private TextView point,tittle;
    private TextView at_tittle,at_right;
    private WebView pointWeb;
    private XBanner pointBanner;
    private Button pointBuy;
    private String token;
    /**
     * The row object from PointActivity's list; every text, picture and the buy request here come
     * from it.
     */
    private PointResponse.PointData.PointList pDetialList;
    /**
     * Picture addresses copied from getPicarr in order; banner positions index this list.
     */
    private ArrayList<String> piclist=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_point_goods;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        token= SPUtil.getString("token","0");
         // The row must arrive under "pointList" inside the "bundle" extra, as PointActivity sends
         // it; without that extra the chained call throws.
         pDetialList=(PointResponse.PointData.PointList)
                getIntent().getBundleExtra("bundle").getSerializable("pointList");

        point=findViewById(R.id.tv_goodspoint);
        tittle=findViewById(R.id.tv_pointtittle);
        point.setText(pDetialList.getExchange_point());
        tittle.setText(pDetialList.getTitle());
        at_tittle=findViewById(R.id.tv_title);
        at_tittle.setText(getResources().getString(R.string.goods));
        at_right=findViewById(R.id.at_point_right);
        at_right.setVisibility(View.VISIBLE);
        at_right.setText(getResources().getString(R.string.point_rule));
        at_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PointGoodsActivity.this, HTMLActivity.class);
                intent.putExtra("title", getResources().getString(R.string.point_rule));
                intent.putExtra("url", ConstantHttp.POINT_RULE);
                startActivity(intent);
            }
        });

        pointWeb=findViewById(R.id.wv_pointgoods);
        pointWeb.loadUrl(pDetialList.getContent_html5());
        // Links clicked in the page are loaded back into this WebView, and returning true tells it
        // the load is already handled.
        pointWeb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });

        pointBanner=findViewById(R.id.xb_point);
        // Each picture address is logged and copied, so the banner gets one page per entry of
        // getPicarr.
        for (int i=0;i<pDetialList.getPicarr().length;i++){
            LogUtils.i("piclist",pDetialList.getPicarr()[i]);
            piclist.add(pDetialList.getPicarr()[i]);
        }
        pointBanner.setData(piclist, null);
        pointBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The banner's item view is cast to ImageView and Glide loads the address at the
                // same position.
                Glide.with(PointGoodsActivity.this).load(piclist.get(position)).into((ImageView) view);
            }
        });

        pointBuy=findViewById(R.id.point_buy);
        // is_dui of 1 gets the already_buy label and color_bf background; any other value gets
        // point_buy and code3.
        if(pDetialList.is_dui==1){
            pointBuy.setText(R.string.already_buy);
            pointBuy.setBackgroundResource(R.color.color_bf);
        }else{
            pointBuy.setText(R.string.point_buy);
            pointBuy.setBackgroundResource(R.color.code3);
        }
        pointBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same is_dui test decides the tap: 1 shows the exchange_class_hint toast and
                // sends no request.
                if(pDetialList.is_dui==1){
                    ToastUtils.showShort(getString(R.string.exchange_class_hint));
                }else{
                    // The good's id is sent as a string with the token; the result comes back in
                    // onPointBuySuccess.
                    mPresenter.pointBuy(token,String.valueOf(pDetialList.getId()));
                }

            }
        });

        back=findViewById(R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



    @Override
    protected PointPresenter bindPresenter() {
        return new PointPresenter(this,this);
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
    public void onFail(String message) {

    }

    @Override
    public void onMyPointSuccess(PointResponse response) {

    }

    @Override
    public void onPointDetialSuccess(PointDetialResponse response) {

    }

    @Override
    public void onPointBuySuccess(BaseResponse response) {
        // Codes map to toasts: "200" exchange done, "301" already exchanged, "302" not enough
        // points, "303" no such good; any other code shows nothing.
        if(response.getSuccess().equals("200")){
            Toast.makeText(mContext,"兑换成功",Toast.LENGTH_SHORT).show();
        }
        if(response.getSuccess().equals("301")){
            Toast.makeText(mContext,"已兑换过",Toast.LENGTH_SHORT).show();
        }
        if(response.getSuccess().equals("302")){
            Toast.makeText(mContext,"积分不足",Toast.LENGTH_SHORT).show();
        }
        if(response.getSuccess().equals("303")){
            Toast.makeText(mContext,"不存在此商品",Toast.LENGTH_SHORT).show();
        }
    }
}
