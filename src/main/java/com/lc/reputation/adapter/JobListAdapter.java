/*
 * Lists industry names as a single choice. Tapping an item selects it, highlights it and passes
 * its text to the Savehangye callback. Tapping the selected item again clears the choice without a
 * callback. The choice is held only as an index in clickposition, and each tap redraws all rows so
 * the old highlight goes away.
 */
package com.lc.reputation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.R;

import java.util.ArrayList;

/**
 * 选择行业列表适配器
 */
public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.MyViewHolder> {
    private ArrayList<String> mlist = new ArrayList<String>();
    private Context context;
    /**
     * -1 means nothing is selected. Otherwise it is an index into mlist, and setMlist does not
     * reset it.
     */
    private Integer clickposition=-1;
    private Savehangye savehangye=null;

    @Override
    public JobListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no constructor, so context is taken from the parent here, before any bind uses
        // it for colours.
        this.context=parent.getContext();
        View view = View.inflate(parent.getContext(), R.layout.item_joblist, null);
        final MyViewHolder viewHolder = new MyViewHolder(view);
        // The listener is attached once per holder and reads getAdapterPosition at tap time, so it
        // follows the row after recycling.
        viewHolder.job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                // The int is compared with the Integer field by value after unboxing. Example:
                // with clickposition 3, a tap on row 3 sets it to -1; a tap on row 5 sets it to 5
                // and reports mlist.get(5).
                if(adapterPosition!=clickposition){
                    clickposition=adapterPosition;
                    if(savehangye!=null){
                        savehangye.gethangye(mlist.get(adapterPosition));
                    }
                }else {
                    //表示取消选中
                    clickposition=-1;
                }
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.job.setText(mlist.get(position));
        // Only the row equal to clickposition is highlighted. Other rows are set back explicitly
        // because holders are reused.
        if(position==clickposition){
            holder.job.setBackgroundResource(R.drawable.job_list_clicked);
            holder.job.setTextColor(context.getResources().getColor(R.color.theme_bg));
        }else {
            holder.job.setBackgroundResource(R.drawable.job_list_background);
            holder.job.setTextColor(context.getResources().getColor(R.color.joblist));
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setMlist(ArrayList<String> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void setSavehangye(Savehangye savehangye) {
        this.savehangye = savehangye;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView job;

        public MyViewHolder(View view){
            super(view);
            job = (TextView) view.findViewById(R.id.tv_job);
        }
    }


    public interface Savehangye{
        void gethangye(String hangye);
    }
}
