/*
 * Feeds the points-exchange items to an AdapterView. For each position it copies the item's id,
 * title, picture, points cost, intro and is_dui flag into fields, then inflates item_point_buy and
 * fills it. The is_dui flag switches the row between an already-exchanged look and a normal look:
 * it shows or hides a label and recolours the cost text.
 */
package com.lc.reputation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.reputation.R;
import com.lc.reputation.bean.pointbeam.PointResponse;

import java.util.ArrayList;

/*
 * 积分兑换首页item
 *
 * */
public class PointCmdAdapter extends BaseAdapter {
    private ArrayList<PointResponse.PointData.PointList> mlist = new ArrayList<>();
    /**
     * Like the other value fields here, this holds only the data of the row built most recently.
     */
    private int id;

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private TextView already_buy;
    private TextView should_pay;
    private ImageView iv_head;
    private TextView tittle,jifen;
    private TextView content;
    private String title;
    private String picurl;
    private String exchange_point;
    private String intro;
    private int is_dui;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Values are read into fields first and applied after inflation. Each call overwrites what
        // the previous row stored.
        id = mlist.get(position).getId();
        title = mlist.get(position).getTitle();
        picurl = mlist.get(position).getPicurl();
        exchange_point = mlist.get(position).getExchange_point();
        intro = mlist.get(position).getIntro();
        is_dui = mlist.get(position).is_dui;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_buy, parent, false);
        iv_head = v.findViewById(R.id.point_head);
        tittle = v.findViewById(R.id.point_item_tittle);
        content = v.findViewById(R.id.point_item_context);
        already_buy = v.findViewById(R.id.tv_alreadybuy);
        should_pay = v.findViewById(R.id.point_should);
        jifen = v.findViewById(R.id.jifen);

        // The picture is loaded with the parent's context into the freshly inflated point_head
        // view.
        Glide.with(parent.getContext()).load(picurl).into(iv_head);
        tittle.setText(title);
        content.setText(intro);
        should_pay.setText(exchange_point);
        // An is_dui of 1 shows the exchanged label and colours both the cost and the jifen text
        // with color_bf. Any other value hides the label and uses code3 for both.
        if (is_dui == 1){
            already_buy.setVisibility(View.VISIBLE);
            should_pay.setTextColor(parent.getResources().getColor(R.color.color_bf));
            jifen.setTextColor(parent.getResources().getColor(R.color.color_bf));
        }else {
            already_buy.setVisibility(View.GONE);
            should_pay.setTextColor(parent.getResources().getColor(R.color.code3));
            jifen.setTextColor(parent.getResources().getColor(R.color.code3));
        }
        return v;
    }

    public void setMlist(ArrayList<PointResponse.PointData.PointList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }
}
