/*
 * A plain RecyclerView adapter that inflates item_share_users for each row and passes each
 * SearchData entry to MovieHoder.setData. The holder finds its avatar and name views once in init.
 * setData then loads the same fixed image address into every avatar and leaves the name view as
 * the layout sets it.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.SearchData

class ShareUserAdapter : RecyclerView.Adapter<ShareUserAdapter.MovieHoder> {

    var data: List<SearchData>? = ArrayList()
    var context: Context

    constructor(context: Context, data: List<SearchData>) {
        this.context = context
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieHoder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_share_users, parent, false)
        return MovieHoder(view)
    }

    override fun getItemCount(): Int {
        // data must be non-null here; the property is nullable, and !! throws if it has been set
        // to null.
        return data!!.size
    }

    override fun onBindViewHolder(holder: MovieHoder, position: Int) {
        holder.setData(data!![position], position)
    }

    /**
     * Inner base holder with a no-op setData, so onBindViewHolder can call one method that
     * MovieHoder overrides.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal open fun setData(data: Any, position: Int) {}
    }

    inner class MovieHoder(view: View) : BaseViewHolder(
        view
    ) {
        private val tvUser: TextView
        private val ivPhoto: ImageView
        override fun setData(data: Any, position: Int) {
            GlideUtils.loadCircularCImage(
                context,
                "https://static.cdn.example/upload/20190906/5631c654da4c4e33b8aeb6c8ce29ce06.png",
                ivPhoto
            )
            val bean = data as SearchData
        }

        init {
            ivPhoto = view.findViewById<View>(R.id.iv_share_user_img) as ImageView
            tvUser = view.findViewById<View>(R.id.tv_share_user_name) as TextView
        }
    }
}
