/*
 * Lists the user's courses with learning progress. Each row shows the course picture, teacher,
 * title and a percentage, plus four step icons for video, discussion, test and study plan. Each
 * icon is lit or grey according to its a1 to a4 flag and, when tapped, opens a course screen with
 * the course id as a string extra. The test and plan icons open a different screen once their flag
 * is 1. When progress reaches 100, the progress-bar block is replaced by a check-in block that
 * opens DakaActivity.
 */
package com.lc.reputation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.CoursePlanActivity;
import com.lc.reputation.activity.course.CoursePlanResultActivity;
import com.lc.reputation.activity.course.CourseTestActivity;
import com.lc.reputation.activity.course.CourseTestResultActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.activity.emba.DakaActivity;
import com.lc.reputation.bean.LearnProcessData;

import java.util.ArrayList;

/**
 * 学习进度
 */

public class ProcessAdapter extends RecyclerView.Adapter<ProcessAdapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before data arrives; setList replaces it by
     * reference.
     */
    private ArrayList<LearnProcessData.ProcessData.ProcessList> list = new ArrayList<>();
    private Context context;

    public ProcessAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_process, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (list != null) {
            Glide.with(context).load(list.get(position).getPicurl()).into(holder.process_head);
             holder.ad_process_teacher.setText(list.get(position).getDaoshi_title());
            holder.process_tittle.setText(list.get(position).getTitle());
            // Jindu is an integer percentage: 45 renders as "45%", and the same value drives the
            // bar further down.
            holder.tv_process.setText(list.get(position).getJindu() + "%");//学习进度
            // Only 0 and 1 are mapped, here and for a2 to a4; any other value sets no background.
            if (list.get(position).getA1() == 0) {//看视频进度 0为灰色 1为点亮
                holder.iv_process_video.setBackgroundResource(R.mipmap.video_grey_1);
            }else if (list.get(position).getA1() == 1) {
                holder.iv_process_video.setBackgroundResource(R.mipmap.pmine_video_1);
            }
            // Tapping video opens the course detail page whatever a1 is. The id goes under "id",
            // not the "courseId" key that the test and plan screens receive.
            holder.iv_process_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//跳转到课程介绍页
                    Intent intent=new Intent(context, MemberCourseDetailActivity.class);
                    intent.putExtra("id",String.valueOf(list.get(position).getId()));
                    context.startActivity(intent);
                }
            });
            if (list.get(position).getA2() == 0) {//发表讨论进度
                holder.iv_process_talk.setBackgroundResource(R.mipmap.talk_grey_1);
            }else if (list.get(position).getA2() == 1) {
                holder.iv_process_talk.setBackgroundResource(R.mipmap.pmine_talk_1);
            }
            // The discussion icon opens the same course detail page as the video icon; a2 only
            // changes its picture.
            holder.iv_process_talk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, MemberCourseDetailActivity.class);
                    intent.putExtra("id",String.valueOf(list.get(position).getId()));
                    context.startActivity(intent);
                }
            });

            // Unlike the first two icons, the test icon's target depends on a3. A value of 0 opens
            // CourseTestActivity to sit the test, 1 opens CourseTestResultActivity with isBack
            // true, and any other value sets no new listener.
            if (list.get(position).getA3() == 0) {//考试进度
                holder.iv_process_test.setBackgroundResource(R.mipmap.test_grey_1);
                holder.iv_process_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, CourseTestActivity.class);//考试页
                        intent.putExtra("courseId",String.valueOf(list.get(position).getId()));
                        context.startActivity(intent);
                    }
                });
            }else if(list.get(position).getA3() == 1) {
                holder.iv_process_test.setBackgroundResource(R.mipmap.pmine_test_1);
                holder.iv_process_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, CourseTestResultActivity.class);//考试成绩页
                        intent.putExtra("courseId",String.valueOf(list.get(position).getId()));
                        intent.putExtra("isBack",true);
                        context.startActivity(intent);
                    }
                });
            }
            // An a4 of 0 opens CoursePlanActivity with just the course id. An a4 of 1 defers the
            // choice to tap time.
            if (list.get(position).getA4() == 0) {//学习方案进度
                holder.iv_process_solution.setBackgroundResource(R.mipmap.solution_grey_1);
                holder.iv_process_solution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, CoursePlanActivity.class);//学习方案
                        intent.putExtra("courseId",String.valueOf(list.get(position).getId()));
                        context.startActivity(intent);
                    }
                });
            }else if(list.get(position).getA4() == 1) {
                holder.iv_process_solution.setBackgroundResource(R.mipmap.pmine_solution_1);
                holder.iv_process_solution.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // is_piyue is read when the icon is tapped, not when the row is bound. A
                        // value of 1 opens CoursePlanResultActivity; anything else reopens
                        // CoursePlanActivity with update set to 1.
                        if (list.get(position).is_piyue==1){
                            context.startActivity(new Intent(context, CoursePlanResultActivity.class).putExtra("courseId",String.valueOf(list.get(position).getId())));
                        }else {
                            context.startActivity(new Intent(context, CoursePlanActivity.class).putExtra("courseId",String.valueOf(list.get(position).getId())).putExtra("update",1));
                        }
                    }
                });
            }
            // For example, jindu 99 shows the bar at 99 and hides the check-in block. Jindu 100 or
            // more makes the bar block INVISIBLE, keeping its space, and shows the check-in block
            // in its place. The bar is only updated in the first branch.
            if (list.get(position).getJindu() < 100) {//是否进入打卡阶段 小于100 表示未进入
                holder.rl_process.setVisibility(View.VISIBLE);
                holder.rl_process_sign.setVisibility(View.GONE);
                holder.bar.setProgress(list.get(position).getJindu());
            } else {
                holder.rl_process.setVisibility(View.INVISIBLE);
                holder.rl_process_sign.setVisibility(View.VISIBLE);
            }
            // The check-in listener is set on every row, even when the block is hidden, and starts
            // DakaActivity with no extras.
            holder.rl_process_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, DakaActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<LearnProcessData.ProcessData.ProcessList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Finds every row view once at creation, so binding only sets content, backgrounds and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView process_head;  //头像
        private TextView ad_process_teacher;  //老师姓名
        private TextView process_tittle;      //课程title
        private TextView tv_process;          //进度
        private ProgressBar bar;              //进度条
        private ImageView iv_process_video;   //视频
        private ImageView iv_process_talk;   //交流
        private ImageView iv_process_test;   //考试
        private ImageView iv_process_solution;  //学习方案
        /**
         * Holds the percentage and the bar; shown while jindu is below 100.
         */
        private RelativeLayout rl_process;
        /**
         * Check-in entry; shown once jindu reaches 100.
         */
        private RelativeLayout rl_process_sign;

        public MyViewHolder(View v) {
            super(v);
            process_head = v.findViewById(R.id.ad_process_head);
            ad_process_teacher = v.findViewById(R.id.ad_process_teacher);
            process_tittle = v.findViewById(R.id.ad_process_title);
            tv_process = v.findViewById(R.id.tv_process);
            bar = v.findViewById(R.id.process_process);
            iv_process_video = v.findViewById(R.id.iv_process_video);
            iv_process_talk = v.findViewById(R.id.iv_process_talk);
            iv_process_test = v.findViewById(R.id.iv_process_test);
            iv_process_solution = v.findViewById(R.id.iv_process_solution);
            rl_process = v.findViewById(R.id.rl_process);
            rl_process_sign = v.findViewById(R.id.rl_process_sign);
        }
    }


}
