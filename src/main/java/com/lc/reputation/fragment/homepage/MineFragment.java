/*
 * Builds the user's profile page. Each onResume sends the stored token to the presenter, and
 * onMineInfoSuccess fills in the name, avatar, study counters, title badges and contact text from
 * the reply. The token and member status are kept in SPUtil and read back into fields; the token
 * "0" means logged out, and in that case nearly every row and grid tap opens LoginActivity
 * instead. A seven-cell grid built from parallel icon and label arrays opens study pages only when
 * the stored status is "2". Tapping the sign-in row stores today's date, hides its marker and asks
 * the presenter for sign-in data, which onSuccess shows in a ClockInPopWindow that later also
 * receives the phone-permission result.
 */
package com.lc.reputation.fragment.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.DateUtil;
import com.base.app.common.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.activity.certificate.CertificateActivity;
import com.lc.reputation.activity.course.TestListActivity;
import com.lc.reputation.activity.emba.LearnProcess;
import com.lc.reputation.activity.emba.RankingActivity;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.activity.message.MessageMangerActivity;
import com.lc.reputation.activity.mine.AlreadyBuyActivity;
import com.lc.reputation.activity.mine.DownLoadCourseActivity;
import com.lc.reputation.activity.mine.MyCreditActivity;
import com.lc.reputation.activity.mine.OrderActivity;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.activity.mine.StudentArchivesActivity;
import com.lc.reputation.activity.mine.invoice.InvoiceActivity;
import com.lc.reputation.activity.onlinepay.OnlineActivity;
import com.lc.reputation.activity.point.PointActivity;
import com.lc.reputation.activity.setting.SettingActivity;
import com.lc.reputation.activity.share.ShareActivity;
import com.lc.reputation.bean.ClockInData;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.presenter.MinePresenter;
import com.lc.reputation.mvp.view.MineView;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.utils.kefu.KefuUtils;
import com.lc.reputation.view.ClockInPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the MineView callback target for MinePresenter, and is the single click listener for
 * the rows and the item listener for the grid.
 */
public class MineFragment extends BaseRxRequestFragment<MinePresenter> implements MineView, View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout rl_setting;
    private RelativeLayout rl_download;
    private RelativeLayout rl_clockIn;
    private ImageView ivClockIn;
    private ClockInPopWindow mPopwindow;
    private ClockInData clockInData;
    private TextView tv_learn_day;
    private TextView tv_today_learn;
    private TextView tv_learn_total;
    private TextView tv_zeng;
    private TextView tv_yao;
    private TextView tv_teltime;
    private TextView tv_zixun;
    private RelativeLayout rl_order;
    private RelativeLayout rl_alreadybuy;
    private RelativeLayout rl_invoice;
    private ImageView mine_head;
    private TextView xueyuan_date;
    private RelativeLayout rl_tittle;
    private TextView tv_tip;
    /**
     * Archive flag from the last profile reply; it is passed unchanged as the addType extra when
     * the archive cell is tapped.
     */
    private int isArchives;
    private String nickname;
    /**
     * Date last stored under IS_NOW; when it equals DateUtil.getSysDate() the sign-in marker is
     * hidden.
     */
    private String isNow;
    private ImageView iv_viptoday;
    /**
     * Member status from the last profile reply, also copied to SPUtil under STATUS; "2" is the
     * value that unlocks the grid cells and swaps the upgrade icon for the study date.
     */
    private String status;

    private RelativeLayout rl_xueyuan_date, rl_online_talk, rl_call, rl_call_people;
    private RelativeLayout rl_always_point;
    private TextView tv_mine_name;
    private String headimgurl;
    private ImageView iv_havemessage;
    private boolean isNewMsg;
    private RelativeLayout rl_mine_head;
    private FrameLayout flMessage;
    private LinearLayout ll_label;
    /**
     * Token read from SPUtil, with "0" as the default. The string "0" is the logged-out value that
     * every click handler compares against, and onClick calls token.equals, so onInit must assign
     * it before any click.
     */
    private String token;
    private Integer message;
    private GridView gridView;
    private RelativeLayout rl_give_friend;
    /**
     * Copy of the latest title list from the profile reply; only its first three entries are
     * drawn.
     */
    private ArrayList<MineInfoData.MineData.ChengHao> list = new ArrayList<>();
    /**
     * Data behind the SimpleAdapter. Each map holds an "image" resource id and a "text" label,
     * which bind in that order to the item layout's ImageView and TextView.
     */
    private ArrayList<Map<String, Object>> EmbaList = new ArrayList<>();
    /**
     * Parallel to text: index i of both arrays makes grid cell i, and the cases 0 to 6 in
     * onItemClick rely on this order. The two arrays must stay the same length, because getDAta
     * indexes text with icon's length.
     */
    private int[] icon = {R.mipmap.process_new1,R.mipmap.test_new1,R.mipmap.solution_new1,R.mipmap.ranking_new1,R.mipmap.score_new1,R.mipmap.sertification_new1,R.mipmap.xueji_new1};
    private String[] text = {"学习进度","考试","落地方案","排行榜","学分","我的证书","学籍档案"};
    private SimpleAdapter simpleAdapter;
    private ImageView minelabel1;
    private ImageView minelabel2;
    private ImageView minelabel3;

    /**
     * True until the first onResume finishes, so that first resume skips the marker and
     * message-dot refresh that onInit has just handled.
     */
    private boolean isFirstIn = true;
    //打卡信息
    private String tip;
    private String lianxu;
    private String today;
    private String leiji;
    private String zeng;
    private String yao;
    private String zixun;
    private String tel;
    private String tel_time;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter bindPresenter() {
        // mContext is cast to BaseRxActivity, so this throws ClassCastException unless the host is
        // such an activity.
        return new MinePresenter(this, ( BaseRxActivity) mContext);
    }

    @Override
    protected void onInit(Bundle bundle) {
        // Only reads the stored unread flag. The dot is first set by onMineInfoSuccess, or by
        // changeMsgNum on a later resume.
        isNewMsg = (boolean) SPUtil.getObject(ConstantHttp.IS_NEW_MESSAGE, false);
        // Filled before the adapter is built, so the grid holds all seven cells at first layout.
        getDAta();
        gridView = (GridView)rootView.findViewById(R.id.gv_EMBA);
        simpleAdapter = new SimpleAdapter(getActivity(), EmbaList,R.layout.item_mine_emba,new String[]{"image","text"},new int[]{R.id.iv_embaimg,R.id.tv_embatv});
        gridView.setAdapter(simpleAdapter);
        //条目点击事件
        gridView.setOnItemClickListener(this);
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        rl_give_friend = (RelativeLayout) rootView.findViewById(R.id.rl_give_friend);
        rl_give_friend.setOnClickListener(this);
        //按屏幕宽度设置按钮宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_give_friend.getLayoutParams();
        // Both share buttons get the same fraction of the screen width. For example, 1080 px *
        // 0.45333335 = 489.6, which the int cast truncates to 489 px. The cast to
        // RelativeLayout.LayoutParams needs each button's parent to be a RelativeLayout.
        params.width = (int) (screenWidth*0.45333335f);
        rl_give_friend.setLayoutParams(params);

        rl_call_people = (RelativeLayout) rootView.findViewById(R.id.rl_call_people);
        rl_call_people.setOnClickListener(this);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rl_call_people.getLayoutParams();
        params2.width = (int) (screenWidth*0.45333335f);
        rl_call_people.setLayoutParams(params2);

        iv_havemessage = (ImageView)rootView.findViewById(R.id.iv_havemessage);
        tv_mine_name = (TextView) rootView.findViewById(R.id.tv_mine_name);
        mine_head = (ImageView) rootView.findViewById(R.id.mine_head);
        tv_tip = (TextView) rootView.findViewById(R.id.tv_tip);
        tv_learn_day = (TextView) rootView.findViewById(R.id.tv_learn_day);
        tv_today_learn = (TextView) rootView.findViewById(R.id.tv_today_learn);
        tv_learn_total = (TextView) rootView.findViewById(R.id.tv_learn_total);
        tv_zeng = (TextView) rootView.findViewById(R.id.tv_zeng);
        tv_yao = (TextView) rootView.findViewById(R.id.tv_yao);
        tv_teltime = (TextView) rootView.findViewById(R.id.tv_teltime);
        tv_zixun = (TextView) rootView.findViewById(R.id.tv_zixun);
        iv_viptoday = (ImageView) rootView.findViewById(R.id.iv_viptoday);
        iv_viptoday.setOnClickListener(this);
        xueyuan_date = (TextView) rootView.findViewById(R.id.xueyuan_date);
        rl_tittle = (RelativeLayout) rootView.findViewById(R.id.rl_tittle);
        rl_setting = (RelativeLayout) rootView.findViewById(R.id.rl_setting);
        rl_download = (RelativeLayout) rootView.findViewById(R.id.rl_download);
        rl_clockIn = (RelativeLayout) rootView.findViewById(R.id.rl_clock_in);
        rl_setting.setOnClickListener(this);
        rl_order = (RelativeLayout) rootView.findViewById(R.id.rl_order);
        rl_alreadybuy = (RelativeLayout) rootView.findViewById(R.id.rl_alreadybuy);
        rl_invoice = (RelativeLayout) rootView.findViewById(R.id.rl_invoice);
        rl_xueyuan_date = (RelativeLayout) rootView.findViewById(R.id.rl_xueyuan_date);
        rl_online_talk = (RelativeLayout) rootView.findViewById(R.id.rl_online_talk);
        rl_online_talk.setOnClickListener(this);
        rl_call = (RelativeLayout) rootView.findViewById(R.id.rl_call);
        rl_call.setOnClickListener(this);
        rl_always_point = (RelativeLayout) rootView.findViewById(R.id.rl_always_point);
        rl_always_point.setOnClickListener(this);
        rl_mine_head = (RelativeLayout) rootView.findViewById(R.id.rl_mine_head);
        rl_mine_head.setOnClickListener(this);
        ivClockIn = (ImageView) rootView.findViewById(R.id.iv_already_sign);
        flMessage = (FrameLayout) rootView.findViewById(R.id.fl_message);
        ll_label = (LinearLayout) rootView.findViewById(R.id.ll_label);
//        页面切换点击按钮
        rl_setting.setOnClickListener(this);
        rl_download.setOnClickListener(this);
        rl_clockIn.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_alreadybuy.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        ivClockIn = (ImageView) rootView.findViewById(R.id.iv_already_sign);
        flMessage.setOnClickListener(this);
        // The marker shows only with a real token and a stored sign-in date other than today; the
        // first resume leaves it as set here.
        token = SPUtil.getString("token", "0");
        isNow = SPUtil.getString(ConstantHttp.IS_NOW, "");
        if (token != null && !"0".equals(token) && !DateUtil.getSysDate().equals(isNow)) {
            //未签到
            ivClockIn.setVisibility(View.VISIBLE);
        } else {
            //已签到
            ivClockIn.setVisibility(View.GONE);
        }
        minelabel1 = (ImageView) rootView.findViewById(R.id.minelabel1);
        minelabel2 = (ImageView) rootView.findViewById(R.id.minelabel2);
        minelabel3 = (ImageView) rootView.findViewById(R.id.minelabel3);
    }
    //获取emba信息
    public ArrayList<Map<String, Object>> getDAta(){
        EmbaList.clear();
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", text[i]);
            EmbaList.add(map);
        }
        return EmbaList;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a login or logout made in another screen takes effect
        // here. The profile request goes out even with token "0", and its reply then shows the
        // login prompt.
        token = SPUtil.getString("token", "0");
        isNow = SPUtil.getString(ConstantHttp.IS_NOW, "");
        mPresenter.getMineInfo(token);
        if (!isFirstIn) {
            //不是第一次进入
            if (token != null && !"0".equals(token) && !DateUtil.getSysDate().equals(isNow)) {
                //未签到
                ivClockIn.setVisibility(View.VISIBLE);
            } else {
                //已签到
                ivClockIn.setVisibility(View.GONE);
            }
            // Applies the locally stored unread flag; the profile reply requested above sets the
            // dot again from its own count when it arrives.
            changeMsgNum();
        }
        isFirstIn = false;
    }
    /**
     * Shows the dot when the stored IS_NEW_MESSAGE flag is true; a missing flag defaults to false
     * and hides it.
     */
    public void changeMsgNum() {
        //获取消息未读状态
        isNewMsg = (boolean) SPUtil.getObject(ConstantHttp.IS_NEW_MESSAGE, false);
        if (isNewMsg) {
            iv_havemessage.setVisibility(View.VISIBLE);
        } else {
            iv_havemessage.setVisibility(View.GONE);
        }
    }
    /**
     * Set when a sign-in request starts and cleared by onSuccess or onFail; while it is true,
     * further taps on the sign-in row do nothing.
     */
    private boolean clockInRequest = false;

    @Override
    public void onFail(String response) {
        // Only clears the pending flag so the row can be tapped again. The date stored at tap time
        // stays in place, so the marker also stays hidden for the rest of that day.
        clockInRequest = false;
    }

    @Override
    public void onSuccess(Object response) {
        clockInRequest = false;
        if (response != null) {
            // A non-null response is cast to ClockInData. The popup is kept in mPopwindow because
            // onRequestPermissionsResult calls it later.
            clockInData = (ClockInData) response;
            mPopwindow = new ClockInPopWindow(getActivity(), clockInData, true, true);
            // Anchored to the sign-in row's window at the bottom, centred horizontally, with no
            // offset.
            mPopwindow.showAtLocation(rl_clockIn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onDakaSuccess(DakaResponse dakaResponse) {

    }

    @Override
    public void onMineInfoSuccess(MineInfoData mineInfoData) {
        // A null count leaves the dot as changeMsgNum last set it. Otherwise the string is parsed
        // as an integer: 0 or less hides the dot, and a value such as "3" shows it.
        if (mineInfoData.getData().getMessage() != null) {
            message = Integer.parseInt(mineInfoData.getData().getMessage());
            if (message <= 0) {
                iv_havemessage.setVisibility(View.GONE);
            } else {
                iv_havemessage.setVisibility(View.VISIBLE);
            }
        }
        isArchives = mineInfoData.getData().getIs_archives();
        nickname = mineInfoData.getData().getNickname();
         status = mineInfoData.getData().getStatus();
        // Stored so that onItemClick can gate the grid by status after this reply is gone.
        SPUtil.putString(ConstantHttp.STATUS,status);
        // With token "0" the name area shows the login/register text, and both the upgrade icon
        // and the study-date row are removed from layout.
        if (token.equals("0")) {
            tv_mine_name.setText(getResources().getString(R.string.login_regist));
            iv_viptoday.setVisibility(View.GONE);
            rl_xueyuan_date.setVisibility(View.GONE);
        } else {
            tv_mine_name.setText(nickname);
            // Status "2" hides the upgrade icon (INVISIBLE keeps its space) and shows the study
            // date. Any other value, including null, does the reverse.
            if (status != null && status.equals("2")) {
                iv_viptoday.setVisibility(View.INVISIBLE);
                rl_xueyuan_date.setVisibility(View.VISIBLE);
            } else {
                iv_viptoday.setVisibility(View.VISIBLE);
                rl_xueyuan_date.setVisibility(View.INVISIBLE);
            }
            // The label row is only ever made visible here, never hidden.
            ll_label.setVisibility(View.VISIBLE);
        }
        headimgurl = mineInfoData.getData().getHeadimgurl();
        GlideUtils.Companion.loadCircularCImage( mContext, headimgurl, mine_head);
        tip = mineInfoData.getData().getTip();
        // The tip shows only when it is non-empty and the user is logged in; in both other cases
        // it is hidden but keeps its space.
        if(!StringUtils.isEmpty(tip)){
            if (token.equals("0")) {
                tv_tip.setVisibility(View.INVISIBLE);
            } else {
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText(tip);
            }
        }else {
            tv_tip.setVisibility(View.INVISIBLE);
        }
        lianxu = mineInfoData.getData().getLianxu();
        // An empty value leaves the previous text in place, unlike the four fields below, which
        // are set whatever they hold.
        if(!StringUtils.isEmpty(lianxu)){
            tv_learn_day.setText(lianxu);
        }
        today = mineInfoData.getData().getToday();
        if(!StringUtils.isEmpty(today)){
            tv_today_learn.setText(today);
        }
        leiji = mineInfoData.getData().getLeiji();
        if(!StringUtils.isEmpty(leiji)){
            tv_learn_total.setText(leiji);
        }
        zeng = mineInfoData.getData().getZeng();
        tv_zeng.setText(zeng);
        yao = mineInfoData.getData().getYao();
        tv_yao.setText(yao);
        tel_time = mineInfoData.getData().getTel_time();
        tv_teltime.setText(tel_time);
        zixun = mineInfoData.getData().getZixun();
        tv_zixun.setText(zixun);
        //头像框
        if(mineInfoData.getData().getChenghao()!=null){
            list.clear();
            list.addAll(mineInfoData.getData().getChenghao());
            if(list.size()>0){
                minelabel1.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(list.get(0).getPic()).into(minelabel1);
            }
            if(list.size()>1){
                minelabel2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(list.get(1).getPic()).into(minelabel2);
            }
            if(list.size()>2){
                minelabel3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(list.get(2).getPic()).into(minelabel3);
            }
        }
        xueyuan_date.setText("学习有效时间："+mineInfoData.getData().getEmba_use_time());
        // Kept for the call row, which dials this number.
        tel= mineInfoData.getData().getTel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Every branch except iv_viptoday first sends a logged-out user (token "0") to
        // LoginActivity.
        switch (v.getId()) {
            case R.id.fl_message:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                startActivity(new Intent(mContext, MessageMangerActivity.class));
                }
                break;
            case R.id.rl_setting:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }
                break;
            case R.id.rl_download:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, DownLoadCourseActivity.class));
                }
                break;
            case R.id.rl_order:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, OrderActivity.class));
                }
                break;
            case R.id.rl_alreadybuy:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, AlreadyBuyActivity.class));
                }
                break;
            case R.id.rl_invoice:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, InvoiceActivity.class));
                }
                break;
            case R.id.rl_clock_in:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                }
                // Returns while a sign-in request is pending, so a double tap sends only one
                // request.
                if (clockInRequest) return;
                clockInRequest = true;
                // Today's date is stored and the marker hidden before the request is sent, so both
                // hold even if the request fails. On a later day onResume sees IS_NOW differ from
                // the current date and shows the marker again.
                SPUtil.putString(ConstantHttp.IS_NOW, DateUtil.getSysDate());
                ivClockIn.setVisibility(View.GONE);
                mPresenter.getClockInInfo();
                break;
            case R.id.rl_online_talk:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    new KefuUtils().checkLoginStart(mContext);
                }
                break;
            case R.id.rl_always_point:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    startActivity(new Intent(mContext, PointActivity.class));
                }
                break;
            case R.id.rl_call_people:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Intent intent =new Intent(mContext, ShareActivity.class);
                    // The flg extra tells ShareActivity which share mode to use: 0 from this row,
                    // 1 from the give-friend row below.
                    intent.putExtra("flg",0);//邀请亲朋
                    startActivity(intent);
                }
                break;
            case R.id.rl_give_friend:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Intent intent =new Intent(mContext, ShareActivity.class);
                    intent.putExtra("flg",1);//赠送朋友
                    startActivity(intent);
                }
                break;
            case R.id.rl_call:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                }
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                break;
            case R.id.rl_mine_head:
                //头像
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                }
                Intent intent = new Intent(mContext, PmineActivity.class);
                // Passes the stored user id, or an empty string when none is stored.
                intent.putExtra("id",SPUtil.getString("id",""));
                startActivity(intent);
                break;
            case R.id.iv_viptoday:
                // Opens without a login check, unlike every other branch.
                startActivity(new Intent(mContext, OnlineActivity.class));
                break;
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onClassRankSuccess(ClassRankResponse classRankResponse) {

    }

    @Override
    public void onRankingSuccess(RankingResponse rankingResponse) {

    }

    @Override
    public void onRankDetialSuccess(RankDetialResponse rankDetialResponse) {

    }

    @Override
    public void onProcessSucess(LearnProcessData learnProcessData) {

    }

    @Override
    public void onHangyeSuccess(JoblistResponse response) {

    }

    @Override
    public void onPersonalSuccess(UserResponse response) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the icon and text arrays, so the cases follow their order. Each
        // cell needs a token other than "0" and a stored status of "2"; otherwise it shows a toast
        // and opens nothing.
        switch (position){
            case 0:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    Intent intent = new Intent(mContext, LearnProcess.class);
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);
                }
                break;
            case 1:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(mContext,TestListActivity.class);
                    // toPage carries the cell position (1 or 2) and title carries the cell's
                    // label, so one activity serves both the exam and solution cells.
                    intent.putExtra("toPage",position);
                    intent.putExtra("title",text[position]);
                    startActivity(intent);
                }
                break;
            case 2:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(mContext,TestListActivity.class);
                    intent.putExtra("toPage",position);
                    intent.putExtra("title",text[position]);
                    startActivity(intent);
                }
                break;
            case 3:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(mContext,RankingActivity.class));
                }
                break;
            case 4:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(mContext,MyCreditActivity.class));
                }
                break;
            case 5:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(mContext,CertificateActivity.class));
                }
                break;
            case 6:
                if(token.equals("0")){
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (!SPUtil.getString(ConstantHttp.STATUS,"").equals("2")){
                        Toast.makeText(mContext, "非正式学员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent1 =new Intent(mContext,StudentArchivesActivity.class);
                    // Passes the archive flag from the last profile reply, or 0 if no reply has
                    // arrived yet.
                    intent1.putExtra("addType", isArchives);
                    startActivity(intent1);
                }
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Relies on the popup that onSuccess created. When the request code matches the popup's
        // phone-permission code, the popup is asked to save its picture.
        if (requestCode == mPopwindow.REQUEST_PHONE_PERMISSIONS) {
            mPopwindow.savePic();
        }
    }
}
