/*
 * Shows a course leaderboard with three tabs: learning time, learning score and class ranking. On
 * init it requests the ranking data through MinePresenter with the stored token. onRankingSuccess
 * then fills the header, the user's own row, the three lists and the share-card views. Switching
 * tabs changes which list and which part of the user's row are visible, reusing rank strings
 * cached by that callback. The share button opens a popup whose save action checks storage
 * permission, then screenshots the popup's parent view and reports through onShotComplete. Tab,
 * share and class-label handling all read fields that only the ranking response sets, so their
 * output depends on whether that response has arrived.
 */
package com.lc.reputation.activity.emba;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.HTMLActivity;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.adapter.ClassRankAdapter;
import com.lc.reputation.adapter.LearnScoreAdapter;
import com.lc.reputation.adapter.LearnTimeAdapter;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.ShareBean;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.MinePresenter;
import com.lc.reputation.mvp.view.MineView;
import com.lc.reputation.utils.FileUtil;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.Screenshot;
import com.lc.reputation.view.DoneCallback;
import com.lc.reputation.view.EnhanceTabLayout;
import com.lc.reputation.view.ShareUserClassWindow;

import java.util.ArrayList;

/**
 * Acts as the presenter's MineView, so it must implement every callback of that interface; only
 * onRankingSuccess does real work, and the other result callbacks are empty.
 */
public class RankingActivity extends BaseRxActivity<MinePresenter> implements MineView, View.OnClickListener,
        TabLayout.OnTabSelectedListener, LearnTimeAdapter.LearnTimeJump, Screenshot.ShotCallback {
    private EnhanceTabLayout tabLayout;//自定义tab
    private RecyclerView learntime, learnscore, classRank;
    private LearnTimeAdapter learnTimeAdapter;
    private LearnScoreAdapter learnScoreAdapter;
    /**
     * Backing lists handed to the adapters; onRankingSuccess appends to them without clearing, so
     * a second ranking response would add its entries after the existing ones.
     */
    private ArrayList<RankingResponse.RankingData.TimeRank.TimeList> timelist = new ArrayList<>();
    private ArrayList<RankingResponse.RankingData.ScoreRank.ScoreList> scorelist = new ArrayList<>();
    private ArrayList<RankingResponse.RankingData.ClassRank.ClassList> classlist = new ArrayList<>();
    private ScrollView sv_ranking;//滚动布局
    private LinearLayout back;//返回
    private TextView wo;//我

    /**
     * Stays null until onRankingSuccess runs; the share click reads it inside a try block so that
     * an early tap shows a toast instead of crashing.
     */
    private RankingResponse.RankingData rankingData;//数据
    private String kecheng_title;//课程标题
    private String time_str;//课程时间
    private TextView tv_class_tittle;//课程标题
    private TextView tv_class_time;//课程时间
    private ImageView user_head;//头像
    private TextView tv_user_name;//用户名称
    private String user_time_ph;//用户学习时长排名
    private String user_time_hour;//用户学习小时数
    private String user_time_minutes;//用户学习分钟
    private String user_score_ph;//用户学习积分排名
    private String user_score;//用户学习积分
    private RelativeLayout rlShai;//晒下方的滚动布局
    private LinearLayout toolbar;//标题背景
    private TextView class_ranking;//班级排行
    /**
     * Starts as "暂无" so the class tab label still has a value if it is selected before the
     * response arrives or when the server gives no class number.
     */
    private String class_no = "暂无";//班级
    private TextView class_ranking_score;//班级学习积分排名
    private String class_score;//班级学习积分
    private String my_class_rank;//班级排名
    private String token;
    private ImageView my_head;//我的头像
    private TextView my_paihang;//排行榜
    private TextView my_ranking;//未排行
    private TextView my_ranking_xiaoshi;//学习小时数
    private TextView my_ranking_fenzhong;//学习分钟
    private TextView my_score_fen;//积分
    private RelativeLayout rl_my_class, rl_my_time;//班级 时长 布局
    private TextView learn_time;//学习时间
    private TextView learn_hour;//学习小时数
    private RelativeLayout rl_my_hour;//学习小时数布局
    private TextView this_week;//本周学习积分
    private ImageView user_head_shai;//晒中头像
    private TextView tv_ranking_name_shai;//用户名称
    private TextView learn_time_shai;//学习时长
    private TextView learn_hour_shai;//学习小时数
    private RelativeLayout rl_my_hour_shai;//学习小时数布局
    private TextView this_week_shai;//本周学习积分
    private ImageView shai_url;//二维码
    private RelativeLayout rl_shai;//晒的布局
    private Button shaiyixia;//晒一下

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Falls back to "0" when no token is stored, and that value is still sent with the ranking
        // request.
        token = SPUtil.getString("token", "0");
        // The request is fired before any view lookups, but the result is delivered through
        // onRankingSuccess, which touches the views looked up below.
        mPresenter.getRanking(token);//请求排行榜所有数据

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;//获取屏幕的高度
        shaiyixia = findViewById(R.id.shaiyixia);//晒一下
        sv_ranking = findViewById(R.id.sv_ranking);//整个滚动布局id
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sv_ranking.getLayoutParams();//获取布局参数
        // Makes the scroll view taller than the screen by a fixed ratio; for a 2000-pixel screen,
        // 2000 + 0.54558825 × 2000 = 3091.18, which the int cast truncates to 3091.
        params.height = (int) (height + 0.54558825f * height);//在屏幕高度基础上再加高
        sv_ranking.setLayoutParams(params);//填上刚刚设置的高度
        // The back button and title-bar ids come from the helpdesk library's R class rather than
        // the app's own, so the included title layout must use those ids.
        back = (LinearLayout) findViewById(com.hyphenate.helpdesk.R.id.rl_back);//返回
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        toolbar = findViewById(R.id.ranking_tittle);//标题
        toolbar.setBackgroundResource(R.color.transparent);//更换背景色
        // Reuses the title bar's publish text view as the link to the class ranking screen;
        // onClick matches it by the tv_Publish id.
        class_ranking = (TextView) findViewById(R.id.tv_Publish);
        class_ranking.setVisibility(View.VISIBLE);//查看班级排行
        class_ranking.setText(getResources().getString(R.string.class_ranking));
        class_ranking.setTextColor(getResources().getColor(R.color.theme_bg));
        class_ranking.setOnClickListener(this);
        tabLayout = findViewById(R.id.tl_ranking);//tabs
        //添加多个tab
        tabLayout.addTab(getResources().getString(R.string.learn_time));
        tabLayout.addTab(getResources().getString(R.string.learn_score));
        tabLayout.addTab(getResources().getString(R.string.class_ranking2));
        tabLayout.addOnTabSelectedListener(this);//监听
        learntime = findViewById(R.id.learntime_list);//学习时间学习时长的recyclerview
        // The time adapter receives this activity twice, once as context and once through
        // setLearnTimeJump, so row taps come back to timeJump.
        learnTimeAdapter = new LearnTimeAdapter(this);//学习时间学习时长的adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        learntime.setAdapter(learnTimeAdapter);
        learntime.setLayoutManager(linearLayoutManager);
        learnTimeAdapter.setLearnTimeJump(this);//adapter点击监听
        learnscore = findViewById(R.id.learnscore_list);//学习时间学习分数的recyclerview
        learnScoreAdapter = new LearnScoreAdapter(this);//学习时间学习分数的adapter
        LinearLayoutManager scoreLayoutManager = new LinearLayoutManager(this);
        learnscore.setAdapter(learnScoreAdapter);
        learnscore.setLayoutManager(scoreLayoutManager);
        classRank = findViewById(R.id.classrank_list);//班级排行的recyclerview
        // classRankAdapter is declared further down, beside ranking_rule, but it is assigned here
        // before any response can reach it.
        classRankAdapter = new ClassRankAdapter();//班级排行的adapter
        LinearLayoutManager classLayoutManager = new LinearLayoutManager(this);
        classRank.setAdapter(classRankAdapter);
        classRank.setLayoutManager(classLayoutManager);
        rlShai = findViewById(R.id.rl_shai);//晒的滚动布局
        tv_class_tittle = findViewById(R.id.tv_class_tittle);//课程标题
        tv_class_time = findViewById(R.id.tv_class_time);//课程开班时间
        user_head = findViewById(R.id.user_head);//用户头像
        tv_user_name = findViewById(R.id.tv_ranking_name);//用户名字
        my_head = findViewById(R.id.my_head);//我的头像
        my_paihang = findViewById(R.id.my_paihang);//排行榜
        my_ranking = findViewById(R.id.my_ranking);//未排行
        my_ranking_xiaoshi = findViewById(R.id.my_ranking_xiaoshi);//学习小时数
        my_ranking_fenzhong = findViewById(R.id.my_ranking_fenzhong);//学习分钟
        wo = findViewById(R.id.wo);//我
        rl_my_class = findViewById(R.id.rl_my_class);//班级整体布局
        rl_my_time = findViewById(R.id.rl_my_time);//学习时长整体布局
        my_score_fen = findViewById(R.id.my_score_fen);//学习积分
        class_ranking_score = findViewById(R.id.class_ranking_score);//班级学习积分
        //晒
        learn_time = findViewById(R.id.learn_time);//学习时长
        learn_hour = findViewById(R.id.learn_hour);//学习小时数
        rl_my_hour = findViewById(R.id.rl_my_hour);//学习小时数布局
        this_week = findViewById(R.id.this_week);//本周学习积分
        user_head_shai = findViewById(R.id.user_head_shai);//晒上方头像
        tv_ranking_name_shai = findViewById(R.id.tv_ranking_name_shai);//晒上方名字
        //晒上方的
        learn_time_shai = findViewById(R.id.learn_time_shai);//学习时长
        learn_hour_shai = findViewById(R.id.learn_hour_shai);//学习小时
        rl_my_hour_shai = findViewById(R.id.rl_my_hour_shai);//学习小时数布局
        this_week_shai = findViewById(R.id.this_week_shai);//本周学习积分
        shai_url = findViewById(R.id.shai_url);//二维码
        // Turns the invitation string saved under ConstantHttp.YAO_QING into a QR bitmap for the
        // share card; when nothing is stored, the empty default string is what gets encoded.
        Bitmap yaoBitmap = FileUtil.createBitmapZXing(SPUtil.getString(ConstantHttp.YAO_QING, ""));
        shai_url.setImageBitmap(yaoBitmap);
        rl_shai = findViewById(R.id.rl_shai);
        ranking_rule = findViewById(R.id.ranking_rule);//排行规则
        ranking_rule.setOnClickListener(this);
        shaiyixia.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this, this);
    }

    private ClassRankAdapter classRankAdapter;//班级排行
    private ImageView ranking_rule;//排行规则

    @Override
    public void onRankingSuccess(RankingResponse bean) {
        // Everything below goes through rankingData without null checks on the user, the three
        // ranking sections or the lists, so the response is expected to carry all of them.
        rankingData = bean.getData();
        kecheng_title = rankingData.getKecheng_title();//课程标题
        time_str = rankingData.getTime_str();//课程时间
        if (kecheng_title != null) {
            tv_class_tittle.setText(kecheng_title);
        }
        if (time_str != null) {
            tv_class_time.setText(time_str);
        }
        // A single non-null avatar URL is loaded as a circle into the header avatar, the "me" row
        // avatar and the share-card avatar together.
        if (rankingData.getUser().getHeadimgurl() != null) {
            GlideUtils.Companion.loadCircularCImage(this, rankingData.getUser().getHeadimgurl(), user_head);//用户头像
            GlideUtils.Companion.loadCircularCImage(this, rankingData.getUser().getHeadimgurl(), my_head);//我的头像
            GlideUtils.Companion.loadCircularCImage(this, rankingData.getUser().getHeadimgurl(), user_head_shai);//晒的头像
        }

        tv_user_name.setText(rankingData.getUser().getName());//上面用户名字
        tv_ranking_name_shai.setText(rankingData.getUser().getName());//晒上面的名字
        user_time_ph = rankingData.getTime_paihang().getUser_paihang();//用户学习用时排名
        // Sets the "me" rank for the time tab now, because that tab is the one shown first and
        // onTabSelected has not run yet.
        setPaiHang(user_time_ph);
        user_time_hour = rankingData.getTime_paihang().getUser_time_hour();//用户学习用时小时 上面
        if (user_time_hour != null) {
            my_ranking_xiaoshi.setText(user_time_hour);
            // A value of exactly "0" hours hides both hour layouts, so a user with "0" hours and
            // "35" minutes sees only the minutes. Any other non-null value shows them.
            if (user_time_hour.equals("0")) {
                rl_my_hour.setVisibility(View.GONE);
                rl_my_hour_shai.setVisibility(View.GONE);
            } else {
                rl_my_hour.setVisibility(View.VISIBLE);
                rl_my_hour_shai.setVisibility(View.VISIBLE);
            }
            learn_hour.setText(user_time_hour);
            learn_hour_shai.setText(user_time_hour);
        }
        user_time_minutes = rankingData.getTime_paihang().getUser_time_minutes();//用户学习用时分 上面
        if (user_time_minutes != null) {
            my_ranking_fenzhong.setText(user_time_minutes);
            learn_time.setText(user_time_minutes);//晒
            learn_time_shai.setText(user_time_minutes);//晒上面
        }
        // Copies the time entries one by one into timelist, which is then passed to the adapter;
        // the score and class lists below follow the same pattern.
        for (int i = 0; i < rankingData.getTime_paihang().getList().size(); i++) {
            timelist.add(rankingData.getTime_paihang().getList().get(i));
        }
        learnTimeAdapter.setMlist(timelist);//学习时长的列表
        // Only cached here; it is shown when the score tab is selected.
        user_score_ph = rankingData.getScore_paihang().getUser_paihang();//用户学习积分排名
        user_score = rankingData.getScore_paihang().getUser_score();//用户学习积分
        if (user_score != null) {
            this_week.setText(user_score);
            my_score_fen.setText(user_score);
            this_week_shai.setText(user_score);//晒

        }
        for (int i = 0; i < rankingData.getScore_paihang().getList().size(); i++) {
            scorelist.add(rankingData.getScore_paihang().getList().get(i));
        }
        learnScoreAdapter.setMlist(scorelist);//学习积分列表

        // Only cached here; setPaiHang shows it when the class tab is selected.
        my_class_rank = rankingData.getClass_paihang().getMy_class().getKey();//班级排名

        // isEmpty2 decides the fallback: an empty class number becomes "暂无", and otherwise the
        // server's value is kept for the class tab label.
        if (StringUtils.isEmpty2(rankingData.getClass_paihang().getMy_class().getClass_no())) {//班级
            class_no = "暂无";
        } else {
            class_no = rankingData.getClass_paihang().getMy_class().getClass_no();
        }
        class_score = rankingData.getClass_paihang().getMy_class().getClass_score();//班级学习积分
        if (class_score != null) {
            class_ranking_score.setText(class_score);
        }
        for (int i = 0; i < rankingData.getClass_paihang().getList().size(); i++) {
            classlist.add(rankingData.getClass_paihang().getList().get(i));
        }
        classRankAdapter.setMlist(classlist);//班级排行列表
    }

    @Override
    public void onFail(String string) {

    }

    @Override
    public void onPersonalSuccess(UserResponse bean) {

    }

    @Override
    public void onClassRankSuccess(ClassRankResponse bean) {

    }

    @Override
    public void onRankDetialSuccess(RankDetialResponse bean) {

    }

    @Override
    public void onDakaSuccess(DakaResponse bean) {

    }

    @Override
    public void onProcessSucess(LearnProcessData bean) {

    }

    @Override
    public void onHangyeSuccess(JoblistResponse bean) {

    }

    @Override
    public void onMineInfoSuccess(MineInfoData bean) {

    }

    @Override
    public void onSuccess(Object t) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: back finishes the activity, the title link opens ClassRanking,
        // the rule icon opens HTMLActivity with the rule URL, and the share button runs the class
        // check and popup below.
        switch (v.getId()) {
            case com.hyphenate.helpdesk.R.id.rl_back:
                finish();
                break;

            case R.id.tv_Publish://班级排行
                startActivity(new Intent(this, ClassRanking.class));
                break;
            case R.id.ranking_rule://规则
                Intent intent = new Intent(this, HTMLActivity.class);
                intent.putExtra("title", "规则");
                intent.putExtra("url", ConstantHttp.RANKING_RULE);
                startActivity(intent);
                break;
            case R.id.shaiyixia://晒一下
                try {
                    // Sharing requires an assigned class; an empty class number shows the toast
                    // and leaves without opening the popup.
                    if (StringUtils.isEmpty(rankingData.getClass_paihang().getMy_class().getClass_no())) {//没有班级不进入
                        ToastUtils.showShort("暂未分配班级");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("暂未分配班级");
                    return;
                }
                // The popup is built once, on the first tap that passes the class check, with the
                // rankingData present at that moment, and is reused on later taps.
                if (sharePopWindow == null) {
                    ShareBean shareBean;
                    shareBean = new ShareBean();
                    shareBean.platform = "WEIXIN";
                    shareBean.title = "排行榜";
                    shareBean.content = "";
                    shareBean.imageURL = "";
                    sharePopWindow = new ShareUserClassWindow(this, rankingData, shareBean, true, true, false);
                    // The popup's save action dismisses it first and then starts the permission
                    // check, which leads to the screenshot.
                    sharePopWindow.setSaveCall(new DoneCallback() {
                        @Override
                        public void clickCallBack(Object bean) {
                            sharePopWindow.dismiss();
                            getPermission();
                        }
                    });
                }
                // Shown at the bottom of the window, anchored to the clicked button.
                sharePopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void getPermission() {
        // Starts empty so that the length check below means "nothing left to ask for" once write
        // permission is already granted.
        String[] permissions = new String[0];
        int readpermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readpermission != PackageManager.PERMISSION_GRANTED) {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PHONE_PERMISSIONS);
        } else {
            // With permission already held, the shot is taken right away from the popup's parent
            // view, and onShotComplete is called when it finishes.
            Screenshot.viewShot(sharePopWindow.getParent(), "", this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches only this activity's request code and then takes the same screenshot as
        // getPermission; results for other request codes are ignored.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            Screenshot.viewShot(sharePopWindow.getParent(), "", this);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Each case shows one RecyclerView and hides the other two, switches the "me" row between
        // avatar plus time, avatar plus score, or class score, and feeds the matching cached rank
        // to setPaiHang.
        switch (position) {
            case 0: //时长
                learntime.setVisibility(View.VISIBLE);
                learnscore.setVisibility(View.GONE);
                classRank.setVisibility(View.GONE);
                my_head.setVisibility(View.VISIBLE);
                wo.setText("我");
                rl_my_time.setVisibility(View.VISIBLE);//我的小时分钟显示
                rl_my_class.setVisibility(View.GONE);
                my_score_fen.setVisibility(View.GONE);
                setPaiHang(user_time_ph);
                break;
            case 1: //积分
                learntime.setVisibility(View.GONE);
                learnscore.setVisibility(View.VISIBLE);
                classRank.setVisibility(View.GONE);
                my_head.setVisibility(View.VISIBLE);
                wo.setText("我");
                rl_my_time.setVisibility(View.GONE);//我的小时分钟显示
                rl_my_class.setVisibility(View.GONE);
                my_score_fen.setVisibility(View.VISIBLE);
                setPaiHang(user_score_ph);
                break;
            case 2: //班级
                learntime.setVisibility(View.GONE);
                learnscore.setVisibility(View.GONE);
                classRank.setVisibility(View.VISIBLE);
                my_head.setVisibility(View.GONE);
                // Builds the row label from class_no, for example "我的班级（暂无)" when no class is
                // assigned.
                wo.setText("我的班级（" + class_no + ")");//更改我
                rl_my_time.setVisibility(View.GONE);//我的小时分钟显示
                rl_my_class.setVisibility(View.VISIBLE);
                my_score_fen.setVisibility(View.GONE);
                setPaiHang(my_class_rank);//班级排行
                break;
        }
    }

    /**
     * 判断排序名次显示
     *
     * @param bunberPaiHang
     */
    private void setPaiHang(String bunberPaiHang) {
        // A non-empty rank hides the "not ranked" view and shows the rank text on the theme
        // background.
        if (!StringUtils.isEmpty(bunberPaiHang)) {
            my_ranking.setVisibility(View.GONE);//未排行
            //说明已经再排行榜上
            my_paihang.setVisibility(View.VISIBLE);//排行
            my_paihang.setText(bunberPaiHang);
            my_paihang.setBackgroundResource(R.color.theme_bg);
        } else {
            // For an empty rank, both branches set the text to "未上榜", and a value equal to "0"
            // also makes the rank view invisible. Neither branch changes my_ranking.
            if ("0".equals(bunberPaiHang)) {
                my_paihang.setText("未上榜");//未排行
                my_paihang.setVisibility(View.INVISIBLE);//排行设置为隐藏
            } else {
                my_paihang.setText("未上榜");//未排行
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void timeJump(String Uid) {
        // Opens the profile of the tapped user; the id arrives through the LearnTimeJump callback
        // registered in onInit.
        Intent intent = new Intent(this, PmineActivity.class);
        intent.putExtra("id", Uid);
        startActivity(intent);
    }

    /**
     * Stays null until the first share tap that passes the class check; getPermission and
     * onRequestPermissionsResult read its parent, so they rely on the popup having been built.
     */
    private ShareUserClassWindow sharePopWindow;//晒一下弹窗

    @Override
    public void onShotComplete(Bitmap bitmap, String picPath) {
        // Only shows a saved toast; the bitmap and file path passed in are not used here.
        ToastUtils.showShort(getString(R.string.save_sucess_text));
    }

    /**
     * Request code passed to requestPermissions in getPermission and compared against in
     * onRequestPermissionsResult.
     */
    public int REQUEST_PHONE_PERMISSIONS = 0x109;//权限请求码

    @Override
    public void onSaveSuccess() {

    }
}
