/*
 * Lists string labels, one per row, and colors the row at select_position with code3 and every
 * other row with code1. setMlist supplies the labels and setClickPosition picks the selected
 * index. Both call notifyDataSetChanged so getView recolors the visible rows.
 */
package com.lc.reputation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.reputation.R;

import java.util.ArrayList;

public class AudioSpeedPopAdapter extends BaseAdapter {
    private TextView textView;
    private ArrayList<String>mlist=new ArrayList<>();
    /**
     * -1 matches no index, so every row uses the normal color until setClickPosition is called.
     */
    private Integer select_position=-1;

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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call, so the textView field only refers to the most
        // recently built row.
        view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_speed,viewGroup,false);
        textView=view.findViewById(R.id.item_speed);
        if (mlist!=null){
            // select_position is an Integer, so == unboxes it here; a null selection would throw.
            if (i==select_position){
                textView.setTextColor(viewGroup.getResources().getColor(R.color.code3));
            }else {
                textView.setTextColor(viewGroup.getResources().getColor(R.color.code1));
            }
            textView.setText(mlist.get(i));
        }
        return view;
    }
    public void setMlist(ArrayList<String>data){
        mlist=data;
        notifyDataSetChanged();
    }
    public void setClickPosition(Integer positon){
        select_position=positon;
        notifyDataSetChanged();
    }
}
