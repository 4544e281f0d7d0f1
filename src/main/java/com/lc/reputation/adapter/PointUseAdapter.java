/*
 * A BaseAdapter for an AdapterView of point records. setMlist swaps in the records and calls
 * notifyDataSetChanged, and getView then fills each row's title, time and point text.
 */
package com.lc.reputation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.reputation.R;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;

import java.util.ArrayList;

/*
 * 积分明细item: what the points were for, when, and how many (gained or used).
 * */
public class PointUseAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setMlist is called. setMlist stores the caller's list
     * itself, so later changes to that list show only after another notify.
     */
    private ArrayList<PointDetialResponse.PDetialData.PDetialList> mlist = new ArrayList<>();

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
        if (view == null) {
            // A recycled row is reused as it is, and only its three texts are overwritten.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_detail, parent, false);
        }
        PointDetialResponse.PDetialData.PDetialList item = mlist.get(position);
        ((TextView) view.findViewById(R.id.tv_point_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_point_time)).setText(item.getTime());
        ((TextView) view.findViewById(R.id.tv_point_num)).setText(item.getPoint());
        return view;
    }

    public void setMlist(ArrayList<PointDetialResponse.PDetialData.PDetialList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }
}
