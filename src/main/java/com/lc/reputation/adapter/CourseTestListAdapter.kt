/*
 * Feeds a RecyclerView of test-course rows: onCreateViewHolder inflates item_test_course and
 * onBindViewHolder passes each item and position to MovieHoder. Binding only loads a circular
 * image through GlideUtils into iv_test_img; no text in the row is set here.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selririx.myapplication.utils.GlideUtils
import com.lc.reputation.R
import com.lc.reputation.bean.TestListData

class CourseTestListAdapter(var context:Context, data:List<TestListData.DataBean.ListBean>):RecyclerView.Adapter<CourseTestListAdapter.MovieHoder>() {
    /**
     * Replaced in init by the constructor list; getItemCount and onBindViewHolder dereference it
     * with !!, so it must not be set to null.
     */
    var data:List<TestListData.DataBean.ListBean>? = ArrayList()

    init {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieHoder {
        val view= LayoutInflater.from(context).inflate(R.layout.item_test_course,parent,false)
        return MovieHoder(view)
    }

    override fun getItemCount(): Int {
       return data!!.size
    }


    override fun onBindViewHolder(holder: MovieHoder, position: Int) {
       holder.setData(data!![position],position)
    }

    /**
     * Declared inner so holders can reach the adapter's context for image loading; the base
     * setData does nothing until overridden.
     */
    open inner class  BaseViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        internal open fun  setData(data: Any ,position: Int){

        }
    }

    inner class MovieHoder(view: View):BaseViewHolder(view){
        private val ivTest=view.findViewById(R.id.iv_test_img) as ImageView
        override fun setData(data: Any, position: Int) {

            // The image address is a constant and the bound item is not read, so each row gets the
            // same picture.
            GlideUtils.loadCircularCImage(context,"https://static.example/upload/20190906/5631c654da4c4e33b8aeb6c8ce29ce06.png",ivTest)
        }
    }
}
