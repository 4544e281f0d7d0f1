/*
 * Backs a ListView of orders. For each position it inflates item_order and fills it with the order
 * number, price, time, title and a Glide-loaded picture. setMlist swaps in the data, and setIsbuy
 * toggles whether the order-number row is shown; both trigger a redraw.
 */
package com.lc.reputation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.reputation.R;
import com.lc.reputation.bean.OrderResponse;

import java.util.ArrayList;

/*
 * 订单状态item
 *
 * */
public class OrderAdapter extends BaseAdapter {
    private ArrayList<OrderResponse.OrderData.OrderList> mlist=new ArrayList<>();
    /**
     * True keeps the order-number row visible. False makes it INVISIBLE, so it still takes up its
     * space and rows keep the same height.
     */
    private Boolean isbuy = true;
    /**
     * These view fields are overwritten on every getView call and hold only the views of the last
     * row built.
     */
    private TextView order_num;
    private TextView order_price;
    private TextView order_time;
    private ImageView iv_order_head;
    private LinearLayout ll_order_num;
    private TextView tv_order_title;

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false);
        if (mlist!=null){
            order_num = v.findViewById(R.id.order_num);
            ll_order_num = v.findViewById(R.id.ll_order_num);
            // Visibility is set on each call from the adapter-wide isbuy flag, so every row
            // follows the same mode.
            if (isbuy){
                ll_order_num.setVisibility(View.VISIBLE);
            }else {
                ll_order_num.setVisibility(View.INVISIBLE);
            }
            order_num.setText(mlist.get(position).getOrder_no());
            order_price = v.findViewById(R.id.order_price);
            order_price.setText(mlist.get(position).getSum_price());
            order_time = v.findViewById(R.id.order_time);
            order_time.setText(mlist.get(position).getTime());
            iv_order_head = v.findViewById(R.id.iv_order_head);
            // Glide is given the parent's context, so the image request is tied to that context's
            // lifecycle.
            Glide.with(parent.getContext()).load(mlist.get(position).getPicurl()).into(iv_order_head);
            tv_order_title = v.findViewById(R.id.tv_order_title);
            tv_order_title.setText(mlist.get(position).getTitle());
        }

        return v;
    }

    public void setMlist(ArrayList<OrderResponse.OrderData.OrderList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setIsbuy(Boolean isbuy) {
        this.isbuy = isbuy;
        notifyDataSetChanged();
    }
}
