/*
 * Shows a list of comments, one item_comment row per CommentList entry, with avatar, name, text,
 * time, like state and an optional reply. setMlist replaces the whole list and redraws every row.
 * Each row handles its own taps: the avatar opens PmineActivity for the commenter, the like area
 * passes the comment id and the requested new state to the registered Dianzanlistener, and the
 * share area opens a SharePopWindow and saves the commenter's avatar image. The adapter changes no
 * entry itself on a like tap, so the shown state only changes after the list is updated from
 * outside.
 */
package com.lc.reputation.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.utils.StringUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.bean.GetCommentData.CommentData.CommentList;
import com.lc.reputation.utils.SaveUrlImage;
import com.lc.reputation.view.SharePopWindow;

import java.util.ArrayList;

/**
 * 评论相关信息
 **/

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyCViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setMlist is called. setMlist keeps the
     * caller's list by reference, so later changes to it appear on the next redraw.
     */
    private ArrayList<CommentList> mlist = new ArrayList<CommentList>();
    private Context context;
    /**
     * Stays null until setDianzanlistener is called; while it is null, like taps do nothing.
     */
    private Dianzanlistener dianzanlistener = null;

    /**
     * Takes an Activity because the share tap casts context back to Activity to show the popup and
     * to request permissions.
     */
    public CommentAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Replaces the data set and redraws all rows with notifyDataSetChanged.
     */
    public void setMlist(ArrayList<CommentList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new MyCViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCViewHolder holder, int position) {
        // Each field is read from the entry at the bound position. The click listeners below
        // capture this same position, so they read whatever entry is at that index when tapped.
        GlideUtils.Companion.loadCircularCImage(context, mlist.get(position).getHeadimgurl(), holder.head);
        //头像：String headimgurl;

        //名称：String nickname;
        holder.name.setText(mlist.get(position).getNickname());

        //评论内容：String content;
        holder.comment.setText(mlist.get(position).getContent());

        //评论者回复内容：String reply;
        if (!StringUtils.isEmpty(mlist.get(position).getReply())) {
            holder.rl_comment_huifu.setVisibility(View.VISIBLE);
            holder.tv_comment_huifu.setText(mlist.get(position).getReply());
        } else {
            holder.rl_comment_huifu.setVisibility(View.GONE);
        }

        //时间：String time;
        holder.time.setText(mlist.get(position).getTime());

        //用户id：String user_id;
        //点击跳转到个人信息中
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PmineActivity.class);
                intent.putExtra("id",mlist.get(position).getUser_id());
                context.startActivity(intent);
            }
        });

        //点赞状态：String is_like;
        if (mlist.get(position).getIs_like().equals("0")) {
            holder.zan.setBackgroundResource(R.mipmap.zan);
            holder.tv_zan.setVisibility(View.VISIBLE);
        } else if (mlist.get(position).getIs_like().equals("1")) {
            holder.zan.setBackgroundResource(R.mipmap.red_zan);
            holder.tv_zan.setVisibility(View.GONE);
        }

        //点赞数：String like_count;
        holder.zan_count.setText(mlist.get(position).getLike_count());
        holder.zan_count.setVisibility(View.VISIBLE);

        //评论id：String id;
        holder.rl_comment_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int passed is the state being requested, the opposite of the current one:
                // is_like "0" sends 1 and "1" sends 0, together with the comment id and the row
                // position.
                if (dianzanlistener != null) {
                    if (mlist.get(position).getIs_like().equals("0")) {
                        //未点赞
                        dianzanlistener.dianzan(mlist.get(position).getId(), 1, position);
                    } else if (mlist.get(position).getIs_like().equals("1")) {
                        //已点赞
                        dianzanlistener.dianzan(mlist.get(position).getId(), 0, position);
                    }
                }

            }
        });


        holder.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast works only because the constructor is given an Activity.
                SharePopWindow window = new SharePopWindow((Activity) context, null, true,true,false);
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                // Asks for READ_EXTERNAL_STORAGE with request code 1 when it is not yet granted.
                // The answer is delivered to the Activity's onRequestPermissionsResult.
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
                }
                // Saves the image at the commenter's avatar URL.
                SaveUrlImage bm = new SaveUrlImage();
                bm.saveImg(mlist.get(position).getHeadimgurl());
            }
        });

        // The reply time is set on every bind, even when the reply block is hidden.
        holder.comment_time_origin.setText(mlist.get(position).getReply_time());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Also redraws all rows, although binding does not read the listener.
     */
    public void setDianzanlistener(Dianzanlistener dianzanlistener) {
        this.dianzanlistener = dianzanlistener;
        notifyDataSetChanged();
    }

    /**
     * Like callback. id is the comment id, isdianzan is 1 to like and 0 to unlike, and poition is
     * the adapter row.
     */
    public interface Dianzanlistener {
        void dianzan(String id, int isdianzan, int poition);
    }


    /**
     * Looks up the row views once from item_comment so that binding does not repeat findViewById.
     */
    public class MyCViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView comment;
        private TextView time;
        private ImageView zan;
        private TextView zan_count;
        private TextView tv_zan;
        private RelativeLayout rlShare;
        private TextView tv_comment_huifu;
        private RelativeLayout rl_comment_huifu;
        private TextView comment_time_origin;
        private LinearLayout rl_comment_zan;

        public MyCViewHolder(@NonNull View itemView) {
            super(itemView);

            head = itemView.findViewById(R.id.iv_comment_head);
            name = itemView.findViewById(R.id.tv_comment_name);
            comment = itemView.findViewById(R.id.tv_comment);
            time = itemView.findViewById(R.id.tv_comment_time);
            zan = itemView.findViewById(R.id.iv_zan);
            zan_count = itemView.findViewById(R.id.zan_count);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            rlShare = itemView.findViewById(R.id.rl_comment_share);
            tv_comment_huifu = itemView.findViewById(R.id.tv_comment_huifu);
            rl_comment_huifu = itemView.findViewById(R.id.rl_comment_huifu);
            comment_time_origin = itemView.findViewById(R.id.comment_time_origin);
            rl_comment_zan = itemView.findViewById(R.id.rl_comment_zan);
        }
    }

}
