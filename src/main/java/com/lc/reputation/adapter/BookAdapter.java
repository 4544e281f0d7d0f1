/*
 * Shows books in a RecyclerView with a Glide-loaded cover, title, author and short intro, and
 * opens BookDetialActivity when a row is tapped. The tap passes that book's title, full intro
 * under "html", id, picture URL and author, plus the adapter-wide kind value. setMlist replaces
 * the list and setKind sets the kind that every row's tap carries. Both trigger a redraw.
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
import com.lc.reputation.activity.book.BookDetialActivity;
import com.lc.reputation.bean.BookResponse;

import java.util.ArrayList;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    private Context mComtext;
    /**
     * Starts empty so getItemCount returns 0 before setMlist is called; setMlist keeps the
     * caller's reference, so the list must not be null.
     */
    private ArrayList<BookResponse.BookData.BookList> mlist = new ArrayList<>();
    private String title;
    /**
     * Shared by all rows and read only when a row is tapped, so a later setKind call changes what
     * taps on rows already on screen send.
     */
    private String kind;

    public BookAdapter(Context context) {
        mComtext = context;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        Glide.with(mComtext).load(mlist.get(position).getPicurl()).into(holder.iv_book_cover);
        holder.book_title.setText(mlist.get(position).getTitle());
        holder.tv_author.setText(mlist.get(position).getAuthor());
        // The row shows getList_intro, while the tap sends the longer getIntro text to the detail
        // screen.
        holder.book_tip.setText(mlist.get(position).getList_intro());
        // The handler reads the entry at the position captured at bind time, so it sends that
        // entry's fields.
        holder.rl_item_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mComtext, BookDetialActivity.class);
                intent.putExtra("title", mlist.get(position).getTitle());
                intent.putExtra("html", mlist.get(position).getIntro());
                intent.putExtra("id", mlist.get(position).getId());
                intent.putExtra("kind",kind);
                intent.putExtra("picurl", mlist.get(position).getPicurl());
                intent.putExtra("author", mlist.get(position).getAuthor());
                mComtext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public void setMlist(ArrayList<BookResponse.BookData.BookList> data, String title) {
        mlist = data;
        notifyDataSetChanged();
        this.title = title;
    }

    public void setKind(String data){
        kind=data;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once per inflated row so binding only fills values.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_book_cover;
        private TextView book_title, tv_author, book_tip;
        private RelativeLayout rl_item_book;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_book_cover = itemView.findViewById(R.id.iv_book_cover);
            book_title = itemView.findViewById(R.id.book_title);
            tv_author = itemView.findViewById(R.id.tv_author);
            book_tip = itemView.findViewById(R.id.book_tip);
            rl_item_book = itemView.findViewById(R.id.rl_item_book);
        }
    }
}
