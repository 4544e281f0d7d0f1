/*
 * Shows book entries in the audio-list row layout through a BaseAdapter. Each row shows the full
 * title, an optional duration and a learner count. The row at clickposition gets the active color,
 * the pause icon and a visible playing indicator. setMlist and setClickposition each trigger a
 * full refresh. getView inflates a new row on each call and keeps only that row's views in the
 * adapter fields.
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
import com.lc.reputation.bean.BookResponse;

import java.util.ArrayList;

public class BooklistAdapter extends BaseAdapter {

    private ArrayList<BookResponse.BookData.BookList> mlist = new ArrayList<>();
    private TextView tittle, time, learn, ll_audio_playing;
    private ImageView iv_item;
    /**
     * -1 matches no index, so no row is highlighted until setClickposition is called.
     */
    private Integer clickposition = -1;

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
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_list, viewGroup, false);
        tittle = view.findViewById(R.id.tv_audio_item_tittle);
        time = view.findViewById(R.id.tv_audio_item_time);
        learn = view.findViewById(R.id.tv_audio_item_learnnum);
        iv_item = view.findViewById(R.id.iv_audio_item);
        ll_audio_playing = view.findViewById(R.id.tv_playing);
        if (mlist != null) {
            tittle.setText(mlist.get(i).getTitle());
            // A blank duration leaves the field empty; otherwise " | " is appended so it reads as
            // a prefix to the learner count.
            if (StringUtils.isEmpty(mlist.get(i).getMp3_time())) {
                time.setText("");
            } else {
                time.setText(mlist.get(i).getMp3_time() + " | ");
            }

            learn.setText(mlist.get(i).getPeople() + " 人学过");
        }
        // clickposition is an Integer, so == unboxes it; null must not be passed to
        // setClickposition. Both branches set color, icon and visibility, so each row's look
        // depends only on this comparison.
        if (clickposition == i) {
            tittle.setTextColor(viewGroup.getResources().getColor(R.color.code3));
            iv_item.setBackgroundResource(R.mipmap.audio_pause);
            ll_audio_playing.setVisibility(View.VISIBLE);
        } else {
            tittle.setTextColor(viewGroup.getResources().getColor(R.color.registc1));
            iv_item.setBackgroundResource(R.mipmap.audio_pause_grey);
            ll_audio_playing.setVisibility(View.GONE);
        }
        return view;
    }

    public void setMlist(ArrayList<BookResponse.BookData.BookList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    /**
     * Passing -1 removes the highlight from every row.
     */
    public void setClickposition(Integer position) {
        clickposition = position;
        notifyDataSetChanged();
    }
}
