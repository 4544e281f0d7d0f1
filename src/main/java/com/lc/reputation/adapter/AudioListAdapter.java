/*
 * Renders an audio track list through a BaseAdapter. Each row shows a shortened title, an optional
 * duration, a learner count, and a highlight on the one row whose index equals clickposition.
 * Callers supply data through setMlist and choose the highlighted row through setClickposition.
 * Both call notifyDataSetChanged so getView runs again for the visible rows. getView inflates a
 * new row on every call and stores that row's views in adapter fields, which the next call
 * overwrites.
 */
package com.lc.reputation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.utils.StringUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.audiobean.AudioListResponse;

import java.util.ArrayList;

public class AudioListAdapter extends BaseAdapter {
    private TextView tittle,time,learn,ll_audio_playing;
    private ImageView iv_item;
    private ArrayList<AudioListResponse.AudioData.AudioList>mlist=new ArrayList<>();
    /**
     * -1 matches no row index, so no row is highlighted until setClickposition is called.
     */
    private Integer clickposition=-1;
    private String titlestr;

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
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_list,viewGroup,false);
        tittle=view.findViewById(R.id.tv_audio_item_tittle);
        time=view.findViewById(R.id.tv_audio_item_time);
        learn=view.findViewById(R.id.tv_audio_item_learnnum);
        iv_item=view.findViewById(R.id.iv_audio_item);
        ll_audio_playing=view.findViewById(R.id.tv_playing);
        if (mlist!=null){
            // Titles longer than 21 characters are cut to their first 20 plus "..."; a
            // 25-character title shows 20 characters and the ellipsis, while a 21-character title
            // is shown whole.
            if (mlist.get(i).getTitle().length()>21){
                titlestr =mlist.get(i).getTitle().substring(0,20)+"...";
            }else {
                titlestr =mlist.get(i).getTitle();
            }
            tittle.setText(titlestr);
            // An empty duration leaves the field blank instead of showing a lone separator;
            // otherwise " | " is appended so the duration reads as a prefix to the learner count.
            if (StringUtils.isEmpty(mlist.get(i).getMp3_time())){
                time.setText("");
            }else {
                time.setText(mlist.get(i).getMp3_time()+" | ");
            }
            // The count is joined with a fixed label by string concatenation, so setText always
            // receives text.
            learn.setText(mlist.get(i).getPeople()+" 人学过");
        }
        // clickposition is an Integer, so == here unboxes it against the int index;
        // setClickposition must not be given null or this comparison throws.
        if (clickposition==i){
            // Both branches set text color, icon and indicator visibility, so a row's look depends
            // only on whether its index matches clickposition.
            tittle.setTextColor(viewGroup.getResources().getColor(R.color.code3));
            iv_item.setBackgroundResource(R.mipmap.audio_pause);
            ll_audio_playing.setVisibility(View.VISIBLE);
        }else {
            tittle.setTextColor(viewGroup.getResources().getColor(R.color.registc1));
            iv_item.setBackgroundResource(R.mipmap.audio_pause_grey);
            ll_audio_playing.setVisibility(View.GONE);
        }
        return view;
    }

    public void setMlist(ArrayList<AudioListResponse.AudioData.AudioList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }
    /**
     * Passing -1 clears the highlight, because no row index is negative.
     */
    public void setClickposition(Integer position){
        clickposition=position;
        notifyDataSetChanged();
    }
}
