/*
 * Lists invoice entries, one row per InvoiceList item, showing title, total price, time and a
 * button whose text and background follow is_invoice. A tap on the row or on the button opens
 * InvoiceInfoActivity for the entry's order id. When is_invoice is "0" it opens in edit mode with
 * startActivityForResult and request code 1001; otherwise it opens read-only with startActivity.
 * setMlist swaps in a new list and redraws every row.
 */
package com.lc.reputation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.R;
import com.lc.reputation.activity.mine.invoice.InvoiceInfoActivity;
import com.lc.reputation.bean.already.InvoiceResponse.InvoiceData.InvoiceList;

import java.util.ArrayList;

/*
 * 发票列表适配器
 * */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    /**
     * Empty until setMlist is called, so the list starts with zero rows.
     */
    private ArrayList<InvoiceList> mlist = new ArrayList<InvoiceList>();
    /**
     * Kept as an Activity rather than a Context because startActivityForResult is an Activity
     * method.
     */
    private Activity context;

    public InvoiceAdapter(Activity context) {
        this.context = context;

    }

    @NonNull
    @Override
    public InvoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_list, parent, false);
        return new InvoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceViewHolder holder, int position) {
        holder.invoice_title.setText(mlist.get(position).getTitle());

        holder.tv_invoice_price.setText(mlist.get(position).getSum_price());

        // Puts a single space in front of the time text.
        holder.tv_invoice_date.setText( " " + mlist.get(position).getTime());

        holder.bt_invoice.setVisibility(View.VISIBLE);

        // is_invoice "0" shows the make-invoice text on the active background. "1" shows the made
        // text and any other value the submitted text, both on the grey background.
        if (mlist.get(position).getIs_invoice().equals("0")) {
            holder.bt_invoice.setText(context.getText(R.string.make_invoice));
            holder.bt_invoice.setBackgroundResource(R.drawable.bg_invoice);
        } else {
            if (mlist.get(position).getIs_invoice().equals("1")) {
                holder.bt_invoice.setText(context.getText(R.string.maked_invoice));
            } else {
                holder.bt_invoice.setText(context.getText(R.string.maked_submit));
            }
            holder.bt_invoice.setBackgroundResource(R.drawable.bg_invoice_gray);
        }

        // The row tap and the button tap run the same branch, so a change to one listener must
        // also be made to the other.
        holder.rl_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InvoiceInfoActivity.class);
                // Only the edit case sends the row position and waits for a result under request
                // code 1001. Viewing uses a plain startActivity with is_edit false.
                if(!mlist.get(position).getIs_invoice().equals("0")){
                    intent.putExtra("is_edit", false);//false为查看
                    intent.putExtra("id", mlist.get(position).getOrder_id());
                    context.startActivity(intent);
                }else {
                    intent.putExtra("is_edit", true);//true为编辑
                    intent.putExtra("id", mlist.get(position).getOrder_id());
                    intent.putExtra("position", position);
                    context.startActivityForResult(intent, 1001);
                }
            }
        });

        holder.bt_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InvoiceInfoActivity.class);
                if(!mlist.get(position).getIs_invoice().equals("0")){
                    intent.putExtra("is_edit", false);//false为查看
                    intent.putExtra("id", mlist.get(position).getOrder_id());
                    context.startActivity(intent);
                }else {
                    intent.putExtra("is_edit", true);//true为编辑
                    intent.putExtra("id", mlist.get(position).getOrder_id());
                    intent.putExtra("position", position);
                    context.startActivityForResult(intent, 1001);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setMlist(ArrayList<InvoiceList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    /**
     * Looks up the five row views of item_invoice_list once.
     */
    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView invoice_title;
        private TextView tv_invoice_price;
        private TextView tv_invoice_date;
        private Button bt_invoice;
        private RelativeLayout rl_invoice;

        public InvoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            invoice_title = (TextView) itemView.findViewById(R.id.invoice_title);
            tv_invoice_price = (TextView) itemView.findViewById(R.id.tv_invoice_price);
            tv_invoice_date = (TextView) itemView.findViewById(R.id.tv_invoice_date);
            bt_invoice = (Button) itemView.findViewById(R.id.bt_invoice);
            rl_invoice = (RelativeLayout) itemView.findViewById(R.id.rl_invoice);
        }
    }
}
