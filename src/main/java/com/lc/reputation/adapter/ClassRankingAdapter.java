/*
 * Lists classes through a BaseAdapter, each row with a Glide-loaded picture, title, time text, and
 * the user's rank and score in that class. setMlist replaces the list and refreshes. getView
 * inflates a new item_class_rank row on each call and fills it from the entry at that index.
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
import com.lc.reputation.bean.rank.ClassRankResponse;

import java.util.ArrayList;

public class ClassRankingAdapter extends BaseAdapter {
    private ArrayList<ClassRankResponse.ClassRankData.ClassRankList>mlist=new ArrayList<>();
    /**
     * These fields hold only the views of the row built by the latest getView call.
     */
    private ImageView classrank_head;
    private TextView classrank_tittle,not_join,tv_class_ranking,tv_class_score;

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry itself, so a ListView's getItemAtPosition hands callers the
        // ClassRankList object.
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_class_rank,viewGroup,false);
        classrank_head=view.findViewById(R.id.classrank_head);
        classrank_tittle=view.findViewById(R.id.classrank_tittle);
        not_join=view.findViewById(R.id.not_join);
        tv_class_ranking=view.findViewById(R.id.tv_class_ranking);
        tv_class_score=view.findViewById(R.id.tv_class_score);
        if (mlist!=null){
            // Glide takes the parent's context, so the adapter needs no context of its own.
            Glide.with(viewGroup.getContext()).load(mlist.get(i).getPicurl()).into(classrank_head);
            classrank_tittle.setText(mlist.get(i).getTitle());
            not_join.setText(mlist.get(i).getTime_intro());
            tv_class_ranking.setText(mlist.get(i).getPaiming());
            tv_class_score.setText(mlist.get(i).getUser_score());
        }
        return view;
    }

    /**
     * Keeps the caller's reference, so the list must not be null, since getCount calls size on it.
     */
    public void setMlist(ArrayList<ClassRankResponse.ClassRankData.ClassRankList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }
}
