/*
 * Binds a list of Video objects to a RecyclerView. Each row is inflated from item_video with the
 * stored context, and binding hands that row's Video and its position to the holder's setData.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lc.reputation.R
import com.lc.reputation.mvp.model.Video

class MovieListAdapter(context: Context, videoList: List<Video>) : RecyclerView.Adapter<MovieListAdapter.MovieHoder>() {
    var videoList: List<Video>? = ArrayList()
    var context: Context

    init {
        this.context = context
        this.videoList = videoList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieHoder {
        return MovieHoder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false))
    }

    /**
     * videoList is nullable and read with !!, so it must be non-null whenever the RecyclerView
     * asks for a count or binds a row, or a NullPointerException is thrown.
     */
    override fun getItemCount(): Int = videoList!!.size

    override fun onBindViewHolder(holder: MovieHoder, position: Int) {
        holder.setData(videoList!![position], position)
    }

    /**
     * Base holder whose setData does nothing; subclasses override it and cast the untyped data
     * themselves.
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal open fun setData(data: Any, position: Int) {}
    }

    inner class MovieHoder(view: View) : BaseViewHolder(view) {
        override fun setData(data: Any, position: Int) {
            val video = data as Video
        }
    }
}
