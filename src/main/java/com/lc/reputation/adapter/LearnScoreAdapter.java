/*
 * Shows the learning-score ranking. Each ScoreList entry becomes a row with a rank medal or
 * number, avatar, nickname, a line joined from xq_title and class_title, and the score. Keys "1"
 * to "3" show a medal image and hide the rank text; any other non-null key is shown as text.
 * Tapping the avatar opens PmineActivity with the entry's id. setMlist takes a raw ArrayList and
 * redraws all rows.
 */
package com.lc.reputation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.StringUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.bean.rank.RankingResponse.RankingData.ScoreRank.ScoreList;

import java.util.ArrayList;

/*
 * 学习积分排行榜适配器
 * */
public class LearnScoreAdapter extends RecyclerView.Adapter<LearnScoreAdapter.RankViewHolder> {
    private ArrayList<ScoreList> mlist = new ArrayList<ScoreList>();
    private Context context;
    private String namesrt;
    /**
     * Holds the key of the row bound last. It is reassigned on every bind and read only inside
     * that bind.
     */
    private String paiming;

    public LearnScoreAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_score_ranking, parent, false);
        return new RankViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // Read once and made final so the avatar click below uses this entry's id.
        final ScoreList itemData = mlist.get(position);

        if (mlist != null) {
            paiming = itemData.getKey();

            // The key is compared as a String, so only exact "1", "2" or "3" pick a medal. A key
            // such as "01" goes to the text branch.
            if (paiming.equals("1")) {
                holder.top_three.setVisibility(View.VISIBLE);
                holder.top_three.setBackgroundResource(R.mipmap.no1);
                holder.score_paiming.setVisibility(View.GONE);
            } else if (paiming.equals("2")) {
                holder.top_three.setVisibility(View.VISIBLE);
                holder.top_three.setBackgroundResource(R.mipmap.no2);
                holder.score_paiming.setVisibility(View.GONE);
            } else if (paiming.equals("3")) {
                holder.top_three.setVisibility(View.VISIBLE);
                holder.top_three.setBackgroundResource(R.mipmap.no3);
                holder.score_paiming.setVisibility(View.GONE);
            } else if (paiming != null) {
                holder.top_three.setVisibility(View.GONE);
                holder.score_paiming.setVisibility(View.VISIBLE);
                holder.score_paiming.setText(paiming);
            }

            // The avatar is loaded only when the URL is non-null; for null, no load is started.
            if (itemData.getHeadimgurl() != null) {
                GlideUtils.Companion.loadCircularCImage(context, itemData.getHeadimgurl(), holder.ranking_head);
            }

            holder.user_name.setText(itemData.getNickname());

            // Gives "A•B" when both titles are set and "A" with only xq_title. With only
            // class_title it gives "•B", because the separator is added with class_title whenever
            // that title is present.
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(itemData.getXq_title())) {
                sb.append(itemData.getXq_title());
            }
            if (!StringUtils.isEmpty(itemData.getClass_title())) {
                sb.append("•");
                sb.append(itemData.getClass_title());
            }
            holder.class_num.setText(sb.toString());

            holder.score_fen.setText(itemData.getScore());
            //个人信息跳转
            holder.ranking_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PmineActivity.class);
                    intent.putExtra("id", itemData.getId());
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
     * The list is raw, and its elements are read as ScoreList in onBindViewHolder, so any other
     * element type fails there with a ClassCastException.
     */
    public void setMlist(ArrayList mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    /**
     * Looks up the six row views of learn_score_ranking once.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        private ImageView top_three;
        private TextView score_paiming;
        private ImageView ranking_head;
        private TextView class_num;
        private TextView user_name;
        private TextView score_fen;


        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            top_three = (ImageView) itemView.findViewById(R.id.top_three);
            score_paiming = (TextView) itemView.findViewById(R.id.score_paiming);
            ranking_head = (ImageView) itemView.findViewById(R.id.ranking_head);
            class_num = (TextView) itemView.findViewById(R.id.class_num);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            score_fen = (TextView) itemView.findViewById(R.id.score_fen);

        }
    }
}
