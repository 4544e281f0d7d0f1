/*
 * Shows a profile page: the signed-in user's own page, or another user's page when the "id" extra
 * differs from the "id" stored through SPUtil, and that comparison decides every request and every
 * visibility choice. onInit binds the views, a notes list that loads more pages as it scrolls, and
 * pull-to-refresh. onResume and refresh go back to page 1, clear the collected notes and ask
 * PersonalPresenter for the header and the first notes page. The presenter answers through the
 * PersonalView callbacks, which fill the header, end the refresh and append notes while recording
 * whether more pages exist. Follow and unfollow go through setguanzhu, unfollow only after
 * CommonDialog confirms through clickPositiveBtn, and a success reloads the other user's header.
 */
package com.lc.reputation.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.ui.dialog.ClickCallback;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.course.CoursePlanActivity;
import com.lc.reputation.activity.course.CoursePlanResultActivity;
import com.lc.reputation.activity.course.CourseTestActivity;
import com.lc.reputation.activity.course.CourseTestResultActivity;
import com.lc.reputation.activity.course.MemberCourseDetailActivity;
import com.lc.reputation.adapter.PCommentAdapter;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.personal.HerPersonalResponse;
import com.lc.reputation.bean.personal.MyMelikeResponse;
import com.lc.reputation.bean.personal.MyNoteResponse;
import com.lc.reputation.bean.personal.MyPersonalResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.PersonalPresenter;
import com.lc.reputation.mvp.view.PersonalView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 个人主页主界面
 */

public class PmineActivity extends BaseRxActivity<PersonalPresenter> implements View.OnClickListener, PersonalView, ClickCallback {

    /**
     * Gives BaseRxActivity its layout id, and every findViewById call in onInit expects a view
     * from that layout.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_personal_main;
    }

    private Button back;
    private CommonDialog commonDialog;
    private ImageView edit,pmine_head;
    private RelativeLayout rl_mine_process,rl_guanzhuwo,rl_woguanzhu,rl_learnprocess,my_sign;
    private Button guanzhu,quxiaogz;
    /**
     * Holds the id of the profile shown, and onInit overwrites the "" start value with the intent
     * extra. Each own-or-other branch compares it with SPUtil's "id".
     */
    private String id = "";
    private RefreshLayout mine_refresh;
    private RecyclerView rv_pmine_comment;
    private TextView pmine_name, pmine_number, tv_likeme_num, tv_mylike_num,
            pmine_learnday, pmine_todaylearn, pmine_learntotal, proces_title, tv_my_process;
    /**
     * Read once in onInit, with "0" when nothing is stored, and passed as the first argument of
     * every presenter request.
     */
    private String token;
    private ImageView process_head,my_video,my_contact,my_test,my_solution;
    private PCommentAdapter pCommentAdapter;
    private TextView  guanzhuwo,woguanzhu;//关注我的，我关注的
    private ProgressBar process_my_process;
    private RelativeLayout rl_my_process;
    /**
     * Asks for 4 notes per request, and now_page counts pages from 1. Each scroll-triggered load
     * adds 1 to now_page before its request, so after two such loads it asks for page 3 with size
     * 4.
     */
    private Integer page_size = 4, now_page = 1;
    /**
     * Holds the server's more-pages flag as a string, and only "1" lets the scroll listener
     * request a page. It starts at "0", so no paging can happen before the first notes response.
     */
    private String is_more = "0";
    /**
     * Collects notes across pages and is handed whole to the adapter after each page. onResume and
     * refresh clear it before asking for page 1 again.
     */
    private ArrayList<MyNoteResponse.MyNoteData.MyNoteList>mylist = new ArrayList<>();



    @Override
    protected void onInit(Bundle savedInstanceState) {
        token = SPUtil.getString("token", "0");
        // Every own-or-other decision in this class calls equals on this value.
        id = getIntent().getStringExtra("id");
        back = (Button)findViewById(R.id.pmine_back);
        edit = (ImageView)findViewById(R.id.pmine_edit);
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        rl_mine_process = (RelativeLayout)findViewById(R.id.rl_mine_process);
        pmine_name = findViewById(R.id.pmine_name);
        pmine_head = findViewById(R.id.pmine_head);
        pmine_number = findViewById(R.id.pmine_number);
        tv_likeme_num = findViewById(R.id.tv_likeme_num);
        tv_mylike_num = findViewById(R.id.tv_mylike_num);
        pmine_learnday = findViewById(R.id.pmine_learnday);
        pmine_todaylearn = findViewById(R.id.pmine_todaylearn);
        pmine_learntotal = findViewById(R.id.pmine_learntotal);
        proces_title = findViewById(R.id.proces_title);
        process_head = findViewById(R.id.process_head);
        my_video = findViewById(R.id.my_video);
        my_contact = findViewById(R.id.my_contact);
        my_test = findViewById(R.id.my_test);
        my_solution = findViewById(R.id.my_solution);
        rl_my_process = findViewById(R.id.rl_my_process);
        my_sign = findViewById(R.id.my_sign);
        process_my_process = findViewById(R.id.process_my_process);
        quxiaogz = findViewById(R.id.quxiaoguanzhu);
        quxiaogz.setOnClickListener(this);
        guanzhu = findViewById(R.id.guanzhu);
        guanzhu.setOnClickListener(this);
        rl_learnprocess = findViewById(R.id.rl_learnprocess);
        rv_pmine_comment = findViewById(R.id.rv_pmine_comment);
        pCommentAdapter = new PCommentAdapter(PmineActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PmineActivity.this);
        rv_pmine_comment.setAdapter(pCommentAdapter);
        rv_pmine_comment.setLayoutManager(linearLayoutManager);
        // Checks on every scroll whether the last item is visible, and loads more only when
        // is_more is "1". For example, with 4 items loaded, last visible position 3 equals
        // getItemCount() - 1, so page 2 is requested.
        rv_pmine_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set on this list just above.
                LinearLayoutManager man = ((LinearLayoutManager)recyclerView.getLayoutManager());
                LogUtils.i("ismore","is+more:"+is_more);
                if (is_more.equals("1")) {
                    //如果当前显示的条目是最后一条
                    if (man.findLastVisibleItemPosition() == (man.getItemCount() - 1)) {
                        // Hold further loads until the pending note response sets is_more again.
                        is_more = "0";
                        // Chooses the notes request. Own notes use getMyNote without an id, while
                        // another user's notes use getHerNote with the profile id.
                        if (id.equals(SPUtil.getString("id", ""))) {
                            now_page++;
                            mPresenter.getMyNote(token, String.valueOf(now_page), String.valueOf(page_size));
                        }else {
                            now_page++;
                            mPresenter.getHerNote(token, String.valueOf(now_page), String.valueOf(page_size),id);
                        }
                    }
                }

            }
        });
        guanzhuwo = (TextView)findViewById(R.id.pmine_guanzhuwo);
        woguanzhu = (TextView)findViewById(R.id.pmine_woguanzhu);
        rl_guanzhuwo = (RelativeLayout) findViewById(R.id.rl_guanzhuwo);
        rl_guanzhuwo.setOnClickListener(this);
        rl_woguanzhu = (RelativeLayout) findViewById(R.id.rl_woguanzhu);
        rl_woguanzhu.setOnClickListener(this);
        tv_my_process = (TextView) findViewById(R.id.tv_my_process);
        LogUtils.i("id","id:"+SPUtil.getString("id",""));
        mine_refresh = (RefreshLayout) findViewById(R.id.mine_refresh);
        mine_refresh.setRefreshHeader(new ClassicsHeader(this));
        mine_refresh.setRefreshFooter(new ClassicsFooter(this));
        // Reloads both the header and the first notes page for whichever profile is shown. The
        // header callbacks and onFail end the refresh animation.
        mine_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page counter restarts at the first page and the accumulated notes are
                // dropped, so the following responses rebuild the list from scratch.
                now_page = 1;
                mylist.clear();
                // Uses the same own-or-other test as onResume, so a refresh calls the same
                // endpoints as the first load.
                if (id.equals(SPUtil.getString("id", ""))){
                    mPresenter.getMyPersonal(token);
                    mPresenter.getMyNote(token, String.valueOf(now_page), String.valueOf(page_size));
                }else {
                    mPresenter.getHerPersonal(token,id);
                    mPresenter.getHerNote(token, String.valueOf(now_page), String.valueOf(page_size),id);
                }
            }
        });
    }

    /**
     * Supplies the PersonalPresenter, built with this activity as its view, whose results come
     * back through the callbacks below.
     */
    @Override
    protected PersonalPresenter bindPresenter() {
        return new PersonalPresenter(this,PmineActivity.this);
    }

    @Override
    public void onSuccess(Object t) {

    }

    /**
     * Shows the error text and stops the refresh animation, so a failed request does not leave
     * pull-to-refresh spinning. The null check covers calls made before onInit has assigned
     * mine_refresh.
     */
    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
        if (mine_refresh!=null){
            mine_refresh.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pmine_back :
                finish();
                break;
            case R.id.pmine_edit :
                startActivity(new Intent(this,PwriteActivity.class));
                break;
            // Unfollow does not call the presenter here. It opens a confirmation dialog with this
            // activity as callback, and confirming runs clickPositiveBtn.
            case R.id.quxiaoguanzhu :
                commonDialog = new CommonDialog(PmineActivity.this,"确定取消关注？");
                commonDialog.show(this);
                break;
            case R.id.guanzhu :
                // Follow sends "1" as the last argument, and clickPositiveBtn sends "0" with the
                // same first three arguments. That value is the only difference between the two
                // requests.
                mPresenter.setguanzhu(token,id,"6","1");
                break;
            // Both follow lists open MeLikeActivity. isMy marks the own profile, and melike is
            // false here and true for the other entry. The profile id is passed so the list
            // belongs to the shown user.
            case R.id.rl_guanzhuwo ://关注我的
                Intent intent = new Intent(PmineActivity.this, MeLikeActivity.class);
                if (id.equals(SPUtil.getString("id", ""))) {
                    intent.putExtra("isMy", true);
                }else {
                    intent.putExtra("isMy", false);
                }
                intent.putExtra("melike", false);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.rl_woguanzhu ://我关注的
                Intent myintent = new Intent(PmineActivity.this, MeLikeActivity.class);
                if (id.equals(SPUtil.getString("id", ""))) {
                    myintent.putExtra("isMy", true);
                }else {
                    myintent.putExtra("isMy", false);
                }
                myintent.putExtra("melike", true);
                myintent.putExtra("id", id);
                startActivity(myintent);
                break;
        }
    }

    /**
     * Fills the own header and the course-progress block. obj is final because the click listeners
     * below capture it, so a tap uses the course id from the latest response that set that
     * listener.
     */
    @Override
    public void onMyPersonalSuccess(final MyPersonalResponse obj) {//我的个人主页
        pmine_name.setText(obj.getData().getNickname());
        GlideUtils.Companion.loadCircularCImage(this,obj.getData().getHeadimgurl(),pmine_head);
        pmine_number.setText("学号： "+obj.getData().getNumber());
        tv_likeme_num.setText(obj.getData().getLike_me()); //喜欢我的
        tv_mylike_num.setText(obj.getData().getMe_like()); //我喜欢的
        pmine_learnday.setText(obj.getData().getLianxu()); //学习天数
        pmine_todaylearn.setText(obj.getData().getToday()); //今日学习
        pmine_learntotal.setText(obj.getData().getLeiji()); //累计学习
        // The progress title joins the two titles with a "·" between them.
        proces_title.setText(obj.getData().getJindu().getDaoshi_title()+"·"+obj.getData().getJindu().getTitle());
        Glide.with(this).load(obj.getData().getJindu().getPicurl()).into(process_head);
        // Each of A1 to A4 picks a grey icon for "0" and a coloured icon for "1". Any other value
        // leaves the previous background in place.
        if (obj.getData().getJindu().getA1().equals("0")){
            my_video.setBackgroundResource(R.mipmap.video_grey_1);
        }else if (obj.getData().getJindu().getA1().equals("1")){
            my_video.setBackgroundResource(R.mipmap.pmine_video_1);
        }
        // The video and contact listeners are set whatever A1 and A2 hold, and both open the
        // member course detail for the current course. Only a stored STATUS of "2" lets them
        // through; otherwise a toast shows.
        my_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                    Intent intent = new Intent(PmineActivity.this, MemberCourseDetailActivity.class);
                    intent.putExtra("id", String.valueOf(obj.getData().getJindu().getId()));
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "非正式会员", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (obj.getData().getJindu().getA2().equals("0")){
            my_contact.setBackgroundResource(R.mipmap.talk_grey_1);
        }else if (obj.getData().getJindu().getA2().equals("1")){
            my_contact.setBackgroundResource(R.mipmap.pmine_talk_1);
        }
        my_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                    Intent intent = new Intent(PmineActivity.this, MemberCourseDetailActivity.class);
                    intent.putExtra("id", String.valueOf(obj.getData().getJindu().getId()));
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext, "非正式会员", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The test icon gets a listener only when A3 is "0" or "1". "0" opens the test and "1"
        // opens its result with isBack true, and any other value keeps the listener from an
        // earlier response, if any.
        if (obj.getData().getJindu().getA3().equals("0")){
            my_test.setBackgroundResource(R.mipmap.test_grey_1);
            my_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Intent intent = new Intent(PmineActivity.this, CourseTestActivity.class);
                        intent.putExtra("courseId", String.valueOf(obj.getData().getJindu().getId()));
                        startActivity(intent);
                    }else {
                        Toast.makeText(mContext, "非正式会员", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else if (obj.getData().getJindu().getA3().equals("1")){
            my_test.setBackgroundResource(R.mipmap.pmine_test_1);
            my_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Intent intent = new Intent(PmineActivity.this, CourseTestResultActivity.class);
                        intent.putExtra("courseId", String.valueOf(obj.getData().getJindu().getId()));
                        intent.putExtra("isBack", true);
                        startActivity(intent);
                    }else {
                        Toast.makeText(mContext, "非正式会员", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // With A4 at "0", the plan screen opens without the update extra.
        if (obj.getData().getJindu().getA4().equals("0")){
            my_solution.setBackgroundResource(R.mipmap.solution_grey_1);
            my_solution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Intent intent = new Intent(PmineActivity.this, CoursePlanActivity.class);
                        intent.putExtra("courseId", String.valueOf(obj.getData().getJindu().getId()));
                        startActivity(intent);
                    }else {
                        Toast.makeText(mContext, "非正式会员", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else if (obj.getData().getJindu().getA4().equals("1")){
            my_solution.setBackgroundResource(R.mipmap.pmine_solution_1);
            my_solution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        if (obj.getData().getJindu().getIs_piyue() == 1){
                            startActivity(new Intent(PmineActivity.this, CoursePlanResultActivity.class).putExtra("courseId",String.valueOf(obj.getData().getJindu().getId())));
                        }else {
                            startActivity(new Intent(PmineActivity.this, CoursePlanActivity.class).putExtra("courseId",String.valueOf(obj.getData().getJindu().getId())).putExtra("update",1));
                        }
                    }else {
                        Toast.makeText(mContext, "非正式会员", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Any progress other than "100" shows the bar and hides my_sign.
        if (!obj.getData().getJindu().getJindu().equals("100")) {
            rl_my_process.setVisibility(View.VISIBLE);
            my_sign.setVisibility(View.GONE);
            // The progress string must be a whole number, because Integer.parseInt is applied to
            // it. For example, "45" sets the bar to 45 and the label to "45%".
            process_my_process.setProgress(Integer.parseInt(obj.getData().getJindu().getJindu()));
            tv_my_process.setText(obj.getData().getJindu().getJindu()+"%");
        }else {
            // At "100" the bar block becomes INVISIBLE, which keeps its space in the layout, and
            // my_sign is shown instead.
            rl_my_process.setVisibility(View.INVISIBLE);
            my_sign.setVisibility(View.VISIBLE);
        }
        // Ends pull-to-refresh once the own header is filled, and onFail covers the failed case.
        if (mine_refresh!=null){
            mine_refresh.finishRefresh();
        }
    }

    /**
     * Fills the other user's header only when both the response and its data are present.
     */
    @Override
    public void onHerPersonalSuccess(HerPersonalResponse herPersonalResponse) {//他人的个人主页
        if (herPersonalResponse != null && herPersonalResponse.getData() != null) {
            GlideUtils.Companion.loadCircularCImage(this,herPersonalResponse.getData().getHeadimgurl(),pmine_head);
            pmine_name.setText(herPersonalResponse.getData().getNickname());
            // Is_like_ta chooses the follow button: "1" shows unfollow and "0" shows follow. This
            // replaces the follow-only state that onResume sets before the response arrives.
            if (herPersonalResponse.getData().getIs_like_ta().equals("1")) {
                quxiaogz.setVisibility(View.VISIBLE);
                guanzhu.setVisibility(View.GONE);
            } else if (herPersonalResponse.getData().getIs_like_ta().equals("0")) {
                quxiaogz.setVisibility(View.GONE);
                guanzhu.setVisibility(View.VISIBLE);
            }
            pmine_number.setText("学号： " + herPersonalResponse.getData().getNumber());
            tv_likeme_num.setText(herPersonalResponse.getData().getLike_me()); //喜欢我的
            tv_mylike_num.setText(herPersonalResponse.getData().getMe_like()); //我喜欢的
            pmine_learnday.setText(herPersonalResponse.getData().getLianxu()); //学习天数
            pmine_todaylearn.setText(herPersonalResponse.getData().getToday()); //今日学习
            pmine_learntotal.setText(herPersonalResponse.getData().getLeiji()); //累计学习
            if (mine_refresh!=null){
                mine_refresh.finishRefresh();
            }
        }
    }

    @Override
    public void onMyMelikeSuccess(MyMelikeResponse myMelikeResponse) {
    }



    /**
     * Stores is_more before checking the list, so a page with a null list still updates the flag.
     * Each item is appended to mylist, and the whole collected list goes to the adapter. For
     * example, a first page of 4 and a second page of 3 leave 7 items shown.
     */
    @Override
    public void onMyNoteSuccess(MyNoteResponse myNoteResponse) {
        is_more = myNoteResponse.getData().getIs_more();
        if (myNoteResponse.getData().getList() != null) {
            for (int i = 0; i < myNoteResponse.getData().getList().size(); i++) {
                mylist.add(myNoteResponse.getData().getList().get(i));
            }
            pCommentAdapter.setMlist(mylist);
        }

    }

    /**
     * After a follow change succeeds, reloads the other user's header. The Is_like_ta value in
     * that response then switches the follow buttons, and the counts update too.
     */
    @Override
    public void onGuanzhuSuccess(SetLikedData setLikedData) {//设置关注
        mPresenter.getHerPersonal(token, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first display and again after returning from PwriteActivity or any
        // other screen, so the header and notes are reloaded each time. mylist is cleared before
        // the note request so that its response does not append to stale items, and the notes
        // start again from the first page.
        now_page = 1;
        // On the own profile, edit is shown and both follow buttons are hidden. The
        // learning-process block appears only when the stored STATUS is "2".
        if (id.equals(SPUtil.getString("id", ""))) {
            mPresenter.getMyPersonal(token);
            mylist.clear();
            mPresenter.getMyNote(token, String.valueOf(now_page), String.valueOf(page_size));
            edit.setVisibility(View.VISIBLE);
            guanzhu.setVisibility(View.GONE);
            quxiaogz.setVisibility(View.GONE);
            if (SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){//学习过程
                rl_learnprocess.setVisibility(View.VISIBLE);
            }else {
                rl_learnprocess.setVisibility(View.GONE);
            }
            // The two follow-list labels use the own-profile wording here and the other-user
            // wording in the else branch.
            guanzhuwo.setText(getResources().getString(R.string.like_me));
            woguanzhu.setText(getResources().getString(R.string.My_like));
        } else {
            // On another user's profile, edit is hidden and the follow button is shown until
            // onHerPersonalSuccess decides from Is_like_ta.
            mPresenter.getHerPersonal(token, id);
            mylist.clear();
            mPresenter.getHerNote(token, String.valueOf(now_page), String.valueOf(page_size),id);
            edit.setVisibility(View.GONE);
            guanzhu.setVisibility(View.VISIBLE);
            quxiaogz.setVisibility(View.GONE);
            rl_learnprocess.setVisibility(View.GONE);
            guanzhuwo.setText(getResources().getString(R.string.pmine_guanzhuta));
            woguanzhu.setText(getResources().getString(R.string.pmine_taguanzhu));
        }

    }

    /**
     * Runs when the unfollow dialog is confirmed, and sends setguanzhu with "0". onGuanzhuSuccess
     * then reloads the header.
     */
    @Override
    public void clickPositiveBtn() {
        mPresenter.setguanzhu(token,id,"6","0");
    }

    @Override
    public void clickCallBack(Object obj) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
