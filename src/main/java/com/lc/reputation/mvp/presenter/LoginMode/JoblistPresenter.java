/*
 * Loads and saves the profile data a user fills in after logging in: the industry and position
 * lists, the user's name, chosen ids and head image, and a status check. Each method sends a
 * request through the shared RestApi chain and, when it succeeds, passes the whole response to a
 * MainView callback without looking at its status. Network failures show one generic toast.
 * Callers supply the token to sendUserinfo and GetCheckStates, while GetJobList attaches none.
 */
package com.lc.reputation.mvp.presenter.LoginMode;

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
import com.lc.reputation.R;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.FileUtil;

import java.util.HashMap;

public class JoblistPresenter extends BaseRxPresenter<MainView> {
    private Context context;

    public JoblistPresenter(MainView mView, BaseRxActivity mContext) {
        super(mView, mContext);
        this.context = mContext;
    }

    /***
     * 拿到所以行业和职位
     */
    public void GetJobList() {
        // The service method takes no arguments, so no token or other field is attached from here.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_JOB_LIST_URL, CommonService.class)
                .joblist()
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<JoblistResponse>(context, "joblist", false) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(JoblistResponse response) {
                        LogUtils.e("joblist", response.toString());
                        // The response goes to the view unchanged, whatever status it carries;
                        // only onFail shows a message.
                        getView().onJobSuccess(response);
                    }

                });
    }

    /***
     * 保存用户信息（姓名、行业、职位、头像）
     */
    public void sendUserinfo(String name, String token, String hyIds, String zwIds, String HeadimgPath) {
        String image64 = "";
        // Without a path the headimg_base64 field is still sent, as an empty string.
        if (!StringUtils.isEmpty(HeadimgPath)) {
            // The encoded file is sent as a data URI with a JPEG type header.
            // FileUtil.encodeBase64Image receives the path and 200 * 1024 = 204800.
            image64 = "data:image/jpeg;base64," + FileUtil.encodeBase64Image(HeadimgPath, 200 * 1024);
        } else {
            image64 = "";
        }

        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("name", name);
        // hyIds and zwIds are sent unchanged as hangye_str and zhiwu_str; this method neither
        // splits nor checks them.
        params.put("hangye_str", hyIds);
        params.put("zhiwu_str", zwIds);
        params.put("headimg_base64", image64);
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SAVE_USER_INFO, CommonService.class)
                .saveinfo(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SaveResponse>(context, "saveinfo", false) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(SaveResponse response) {
                        // The SaveResponse is handed over without checking its success code, so
                        // the view must decide whether the save worked.
                        getView().onSaveSuccess(response);
                    }

                });
    }

    /***
     * 获取状态的方法
     */
    public void GetCheckStates(String token) {
        HashMap<String, String> params = new HashMap<>(1);
        // The caller supplies the token here; this method does not read it from SPUtil.
        params.put("token", token);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_CHECK_STATES, CommonService.class)
                .getCheckStates(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<CheckStatesData>(context, "check", false) {
                    @Override
                    protected void onFail(CommonException commonException) {
                        Toast.makeText(mContext, R.string.network_error_please_check_and_try_again, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(CheckStatesData status) {
                        LogUtils.e("joblist", status.toString());
                        // As with the job list, the status object is logged under the joblist tag
                        // and passed on without any check.
                        getView().onCheckStatusSuccess(status);
                    }

                });
    }


}
