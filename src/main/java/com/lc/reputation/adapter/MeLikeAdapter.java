/*
 * Fills a RecyclerView with followed users. Each row shows a circular avatar, a nickname and
 * either a follow or an unfollow button. Button taps do no network work here: they pass a flag and
 * the row's user id to the GuanZhu callback supplied by the host. Avatar taps open PmineActivity
 * for that user. The list and the ismy mode arrive through setters, and each setter redraws every
 * row.
 */
package com.lc.reputation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.bean.personal.MyMelikeResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;

import java.util.ArrayList;

/**
 * 关注页面的列表
 */

public class MeLikeAdapter extends RecyclerView.Adapter<MeLikeAdapter.MeLikeViewHolder>{
    /**
     * Starts empty, so getItemCount returns 0 before the first load; setMlist replaces the
     * reference with the caller's list.
     */
    private ArrayList<MyMelikeResponse.MyMelikeData.MyMelikeList> mlist = new ArrayList<>();
    /**
     * Starts true, so rows show only the unfollow button until setIsmy(false) switches them to the
     * per-row is_like state.
     */
    private Boolean ismy = true;//是否是我的 true表示是我的 false表示是关注的人
    private Context context;
    public MeLikeAdapter(Context context){
        this.context = context;
    }
    @NonNull
    @Override
    public MeLikeAdapter.MeLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_like,parent,false);
        return new MeLikeAdapter.MeLikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeLikeAdapter.MeLikeViewHolder holder, int position) {
        GlideUtils.Companion.loadCircularCImage(context,mlist.get(position).getHeadimgurl(),holder.head);
        holder.name.setText(mlist.get(position).getNickname());
        if (ismy){
            holder.guanzhu.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.VISIBLE);
        }else {
            if (mlist.get(position).getIs_like().equals("1")){
                holder.quxiao.setVisibility(View.VISIBLE);
                holder.guanzhu.setVisibility(View.GONE);
            }else if (mlist.get(position).getIs_like().equals("0")){
                holder.quxiao.setVisibility(View.GONE);
                holder.guanzhu.setVisibility(View.VISIBLE);
            }
        }
        // This runs after the mode check so it wins. The signed-in user's own row hides both
        // buttons whatever is_like says. That row is matched against the id stored under
        // ConstantHttp.ID; with nothing stored, the default "" is compared.
        if(mlist.get(position).getId().equals(SPUtil.getString(ConstantHttp.ID,""))){
            holder.quxiao.setVisibility(View.GONE);
            holder.guanzhu.setVisibility(View.GONE);
        }
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // Flag "0" asks the host to unfollow. setGuanZhu must have been called before any
                // tap, since guanZhu is called with no null check.
                guanZhu.guanzhufunction("0",mlist.get(position).getId());
            }
        });
        holder.guanzhu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // Flag "1" asks the host to follow this row's user.
                guanZhu.guanzhufunction("1",mlist.get(position).getId());
            }
        });

        //点击空间头像进入他人空间 传递id参数

        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, PmineActivity.class);
                // The tapped user's id travels to PmineActivity under the "id" extra.
                intent.putExtra("id",mlist.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Replaces the whole list rather than appending, then redraws every row.
     */
    public void setMlist(ArrayList<MyMelikeResponse.MyMelikeData.MyMelikeList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setIsmy(Boolean ismy) {
        this.ismy = ismy;
        notifyDataSetChanged();
    }

    /**
     * Looks up the avatar, name and both buttons once per created row, so binding only sets
     * content and listeners.
     */
    public class MeLikeViewHolder extends RecyclerView.ViewHolder{
        private ImageView head;
        private TextView name;
        private Button guanzhu,quxiao;
        public MeLikeViewHolder(View view){
            super(view);
            head  = view.findViewById(R.id.melike_head);
            name = view.findViewById(R.id.melike_name);
            guanzhu = view.findViewById(R.id.melike_guanzhu);
            quxiao = view.findViewById(R.id.melike_quxiao);
        }
    }

    /**
     * Host-side handler for follow changes: s is "1" to follow or "0" to unfollow, and ivId is the
     * target user's id.
     */
    public interface GuanZhu{
       void guanzhufunction(String s, String ivId);
    }

    private GuanZhu guanZhu;

    public void setGuanZhu(GuanZhu guanZhu) {
        this.guanZhu = guanZhu;
    }
}
