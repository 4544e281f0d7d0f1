/*
 * Shows the invoice list for the token saved in SPUtil, loading it through
 * AlreadyPresenter.getInvoiceList each time the screen resumes. onInvoiceSuccess copies the
 * returned rows into the shared list field and hands it to InvoiceAdapter, or shows the empty
 * layout when nothing comes back. When InvoiceInfoActivity finishes with result code 1002,
 * onActivityResult marks the returned row as invoiced and redraws only that row. Because the
 * position indexes the shared list, it refers to whatever the last successful load put there.
 */
package com.lc.reputation.activity.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.widget.EmptyLayout;
import com.lc.reputation.R;
import com.lc.reputation.adapter.InvoiceAdapter;
import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AlreadyPresenter;
import com.lc.reputation.mvp.view.AlreadyView;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;

public class InvoiceActivity extends BaseRxActivity<AlreadyPresenter>implements AlreadyView {
    private LinearLayout back;
    private TextView title;
    private RecyclerView invoice_list;
    private InvoiceAdapter invoiceAdapter;
    private ArrayList<InvoiceResponse.InvoiceData.InvoiceList> list = new  ArrayList<>();
    private String token;
    private  EmptyLayout emptyLayout;
    @Override
    protected void onInit(Bundle saveInstanceState) {
        // Falls back to "0" when no token is stored, and is read only once here, so a token saved
        // later is not seen until the activity is created again.
        token = SPUtil.getString("token","0");
        back=  findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title=findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        emptyLayout=findViewById(R.id.empty_layout);
        title.setText(getResources().getString(R.string.invoice_title));


        invoice_list = findViewById(R.id.rv_invoice_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        invoiceAdapter = new InvoiceAdapter(this);
        invoice_list.setLayoutManager(linearLayoutManager);
        invoice_list.setAdapter(invoiceAdapter);



    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onInit reloads the list every time the screen becomes
        // visible again, for example after the info screen closes.
        mPresenter.getInvoiceList(token);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected AlreadyPresenter bindPresenter() {
        return new AlreadyPresenter(this,this);
    }

    @Override
    public void onAlreadySuccess(AlreadylistResponse alreadylistResponse) {

    }

    @Override
    public void onInvoiceSuccess(InvoiceResponse invoiceResponse) {

        // When the list is null or empty, the rows from the previous load stay in list and in the
        // adapter, and only the empty layout is shown.
        if(invoiceResponse.getData().getList()!=null&&invoiceResponse.getData().getList().size()>0)
        {
            // Clearing first makes a reload replace the rows instead of appending to them: 3 old
            // rows and 2 new ones leave 2.
            list.clear();
            list.addAll(invoiceResponse.getData().getList());
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // The adapter receives this activity's list field, the same object that
            // onActivityResult later indexes by position.
            invoiceAdapter.setMlist(list);
        }else {

            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the code InvoiceInfoActivity sets after a successful submit. Android delivers
        // this before onResume, so the row is marked "1" at once and is then replaced by the
        // reload that onResume starts.
        if(resultCode==1002)
        {
            // Reads the key "postion", which InvoiceInfoActivity writes. A missing extra gives 0,
            // so the first row would be updated.
            int postion= data.getIntExtra("postion",0);
            list.get(postion).setIs_invoice("1");
            invoiceAdapter.notifyItemChanged(postion);
        }

    }

    @Override
    public void onInvoiceInfoSuccess(InvoiceInfoResponse invoiceInfoResponse) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

    }
}
