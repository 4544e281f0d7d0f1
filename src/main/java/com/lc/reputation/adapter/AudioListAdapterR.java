/*
 * RecyclerView adapter for the audio track rows that binds only each track's title, duration and
 * learner count into item_audio_list rows, with no highlighted row. setMlist replaces the list
 * reference and redraws every row.
 */
package com.lc.reputation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.R;
import com.lc.reputation.bean.audiobean.AudioListResponse;

import java.util.ArrayList;

public class AudioListAdapterR extends RecyclerView.Adapter<AudioListAdapterR.AudioViewHolder> {
    private ArrayList<AudioListResponse.AudioData.AudioList>mlist=new ArrayList<>();
    private Integer clickposition;

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root builds the row without the RecyclerView's layout params,
        // so this call does not apply the XML root's layout attributes.
        View inflate = View.inflate(parent.getContext(), R.layout.item_audio_list, null);
        return new AudioViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        if (mlist!=null){
            holder.tittle.setText(mlist.get(position).getTitle());
            holder.time.setText(mlist.get(position).getMp3_time());
            // String.valueOf turns the count into text, so setText gets a CharSequence whatever
            // type the getter returns.
            holder.learn.setText(String.valueOf(mlist.get(position).getPeople()));
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
    public void setMlist(ArrayList<AudioListResponse.AudioData.AudioList> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }
    /**
     * Holds the three text views found once per inflated row, so onBindViewHolder only sets their
     * values.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        private TextView tittle,time,learn;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            tittle=itemView.findViewById(R.id.tv_audio_item_tittle);
            time=itemView.findViewById(R.id.tv_audio_item_time);
            learn=itemView.findViewById(R.id.tv_audio_item_learnnum);
        }
    }
}
