/*
 * Shows the user's point total, invite count and a paged list of point goods, and opens the
 * related screens. onResume asks the presenter for page 1, onMyPointSuccess copies each reply into
 * list and the adapter, and the scroll listener asks for the next page while the server's is_more
 * flag is 1. currentPage and is_more are shared by the scroll listener, onFail and
 * onMyPointSuccess, so the page a reply or failure belongs to can be told from currentPage.
 * Tapping a row hands that row's object to PointGoodsActivity, and the header views open the rule
 * page, point detail, share record and share screens.
 */
package com.lc.reputation.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.LogUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.activity.share.ShareActivity;
import com.lc.reputation.activity.share.ShareRecordActivity;
import com.lc.reputation.adapter.PointCmdAdapter;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.PointMode.PointPresenter;
import com.lc.reputation.mvp.view.PointView;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;

public class PointActivity extends BaseRxActivity<PointPresenter> implements PointView, View.OnClickListener {

    private LinearLayout back;
    private TextView tittle, tittle_right, tv_point, tv_already_num;
    private String token;
    private RelativeLayout point_detail;
    private RelativeLayout rv_share_history;
    private ListView lv_point;
    private PointCmdAdapter adapter;
    /**
     * Last point sum received; it is only shown, not used in any check here.
     */
    private Integer point;
    private Integer currentPage = 1;
    /**
     * Rows asked for per request; page n covers rows (n-1)*8 to n*8-1, so page 2 is rows 8 to 15.
     */
    private Integer page_size = 8;
    /**
     * 1 when the last reply said more pages exist; 0 at start and while a next-page request is on
     * its way.
     */
    private Integer is_more=0;
    private RelativeLayout bt_callfriend;
    private Integer yaoqing_num;
    /**
     * Rows of every loaded page in server order; its indices equal the ListView positions, which
     * the item click relies on.
     */
    private ArrayList<PointResponse.PointData.PointList> list=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_point;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The stored token, or "0" if none is saved, is sent with every presenter call on this
        // screen.
        token = SPUtil.getString("token", "0");
        back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        tittle = findViewById(R.id.tv_title);
        tittle.setText(R.string.tittle_point);
        tittle_right = findViewById(R.id.at_point_right);
        tittle_right.setText(getResources().getString(R.string.point_rule));
        tittle_right.setVisibility(View.VISIBLE);
        point_detail = findViewById(R.id.rl_point_detaile);
        point_detail.setOnClickListener(this);
        tittle_right.setOnClickListener(this);
        tv_point=findViewById(R.id.tv_point);
        tv_already_num=findViewById(R.id.tv_already_num);
        lv_point = findViewById(R.id.lv_point);
        rv_share_history=findViewById(R.id.rv_share_history);
        rv_share_history.setOnClickListener(this);
        bt_callfriend=findViewById(R.id.bt_callfriend);
        bt_callfriend.setOnClickListener(this);

        adapter = new PointCmdAdapter();
        lv_point.setAdapter(adapter);
        // Starts at page 1 with no rows; the first request is made by onResume, not here.
        currentPage=1;
        list.clear();
        lv_point.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                LogUtils.i("listview","LastVisiblePosition:"+absListView.getLastVisiblePosition()+"  getCount:"+absListView.getCount()+" is_more: "+String.valueOf(is_more));
                // Load the next page once the last row is visible and the server reports more data
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    if(is_more==1){
                        // Cleared until the response arrives so further state changes wait for it.
                        is_more=0;
                        // After page 1 has filled rows 0 to 7, this asks for page 2 with page_size
                        // 8.
                        currentPage=currentPage+1;
                        mPresenter.getPoint(token, String.valueOf(currentPage), String.valueOf(page_size));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        lv_point.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(PointActivity.this, PointGoodsActivity.class);
                Bundle bundle = new Bundle();
                // The click position indexes list directly because no header views are added to
                // lv_point, so row i of the ListView is list.get(i).
                bundle.putSerializable("pointList", list.get(i));
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    protected PointPresenter bindPresenter() {
        return new PointPresenter(this, this);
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
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PointGoodsActivity, and reloads from
        // page 1.
        currentPage = 1;
        mPresenter.getPoint(token, String.valueOf(currentPage), String.valueOf(page_size));
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFail(String message) {
        // A failed next page is asked for again at the next scroll to the bottom.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            // is_more goes back to 1 because the scroll listener cleared it before sending; a
            // page-1 failure leaves both fields untouched.
            is_more = 1;
        }
    }

    /**
     * Copies one response into list and refreshes the adapter. Page 1 replaces the list; later
     * pages are appended.
     */
    @Override
    public void onMyPointSuccess(PointResponse response) {
        point=response.getData().getPoint_sum();
        tv_point.setText(String.valueOf(point));
        tv_already_num.setText(String.valueOf(response.getData().getYaoqing_num()));
        // The scroll listener only asks for another page while this is 1, so a reply of 0 stops
        // paging until the next onResume.
        is_more=response.getData().getIs_more();
        // currentPage still names the page just asked for, so a page-1 reply from onResume clears
        // the old rows and returning from another screen does not double them.
        if (currentPage == 1) list.clear();
        for(int i=0;i<response.getData().getList().size();i++){
            list.add(response.getData().getList().get(i));
        }
        // The same list object is passed each time, so the adapter always sees every loaded page.
        adapter.setMlist(list);
    }

    @Override
    public void onPointDetialSuccess(PointDetialResponse response) {

    }

    @Override
    public void onPointBuySuccess(BaseResponse response) {

    }

    @Override
    public void onClick(View view) {
        // Each case matches one view given this listener in onInit; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.at_point_right:
                Intent intent = new Intent(PointActivity.this, HTMLActivity.class);
                intent.putExtra("title", getResources().getString(R.string.point_rule));
                // The rule page is shown by HTMLActivity from the ConstantHttp.POINT_RULE address,
                // with the same title text as the header.
                intent.putExtra("url", ConstantHttp.POINT_RULE);
                startActivity(intent);
                break;
            case R.id.rl_point_detaile:
                startActivity(new Intent(PointActivity.this, PointDetailActivity.class));
                break;
            case R.id.rv_share_history:
                startActivity(new Intent(PointActivity.this, ShareRecordActivity.class));
                break;
            case R.id.bt_callfriend:
                startActivity(new Intent(PointActivity.this, ShareActivity.class));
                break;
        }
    }


}
