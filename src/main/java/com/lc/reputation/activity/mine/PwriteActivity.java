/*
 * Edits the signed-in user's profile: it loads the stored values through MinePresenter, lets the
 * user change them in centred popup wheels or two text fields, and sends everything back in one
 * savePersonal call. onInit reads the token, wires the row clicks, asks the presenter for the
 * hangye and zhiwu lists and for the profile, and parses the bundled area plist into province,
 * city and district lists. Each popup is built on its first open and then reused. Its wheel
 * listeners write into string fields, and its confirm button copies the result into the row's text
 * view. The save button reads those fields, not the text views, so whatever they hold at that
 * moment is sent. Presenter results arrive through MineView callbacks, and only the hangye list,
 * profile and save callbacks do anything.
 */
package com.lc.reputation.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.AppUtils;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.mvp.presenter.MinePresenter;
import com.lc.reputation.mvp.view.MineView;
import com.lc.reputation.tuple.Tuple;
import com.lc.reputation.tuple.TupleCity;
import com.lc.reputation.utils.GlideEngine;
import com.lc.reputation.utils.SPUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PwriteActivity extends BaseRxActivity<MinePresenter> implements View.OnClickListener,MineView {

    /**
     * Request code that the head-image click passes to takePhotoPic and that onActivityResult
     * matches; any other code is ignored there.
     */
    private final int REQUEST_CODE_IMAGE = 101;
    private RelativeLayout rl_pwite_job;
    private RelativeLayout rl_pwrite_sex;
    private RelativeLayout rl_pwite_city;
    private RelativeLayout rl_pwrite_birth;
    private RelativeLayout rl_pwite_hangye;
    private ImageView pwrite_head;
    private Button pmine_back;
    private TextView tv_job;
    private TextView tv_nannv;
    private TextView tv_birth;
    private TextView tv_city;
    private TextView tv_hangye;
    private EditText et_Pname;
    private EditText et_Pcompany;
    private Button bt_saveP;

    /**
     * Each popup is inflated on its first open and then kept, so the wheels, listeners and lists
     * set up inside its null check run once per activity instance.
     */
    PopupWindow jobPop;
    PopupWindow sexPop;
    PopupWindow cityPop;
    PopupWindow birthPop;
    PopupWindow hangyePop;
    /**
     * Filled by onHangyeSuccess from the presenter response; the hangye and job wheels are given
     * these lists when their popups are first built.
     */
    private ArrayList<String> hangye = new ArrayList<>();
    private ArrayList<String> zhiwu = new ArrayList<>();
    //选择器
    private Wheel3DView jobwheel;
    private TextView job_cancle;
    private Button job_qd;
    private Wheel3DView sexwheel;
    private Button sex_certain;
    private TextView sex_cancle;
    private TextView city_cancle;
    private Button city_certain;
    private Wheel3DView province_wheel;
    private Wheel3DView city_wheel;
    private Wheel3DView qu_wheel;
    /**
     * Index into allist of the province currently on the province wheel; the city wheel listener
     * uses it to find which province's cities and districts to read.
     */
    private Integer province_position = 0;

    private Wheel3DView year_wheel;
    private Wheel3DView month_wheel;
    private Wheel3DView day_wheel;
    private TextView birth_cancle;
    private Button birth_certain;
    /**
     * Wheel backing lists. year holds 1950 to 2050 and month holds 1 to 12, while day is rebuilt
     * to the month's length whenever the month wheel moves.
     */
    private ArrayList<String> year = new ArrayList<>();
    private ArrayList<String> month = new ArrayList<>();
    private ArrayList<String> day = new ArrayList<>();
    private Wheel3DView hangyewheel;
    private TextView hangye_cancle;
    private Button hangye_certain;
    /**
     * province and allist are filled in the same order by parseAreaPlist, so index i in one names
     * the same province as in the other; citys and qu are reused buffers for the city and district
     * wheels.
     */
    private ArrayList<String> province = new ArrayList<>();
    private ArrayList<String> city = new ArrayList<>();
    private ArrayList<String> qu = new ArrayList<>();
    private ArrayList<Tuple> allist = new ArrayList<>();
    private ArrayList<String> citys = new ArrayList<>();
    private ArrayList<String> mdata = new ArrayList<>();
    /**
     * Values sent by the save button. They start as these defaults, are overwritten by
     * onPersonalSuccess with the stored profile, and are then changed by wheel scrolls and
     * confirms.
     */
    private String job = "";
    /**
     * Codes "1", "2" and "3" map to the three labels shown in tv_nannv; "1" holds until the
     * profile or the wheel says otherwise.
     */
    private String sex= "1";
    /**
     * A birth wheel that never reports a change keeps its default here, and the confirmed date is
     * built from these three strings.
     */
    private String yearstr ="1950";
    private String monthstr="01";
    private String daystr ="01";
    private String birthstr ="";
    private String citystr ="";
    private String hangyestr ="";
    private String nickname ="";
    private String company ="";
    private String token="";
    private String sexstr ="";
    /**
     * Compressed path of a newly picked image. It stays empty unless onActivityResult sets it and
     * is sent as it is with the save.
     */
    private String imagePath ="";
    /**
     * Index in the day list of the saved birthday's day, found when the birth popup is built; the
     * month listener applies it once and then resets it to 0.
     */
    private int dayStr=0;
    /**
     * Routes row taps to their popups, the head image to the picker and the save button to the
     * presenter; the keyboard is hidden first so it does not sit over a popup.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.rl_pwite_hangye:
                showHangyePop(v);
                break;
            case R.id.rl_pwrite_birth:
                showBirthPop(v);
                break;
            case R.id.rl_pwite_city:
                showCityPop(v);
                break;
            case R.id.rl_pwrite_sex:
                showSexPop(v);
                break;
            case R.id.rl_pwite_job:
                KeyboardUtils.hideSoftInput(this);
                showJobPop(v);
                break;
            case R.id.pmine_back:
                finish();
                break;
            case R.id.pwrite_head:
                takePhotoPic(REQUEST_CODE_IMAGE);
                break;
            case R.id.bt_saveP:
                // The edit fields show stored values only as hints, so an empty field keeps the
                // nickname loaded by onPersonalSuccess instead of sending a blank one; company
                // works the same way.
                if (!StringUtils.isEmpty(et_Pname.getText().toString())) {
                    nickname = et_Pname.getText().toString();
                }
                if (!StringUtils.isEmpty(et_Pcompany.getText().toString())) {
                    company = et_Pcompany.getText().toString();
                }
                // Sends the field values, not the row text views; imagePath is empty when no new
                // picture was picked.
                mPresenter.savePersonal(token, imagePath, nickname, hangyestr, job, company, sex, birthstr, citystr);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the setup in order: the token first, since getUserInfo takes it, then view binding,
     * then the two presenter requests, whose answers come back later through onHangyeSuccess and
     * onPersonalSuccess, and last the area plist parse.
     */
    @Override
    protected void onInit(Bundle bundle) {
        // Falls back to "0" when no token is stored.
        token = SPUtil.getString("token", "0");
        rl_pwite_job = (RelativeLayout) findViewById(R.id.rl_pwite_job);
        rl_pwite_job.setOnClickListener(this);
        rl_pwrite_sex = (RelativeLayout) findViewById(R.id.rl_pwrite_sex);
        rl_pwrite_sex.setOnClickListener(this);
        rl_pwite_city = (RelativeLayout) findViewById(R.id.rl_pwite_city);
        rl_pwite_city.setOnClickListener(this);
        rl_pwrite_birth = (RelativeLayout) findViewById(R.id.rl_pwrite_birth);
        rl_pwrite_birth.setOnClickListener(this);
        rl_pwite_hangye = (RelativeLayout) findViewById(R.id.rl_pwite_hangye);
        rl_pwite_hangye.setOnClickListener(this);
        pwrite_head = (ImageView) findViewById(R.id.pwrite_head);
        pwrite_head.setOnClickListener(this);

        pmine_back = (Button) findViewById(R.id.pmine_back);

        pmine_back.setOnClickListener(this);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_nannv = (TextView) findViewById(R.id.tv_nannv);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_hangye = (TextView) findViewById(R.id.tv_hangye);
        bt_saveP = findViewById(R.id.bt_saveP);
        bt_saveP.setOnClickListener(this);
        et_Pname = findViewById(R.id.et_Pname);
        et_Pcompany = findViewById(R.id.et_Pcompany);
        mPresenter.getHangye();
        mPresenter.getUserInfo(token);
        // Parse failures are printed and swallowed, so the screen still opens; province and allist
        // then hold only what was read before the failure.
        try {
            parseAreaPlist();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_write_my_info;
    }

    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this, this);
    }

    /**
     * Appends the hangye and zhiwu arrays from the response to the lists without clearing them, so
     * a second response would add its entries after the first.
     */
    @Override
    public void onHangyeSuccess(JoblistResponse data) {
        for (int i = 0; i < data.getData().getHangye().length; i++) {
            hangye.add(data.getData().getHangye()[i]);
        }
        for (int i = 0; i < data.getData().getZhiwu().length; i++) {
            zhiwu.add(data.getData().getZhiwu()[i]);
        }
    }

    /**
     * Confirms the save with a toast and closes the screen.
     */
    @Override
    public void onSaveSuccess() {
        ToastUtils.showShort(getResources().getString(R.string.save_sucess_text));
        finish();
    }

    /**
     * Fills the screen from the stored profile and copies each value into the matching field, so
     * pressing save without changes sends the same values back.
     */
    @Override
    public void onPersonalSuccess(UserResponse data) {
        if (data.getData().getHeadimgurl() != null && !data.getData().getHeadimgurl().equals("")) {
            GlideUtils.Companion.loadCircularCImage(this,data.getData().getHeadimgurl(), pwrite_head);
        }
        // Nickname and company go into the hints and leave the edit text empty; the save button
        // then falls back to these field values.
        if (!StringUtils.isEmpty(data.getData().getNickname())) {
            et_Pname.setHint(data.getData().getNickname());
            nickname =data.getData().getNickname();
        } else {
            et_Pname.setHint("请输入姓名");
        }
        // Maps the stored code to its label. Any other code leaves tv_nannv as it was, though sex
        // still takes the stored code below.
        if (data.getData().getSex().equals("1")) {
            tv_nannv.setText("男");
        } else if (data.getData().getSex().equals("2")) {
            tv_nannv.setText("女");
        } else if (data.getData().getSex().equals("3")) {
            tv_nannv.setText("保密");
        }
        sex = data.getData().getSex();
        tv_birth.setText(data.getData().getBirthday());
        birthstr =data.getData().getBirthday();
        tv_city.setText(data.getData().getCity());
        citystr = data.getData().getCity();
        tv_hangye.setText(data.getData().getHangye_str());
        hangyestr  = data.getData().getHangye_str();
        tv_job.setText(data.getData().getZhiwu_str());
        job  = data.getData().getZhiwu_str();
        if (StringUtils.isEmpty(data.getData().getCompany())||data.getData().getCompany().equals("")) {
            et_Pcompany.setHint("点击输入");
        } else {
            et_Pcompany.setHint(data.getData().getCompany());
            company  = data.getData().getCompany();
        }

    }

    /**
     * Shows the zhiwu wheel. On first build an empty job takes the first zhiwu entry, so
     * confirming without scrolling shows that entry. Scrolling writes job on every change, not on
     * confirm.
     */
    private void showJobPop(View v) {

        if (jobPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_job, null);
            jobPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            jobPop.setFocusable(true);
            jobPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //dismiss时把透明度置回1
                    backgroundAlpha(1f);
                }
            });
            //给弹窗中的空间赋值
            if (StringUtils.isEmpty(job) && zhiwu.size() > 0) {
                job = zhiwu.get(0);
            }
            jobwheel =(Wheel3DView) view.findViewById(R.id.wheel_job);
            jobwheel.setEntries(zhiwu);
            jobwheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    job = wheelView.getItem(newIndex).toString();
                }
            });
            job_qd =(Button)view.findViewById(R.id.pop_certain);
            job_qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_job.setText(job);
                    jobPop.dismiss();
                }
            });
            job_cancle =(TextView)view.findViewById(R.id.pop_cancle);
            job_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jobPop.dismiss();
                }
            });

        }
        // Dims the activity window while the popup is up; each popup's dismiss listener sets the
        // alpha back to 1.
        backgroundAlpha(0.5f);
        jobPop.showAtLocation(v, Gravity.CENTER, 0, 0);


    }

    /**
     * Shows the sex wheel. Its listener keeps both the label in sexstr and the code in sex in step
     * with the selected item by matching the item text against the three known labels.
     */
    private void showSexPop(View v) {

        if (sexPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_sex, null);
            sexPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sexPop.setFocusable(true);
            sexPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //dismiss时把透明度置回1
                    backgroundAlpha(1f);
                }
            });
            //给弹窗中的空间赋值
            if (StringUtils.isEmpty(sex)) {
                sex ="1";
                sexstr ="男";
            }
            sexwheel =(Wheel3DView) view.findViewById(R.id.wheel_sex);
            sexwheel.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                sexstr = wheelView.getItem(newIndex).toString();
                if (wheelView.getItem(newIndex).toString().equals("男")) {
                    sex ="1";
                } else if (wheelView.getItem(newIndex).toString().equals("女")) {
                    sex ="2";
                } else if (wheelView.getItem(newIndex).toString().equals("保密")) {
                    sex ="3";
                }
            }
        });
            sex_certain =(Button)view.findViewById(R.id.sex_certain);
            sex_certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming without scrolling leaves sexstr empty. The label is filled in
                    // here from the code so the text view is not blanked.
                    if (sex.equals("1")) {
                        sexstr = "男";
                    } else if (sex.equals("2")) {
                        sexstr = "女";
                    } else if (sex.equals("3")) {
                        sexstr = "保密";
                    }
                    tv_nannv.setText(sexstr);
                    sexPop.dismiss();
                }
            });
            sex_cancle =(TextView)view.findViewById(R.id.sex_cancle);
            sex_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sexPop.dismiss();
                }
            });
        }
        backgroundAlpha(0.5f);
        sexPop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows three linked wheels. Moving the province reloads its cities and the districts of its
     * first city, and moving the city reloads that city's districts. Only the city name ends up in
     * citystr, and only a confirm copies it to tv_city.
     */
    private void showCityPop(View v) {
        if (cityPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_city, null);
            cityPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cityPop.setFocusable(true);
            //给弹窗中的空间赋值
            province_wheel =(Wheel3DView)  view.findViewById(R.id.wheel_province);
            city_wheel =(Wheel3DView)  view.findViewById(R.id.wheel_city);
            qu_wheel =(Wheel3DView)  view.findViewById(R.id.wheel_qu);
            // This seeds the city and district wheels from the first province before any scroll
            // happens. It also sets citystr to that province's first city; dismissing the popup
            // without confirming puts back the city shown.
            setCityNormal(0);
            //第一个选择器
            province_wheel.setEntries(province);
            province_wheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    // Stored so the city wheel listener, which only gets the city index, reads
                    // cities from this province.
                    province_position = newIndex;
                    LogUtils.i("plist", "newIndex:" + newIndex + " size:" + allist.toString());
                    int citynum = (allist.get(newIndex).getT2().size());
                    LogUtils.i("plist", "citynum:" + citynum);
                    citys.clear();
                    for (int h = 0; h < citynum; h++) {
                        TupleCity tupleCity = allist.get(newIndex).getT2().get(h);
                        LogUtils.i("all", "tupleCity:" + tupleCity.getT1());
                        citys.add(tupleCity.getT1());
                    }
                    city_wheel.setEntries(citys);
                    // A province change resets the choice to the first city, which matches the
                    // city wheel's first entry.
                    citystr = citys.get(0);
                    TupleCity tupleCity = allist.get(province_position).getT2().get(0);
                    int qunum = tupleCity.getT2().size();
                    qu.clear();
                    for (int k = 0; k < qunum; k++) {
                        qu.add(tupleCity.getT2().get(k));
                    }
                    qu_wheel.setEntries(qu);
                }
            });
            //第二个选择器
            city_wheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    // newIndex is a position in citys, which was filled from the province at
                    // province_position, so both lookups point at the same city.
                    TupleCity city = allist.get(province_position).getT2().get(newIndex);
                    int qunum = city.getT2().size();
                    qu.clear();
                    for (int k = 0; k < qunum; k++) {
                        qu.add(city.getT2().get(k));
                    }
                    qu_wheel.setEntries(qu);
                    citystr = wheelView.getItem(newIndex).toString();
                }
            });

            city_certain =(Button)view.findViewById(R.id.city_certain);
            city_certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_city .setText(citystr);
                    cityPop.dismiss();
                }
            });
            city_cancle =(TextView)view.findViewById(R.id.city_cancle);
            city_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityPop.dismiss();
                }
            });
            // Also runs after confirm. Confirm writes tv_city first, so the confirmed city is what
            // citystr takes back here.
            cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    citystr = tv_city.getText().toString();
                    //dismiss时把透明度置回1
                    backgroundAlpha(1f);
                }
            });
        }

        backgroundAlpha(0.5f);
        cityPop.showAtLocation(v, Gravity.CENTER, 0, 0);


    }

    /**
     * Loads the city and district wheels for one province, doing the same work as the province
     * wheel listener: cities come from that allist entry and districts from its first city. The
     * parameter shadows the field, hence this.province_position for the write. Example: for a
     * province whose first city has four districts, citys gets every city name, citystr gets the
     * first of them and qu gets those four districts.
     */
    private void setCityNormal(int province_position) {
        this.province_position = province_position;
        LogUtils.i("plist", "newIndex:" + province_position + " size:" + allist.toString());
        int citynum = (allist.get(province_position).getT2().size());
        LogUtils.i("plist", "citynum:" + citynum);
        citys.clear();
        for (int h = 0; h < citynum; h++) {
            TupleCity tupleCity = allist.get(province_position).getT2().get(h);
            LogUtils.i("all", "tupleCity:" + tupleCity.getT1());
            citys.add(tupleCity.getT1());
        }
        city_wheel.setEntries(citys);
        citystr = citys.get(0);
        TupleCity tupleCity = allist.get(this.province_position).getT2().get(0);
        int qunum = tupleCity.getT2().size();
        qu.clear();
        for (int k = 0; k < qunum; k++) {
            qu.add(tupleCity.getT2().get(k));
        }
        qu_wheel.setEntries(qu);
    }

    /**
     * Shows year, month and day wheels, preset from tv_birth when it holds a date in three
     * dash-separated parts, and refuses on confirm any picked date later than now.
     */
    private void showBirthPop(View v) {
        if (birthPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_birth, null);
            birthPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            birthPop.setFocusable(true);

            //给弹窗中的空间赋值
            //第一个选择器
            year_wheel =(Wheel3DView) view.findViewById(R.id.wheel_year);
            year.clear();
            // The upper bound is exclusive, so year holds 101 entries, 1950 through 2050, and
            // index 0 is 1950.
            for (int i = 1950; i < 2051; i++) {
                year.add(String.valueOf(i));
            }
            year_wheel.setEntries(year);
            month_wheel = (Wheel3DView)view.findViewById(R.id.wheel_month);
            month.clear();
            for (int i = 1; i < 13; i++) {
                month.add(String.valueOf(i));
            }
            month_wheel.setEntries(month);
            day_wheel =(Wheel3DView) view.findViewById(R.id.wheel_day);
            day.clear();
            for (int i = 1; i < 32; i++) {
                day.add(String.valueOf(i));
            }
            day_wheel.setEntries(day);
            //默认显示之前已经保存好的日期
            if (!StringUtils.isEmpty(tv_birth.getText().toString())) {
                String datestr = tv_birth.getText().toString();
                String[] datearr = datestr.split("-");
                if (datearr.length == 3) {
                    try {

                        int yearindex = year.indexOf(datearr[0]);
                        if (yearindex <= -1) {
                            yearindex = 0;
                        }
                        year_wheel.setCurrentIndex(yearindex, true);
                        int monthindex = month.indexOf(""+Integer.valueOf(datearr[1]));
                        if (monthindex <= -1) {
                            monthindex = 0;
                        }
                        month_wheel.setCurrentIndex(monthindex, true);
                        dayStr = day.indexOf(""+Integer.valueOf(datearr[2]));
                    } catch (Exception e) {
                    }
                }
            }
            birthPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //dismiss时把透明度置回1
                    backgroundAlpha(1f);
                }
            });
            year_wheel .setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    yearstr = wheelView.getItem(newIndex).toString();
                }
            });
            month_wheel .setOnWheelChangedListener(new OnWheelChangedListener() {
                // Rebuilds the day list to the length of the chosen month in yearstr, so the day
                // wheel only offers days that month has. Lenient SimpleDateFormat parsing accepts
                // the unpadded month. Example: yearstr "2020" with month "2" gives 29 days, and
                // "2019" gives 28.
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    monthstr = wheelView.getItem(newIndex).toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    try {
                        Date date = sdf.parse(yearstr+"-"+monthstr);
                        int days = getDaysOfMonth(date);
                        day.clear();
                        for (int i2 = 1; i2 <= days; i2++) {
                            day.add(String.valueOf(i2));
                        }
                        day_wheel.setEntries(day);
                        // Applies the saved birthday's day index the first time the month moves,
                        // then resets it so later month changes start at day 1; a -1 from an
                        // unknown day also lands on index 0.
                        day_wheel.setCurrentIndex(dayStr > -1 ? dayStr: 0, true);
                        dayStr = 0;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            day_wheel .setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    daystr = wheelView.getItem(newIndex).toString();
                }
            });

            birth_certain =(Button) view.findViewById(R.id.birth_certain);
            birth_certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month and day come straight from wheel text, so a picked date reads like
                    // "1990-5-7" with no zero padding, while parts that were never changed keep
                    // their padded defaults; that string is what birthstr and the save get.
                    String date = yearstr+"-"+monthstr+"-"+daystr;
                    SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Parsed dates fall at midnight, so today's date passes and only later
                        // days are refused; a refused date keeps the popup open.
                        if (format.parse(date).getTime() > new Date().getTime()) {
                            ToastUtils.showShort("请选择今天之前的日期");
                            return;
                        } else {
                            birthstr = date;
                            tv_birth .setText(birthstr);
                            birthPop.dismiss();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            birth_cancle =(TextView) view.findViewById(R.id.birth_cancle);
            birth_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    birthPop.dismiss();
                }
            });
        }
        backgroundAlpha(0.5f);
        birthPop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 获得每个月的天数
     */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Follows the same pattern as the job popup, but with the hangye list and hangyestr.
     */
    private void showHangyePop(View v) {
        if (hangyePop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_hangye, null);
            hangyePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hangyePop.setFocusable(true);
            hangyePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //dismiss时把透明度置回1
                    backgroundAlpha(1f);
                }
            });
            //给弹窗中的空间赋值
            if (StringUtils.isEmpty(hangyestr) && hangye.size() > 0) {
                hangyestr = hangye.get(0);
            }
            hangyewheel =(Wheel3DView) view.findViewById(R.id.wheel_hangye);
            hangyewheel.setEntries(hangye);
            hangyewheel.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldIndex, int newIndex) {
                    hangyestr = wheelView.getItem(newIndex).toString();
                }
            });
            hangye_certain =(Button)view.findViewById(R.id.hangye_certain);
            hangye_certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_hangye.setText(hangyestr);
                    hangyePop.dismiss();
                }
            });
            hangye_cancle =(TextView)view.findViewById(R.id.hangye_cancle);
            hangye_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hangyePop.dismiss();
                }
            });
        }
        backgroundAlpha(0.5f);
        hangyePop.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, 0.5 while a popup is up and 1 after, and
     * sets the flag that dims what lies behind the window.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * Reads assets/area.plist, whose root array holds province dictionaries. Each has a "state"
     * name and a "cities" array, whose dictionaries hold a "city" name and an "areas" array of
     * district names. The method builds province names and, in the same order, allist entries that
     * pair each province with its TupleCity list. Example: a province with two cities of three
     * districts each adds one name to province and one Tuple holding two TupleCity entries of
     * three strings.
     */
    public void parseAreaPlist() throws IOException, ParserConfigurationException, ParseException, SAXException, PropertyListFormatException {

        NSArray array = (NSArray) PropertyListParser.parse(getAssets().open("area.plist"));

        for (int i = 0; i < array.count(); i++) {

            NSDictionary provinceDictionary = (NSDictionary) array.objectAtIndex(i);

            String provinceName = provinceDictionary.objectForKey("state").toJavaObject().toString();//省份名称

            province.add(provinceName);

            NSArray cityArray = (NSArray) provinceDictionary.objectForKey("cities");
            ArrayList<TupleCity> tuplelist = new ArrayList<>();
            for (int j = 0; j < cityArray.count(); j++) {

                NSDictionary cityDictionary = (NSDictionary) cityArray.objectAtIndex(j);

                String cityName = cityDictionary.objectForKey("city").toJavaObject().toString();//名字

                NSArray districtArray = (NSArray) cityDictionary.objectForKey("areas");
                ArrayList<String> districts = new ArrayList<>();
                for (int k = 0; k < districtArray.count(); k++) {
                    // District entries are taken with toString on each plist object, while
                    // province and city names go through toJavaObject.
                    districts.add(districtArray.objectAtIndex(k).toString());
                }
                tuplelist.add(new TupleCity(cityName, districts));
                LogUtils.i("area", tuplelist.get(0).getT2().toString());
            }//第三部解析cities
            allist.add(new Tuple(provinceName, tuplelist));
            // Logs the first city of each province; reading index 0 needs every province to have
            // at least one city.
            TupleCity tupleCity = allist.get(i).getT2().get(0);
            LogUtils.i("all","province:"+allist.get(i).getT1());
            LogUtils.i("all","city:"+tupleCity.getT1());
        }//第二部解析allarray

    }

    /**
     * Asks for storage and camera together; the combined result is granted only when both are. If
     * granted, it opens a single-image gallery with a camera entry and compression, and the result
     * comes back to onActivityResult under requestCode. A denial that can still be asked again
     * shows a toast, and a permanent denial hands off to AppUtils.getAppDetailSettingIntent.
     */
    @SuppressLint("CheckResult")
    private void takePhotoPic(int requestCode) {
        RxPermissions permissions = new RxPermissions(this);
        permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        PictureSelector.create(PwriteActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_WeChat_style)// 主题样式
                                .selectionMode(PictureConfig.SINGLE)
                                .isCamera(true)
                                .isWeChatStyle(true)
                                .showCropFrame(false) // 是否显示剪切矩形边框
                                .showCropGrid(false)
                                .isCompress(true)
                                .minimumCompressSize(100)
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                .compressQuality(80)
                                .forResult(requestCode);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        ToastUtils.showShort(getResources().getString(R.string.permission_please_camera));
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        // 需要手动开启权限


                        AppUtils.getAppDetailSettingIntent(this);

                    }
                });
    }
    /**
     * Handles only the image request with RESULT_OK, so a cancel leaves imagePath and the head
     * picture as they were. The first selected item's compressed path becomes imagePath, and the
     * same path is shown circle-cropped with the default head picture as placeholder and fallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {    //选择图片后返回
            case REQUEST_CODE_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    //获取图片路径
                    imagePath = selectList.get(0).getCompressPath();

                    Glide.with(this).load(selectList.get(0).getCompressPath()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.head).fallback(R.mipmap.head).into(pwrite_head);
                }
                break;

        }
    }
    /**
     * The remaining MineView callbacks are empty, so the results of the presenter's other
     * requests, and any failure reported through onFail, change nothing on this screen.
     */
    @Override
    public void onClassRankSuccess(ClassRankResponse data) {

    }

    @Override
    public void onRankingSuccess(RankingResponse data) {

    }

    @Override
    public void onRankDetialSuccess(RankDetialResponse data) {

    }

    @Override
    public void onMineInfoSuccess(MineInfoData data) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFail(String data) {

    }

    @Override
    public void onDakaSuccess(DakaResponse data) {

    }

    @Override
    public void onProcessSucess(LearnProcessData data) {

    }
}
