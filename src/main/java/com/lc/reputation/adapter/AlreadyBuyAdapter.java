/*
 * Shows purchased course entries in a RecyclerView, each row with a Glide-loaded cover, title,
 * intro and sales count, and opens MemberCourseDetailActivity when a row is tapped. setList swaps
 * in the whole list and redraws every row. onBindViewHolder reads entries by position from that
 * list, and getItemCount reports its size. The context given to the constructor is used both for
 * loading images and for starting the detail screen.
 */
package com.lc.reputation.adapter;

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

import com.bumptech.glide.Glide;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.bean.already.AlreadylistResponse;

import java.util.ArrayList;

public class AlreadyBuyAdapter extends RecyclerView.Adapter<AlreadyBuyAdapter.AlreadyViewHolder> {
    private Context context;

    /**
     * Starts empty so getItemCount returns 0 until setList is called.
     */
    private ArrayList<AlreadylistResponse.AlreadyData.AlreadyList> list = new ArrayList<>();

    public AlreadyBuyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the argument must not be null,
     * since getItemCount calls size on it; notifyDataSetChanged then rebinds every visible row.
     */
    public void setList(ArrayList<AlreadylistResponse.AlreadyData.AlreadyList> data) {
        list = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlreadyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply to the row's root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_already_buy, parent, false);
        AlreadyViewHolder holder = new AlreadyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlreadyViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getPicurl()).into(holder.iv_already_head);
        holder.tv_already_title.setText(list.get(position).getTitle());
        holder.already_intro.setText(list.get(position).getIntro());
        holder.studay_count.setText(list.get(position).getSellcount());
        // The handler reads the entry at the position captured when this holder was bound, and
        // sends its pid as "id" and its type as "type" to the detail screen.
        holder.rlAlreadybuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MemberCourseDetailActivity.class);
                intent.putExtra("id", list.get(position).getPid());
                intent.putExtra("type", list.get(position).getType());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    public class AlreadyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_already_head;
        private TextView tv_already_title, already_intro;
        private TextView studay_count;
        private RelativeLayout rlAlreadybuy;

        public AlreadyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_already_head = itemView.findViewById(R.id.iv_already_head);
            tv_already_title = itemView.findViewById(R.id.tv_already_title);
            already_intro = itemView.findViewById(R.id.already_intro);
            studay_count = itemView.findViewById(R.id.studay_count);
            rlAlreadybuy = itemView.findViewById(R.id.rl_alreadybuy);
        }
    }
}
