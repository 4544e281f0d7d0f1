/*
 * Binds ranking rows to RecyclerView items, each showing a circular head image, nickname, score
 * and rank marker. The owner hands rows over through setMlist; onCreateViewHolder inflates
 * item_rank_detial, RankdtViewHolder caches its five views, and onBindViewHolder fills them from
 * mlist at the given position. The row's key picks an image marker for the first three ranks and a
 * text marker otherwise, and tapping the head image opens PmineActivity with that row's id.
 */
package com.lc.reputation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.bean.rank.RankDetialResponse;

import java.util.ArrayList;

public class RankDetialAdapter extends RecyclerView.Adapter<RankDetialAdapter.RankdtViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives.
     */
    private ArrayList<RankDetialResponse.RankDetial.DetialList> mlist = new ArrayList<>();

    /**
     * Kept for image loading and for launching PmineActivity from a row tap.
     */
    private Context context;
    public RankDetialAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to it appear on
     * the next bind; notifyDataSetChanged then redraws every row.
     */
    public void setMlist(ArrayList<RankDetialResponse.RankDetial.DetialList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankdtViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.item_rank_detial, viewGroup, false);
        return new RankdtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankdtViewHolder rankdtViewHolder, int position) {
        if (mlist != null) {

            GlideUtils.Companion.loadCircularCImage(context,mlist.get(position).getHeadimgurl() , rankdtViewHolder.head);

            // Keys "1", "2" and "3" show the matching no1/no2/no3 image and hide the text; any
            // other non-null key, such as "7", hides the image and shows "7" as text. With a null
            // key neither view's visibility is set here.
            if ("1".equals(mlist.get(position).getKey())) {
                rankdtViewHolder.top3.setVisibility(View.VISIBLE);
                rankdtViewHolder.top3.setBackgroundResource(R.mipmap.no1);
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                rankdtViewHolder.losser.setVisibility(View.INVISIBLE);
            }else if ("2".equals(mlist.get(position).getKey())){
                rankdtViewHolder.top3.setVisibility(View.VISIBLE);
                rankdtViewHolder.top3.setBackgroundResource(R.mipmap.no2);
                rankdtViewHolder.losser.setVisibility(View.INVISIBLE);
            }else if ("3".equals(mlist.get(position).getKey())){
                rankdtViewHolder.top3.setVisibility(View.VISIBLE);
                rankdtViewHolder.top3.setBackgroundResource(R.mipmap.no3);
                rankdtViewHolder.losser.setVisibility(View.INVISIBLE);
            }else if (mlist.get(position).getKey() != null){
                rankdtViewHolder.top3.setVisibility(View.INVISIBLE);
                rankdtViewHolder.losser.setVisibility(View.VISIBLE);
                rankdtViewHolder.losser.setText(mlist.get(position).getKey());
            }

                    rankdtViewHolder.name.setText(mlist.get(position).getNickname());
                    rankdtViewHolder.score.setText(mlist.get(position).getScore());

                    // The listener captures position from this bind and reads the id from mlist
                    // only when tapped.
                    rankdtViewHolder.head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context, PmineActivity.class);
                            intent.putExtra("id",mlist.get(position).getId());
                            context.startActivity(intent);

                        }
                    });

        }

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Looks each view up once per inflated item so later binds reuse the references.
     */
    public class RankdtViewHolder extends RecyclerView.ViewHolder {

        private ImageView top3;
        private TextView losser;
        private ImageView head;
        private TextView name;
        private TextView score;
        public RankdtViewHolder(@NonNull View itemView) {
            super( itemView );
            top3 = itemView.findViewById(R.id.iv_rank_detial);
            losser = itemView.findViewById(R.id.tv_rank_detial);
            head = itemView.findViewById(R.id.rank_detial_head);
            name = itemView.findViewById(R.id.rank_detial_name);
            score = itemView.findViewById(R.id.rank_detial_score);
        }
    }
}
