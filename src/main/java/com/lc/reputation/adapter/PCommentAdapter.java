/*
 * Shows a RecyclerView of the user's notes. Each row pairs the commenter's round avatar, name,
 * text and time with a preview of the item commented on: its picture, title and intro. Data
 * arrives only through setMlist, which replaces the list and redraws every row. Binding reads
 * fields straight from the row bean and adds no listeners.
 */
package com.lc.reputation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.personal.MyNoteResponse;

import java.util.ArrayList;

public class PCommentAdapter extends RecyclerView.Adapter<PCommentAdapter.MyPCViewHolder> {
    private ArrayList<MyNoteResponse.MyNoteData.MyNoteList> mlist = new ArrayList<>();
    private boolean isCleck;
    private Context context;

    /**
     * Takes an Activity and stores it as the Context used for both image loads in
     * onBindViewHolder.
     */
    public PCommentAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Replaces the list reference rather than appending, so the caller's list becomes the
     * adapter's data.
     */
    public void setMlist(ArrayList<MyNoteResponse.MyNoteData.MyNoteList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyPCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pcomment, parent, false);
        return new MyPCViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPCViewHolder holder, int position) {
        // The avatar goes through GlideUtils for a circular crop, while the preview picture below
        // uses plain Glide, so only the avatar is rounded.
        GlideUtils.Companion.loadCircularCImage(context,mlist.get(position).getHeadimgurl(),holder.head);
        holder.name.setText(mlist.get(position).getNickname());
        holder.comment.setText(mlist.get(position).getContent());
        holder.pc_title.setText(mlist.get(position).getP_title());
        Glide.with(context).load(mlist.get(position).getP_pic()).into(holder.pc_head);
        holder.pc_comment.setText(mlist.get(position).getIntro());
        holder.time.setText(mlist.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Resolves every row view once at creation, so onBindViewHolder only sets text and images.
     */
    public class MyPCViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView comment;
        private TextView time;
        private ImageView pc_head;
        private TextView pc_title;
        private TextView pc_comment;
        private ImageView share;

        public MyPCViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.iv_pcomment_head);
            name = view.findViewById(R.id.tv_pcomment_name);
            comment = view.findViewById(R.id.tv_pcomment);
            time = view.findViewById(R.id.comment_time);
            pc_head = view.findViewById(R.id.pc_head);
            pc_title = view.findViewById(R.id.pc_title);
            pc_comment = view.findViewById(R.id.pc_comment);
            share  = view.findViewById(R.id.pc_share);

        }
    }
}
