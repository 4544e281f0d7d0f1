/*
 * Loads and saves profile, learning progress, ranking, clock-in and industry data for the personal
 * screen, and hands results to MineView. Each public method builds a form map, usually holding the
 * token. It creates a CommonService from RestApi for a base URL and runs the same RxJava chain:
 * TransformUtils.ioToMain, ExceptionFunc error mapping, RetryWhenNetworkException(2), then an
 * HttpRxObserver. In every onSuccess, the string success field is parsed to an int for
 * checkErrorCode. After that, "200" leads to a view callback and any other value to a toast of the
 * server message. The methods share only the context field and are independent of one another.
 */
package com.lc.reputation.mvp.presenter;

import android.content.Context;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.R;
import com.lc.reputation.bean.ClockInData;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.MineView;
import com.lc.reputation.utils.FileUtil;
import com.lc.reputation.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request here is fire-and-forget: nothing is returned, and results reach the view only
 * through the observer callbacks.
 */
public class MinePresenter extends BaseRxPresenter<MineView> {


    /**
     * The activity from the constructor, kept as a Context and handed to every HttpRxObserver
     * created below.
     */
    private Context context;

    public MinePresenter(MineView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
        this.context = mActivity;
    }

    /**
     * 获取我的信息
     */
    public void getMineInfo(String token) {

        // getMineInfo sends a single form field, the token.
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.MINE_INFO, CommonService.class)
                .getMineInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MineInfoData>(context, "mine_info", false) {
                    @Override
                    protected void onSuccess(MineInfoData response) {
                        // Integer.parseInt throws NumberFormatException if success is not a
                        // numeric string. When checkErrorCode returns true, the response is
                        // handled no further.
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        // The test is a string comparison, so "200" passes but "0200", which
                        // parseInt reads as 200, would fall to the toast branch.
                        if (response.success.equals("200")) {

                            mView.onMineInfoSuccess(response);

                        } else {
                            // The server's message is shown as-is; a null message reaches
                            // Toast.makeText unchanged.
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {

                    }
                });
    }


    /**
     * 获取学习进度
     */
    public void getProcess(String token, String now_page, String page_size) {

        // Paging fields are passed through as the caller's strings without any range or format
        // check.
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        map.put("now_page", now_page);
        map.put("page_size", page_size);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.LEARN_PROCESS, CommonService.class)
                .getLearnProcess(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<LearnProcessData>(context, "process", false) {
                    @Override
                    protected void onSuccess(LearnProcessData response) {
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        // Same order as the other handlers: checkErrorCode first, then the "200"
                        // string test.
                        if (response.success.equals("200")) {

                            mView.onProcessSucess(response);

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {
                        // Here failures reach the view through onFail with the exception's
                        // message; getMineInfo's onFail does nothing.
                        mView.onFail(apiException.getMessage());
                    }
                });


    }

    /**
     * 我的排行
     */
    public void getRanking(String token) {
        Map<String, String> map = new HashMap<>(1);
        // The ranking request needs only the token.
        map.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_RANKING_INFO, CommonService.class)
                .getRankingList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RankingResponse>(context, "ranking", false) {
                    @Override
                    protected void onSuccess(RankingResponse response) {
                        // The same parse-then-check guard as getMineInfo; a non-numeric success
                        // throws before checkErrorCode runs.
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        if (response.success.equals("200")) {

                            // The whole RankingResponse goes to the view; nothing is unpacked
                            // here.
                            mView.onRankingSuccess(response);

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {

                    }
                });
    }

    /**
     * 获取我的班级排行榜
     */
    public void getClassrank(String token, String now_page, String page_size) {
        // Same three fields as getProcess: token, now_page and page_size.
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        map.put("now_page", now_page);
        map.put("page_size", page_size);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.CLASS_RANKING_LIST, CommonService.class)
                .getclassRankList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ClassRankResponse>(context, "class", false) {
                    @Override
                    protected void onSuccess(ClassRankResponse response) {
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        if (response.success.equals("200")) {

                            // The response goes to onClassRankSuccess unchanged, so the view does
                            // any paging merge.
                            mView.onClassRankSuccess(response);

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {
                        // As in getProcess, a failed class-ranking request passes the exception
                        // message to the view.
                        mView.onFail(apiException.getMessage());
                    }
                });
    }

    /**
     * 获取排行榜详细信息
     */
    public void getDetialrank(String token, String pid) {
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        // pid picks which ranking entry the detail is for and is sent as given.
        map.put("pid", pid);


        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.RANK_DETIAL_LIST, CommonService.class)
                .getRankDetialList(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<RankDetialResponse>(context, "detiak", false) {
                    @Override
                    protected void onSuccess(RankDetialResponse response) {
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        if (response.success.equals("200")) {

                            // Detail results go to onRankDetialSuccess through getView().
                            getView().onRankDetialSuccess(response);

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {

                    }
                });
    }

    /**
     * 打卡请求
     */
    public void getClockInInfo() {
        Map<String, String> map = new HashMap<>(1);
        // The token comes from SPUtil storage under ConstantHttp.TOKEN rather than from a
        // parameter, and is an empty string when nothing is stored.
        map.put("token", SPUtil.getString(ConstantHttp.TOKEN, ""));

        // The base URL is POST_SUBMIT_CLOCK_IN_RESULT_URL alone, without HTTP_HOST_URL in front of
        // it.
        RestApi.getInstance()
                .create(ConstantHttp.POST_SUBMIT_CLOCK_IN_RESULT_URL, CommonService.class)
                .clockInRequest(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<ClockInData>(context, "clockInRequest", false) {
                    @Override
                    protected void onFail(CommonException apiException) {
                        // A failed clock-in shows the exception message as a short toast rather
                        // than calling the view.
                        ToastUtils.showShort(apiException.getMessage());
                    }

                    @Override
                    protected void onSuccess(ClockInData data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }

                        if (data.success.equals("200")) {

                            // The result is delivered through the view's general onSuccess method,
                            // not a clock-in-specific one.
                            getView().onSuccess(data);

                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    /**
     * 获取打卡信息
     */
    public void getDakaInfo(String token) {
        Map<String, String> map = new HashMap<>(1);
        // getDakaInfo sends only the token; the response type is DakaResponse.
        map.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.LEARN_PROCESS_DAKA, CommonService.class)
                .getDakaInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<DakaResponse>(context, "daka", false) {
                    @Override
                    protected void onSuccess(DakaResponse response) {
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        if (response.success.equals("200")) {

                            getView().onDakaSuccess(response);

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {

                    }
                });
    }


    /**
     * 获取行业
     */
    public void getHangye() {

        // The industry list request sends no parameters at all.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_JOB_LIST_URL, CommonService.class)
                .joblist()
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<JoblistResponse>(context, "joblist", false) {
                               @Override
                               protected void onFail(CommonException apiException) {
                                   // Failures show a fixed string resource instead of the
                                   // exception text.
                                   Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               protected void onSuccess(JoblistResponse response) {
                                   // The full response is logged before any code check, including
                                   // responses later rejected.
                                   LogUtils.e("joblist", response.toString());
                                   if (checkErrorCode(Integer.parseInt(response.success))) {
                                       return;
                                   }
                                   if (response.success.equals("200")) {
                                       getView().onHangyeSuccess(response);
                                   } else {
                                       Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                );
    }


    /**
     * 保存个人信息
     *
     * @param token
     * @param image_path
     * @param nick_name
     * @param hangye
     * @param zhiwu
     * @param company
     * @param sex
     * @param birtday
     * @param city
     */
    public void savePersonal(String token, String image_path, String nick_name, String hangye,
                             String zhiwu, String company, String sex,
                             String birtday, String city) {


        // With no image path, the literal "0" is sent in headimg_base64 rather than leaving the
        // field out.
        String base64 = "0";
        if (!StringUtils.isEmpty(image_path)) {
            // Encodes the file at image_path, passing 200 * 1024 = 204800 as the second argument.
            base64 = FileUtil.encodeBase64Image(image_path, 200 * 1024);
            // The encoded text gets a JPEG data-URI prefix, so the field reads
            // "data:image/jpeg;base64," followed by the encoded data.
            base64 = "data:image/jpeg;base64," + base64;

        }

        // Each argument becomes a form field under the server's name, for example birtday is sent
        // as birthday and hangye as hangye_str.
        Map<String, String> map = new HashMap<>(1);
        map.put("token", token);
        map.put("headimg_base64", base64);
        map.put("nickname", nick_name);
        map.put("hangye_str", hangye);
        map.put("zhiwu_str", zhiwu);
        map.put("company", company);
        map.put("sex", sex);
        map.put("birthday", birtday);
        map.put("city", city);

        // The base URL is SAVE_PERSONAL_INFO, and the reply is read as a plain BaseResponse.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SAVE_PERSONAL_INFO, CommonService.class)
                .getDakaInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "daka", false) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        if (response.success.equals("200")) {

                            // onSaveSuccess carries no data, so a screen that needs the stored
                            // values must request them again, for example through getUserInfo.
                            getView().onSaveSuccess();

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {

                    }
                });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(String token) {
        Map<String, String> map = new HashMap<>(1);
        // Only the token is sent; the reply is read as UserResponse.
        map.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_USER_INFO, CommonService.class)
                .getPersonalInfo(map)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<UserResponse>(context, "personal", false) {
                    @Override
                    protected void onSuccess(UserResponse response) {
                        if (checkErrorCode(Integer.parseInt(response.success))) {
                            return;
                        }

                        if (response.success.equals("200")) {

                            // The personal data goes to onPersonalSuccess.
                            getView().onPersonalSuccess(response);

                        } else {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    protected void onFail(CommonException apiException) {

                    }
                });


    }


}
