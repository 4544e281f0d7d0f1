/*
 * Shows test-result titles in a RecyclerView: onCreateViewHolder inflates item_course_test rows
 * and onBindViewHolder hands each item and its position to the holder. Holders share a base class
 * whose setData takes Any, so MovieHoder casts the value back to ListBean before writing a
 * numbered title.
 */
package com.lc.reputation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lc.reputation.R
import com.lc.reputation.bean.TestResultData

class  CourseTestAdapter(var context:Context, data:List<TestResultData.DataBean.ListBean>):RecyclerView.Adapter<CourseTestAdapter.MovieHoder>() {
    /**
     * Starts empty but init replaces it with the constructor list; getItemCount and
     * onBindViewHolder use !!, so assigning null later makes them throw.
     */
    var data:List<TestResultData.DataBean.ListBean>? = ArrayList()

    init {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieHoder {
        val view= LayoutInflater.from(context).inflate(R.layout.item_course_test,parent,false)
        return MovieHoder(view)
    }

    override fun getItemCount(): Int {
       return data!!.size
    }


    override fun onBindViewHolder(holder: MovieHoder, position: Int) {
       holder.setData(data!![position],position)
    }

    open inner class  BaseViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        internal open fun  setData(data: Any ,position: Int){

        }
    }

    inner class MovieHoder(view: View):BaseViewHolder(view){
        private val tvTestTitle=view.findViewById(R.id.tv_test_title) as TextView
        override fun setData(data: Any, position: Int) {
            val bean=data as TestResultData.DataBean.ListBean
            // The position is used unchanged, so the first row reads "0." followed by its title.
            tvTestTitle.text=position.toString()+"."+bean.title
        }
    }
}
