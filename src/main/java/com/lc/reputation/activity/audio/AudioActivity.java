/*
 * Drives an audio player screen for two kinds of content, chosen by the type extra: "class" items
 * loaded through getAudioList and getAudioDetial, and "book" items loaded through getBook and
 * getBookDetial. The presenter callbacks fill list or booklist and the current item's fields,
 * store its id under AUDIO_ID, and hand either a local file path or the remote URL to the bound
 * AudioService binder, which does the playback. A Handler loop polls the binder once a second to
 * move the seek bar, swap the play icon and advance when an item completes. clickPosition indexes
 * whichever list matches type and is shared by the next/last buttons, the list popup, auto-advance
 * and downloads. Downloads go through Aria and are recorded as LitePal DownloadFileData rows,
 * which also feed offline playback.
 */
package com.lc.reputation.activity.audio;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.AppUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.NetworkUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.adapter.AudioListAdapter;
import com.lc.reputation.adapter.AudioSpeedPopAdapter;
import com.lc.reputation.adapter.BooklistAdapter;
import com.lc.reputation.bean.AudioMessage;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.bean.DownloadFileData;
import com.lc.reputation.bean.GetCommentData;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.audiobean.AudioListResponse;
import com.lc.reputation.bean.loginbean.AudioDetialResponse;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.presenter.AudioListPresenter;
import com.lc.reputation.mvp.view.AudioView;
import com.lc.reputation.service.AudioService;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.SharePopWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Serves as the presenter's AudioView and as the single click listener for the controls wired in
 * onInit. Many handlers dereference myBinder, which is set only in
 * MyConnection.onServiceConnected.
 */
public class AudioActivity extends BaseRxActivity<AudioListPresenter> implements AudioView, View.OnClickListener {


    private RelativeLayout rl_gry;
    private ImageView iv_cd;
    private ImageView iv_point;
    private ImageView iv_download;
    /**
     * Kept so that onDestroy can unbind the same ServiceConnection that onInit bound.
     */
    private MyConnection connection;
    /**
     * Playback interface of AudioService; null until onServiceConnected runs.
     */
    private AudioService.MyBinder myBinder;
    private Button play;
    private Button fifteenleft;
    private Button fifteenright;
    private Button last;
    private Button next;
    private ImageView iv_head;
    /**
     * Id of the current item. It starts from the intent or the saved AUDIO_ID and is overwritten
     * by every detail response.
     */
    private String id = "";
    /**
     * When the intent passes 1, the list popup opens once, on the first window focus.
     */
    private int isMore;
    private boolean isKeep;
    private RelativeLayout rl_audio_cd, rl_audio_finish;
    private RelativeLayout rl_bm_download;
    private RelativeLayout rl_playspeed;
    private RelativeLayout rl_timeclose;
    private RelativeLayout rl_zhengdao;
    private RelativeLayout rl_bmlist;
    private TextView listCancle;
    private TextView zhengxu, daoxu;
    private TextView beisu;
    private TextView timeright;
    private TextView timeleft;
    private TextView timmerCancle;
    private RelativeLayout rl_handout;
    private RelativeLayout rl_bmshare;
    private RelativeLayout rl_bmcollect;
    private ImageView collect;
    private TextView collect_num;
    private TextView tv_tittle;
    private TextView speedCancle;
    private ImageView bt_hideAudio;
    private SeekBar seekBar;
    /**
     * True while the cover rotation is stopped. It keeps upDatePlayState from restarting the
     * animation on every one-second tick during playback.
     */
    private boolean isAnim_finish = true;
    private Animation anim;

    /**
     * Dispatches each registered control by view id. The seek buttons jump 10 000 ms. Next and
     * last wrap clickPosition around the list that matches type and request that item's detail,
     * which then loads the player. Play toggles the binder and broadcasts the new state.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_seekdown:
                // Refuses to seek back when fewer than 10 s have played, so the target never goes
                // below 0. At 7 500 ms nothing happens; at 25 000 ms it seeks to 15 000.
                if (myBinder.getCurrentPosition() < 10000) {
                    return;
                }
                myBinder.seekTo(myBinder.getCurrentPosition() - 10000);
                break;
            case R.id.bt_seekup:
                // The same bound applies at the end. With a 180 000 ms duration and 175 000 ms
                // played, only 5 000 ms remain, so the press is ignored.
                if (myBinder.getDurition() - myBinder.getCurrentPosition() < 10000) {
                    return;
                }
                myBinder.seekTo(myBinder.getCurrentPosition() + 10000);
                break;
            case R.id.bt_next:
                if (booklist.size() == 0 && list.size() == 0) {
                    return;
                }
                //如果列表里的集合为零的情况，防止崩溃
                if (type.equals("class")) {
                    // Wraps forward: with 12 items, position 11 goes back to 0, and any other
                    // position moves up by one.
                    if (clickPosition < list.size() - 1) {
                        clickPosition++;
                    } else {
                        clickPosition = 0;
                    }
                    // Only the detail request is sent here; the new URL reaches the binder later,
                    // in onAudioDetialSuccess.
                    mPresenter.getAudioDetial(token, String.valueOf(list.get(clickPosition).getId()));
                    if (audioListAdapter != null) {
                        audioListAdapter.setClickposition(clickPosition);
                    }
                }
                if (type.equals("book")) {
                    if (clickPosition < booklist.size() - 1) {
                        clickPosition++;
                    } else {
                        clickPosition = 0;
                    }
                    mPresenter.getBookDetial(token, booklist.get(clickPosition).getId());
                    if (booklistAdapter != null) {
                        booklistAdapter.setClickposition(clickPosition);
                    }
                }
                // Swings the pointer image to its playing angle. setFillAfter keeps the end
                // rotation once the 1 s animation finishes.
                if (play_anim != null) {
                    play_anim.setDuration(1000);
                    play_anim.setFillAfter(true);
                    iv_point.setAnimation(play_anim);
                    iv_point.startAnimation(play_anim);
                }
                break;
            case R.id.bt_last:
                if (booklist.size() == 0 && list.size() == 0) {
                    return;
                }
                if (type.equals("class")) {
                    // Wraps backward: from 0 with 12 items it jumps to 11.
                    if (clickPosition > 0) {
                        clickPosition--;
                    } else {
                        clickPosition = list.size() - 1;
                    }
                    mPresenter.getAudioDetial(token, String.valueOf(list.get(clickPosition).getId()));
                    if (audioListAdapter != null) {
                        audioListAdapter.setClickposition(clickPosition);
                    }
                }
                if (type.equals("book")) {
                    if (clickPosition > 0) {
                        clickPosition--;
                    } else {
                        clickPosition = booklist.size() - 1;
                    }
                    mPresenter.getBookDetial(token, booklist.get(clickPosition).getId());
                    if (booklistAdapter != null) {
                        booklistAdapter.setClickposition(clickPosition);
                    }
                }
                if (play_anim != null) {
                    play_anim.setDuration(1000);
                    play_anim.setFillAfter(true);
                    iv_point.setAnimation(play_anim);
                    iv_point.startAnimation(play_anim);
                }
                break;
            case R.id.bt_play:
                // Ignored while the binder is still preparing a source.
                if (myBinder.isPrerare()) {
                    return;
                }
                // play() acts as a toggle. The isPlaying checks below read the state it leaves
                // behind, and that state decides the icon, the broadcast flag "1" or "0", and
                // which pointer animation runs.
                myBinder.play();
                upDatePlayState();
                if (myBinder.isPlaying()) {
                    if (type.equals("class")) {
                        sendEventBus("class", id, "1", tittle, pic_url);
                    }
                    if (type.equals("book")) {
                        sendEventBus("book", id, "1", tittle, pic_url);
                    }
                } else {
                    if (type.equals("class")) {
                        sendEventBus("class", id, "0", tittle, pic_url);
                    }
                    if (type.equals("book")) {
                        sendEventBus("book", id, "0", tittle, pic_url);
                    }
                }
                // The pointer swings away when playback stops and back when it plays, mirroring
                // the icon change.
                if (!myBinder.isPlaying()) {
                    if (pause_anim != null) {
                        pause_anim.setDuration(1000);
                        pause_anim.setFillAfter(true);
                        iv_point.setAnimation(pause_anim);
                        iv_point.startAnimation(pause_anim);
                    }
                } else {
                    if (play_anim != null) {
                        play_anim.setDuration(1000);
                        play_anim.setFillAfter(true);
                        iv_point.setAnimation(play_anim);
                        iv_point.startAnimation(play_anim);
                    }

                }
                break;
            case R.id.rl_audio_finish:
                finish();
                break;
            case R.id.rl_playspeed:
                showSpeedPop(v);
                break;
            case R.id.rl_timeclose:
                showTimeClosePop(v);
                break;
            case R.id.rl_bmlist:
                showMoreList(v);
                break;
            case R.id.rl_bmhandout:
                // Opens the handout page with the current title, HTML body and id. The type extra
                // is "2" for class and "7" for book, the same codes that the like request sends.
                Intent intent = new Intent(this, ArticalActivity.class);
                intent.putExtra("tittle", tittle);
                intent.putExtra("html", html);
                intent.putExtra("id", id);
                if (type.equals("class")) {
                    intent.putExtra("type", "2");
                }
                if (type.equals("book")) {
                    intent.putExtra("type", "7");
                }
                startActivity(intent);
                break;
            case R.id.rl_bmshare:
                sharePopWindow = new SharePopWindow(this, null, false, true, false);
                sharePopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_bmcollect:
                // Sends the opposite of the current like state: 1 when is_like is "0", otherwise
                // 0. The code argument is 2 for class and 7 for book. The icon and count change
                // only in onSetLikeData, once the server answers.
                if (is_like.equals("0")) {
                    if (type.equals("class")) {
                        mPresenter.collect(token, id, 2, 1);
                    }
                    if (type.equals("book")) {
                        mPresenter.collect(token, id, 7, 1);
                    }
                } else {
                    if (type.equals("class")) {
                        mPresenter.collect(token, id, 2, 0);
                    }
                    if (type.equals("book")) {
                        mPresenter.collect(token, id, 7, 0);
                    }
                }

                break;
            case R.id.rl_bm_download:
                // Requests both storage permissions together; the combined result is granted only
                // if both are.
                new RxPermissions(this).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // Any LitePal row for this id counts as downloaded, and the row is
                                // written as soon as the task is created, before the file
                                // finishes.
                                if (isLocalExists(id)) {
                                    ToastUtils.showShort(getString(R.string.already_downloaded));
                                    return;
                                }

                                downloadFileData = new DownloadFileData();
                                new File(ConstantHttp.DOWNLOAD_FILE_PATH).mkdirs();   // Aria does not create the folder
                                // 下载所有权限允许
                                String dowQuestionPath;
                                long taskId;
                                if (type.equals("class")) {
                                    // Guards the index: nothing is downloaded if the list is
                                    // empty, the slot is null or the item has no mp3 URL.
                                    if (list.size() == 0 || list.get(clickPosition) == null || StringUtils.isEmpty(list.get(clickPosition).getMp3_url())) {
                                        return;
                                    }
                                    // The file is named after the list item's title; for example,
                                    // a title of Intro becomes DOWNLOAD_FILE_PATH + "Intro.mp3".
                                    // fileIsExists and getFilePath build the same form of path
                                    // from the current title, which is how playback finds the file
                                    // later.
                                    dowQuestionPath = ConstantHttp.DOWNLOAD_FILE_PATH + list.get(clickPosition).getTitle() + ".mp3";
                                    // create() returns the Aria task id, and the code below treats
                                    // -1 as failure and shows a toast.
                                    taskId = Aria.download(this).load(list.get(clickPosition).getMp3_url()).setFilePath(dowQuestionPath, true).create();
                                    if (taskId != -1) {
                                        downloadFileData.setCourseId(id);
                                        downloadFileData.setTitle(tittle);
                                        // Type 1 marks a class download. The book branch stores 4
                                        // and also saves kind and author.
                                        downloadFileData.setType(1);
                                        downloadFileData.setTaskid(taskId);
                                        downloadFileData.setLike_count(like_number);
                                        downloadFileData.setPicurl(pic_url);
                                        downloadFileData.setPeople(people);
                                        downloadFileData.setContext("");
                                        downloadFileData.setVideo_url(audio_url);
                                        downloadFileData.setLocalPath(dowQuestionPath);
                                        // The row is saved without a percent; taskComplete later
                                        // sets 100 on rows whose courseId matches.
                                        downloadFileData.save();
                                    } else {
                                        ToastUtils.showShort(getString(R.string.fail_downloaded));
                                    }
                                } else if (type.equals("book")) {
                                    if (booklist.size() == 0 || booklist.get(clickPosition) == null || StringUtils.isEmpty(booklist.get(clickPosition).getMp3_url())) {
                                        return;
                                    }
                                    dowQuestionPath = ConstantHttp.DOWNLOAD_FILE_PATH + booklist.get(clickPosition).getTitle() + ".mp3";
                                    taskId = Aria.download(this).load(booklist.get(clickPosition).getMp3_url()).setFilePath(dowQuestionPath, true).create();
                                    if (taskId != -1) {
                                        downloadFileData.setCourseId(id);
                                        downloadFileData.setTitle(tittle);
                                        downloadFileData.setType(4);
                                        downloadFileData.setTaskid(taskId);
                                        downloadFileData.setLike_count(like_number);
                                        // Book rows store downPic as the picture, while class rows
                                        // store pic_url.
                                        downloadFileData.setPicurl(downPic);
                                        downloadFileData.setKind(kind);
                                        downloadFileData.setPeople(people);
                                        downloadFileData.setContext(author);
                                        downloadFileData.setVideo_url(audio_url);
                                        downloadFileData.setLocalPath(dowQuestionPath);
                                        downloadFileData.save();
                                    } else {
                                        ToastUtils.showShort(getString(R.string.fail_downloaded));
                                    }
                                }
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // At least one denied permission without ask never again
                                ToastUtils.showShort(getResources().getString(R.string.permission_please_write));
                            } else {
                                // At least one denied permission with ask never again
                                // Need to go to the settings
                                AppUtils.getAppDetailSettingIntent(this);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * True when at least one DownloadFileData row has this courseId. Only the database is checked,
     * not the file on disk. The result drives the downloaded icon and blocks a second download of
     * the same id.
     */
    private boolean isLocalExists(String courseId) {

        List<DownloadFileData> localList = LitePal.where("courseId = ?", courseId).find(DownloadFileData.class);
        if (localList != null && localList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Pointer swing animations, built at the end of onInit. No pivot is given, so they rotate
     * around the view's top-left origin.
     */
    private RotateAnimation play_anim, pause_anim;
    private AudioListAdapter audioListAdapter;
    private BooklistAdapter booklistAdapter;
    private PopupWindow alistpopWindow;
    private ListView audioList;
    /**
     * The only message code updateHandler handles; each time it is handled, it is posted again
     * with a 1 s delay.
     */
    private static final int UPDATE_SEEKBAR = 0;
    private ListView speed_lv;
    private ListView timmer_lv;
    /**
     * Study-time ticker, created in onResume and cancelled in onStop.
     */
    private TimerTask task;
    private Timer timer;
    private AudioSpeedPopAdapter audioSpeedPopAdapter;
    private String html;
    private String tip;
    /**
     * "1" means liked and anything else not liked, as set by the detail and like responses.
     */
    private String is_like = "0";

    private Integer like_number = 0;
    /**
     * Static, so the choice made in the timer popup carries over to later AudioActivity instances
     * in the same process. When false, playback does not advance on completion.
     */
    private static boolean auto_next = true;
    private boolean is_firstin = true;
    private String tittle;
    private String token;
    private String audio_url;
    /**
     * AUDIO_ID as captured when a download started; taskComplete compares it with the current
     * AUDIO_ID to decide whether to update the icon.
     */
    private String downloadingAudioId;
    private String pic_url;
    private String downPic;
    private String fromPage;
    private int people;
    private String author;
    private DownloadFileData downloadFileData;
    private String filePath;
    /**
     * Page to request. It is reset to 1 when the list is reopened or reordered, and page 1 makes
     * the success callbacks replace the list rather than append to it.
     */
    private Integer currentPage;
    private Integer pagelength = 12;
    /**
     * Sort order sent to getAudioList, either "1" or "2" as toggled in the list popup.
     * onAudioListSuccess overwrites it with the server's value.
     */
    private String ORDER = "2";
    /**
     * 1 when the last page response said more data exists. It is cleared before each next-page
     * request, so one scroll triggers at most one load.
     */
    private int is_more = 0;
    private String time;
    private String type;
    /**
     * Index, into list or booklist depending on type, of the playing item.
     */
    private int clickPosition = 0;
    private ArrayList<String> speedlist = new ArrayList<>();
    private ArrayList<String> timmerlist = new ArrayList<>();
    private ArrayList<AudioListResponse.AudioData.AudioList> list = new ArrayList<>();
    private ArrayList<BookResponse.BookData.BookList> booklist = new ArrayList<>();
    /**
     * Book category sent to getBook; it is "0" unless the intent supplies one.
     */
    private String kind = "0";
    private AudioMessage audioMessage;
    private PopupWindow speedpopWindow;
    private PopupWindow timmerpopWindow;
    private AudioSpeedPopAdapter timmerAdapter;
    private SharePopWindow sharePopWindow;

    /**
     * Seconds left before the next study-time report, counted down from 60 on the timer thread.
     */
    private int count = 60;//添加学习时长
    private List<DownloadFileData> localData;

    /**
     * Drives the one-second UI refresh. The first message is sent when the service connects, and
     * onResume restarts the loop when the binder is already there.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("handler", "message:" + msg.what);
            switch (msg.what) {
                case UPDATE_SEEKBAR:
                    // upDateSeekBar posts the next message, so this loop keeps running until
                    // onDestroy removes all messages.
                    upDateSeekBar();
                    upDatePlayState();
                    //播放自动下一首
                    if (auto_next == true) {
                        LogUtils.i("autonext", "complete:" + myBinder.getComplete() + "  prepare：" + myBinder.isPrerare());
                        // When the binder reports completion and is not preparing, the finished
                        // item is reported with setLearnFinish and the next detail is requested.
                        // The last item wraps to index 0 and reports the last item's id: with 5
                        // items, completion at 4 reports list.get(4) and loads list.get(0).
                        if (type.equals("class")) {
                            if (myBinder.getComplete() && clickPosition < list.size() - 1) {
                                // Skipped while the binder is preparing, so a completion seen on
                                // consecutive ticks is not acted on again while a new source
                                // loads.
                                if (!myBinder.isPrerare()) {
                                    mPresenter.setLearnFinish(String.valueOf(list.get(clickPosition).getId()));
                                    clickPosition++;
                                    mPresenter.getAudioDetial(token, String.valueOf(list.get(clickPosition).getId()));
                                }

                            } else if (myBinder.getComplete() && clickPosition == list.size() - 1) {
                                if (!myBinder.isPrerare()) {
                                    clickPosition = 0;
                                    mPresenter.setLearnFinish(String.valueOf(list.get(list.size() - 1).getId()));
                                    mPresenter.getAudioDetial(token, String.valueOf(list.get(clickPosition).getId()));
                                }
                            }
                        }
                        // Book mode applies the same completion rules to booklist.
                        if (type.equals("book")) {
                            if (myBinder.getComplete() && clickPosition < booklist.size() - 1) {
                                if (!myBinder.isPrerare()) {
                                    mPresenter.setLearnFinish(booklist.get(clickPosition).getId());
                                    clickPosition++;
                                    mPresenter.getBookDetial(token, booklist.get(clickPosition).getId());
                                }

                            } else if (myBinder.getComplete() && clickPosition == booklist.size() - 1) {
                                if (!myBinder.isPrerare()) {
                                    clickPosition = 0;
                                    mPresenter.setLearnFinish(booklist.get(booklist.size() - 1).getId());
                                    mPresenter.getBookDetial(token, booklist.get(clickPosition).getId());
                                }
                            }
                        }

                    }
                    break;
            }
        }
    };
    private boolean isFirst = true;

    /**
     * Runs in a fixed order. It registers the Aria listener, sizes views from the screen metrics,
     * reads the intent extras, starts and binds AudioService, requests the list and detail, then
     * finds and wires the controls.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // This registration is what makes the download proxy call taskComplete, taskStart and
        // start; onDestroy unregisters it.
        Aria.download(this).register();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        LogUtils.i("with", "width:" + width + " height:" + height);
        rl_gry = findViewById(R.id.rl_gry);
        ViewGroup.LayoutParams layoutParams = rl_gry.getLayoutParams();
        // Heights scale with the screen height. On a 2000 px tall display the grey area is 1553
        // px, the disc is 788 px square, and the disc's top margin is 257 px.
        layoutParams.height = (int) (height * 0.7766117f);
        rl_gry.setLayoutParams(layoutParams);
        iv_cd = findViewById(R.id.iv_cd);
        RelativeLayout.LayoutParams iv_cd_LayoutParams = (RelativeLayout.LayoutParams) iv_cd.getLayoutParams();
        iv_cd_LayoutParams.height = (int) (height * 0.39430285f);
        iv_cd_LayoutParams.width = iv_cd_LayoutParams.height;
        iv_cd.setLayoutParams(iv_cd_LayoutParams);
        rl_audio_cd = findViewById(R.id.rl_audio_cd);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_audio_cd.getLayoutParams();
        layoutParams1.topMargin = (int) (height * 0.12893553f);
        rl_audio_cd.setLayoutParams(layoutParams1);
        iv_point = findViewById(R.id.iv_point);
        ViewGroup.LayoutParams layoutParams2 = iv_point.getLayoutParams();
        // The pointer scales with the width instead: on a 1000 px wide screen it is 392 × 418 px.
        layoutParams2.width = (int) (width * 0.392f);
        layoutParams2.height = (int) (width * 0.41866666f);
        iv_point.setLayoutParams(layoutParams2);
        // The token falls back to "0" when none is saved.
        token = SPUtil.getString("token", "0");
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("from");
        // An id extra takes priority. Without one, the last played id saved under AUDIO_ID is
        // reused, so the screen can reopen on the current item.
        if (!StringUtils.isEmpty(intent.getStringExtra("id"))) {
            id = intent.getStringExtra("id");
        } else {
            id = SPUtil.getString(ConstantHttp.AUDIO_ID, "");
        }
        // type is read only from this intent and selects every class/book branch below and in the
        // callbacks.
        type = intent.getStringExtra("type");
        if (intent.getStringExtra("kind") != null) {
            kind = intent.getStringExtra("kind");
        }
        pic_url = intent.getStringExtra("xuanfu_pic");
        isMore = intent.getIntExtra("isMore", 0);
        currentPage = 1;
        list.clear();

        // The service is started as well as bound, so it is not tied only to this activity's
        // binding; onDestroy only unbinds.
        Intent intent_service = new Intent(this, AudioService.class);
        startService(intent_service);
        connection = new MyConnection();
        bindService(intent_service, connection, BIND_AUTO_CREATE);

        synchronized (mPresenter) {
            if (type.equals("class")) {
                // Offline entries from the download page skip the network list; their list is
                // built by setUnLineAudioList when the list popup opens.
                if (!"downPage".equals(fromPage)) {
                    mPresenter.getAudioList(token, String.valueOf(currentPage), String.valueOf(pagelength), ORDER);
                }
                if (!StringUtils.isEmpty(id)) {
                    mPresenter.getAudioDetial(token, id);
                }
            }
            if (type.equals("book")) {
                // Book mode requests both the first page and the detail, even when id is empty.
                mPresenter.getBook(token, String.valueOf(currentPage), String.valueOf(pagelength), kind);
                mPresenter.getBookDetial(token, id);
            }
        }
        seekBar = (SeekBar) findViewById(R.id.sb_audio);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        // Centres the seek bar on the bottom edge of rl_gry. A grey height of 1553 and a bar
        // height of 40 give a topMargin of 1533.
        rlp.topMargin = layoutParams.height - rlp.height / 2;
        beisu = (TextView) findViewById(R.id.tv_speed);
        collect = (ImageView) findViewById(R.id.iv_bmcollect);
        collect_num = (TextView) findViewById(R.id.tv_audio_collect);
        play = (Button) findViewById(R.id.bt_play);
        fifteenleft = (Button) findViewById(R.id.bt_seekdown);
        fifteenright = (Button) findViewById(R.id.bt_seekup);
        last = (Button) findViewById(R.id.bt_last);
        next = (Button) findViewById(R.id.bt_next);
        tv_tittle = (TextView) findViewById(R.id.audio_title);
        play.setOnClickListener(this);
        fifteenleft.setOnClickListener(this);
        fifteenright.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        rl_playspeed = (RelativeLayout) findViewById(R.id.rl_playspeed);
        rl_playspeed.setOnClickListener(this);
        // Labels are matched by index to the rates in showSpeedPop: 0 → 1.0, 1 → 1.25, 2 → 1.5, 3
        // → 1.75 and 4 → 2.0.
        speedlist.add("正常倍数");
        speedlist.add("1.25倍速");
        speedlist.add("1.5倍速");
        speedlist.add("1.75倍速");
        speedlist.add("2.0倍速");
        rl_timeclose = (RelativeLayout) findViewById(R.id.rl_timeclose);
        rl_timeclose.setOnClickListener(this);
        // Indices 0–2 are passed to myBinder.setTimmer unchanged, 3 turns auto-advance off and 4
        // cancels the timer, as handled in showTimeClosePop. Reordering these lines changes what
        // each choice does.
        timmerlist.add("15分钟");
        timmerlist.add("30分钟");
        timmerlist.add("60分钟");
        timmerlist.add(getResources().getString(R.string.finish_close));
        timmerlist.add(getResources().getString(R.string.cancle_timmer));
        rl_bmlist = (RelativeLayout) findViewById(R.id.rl_bmlist);
        rl_bmlist.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //滚动时调用
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Updates from upDateSeekBar arrive with fromUser false, so
                // they do not feed back into the player.
                if (fromUser == true) {
                    myBinder.seekTo(progress);
                }
            }

            //拖动时
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //拖动结束
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        timeleft = (TextView) findViewById(R.id.time_left);
        timeright = (TextView) findViewById(R.id.time_right);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        // An endless 3 s linear spin around the cover's centre; upDatePlayState stops and restarts
        // it along with playback.
        anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setDuration(3000);
        anim.setRepeatCount(Animation.INFINITE);
        iv_head.startAnimation(anim);
        rl_handout = (RelativeLayout) findViewById(R.id.rl_bmhandout);
        rl_handout.setOnClickListener(this);
        rl_bmshare = (RelativeLayout) findViewById(R.id.rl_bmshare);
        rl_bmshare.setOnClickListener(this);
        rl_bm_download = (RelativeLayout) findViewById(R.id.rl_bm_download);
        rl_bm_download.setOnClickListener(this);
        iv_download = (ImageView) findViewById(R.id.iv_bm_download);

        rl_bmcollect = (RelativeLayout) findViewById(R.id.rl_bmcollect);
        rl_bmcollect.setOnClickListener(this);
        bt_hideAudio = (ImageView) findViewById(R.id.bt_hideAudio);

        rl_audio_finish = (RelativeLayout) findViewById(R.id.rl_audio_finish);
        rl_audio_finish.setOnClickListener(this);
        // 指针在 -30 度和 0 度之间摆动
        play_anim = new RotateAnimation(-30, 0);
        pause_anim = new RotateAnimation(0, -30);
    }

    /**
     * Opens the list popup on the first focus gain when isMore is 1. The popup is anchored to
     * rl_gry, which has to be attached to a window before a PopupWindow can be shown there.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) { //当前窗口获得焦点时
            if (isFirst && isMore == 1) {
                showMoreList(rl_gry);
                isFirst = false;
            }
        }
    }

    /**
     * Reloads page 1 of the list for the current type and shows the popup at once. The adapter is
     * filled when the response arrives, or straight from the database for offline entries.
     */
    private void showMoreList(View v) {
        currentPage = 1;
        list.clear();
        booklist.clear();
        if (type.equals("class")) {
            if ("downPage".equals(fromPage)) { //离线页面
                setUnLineAudioList();
            } else {
                mPresenter.getAudioList(token, String.valueOf(currentPage), String.valueOf(pagelength), ORDER);
            }
        }
        if (type.equals("book")) {
            mPresenter.getBook(token, String.valueOf(currentPage), String.valueOf(pagelength), kind);
        }
        showAudioListPop(v);
    }


    /**
     * Called through the download proxy. The icon and the rows' percent change only if the current
     * AUDIO_ID is still the one captured when the download started; otherwise only the toast
     * appears.
     */
    void taskComplete(DownloadTask task) {
        LogUtils.i("download", "completed");
        Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
        String currentAudioId = SPUtil.getString(ConstantHttp.AUDIO_ID, "");
        if (currentAudioId.equals(downloadingAudioId)) {
            iv_download.setBackgroundResource(R.mipmap.downloaded);
            List<DownloadFileData> datas = LitePal.where("courseId = ?", downloadingAudioId).find(DownloadFileData.class);
            for (DownloadFileData data : datas) {
                data.setPercent(100);
                data.save();
            }
        }

    }

    /**
     * Receives the running callback from the proxy and only logs it.
     */
    void taskStart(DownloadTask task) {
        LogUtils.i("download", "running");
    }

    /**
     * Called when Aria starts the task. It records the current id so taskComplete can match it; a
     * second download started before the first completes replaces that value.
     */
    protected void start(DownloadTask task) {
        LogUtils.i("download", "start");
        downloadingAudioId = SPUtil.getString(ConstantHttp.AUDIO_ID, "");
        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected AudioListPresenter bindPresenter() {
        return new AudioListPresenter(this, this);
    }

    /**
     * Builds the popup once and reuses it afterwards. The chosen index selects a playback rate and
     * the short label shown in beisu.
     */
    private void showSpeedPop(View v) {
        if (speedpopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_audiospeed, null, false);
            speedCancle = view.findViewById(R.id.hidespeed);
            speed_lv = view.findViewById(R.id.lv_speedlist);
            audioSpeedPopAdapter = new AudioSpeedPopAdapter();
            audioSpeedPopAdapter.setMlist(speedlist);
            speed_lv.setAdapter(audioSpeedPopAdapter);
            speed_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    audioSpeedPopAdapter.setClickPosition(position);
                    if (position == 0) {
                        myBinder.setPlaySpeed(1f);
                        beisu.setText("正常");
                    }
                    if (position == 1) {
                        myBinder.setPlaySpeed(1.25f);
                        beisu.setText("1.25X");
                    }
                    if (position == 2) {
                        myBinder.setPlaySpeed(1.5f);
                        beisu.setText("1.5X");
                    }
                    if (position == 3) {
                        myBinder.setPlaySpeed(1.75f);
                        beisu.setText("1.75X");
                    }
                    if (position == 4) {
                        myBinder.setPlaySpeed(2.0f);
                        beisu.setText("2.0X");
                    }
                    speedpopWindow.dismiss();
                }
            });
            speedCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    speedpopWindow.dismiss();
                }
            });

            speedpopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        speedpopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the sleep-timer popup once and reuses it afterwards.
     */
    private void showTimeClosePop(View v) {
        if (timmerpopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_audiotimmer, null, false);
            timmerCancle = view.findViewById(R.id.hidestimmer);
            timmer_lv = view.findViewById(R.id.lv_timmerlist);
            timmerAdapter = new AudioSpeedPopAdapter();
            timmerAdapter.setMlist(timmerlist);
            timmer_lv.setAdapter(timmerAdapter);
            timmer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    timmerAdapter.setClickPosition(position);
                    // Choices 0–2 pass their index to setTimmer and keep auto-advance on.
                    if (position == 0 || position == 1 || position == 2) {
                        myBinder.setTimmer(position);
                        auto_next = true;
                    }
                    // Stops after the current item: auto-advance is turned off and any running
                    // timer is cancelled.
                    if (position == 3) {
                        auto_next = false;
                        myBinder.cancleTimmer();
                    }
                    if (position == 4) {
                        myBinder.cancleTimmer();
                        auto_next = true;
                    }
                    timmerpopWindow.dismiss();
                }
            });
            timmerCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timmerpopWindow.dismiss();
                }
            });

            timmerpopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        timmerpopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the list popup once; later calls only show it again. The adapter is chosen by type at
     * the first build, and the ordering controls are visible only for class.
     */
    private void showAudioListPop(View v) {
        if (alistpopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_audiolist, null, false);
            listCancle = view.findViewById(R.id.list_cancle);
            zhengxu = view.findViewById(R.id.tv_zheng);
            daoxu = view.findViewById(R.id.tv_dao);
            audioList = view.findViewById(R.id.lv_audio_list);
            rl_zhengdao = view.findViewById(R.id.rl_zhengdao);
            if (type.equals("class")) {
                rl_zhengdao.setVisibility(View.VISIBLE);
                audioListAdapter = new AudioListAdapter();
                audioListAdapter.setClickposition(clickPosition);
                audioList.setAdapter(audioListAdapter);
                if (list != null) {
                    audioListAdapter.setMlist(list);
                    audioListAdapter.setClickposition(clickPosition);
                }
            }
            // The book adapter starts without data; onBookSuccess supplies booklist through
            // setMlist.
            if (type.equals("book")) {
                rl_zhengdao.setVisibility(View.GONE);
                booklistAdapter = new BooklistAdapter();
                booklistAdapter.setClickposition(clickPosition);
                audioList.setAdapter(booklistAdapter);
            }

            listCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alistpopWindow.dismiss();
                }
            });

            audioList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    LogUtils.i("listview", "LastVisiblePosition:" + view.getLastVisiblePosition() + "  getCount:" + view.getCount() + " is_more: " + is_more);
                    // Requests the next page when the last row is visible and the server said more
                    // exists. onAudioListSuccess and onBookSuccess add later pages to the list and
                    // set is_more again, which is cleared until then.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && is_more == 1) {//当最后一项可见时，如果有更多数据服务端返回，则加载更多列表中的内容
                        is_more = 0;
                        currentPage++;
                        if (type.equals("book")) {
                            mPresenter.getBook(token, String.valueOf(currentPage), String.valueOf(pagelength), kind);
                        }
                        if (type.equals("class")) {
                            mPresenter.getAudioList(token, String.valueOf(currentPage), String.valueOf(pagelength), ORDER);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            // Sets the binder URL at once from the list item, then requests the detail.
            // onAudioDetialSuccess or onBookDetialSuccess may replace that URL with a local file.
            audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (type.equals("class")) {
                        audioListAdapter.setClickposition(position);
                        myBinder.setUrl(list.get(position).getMp3_url());
                        clickPosition = position;
                        mPresenter.getAudioDetial(token, String.valueOf(list.get(position).getId()));
                    }
                    if (type.equals("book")) {
                        booklistAdapter.setClickposition(position);
                        myBinder.setUrl(booklist.get(position).getMp3_url());
                        clickPosition = position;
                        mPresenter.getBookDetial(token, booklist.get(position).getId());
                    }

                    alistpopWindow.dismiss();
                }
            });
            zhengxu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when the order is not already "1". An offline list is reversed in
                    // place and the highlighted index mirrored: with 5 items, position 1 becomes 5
                    // - 1 - 1 = 3. An online list is cleared and page 1 is fetched in the new
                    // order.
                    if (ORDER.equals("2")) {
                        zhengxu.setTextColor(getResources().getColor(R.color.registc1));
                        daoxu.setTextColor(getResources().getColor(R.color.person));
                        currentPage = 1;
                        ORDER = "1";
                        if ("downPage".equals(fromPage)) {
                            Collections.reverse(list);
                            clickPosition = list.size() - 1 - clickPosition;
                            audioListAdapter.setClickposition(clickPosition);
                            audioListAdapter.notifyDataSetChanged();
                        } else {
                            list.clear();
                            mPresenter.getAudioList(token, String.valueOf(currentPage), String.valueOf(pagelength), ORDER);
                        }
                    }
                }
            });
            daoxu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the handler above, switching to order "2".
                    if (ORDER.equals("1")) {
                        daoxu.setTextColor(getResources().getColor(R.color.registc1));
                        zhengxu.setTextColor(getResources().getColor(R.color.person));
                        currentPage = 1;
                        ORDER = "2";
                        if ("downPage".equals(fromPage)) {
                            Collections.reverse(list);
                            clickPosition = list.size() - 1 - clickPosition;
                            audioListAdapter.setClickposition(clickPosition);
                            audioListAdapter.notifyDataSetChanged();
                        } else {
                            list.clear();
                            mPresenter.getAudioList(token, String.valueOf(currentPage), String.valueOf(pagelength), ORDER);
                        }
                    }
                }
            });
            // The height is fixed at 480 dp; at density 3.0 that is 1440 px.
            alistpopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(480), true);
        }
        alistpopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * On connection it stores the binder and, when offline, plays a downloaded copy of the current
     * id if a row exists. It then starts the refresh loop and sets the initial seek bar range.
     */
    public class MyConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (AudioService.MyBinder) service;
            if (!NetworkUtils.isNetConnected(PYApplication.getInstance())) {
                // Looks up only the rows for the current id, and only the first one is used.
                localData = LitePal.where("courseId = ?", id).find(DownloadFileData.class);
                if (localData != null && localData.size() > 0) {
                    setNoNetWork(localData.get(0));
                }
            }

            // The first UPDATE_SEEKBAR message; each time it is handled, the next one is
            // scheduled.
            updateHandler.sendEmptyMessage(UPDATE_SEEKBAR);
            seekBar.setMax(myBinder.getDurition());//设置最大进度为音乐时长
            seekBar.setProgress(myBinder.getCurrentPosition());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Runs on every tick. It posts the next tick 1 s later before anything else, so the early
     * return below does not stop the loop, then shows position and duration as mm:ss.
     */
    private void upDateSeekBar() {
        //设置进度条与歌曲的进度同步
        int currentPosition = myBinder.getCurrentPosition();
        updateHandler.sendEmptyMessageDelayed(UPDATE_SEEKBAR, 1000);
        // A negative position shows 00:00 and leaves the bar where it was.
        if (currentPosition < 0) {
            timeleft.setText("00:00");
        } else {
            seekBar.setProgress(currentPosition);
            timeleft.setText(setTimeFormat(myBinder.getCurrentPosition()));
        }
        int durition = myBinder.getDurition();
        if (durition > 0) {
            // For this exact duration while the position is 0, the right label reads 00:00 and the
            // bar's max is left unchanged.
            if (currentPosition == 0 && durition == 1779475517) {
                //如果当前的播放时间为0，并且总时间为1779475517的时候，不更新时间
                timeright.setText("00:00");
                return;
            }
            seekBar.setMax(myBinder.getDurition());//获取歌曲的总时长
            timeright.setText(setTimeFormat(myBinder.getDurition()));
        } else {
            timeright.setText("00:00");
        }
    }

    /**
     * Matches the play icon and the cover spin to the binder. When playback has stopped and
     * auto-advance is off, a paused event is broadcast. isIn limits that broadcast to the first
     * such tick, because nothing in this class sets isIn back to false.
     */
    private void upDatePlayState() {
        if (myBinder.isPlaying()) {
            play.setBackgroundResource(R.mipmap.audio_pause);
            if (anim != null && isAnim_finish) {
                iv_head.startAnimation(anim);
                isAnim_finish = false;
            }
        } else {
            play.setBackgroundResource(R.mipmap.audio_play);
            if (anim != null) {
                iv_head.clearAnimation();
                isAnim_finish = true;
            }
            if (auto_next == false) {
                if (isIn) {
                    return;
                } else {
                    isIn = true;
                }
                if (type.equals("class")) {
                    sendEventBus("class", id, "0", tittle, pic_url);
                }
                if (type.equals("book")) {
                    sendEventBus("book", id, "0", tittle, pic_url);
                }
            }
        }
    }

    /**
     * Restarts the refresh loop if the binder is already there, removing any pending message first
     * so that two loops do not run. It also replaces the study-time timer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (myBinder != null) {
            updateHandler.removeMessages(UPDATE_SEEKBAR);
            updateHandler.sendEmptyMessage(UPDATE_SEEKBAR);
        }

        // Cancels any remaining timer before creating a new one, so only one ticker counts.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
        this.timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread every second, starting immediately. Once count drops
                // below 0 (after 61 ticks, from 60 down to -1), it resets to 60 and reports study
                // time if audio is playing.
                count--;
                LogUtils.i("count", "count:" + count);
                if (count < 0) {
                    count = 60;
                    if (myBinder.isPlaying()) {
                        mPresenter.addLearnTime();
                    }
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Formats milliseconds through a Date using the default time zone, so the result is pure
     * minutes:seconds only where the zone offset is a whole number of hours. In such a zone, 125
     * 000 ms gives 02:05, and 3 725 000 ms also gives 02:05 because minutes wrap at an hour.
     */
    private String setTimeFormat(Integer totalTime) {
        Date date = new Date();
        date.setTime(totalTime);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");//设置时间格式
        return sdf.format(date);
    }

    @Override
    public void onFail(String message) {
    }

    /**
     * Rebuilds list from the download rows for offline browsing, copying the id, title, source URL
     * and people count. clickPosition points at the row whose courseId equals id; if several rows
     * match, the last one wins.
     */
    public void setUnLineAudioList() {
        // Every downloaded row, also when the service connection kept only the current id's rows.
        localData = LitePal.findAll(DownloadFileData.class);

        list.clear();
        for (int i = 0; i < localData.size(); i++) {
            DownloadFileData data = localData.get(i);
            if (id.equals(String.valueOf(data.getCourseId()))) {
                clickPosition = i;
            }
            AudioListResponse.AudioData.AudioList audioList = new AudioListResponse.AudioData.AudioList();
            audioList.setId(data.getCourseId());
            audioList.setTitle(data.getTitle());
            // The saved remote URL becomes the item's mp3 URL; a local file is found later by
            // title.
            audioList.setMp3_url(data.getVideo_url());
            audioList.setPeople(data.getPeople());
            list.add(audioList);
        }
        if (audioListAdapter != null) {
            audioListAdapter.setMlist(list);
        }
        if (audioListAdapter != null) {
            audioListAdapter.setClickposition(clickPosition);
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. is_more and ORDER come from the
     * response. clickPosition is then set to the item whose id equals id and stays unchanged if
     * none does.
     */
    @Override
    public void onAudioListSuccess(AudioListResponse response) {
        if (currentPage == 1) {
            list.clear();
        }
        list.addAll(response.getData().getList());
        is_more = response.getData().getIs_more();
        // The server's order overrides the one toggled locally.
        ORDER = response.getData().getOrder();
        if (audioListAdapter != null) {
            audioListAdapter.setMlist(list);
        }
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(String.valueOf(list.get(i).getId()))) {
                clickPosition = i;
                if (audioListAdapter != null) {
                    audioListAdapter.setClickposition(clickPosition);
                }
            }
        }
    }

    /**
     * Adopts the detail as the current item. It sets the fields used by download, like and
     * handout, the like icon and count, the downloaded icon, the cover and the list highlight,
     * then loads the binder.
     */
    @Override
    public void onAudioDetialSuccess(AudioDetialResponse response) {
        setTitleText(response.getData().getTitle());
        html = response.getData().getJiangyi_html5();
        is_like = response.getData().getIs_like();
        like_number = response.getData().getLike_count();
        id = String.valueOf(response.getData().getId());//课程id传输给服务端
        pic_url = response.getData().getPicurl();
        downPic = response.getData().getDown_pic();
        people = response.getData().getPeople();
        tip = response.getData().getIntro();
        audio_url = response.getData().getMp3_url();
        // Broadcasts "1" for playing as soon as the details arrive, before the binder has been
        // given a URL.
        sendEventBus("class", id, "1", tittle, pic_url);
        if (is_like.equals("1")) {
            collect.setBackgroundResource(R.mipmap.ic_kc_zan);
        } else {
            collect.setBackgroundResource(R.mipmap.ic_kc_zan_un);
        }
        collect_num.setText(String.valueOf(like_number));

        if (isLocalExists(id)) {
            iv_download.setBackgroundResource(R.mipmap.downloaded);
        } else {
            iv_download.setBackgroundResource(R.mipmap.audio_download);
        }

        GlideUtils.Companion.loadCircularCImage(PYApplication.getInstance(), response.getData().getPicurl(), iv_head);
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(String.valueOf(list.get(i).getId()))) {
                clickPosition = i;
                if (audioListAdapter != null) {
                    audioListAdapter.setClickposition(clickPosition);
                }
            }
        }
        // A new id is saved under AUDIO_ID and loaded into the binder. The same id is reloaded
        // only if nothing is playing, so reopening the screen on the current item keeps playback
        // going. A file at DOWNLOAD_FILE_PATH/<title>.mp3 is preferred over audio_url.
        if (!SPUtil.getString(ConstantHttp.AUDIO_ID, "").equals(id)) {
            SPUtil.putString(ConstantHttp.AUDIO_ID, id);
            if (fileIsExists(tittle)) {
                myBinder.setUrl(getFilePath(tittle));
            } else {
                myBinder.setUrl(audio_url);
            }
        } else if (!myBinder.isPlaying()) {
            if (fileIsExists(tittle)) {
                myBinder.setUrl(getFilePath(tittle));
            } else {
                myBinder.setUrl(audio_url);
            }
        }
    }

    /**
     * Offline start: the title and downloaded icon come from the row. The title-based file path is
     * used if the file exists, otherwise the row's saved localPath.
     */
    private void setNoNetWork(DownloadFileData downloadFileData) {
        setTitleText(downloadFileData.getTitle());
        iv_download.setBackgroundResource(R.mipmap.downloaded);
        if (fileIsExists(tittle)) {
            myBinder.setUrl(getFilePath(tittle));
        } else {
            myBinder.setUrl(downloadFileData.getLocalPath());
        }
    }


    /**
     * Keeps the full title in tittle, which later names download files. The label shows 15
     * characters plus "..." once the title exceeds 16 characters: a 16-character title is shown
     * whole, while a 17-character one is cut to 15.
     */
    private void setTitleText(String title) {
        tittle = title;
        if (tittle.length() > 16) {
            tv_tittle.setText(tittle.substring(0, 15) + "...");
        } else {
            tv_tittle.setText(tittle);
        }
    }

    /**
     * Takes the server's new state and moves the local count by one instead of fetching it again.
     */
    @Override
    public void onSetLikeData(SetLikedData data) {
        is_like = data.getData().getSet();
        if (is_like.equals("1")) {
            collect.setBackgroundResource(R.mipmap.ic_kc_zan);
            like_number++;
            collect_num.setText(String.valueOf(like_number));
        } else {
            collect.setBackgroundResource(R.mipmap.ic_kc_zan_un);
            like_number--;
            collect_num.setText(String.valueOf(like_number));
        }
    }

    @Override
    public void onGetComment(GetCommentData data) {

    }

    @Override
    public void onSetComment(BaseResponse data) {

    }

    /**
     * Same paging and highlight logic as onAudioListSuccess, without an order field.
     */
    @Override
    public void onBookSuccess(BookResponse response) {
        if (currentPage == 1) {
            booklist.clear();
        }
        booklist.addAll(response.getData().getList());
        is_more = response.getData().getIs_more();
        if (booklistAdapter != null) {
            booklistAdapter.setMlist(booklist);
        }
        for (int i = 0; i < booklist.size(); i++) {
            if (id.equals(String.valueOf(booklist.get(i).getId()))) {
                clickPosition = i;
                if (booklistAdapter != null) {
                    booklistAdapter.setClickposition(clickPosition);
                }
            }
        }
    }

    /**
     * Book counterpart of onAudioDetialSuccess. The like count arrives as a string; it is parsed
     * into like_number and shown as received.
     */
    @Override
    public void onBookDetialSuccess(BookDetialResponse response) {
        setTitleText(response.getData().getTitle());
        html = response.getData().getContent();
        is_like = response.getData().getIs_like();
        // Integer.parseInt throws NumberFormatException if the count is not numeric.
        like_number = Integer.parseInt(response.getData().getLike_count());
        id = String.valueOf(response.getData().getId());//课程id传输给服务端
        pic_url = response.getData().getPicurl();
        people = response.getData().getPeople();
        author = response.getData().getAuthor();
        audio_url = response.getData().getMp3_url();
        downPic = response.getData().getDown_pic();
        sendEventBus("book", id, "1", tittle, pic_url);
        if (is_like.equals("1")) {
            collect.setBackgroundResource(R.mipmap.ic_kc_zan);
        } else {
            collect.setBackgroundResource(R.mipmap.ic_kc_zan_un);
        }
        if (isLocalExists(id)) {
            iv_download.setBackgroundResource(R.mipmap.downloaded);
        } else {
            iv_download.setBackgroundResource(R.mipmap.audio_download);
        }
        GlideUtils.Companion.loadCDCircleImage(PYApplication.getInstance(), response.getData().getPicurl(), iv_head);
        collect_num.setText(response.getData().getLike_count());

        for (int i = 0; i < booklist.size(); i++) {
            if (id.equals(String.valueOf(booklist.get(i).getId()))) {
                clickPosition = i;
                if (booklistAdapter != null) {
                    booklistAdapter.setClickposition(clickPosition);
                }
            }
        }
        if (!SPUtil.getString(ConstantHttp.AUDIO_ID, "").equals(id)) {
            SPUtil.putString(ConstantHttp.AUDIO_ID, id);
            if (fileIsExists(tittle)) {
                myBinder.setUrl(getFilePath(tittle));
            } else {
                myBinder.setUrl(audio_url);
            }
        } else if (!myBinder.isPlaying()) {
            if (fileIsExists(tittle)) {
                myBinder.setUrl(getFilePath(tittle));
            } else {
                myBinder.setUrl(audio_url);
            }
        }
    }

    /**
     * Checks for DOWNLOAD_FILE_PATH + songName + ".mp3". Besides returning the answer, it resets
     * the download icon to not-downloaded whenever the file is missing or the check throws.
     */
    public boolean fileIsExists(String songName) {
        try {
            File f = new File(getFilePath(songName));
            if (!f.exists()) {
                iv_download.setBackgroundResource(R.mipmap.audio_download);
                return false;
            }

        } catch (Exception e) {
            iv_download.setBackgroundResource(R.mipmap.audio_download);
            return false;
        }
        return true;
    }

    /**
     * Builds the same path form that the download branch writes to and caches it in filePath. It
     * returns an empty string only when list is null or clickPosition is -1.
     */
    public String getFilePath(String songName) {
        if (list == null || clickPosition == -1) {
            return "";
        }
        filePath = ConstantHttp.DOWNLOAD_FILE_PATH + songName + ".mp3";
        return filePath;
    }


    /**
     * Builds a notification with three button intents (what codes 11, 12 and 13) on a RemoteViews
     * layout. On Android O and later, a low-importance channel is created and the RemoteViews are
     * not attached; on older versions they become the content.
     */
    public void showNotify() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notificate_layout);
        remoteViews.setOnClickPendingIntent(R.id.ntf_left, getActivityPendingIntent(11));
        remoteViews.setOnClickPendingIntent(R.id.ntf_play, getActivityPendingIntent(12));
        remoteViews.setOnClickPendingIntent(R.id.ntf_right, getActivityPendingIntent(13));
        //获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(this, AudioService.MyBinder.class);
        //指定启动activity行为
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.putExtra("what", 3);
        // Request code 5 keeps this content intent separate from the button intents 11–13.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 5, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationChannel notificationChannel = null;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel("channel_1", "143", NotificationManager.IMPORTANCE_LOW);
            notifyManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(PYApplication.getInstance(), "channel_1").setCategory(Notification.CATEGORY_MESSAGE).setAutoCancel(true);
        } else {
            builder = new Notification.Builder(PYApplication.getInstance()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setContent(remoteViews);
        }
        builder.setTicker(tittle);
        builder.setContentTitle("标题");
        builder.setContentText("这是内容");
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Uses notification id 1, so each call replaces the previous notification.
        notifyManager.notify(1, builder.build());
    }

    /**
     * 每个button之间建立联系
     */
    private PendingIntent getActivityPendingIntent(int what) {
        // what serves as both the extra and the request code, so the three buttons get distinct
        // PendingIntents. With one shared code, FLAG_UPDATE_CURRENT would merge them into one
        // intent whose extras follow the last call.
        Intent intent = new Intent(this, AudioService.MyBinder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("what", what);
        return PendingIntent.getActivity(this, what, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarColor(R.color.tans).init();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_audioplay;
    }

    /**
     * Set on the first paused broadcast in upDatePlayState while auto-advance is off.
     */
    private boolean isIn = false;

    /**
     * Posts an AudioMessage on the default EventBus carrying the type, id, "1"/"0" play flag,
     * title and picture for any subscriber.
     */
    private void sendEventBus(String path, String id, String is_play, String tittle, String pic_url) {
        audioMessage = new AudioMessage();
        audioMessage.setType(path);
        audioMessage.setAudio_id(id);
        audioMessage.setIsPlay(is_play);
        audioMessage.setTittle(tittle);
        audioMessage.setPicurl(pic_url);
        EventBus.getDefault().post(audioMessage);
    }

    /**
     * Stops the study-time ticker while the screen is not visible; onResume creates a new one. The
     * seek bar loop keeps running.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (timer != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending UPDATE_SEEKBAR messages first, so no tick reaches the binder after
        // unbinding.
        updateHandler.removeCallbacksAndMessages(null);
        if (connection != null) {
            unbindService(connection);
        }
        // Unregisters the Aria listener that onInit registered.
        Aria.download(this).unRegister();
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 before truncation
     * gives 28.
     */
    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Applies the audio screen's exit transition on every finish, including the close button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.audio_other_in, R.anim.audio_out);
    }

    @Override
    public void onSuccess(Object data) {

    }

}
