/*
 * A form for entering or viewing the invoice details of one order, driven by the intent extras
 * "is_edit" and "id". In edit mode, two selector rows switch type between "1" and "2", relabel the
 * shared number field and clear some inputs. Submit reads the inputs, validates them and calls
 * AlreadyPresenter.subInvoice; onSuccess then returns result 1002 with the row position to the
 * caller. In view mode, the inputs, submit button and selectors are disabled or hidden, and
 * getInvoiceInfo fills the TextViews through onInvoiceInfoSuccess. The type field is shared by the
 * selectors, the submit check and the loaded response.
 */
package com.lc.reputation.activity.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.IDCardUtil;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AlreadyPresenter;
import com.lc.reputation.mvp.view.AlreadyView;
import com.lc.reputation.utils.SPUtil;

import java.util.regex.Pattern;

public class InvoiceInfoActivity extends BaseRxActivity<AlreadyPresenter>implements AlreadyView {

    private LinearLayout back;
    private TextView title;
    private LinearLayout ll_qiye;
    private LinearLayout ll_geren;
    private LinearLayout ll_notmust_write;
    private TextView tv_taitou;
    private TextView tv_shuihao;
    private TextView tv_email;
    private TextView tv_bank;
    private TextView tv_account;
    private TextView tv_address;
    private TextView tv_phone;
    private EditText et_taitou;
    private EditText et_shuihao;
    private EditText et_email;
    private EditText et_bank;
    private EditText et_account;
    private EditText et_address;
    private EditText et_phone;
    private ImageView iv_gongsi;
    private ImageView iv_geren;

    private TextView not_must_write;
    private TextView shenfenzhenghao;

    private Button  invoice_sub;

    /**
     * Defaults to true, and the intent extra also defaults to true, so only an explicit false
     * gives the read-only view.
     */
    private boolean is_edit=true;
    /**
     * Starts at "2", so when neither row is tapped the number field is validated as an ID card
     * number.
     */
    private String type="2";//1单位开票 2个人
    private String token;
    private String order_id;
    /**
     * These hold the values sent by subInvoice and start empty, so a value that is never read from
     * its input is sent as "".
     */
    private String taitou="";
    private String shuihao = "";
    private String email="";
    private String card_no="";
    private String bank_name="";
    private String bank_no="";
    private String address="";
    private String mobile="";
    @Override
    protected void onInit(Bundle saveInstanceState) {
        token = SPUtil.getString("token","0");
        Intent intent=getIntent();
        is_edit=intent.getBooleanExtra("is_edit",true);
        // Null when the intent has no "id" extra; it is passed unchanged to both presenter calls.
        order_id=intent.getStringExtra("id");
        back = findViewById(com.hyphenate.helpdesk.R.id.rl_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(com.easefun.polyv.commonui.R.id.tv_title);
        title.setText(getResources().getString(R.string.invoice_info));

        ll_qiye=findViewById(R.id.ll_qiye);
        ll_geren=findViewById(R.id.ll_geren);
        ll_notmust_write=findViewById(R.id.ll_notmust_write);

        tv_taitou =findViewById(R.id.tv_taitou);
        tv_shuihao=findViewById(R.id.tv_shuihao);
        tv_email=findViewById(R.id.tv_email);
        tv_bank=findViewById(R.id.tv_bank);
        tv_account=findViewById(R.id.tv_account);
        tv_address=findViewById(R.id.tv_address);
        tv_phone=findViewById(R.id.tv_phone);
        not_must_write=findViewById(R.id.not_must_write);
        shenfenzhenghao=findViewById(R.id.shenfenzhenghao);
        et_taitou=findViewById(R.id.et_taitou);
        et_shuihao=findViewById(R.id.et_shuihao);
        et_email=findViewById(R.id.et_email);
        et_bank=findViewById(R.id.et_bank);
        et_account=findViewById(R.id.et_account);
        et_address=findViewById(R.id.et_address);
        et_phone=findViewById(R.id.et_phone);

        iv_gongsi=findViewById(R.id.iv_gongsi);
        iv_geren=findViewById(R.id.iv_geren);

        invoice_sub=findViewById(R.id.invoice_submit);
        invoice_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read again on every tap, so edits made after a failed check are
                // picked up on the next try.
                taitou = et_taitou.getText().toString();

                // shuihao is only taken from the number field when type is "1".
                if(type.equals("1"))
                {
                    shuihao = et_shuihao.getText().toString();
                }
                email = et_email.getText().toString();
                bank_name= et_bank.getText().toString();
                bank_no = et_account.getText().toString();
                address = et_address.getText().toString();
                mobile = et_phone.getText().toString();

              if(StringUtils.isEmpty(taitou))
               {
                   Toast.makeText(mContext,getResources().getString(R.string.edit_all),Toast.LENGTH_SHORT).show();
                   return;

               }
              // The number field is required for both types, and a blank gets the same message as
              // a blank title.
              if(StringUtils.isEmpty(et_shuihao.getText().toString()))
               {
                   Toast.makeText(mContext,getResources().getString(R.string.edit_all),Toast.LENGTH_SHORT).show();
                   return;

               }

                // Under type "2" the same field holds the ID card number. It is stored in card_no
                // and must pass IDCardUtil.isIDCard before the email check runs.
                if(type.equals("2"))
                {
                    card_no = et_shuihao.getText().toString();
                    //验证 身份证
                    if (!IDCardUtil.isIDCard(card_no)) {
                        Toast.makeText(mContext, getResources().getString(R.string.please_right_idno), Toast.LENGTH_SHORT).show();
                        return;

                    }
                }

                String str="^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

                if (Pattern.matches(str, email) == false) {

                    Toast.makeText(mContext, getResources().getString(R.string.please_right_email), Toast.LENGTH_SHORT).show();
                   return;
                }
                // Reached only after every check passes; the result arrives in
                // onSuccess(BaseResponse).
                mPresenter.subInvoice(token,order_id,type,taitou,shuihao,email,card_no,bank_name,bank_no,address,mobile);

            }
        });

        // Selecting type "1" shows the optional section and switches the number field to
        // digit-only input. Title, number and email are cleared, while bank, account, address and
        // phone keep their text.
        ll_qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                not_must_write.setVisibility(View.VISIBLE);
                ll_notmust_write.setVisibility(View.VISIBLE);
                shenfenzhenghao.setText(getResources().getString(R.string.invoice_shuihao));
                et_shuihao.setHint(getResources().getString(R.string.write_shuihao));
                et_shuihao.setInputType(InputType.TYPE_CLASS_NUMBER);
                iv_gongsi.setBackgroundResource(R.mipmap.choosed);
                iv_geren .setBackgroundResource(R.mipmap.not_choose);
                type="1";
                //清空输入框内容
                et_taitou.setText("");
                et_shuihao.setText("");
                et_email.setText("");
            }
        });
        // Selecting type "2" hides the optional section with GONE. Its inputs are still read at
        // submit, so any text left in them is still sent.
        ll_geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                not_must_write.setVisibility(View.INVISIBLE);
                ll_notmust_write.setVisibility(View.GONE);
                shenfenzhenghao.setText(getResources().getString(R.string.shenfenzheng));
                et_shuihao.setHint(getResources().getString(R.string.geren_shenfen));
                // Switches to plain text input, undoing the digit-only input set for type "1".
                et_shuihao.setInputType(InputType.TYPE_CLASS_TEXT);
                iv_gongsi.setBackgroundResource(R.mipmap.not_choose);
                iv_geren .setBackgroundResource(R.mipmap.choosed);
                type="2";
                //清空输入框内容
                et_taitou.setText("");
                et_shuihao.setText("");
                et_email.setText("");
            }
        });


      // In read-only mode the selectors stop responding, and every EditText and the submit button
      // are hidden. The data is then fetched by order_id and shown in the TextViews by
      // onInvoiceInfoSuccess.
      if(!is_edit)
      {
          //查看发票详情失效属性
          ll_qiye.setClickable(false);
          ll_geren.setClickable(false);

          et_taitou.setVisibility(View.GONE);
          et_shuihao.setVisibility(View.GONE);
          et_email.setVisibility(View.GONE);
          et_bank.setVisibility(View.GONE);
          et_account.setVisibility(View.GONE);
          et_address.setVisibility(View.GONE);
          et_phone.setVisibility(View.GONE);

          invoice_sub.setVisibility(View.GONE);

          mPresenter.getInvoiceInfo(token,order_id);
      }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.invoice_info;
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

    }

    @Override
    public void onInvoiceInfoSuccess(InvoiceInfoResponse invoiceInfoResponse) {

        // The stored type is replaced by the server's value. Only "1" or "2" changes the selector
        // icons and labels; any other value leaves them as laid out, but the shared text fields
        // below are still filled.
        type = invoiceInfoResponse.getData().getType();

        if(type.equals("1"))
        {
            iv_gongsi.setBackgroundResource(R.mipmap.choosed);
            iv_geren .setBackgroundResource(R.mipmap.not_choose);
            // For type "1" the number row shows the tax number; for type "2" it shows the card
            // number instead.
            tv_shuihao.setText(invoiceInfoResponse.getData().getShuihao());
            not_must_write.setVisibility(View.VISIBLE);
            ll_notmust_write.setVisibility(View.VISIBLE);
            shenfenzhenghao.setText(getResources().getString(R.string.invoice_shuihao));

        }

        if(type.equals("2"))
        {
            iv_gongsi.setBackgroundResource(R.mipmap.not_choose);
            iv_geren .setBackgroundResource(R.mipmap.choosed);
            tv_shuihao.setText(invoiceInfoResponse.getData().getCard_no());
            not_must_write.setVisibility(View.INVISIBLE);
            ll_notmust_write.setVisibility(View.GONE);
            shenfenzhenghao.setText(getResources().getString(R.string.shenfenzheng));
        }
        tv_taitou.setText(invoiceInfoResponse.getData().getTaitou());
        tv_email.setText(invoiceInfoResponse.getData().getEmail());
        tv_bank.setText(invoiceInfoResponse.getData().getBank_name());
        tv_account.setText(invoiceInfoResponse.getData().getBank_no());
        tv_address.setText(invoiceInfoResponse.getData().getAddress());
        tv_phone.setText(invoiceInfoResponse.getData().getMobile());

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

        // Only edit mode reacts. The incoming "position" extra (default 0) is returned under the
        // key "postion" with code 1002, which InvoiceActivity uses to mark that row.
        if(is_edit)
        {
            ToastUtils.showShort("已提交");
            setResult(1002,new Intent().putExtra("postion",getIntent().getIntExtra("position",0)));
            finish();
        }

    }
}
