/*
 * Shows the study-time ranking, one row per TimeList entry, with hours and minutes in place of a
 * score. A row shows a medal for keys "1" to "3" or the key as text otherwise, an avatar that
 * opens PmineActivity with the entry id, and a line joined from xq_title and class_title. The
 * rl_shi_rank block is hidden when hours is null or "0". setMlist replaces the list and redraws
 * all rows, and setLearnTimeJump stores a LearnTimeJump callback.
 */
package com.lc.reputation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.StringUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.bean.rank.RankingResponse.RankingData.TimeRank.TimeList;

import java.util.ArrayList;

/*
 * 学习时长排行榜适配器
 * */
public class LearnTimeAdapter extends RecyclerView.Adapter<LearnTimeAdapter.RankViewHolder> {
    private ArrayList<TimeList> mlist = new ArrayList<TimeList>();
     private Context context;
    private String namesrt;
    /**
     * Holds the key of the row bound last. It is reassigned on every bind and read only inside it.
     */
    private String paiming;
    private RecyclerView rl_shi_rank;
    private LearnTimeJump learnTimeJump;

    public LearnTimeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_time_ranking, parent, false);
        return new RankViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // Made final so the avatar click below uses this entry's id even after the row is rebound.
        final TimeList itemData = mlist.get(position);
        if (mlist != null) {
            // The same entry as itemData, read again by position.
            paiming = this.mlist.get(position).getKey();
            // The key is compared as a String: exact "1", "2" or "3" show a medal and hide the
            // rank text. Any other non-null key, for example "4", shows as text.
            if (paiming.equals("1")) {
                holder.time_top_three.setVisibility(View.VISIBLE);
                holder.time_top_three.setBackgroundResource(R.mipmap.no1);
                holder.time_paiming.setVisibility(View.GONE);
            } else if (paiming.equals("2")) {
                holder.time_top_three.setVisibility(View.VISIBLE);
                holder.time_top_three.setBackgroundResource(R.mipmap.no2);
                holder.time_paiming.setVisibility(View.GONE);
            } else if (paiming.equals("3")) {
                holder.time_top_three.setVisibility(View.VISIBLE);
                holder.time_top_three.setBackgroundResource(R.mipmap.no3);
                holder.time_paiming.setVisibility(View.GONE);
            } else if (paiming != null) {
                holder.time_top_three.setVisibility(View.GONE);
                holder.time_paiming.setVisibility(View.VISIBLE);
                holder.time_paiming.setText(paiming);
            }

            // A load is started only for a non-null avatar URL.
            if (itemData.getHeadimgurl() != null) {
                GlideUtils.Companion.loadCircularCImage(context, itemData.getHeadimgurl(), holder.time_ranking_head);
            }

            // Gives "A•B" with both titles, "A" with only xq_title and "•B" with only class_title.
            StringBuilder sb = new StringBuilder();
            if (!StringUtils.isEmpty(itemData.getXq_title())) {
                sb.append(itemData.getXq_title());
            }
            if (!StringUtils.isEmpty(itemData.getClass_title())) {
                sb.append("•");
                sb.append( itemData.getClass_title());
            }
            holder.time_class_num.setText(sb.toString());

            holder.time_user_name.setText(itemData.getNickname());

            // Hours null or "0" hides rl_shi_rank, and any other value shows it. The hours and
            // minutes texts are still set on every bind, so they are current whenever the block is
            // visible.
            if(itemData.getHours() == null ||"0".equals(itemData.getHours())){
                holder.rl_shi_rank.setVisibility(View.GONE);
            }else{
                holder.rl_shi_rank.setVisibility(View.VISIBLE);
            }
            holder.ranking_xiaoshi.setText(itemData.getHours());
            holder.ranking_fenzhong.setText(itemData.getMinutes());

            //个人信息跳转
            holder.time_ranking_head.setOnClickListener(new View.OnClickListener() {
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
     * The list is raw, and its elements are read as TimeList during binding, so any other element
     * type fails there with a ClassCastException.
     */
    public void setMlist(ArrayList mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    /**
     * Looks up the eight row views of learn_time_ranking once.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        private ImageView time_top_three;
        private ImageView time_ranking_head;
        private TextView time_paiming;
        private TextView time_class_num;
        private TextView time_user_name;
        private TextView ranking_xiaoshi;
        private TextView ranking_fenzhong;
        private RelativeLayout rl_shi_rank;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            time_top_three = (ImageView) itemView.findViewById(R.id.time_top_three);
            time_ranking_head = (ImageView) itemView.findViewById(R.id.time_ranking_head);
            time_paiming = (TextView) itemView.findViewById(R.id.time_paiming);
            time_class_num = (TextView) itemView.findViewById(R.id.time_class_num);
            time_user_name = (TextView) itemView.findViewById(R.id.time_user_name);
            ranking_xiaoshi = (TextView) itemView.findViewById(R.id.ranking_xiaoshi);
            ranking_fenzhong = (TextView) itemView.findViewById(R.id.ranking_fenzhong);
            rl_shi_rank = (RelativeLayout) itemView.findViewById(R.id.rl_shi_rank);
        }
    }

    /**
     * Replaces any earlier callback without redrawing.
     */
    public void setLearnTimeJump(LearnTimeJump learnTimeJump) {
        this.learnTimeJump = learnTimeJump;
    }

    /**
     * Callback that takes a single id string.
     */
    public interface LearnTimeJump{
        void timeJump(String id);
    }
}
