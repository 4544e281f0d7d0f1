/*
 * Binds class ranking entries into RecyclerView rows. Ranks "1", "2" and "3" show a medal image,
 * and any other non-null rank shows as text; each row also shows class number, term title and
 * score. Ranks are compared as strings taken from each entry's key. setMlist takes a raw
 * ArrayList, so callers must pass ClassList elements, or binding fails with a ClassCastException.
 */
package com.lc.reputation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.R;
import com.lc.reputation.bean.rank.RankingResponse;

import java.util.ArrayList;

public class ClassRankAdapter extends RecyclerView.Adapter<ClassRankAdapter.RankViewHolder> {
    private ArrayList<RankingResponse.RankingData.ClassRank.ClassList> mlist = new ArrayList<>();
    /**
     * Holds the rank key of the row being bound; each bind overwrites it, and it is read only
     * within that call.
     */
    private String paiming;

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_ranking, viewGroup, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankViewHolder viewHolder, int i) {
        if (mlist != null) {
            paiming = mlist.get(i).getKey();
            // Comparing with the literal first means a null key does not throw and simply falls
            // through every branch, in which case neither view's visibility is changed by this
            // bind.
            if ("1".equals(paiming)) {
                viewHolder.class_top_three.setVisibility(View.VISIBLE);
                viewHolder.class_top_three.setBackgroundResource(R.mipmap.no1);
                viewHolder.class_paiming.setVisibility(View.GONE);
            } else if ("2".equals(paiming)) {
                viewHolder.class_top_three.setVisibility(View.VISIBLE);
                viewHolder.class_top_three.setBackgroundResource(R.mipmap.no2);
                viewHolder.class_paiming.setVisibility(View.GONE);
            } else if ("3".equals(paiming)) {
                viewHolder.class_top_three.setVisibility(View.VISIBLE);
                viewHolder.class_top_three.setBackgroundResource(R.mipmap.no3);
                viewHolder.class_paiming.setVisibility(View.GONE);
            } else if (paiming != null) {
                viewHolder.class_top_three.setVisibility(View.GONE);
                viewHolder.class_paiming.setVisibility(View.VISIBLE);
                viewHolder.class_paiming.setText(paiming);
            }
            // These fields are set for every entry regardless of which rank branch ran.
            viewHolder.class_class_num.setText(mlist.get(i).getClass_no());
            viewHolder.class_xueqi.setText(mlist.get(i).getXq_title());
            viewHolder.ranking_fenzhong.setText(mlist.get(i).getClass_score());
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Replaces the list reference and redraws all rows; the data must not be null, since
     * getItemCount calls size on it.
     */
    public void setMlist(ArrayList data) {
        mlist = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the medal image and the four text views once per inflated row.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        private ImageView class_top_three;
        private TextView class_paiming, class_class_num, ranking_fenzhong, class_xueqi;

        public RankViewHolder(View itemView) {
            super(itemView);
            class_top_three = itemView.findViewById(R.id.class_top_three);
            class_paiming = itemView.findViewById(R.id.class_paiming);
            class_class_num = itemView.findViewById(R.id.class_class_num);
            ranking_fenzhong = itemView.findViewById(R.id.ranking_fenzhong);
            class_xueqi = itemView.findViewById(R.id.tv_xueqi);
        }
    }

}
