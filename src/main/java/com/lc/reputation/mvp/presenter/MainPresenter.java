/*
 * Fetches list, video and user data for the main screen and reports problems to MainView.
 * queryListData and getVideoData use the OkhttpMananger singleton with callbacks and parse the
 * body with GsonUtil. They call mView.onFail when the returned retcode is non-zero, or when
 * reading the result throws. On a zero retcode neither method calls the view. getUserInfo instead
 * runs an RxJava Single through RestApi, and its outcome is only logged.
 */
package com.lc.reputation.mvp.presenter;

import android.text.TextUtils;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.func.SingleExceptionFunc;
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.LogUtils;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mananger.OkhttpMananger;
import com.lc.reputation.mvp.model.BloodListData;
import com.lc.reputation.mvp.model.UserInfoData;
import com.lc.reputation.mvp.model.VideoData;
import com.lc.reputation.mvp.view.MainView;
import com.lc.reputation.utils.GsonUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */

public class MainPresenter extends BaseRxPresenter<MainView> {


    /**
     * Passes the view and host activity to BaseRxPresenter; the callbacks below reach the view
     * through mView or getView().
     */
    public MainPresenter(MainView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
    }


    /**
     * 查询列表数据
     */
    public void queryListData(String token) {
        Map<String, Object> map = new HashMap<>(4);

        // The token is appended straight onto the endpoint path rather than sent as a field, so
        // any characters it holds go into the URL unchanged.
        String url = ConstantHttp.HTTP_HOST_URL + ConstantHttp.API_GET_LIST_URL + token;

        // Posts an empty JSON body with the boolean argument set to false; the result comes back
        // through the MyCallBack methods.
        OkhttpMananger.getInstance().postJson(url, "", false, new OkhttpMananger.MyCallBack() {
            @Override
            public void onFailure(String errMsg) {
                mView.onFail(errMsg);
            }

            @Override
            public void onSuccess(String response) {
                // A null or empty body ends here without any view callback.
                if (response != null && !TextUtils.isEmpty(response)) {
                    try {
                        // If gsonToBean returns null, the getRetcode call throws a
                        // NullPointerException; this and any parse error fall to the catch block
                        // and become the generic failure message.
                        BloodListData data = GsonUtil.gsonToBean(response, BloodListData.class);
                        int errcode = data.getRetcode();
                        // Only a non-zero retcode counts as an error: for example, retcode 5 sends
                        // data.getErrmsg() to mView.onFail, while retcode 0 leaves the view
                        // untouched.
                        if (errcode != 0) {
                            String errmsg;

                            if (data.getRetcode() == 0) {
                                errmsg = "请稍后再试！";
                            } else {
                                errmsg = data.getErrmsg();
                            }

                            mView.onFail(errmsg);
                        }

                    } catch (Exception e) {
                        getView().onFail("请求失败,请稍后再试!");
                    }
                }
            }
        });
    }

    public void getVideoData(String token) {

        Map<String, Object> map = new HashMap<>(4);

        // The URL is the host followed directly by the token, with no endpoint path between them.
        String url = ConstantHttp.HTTP_HOST_URL + token;

        // Plain GET; a transport failure is logged and then forwarded to the view unchanged.
        OkhttpMananger.getInstance().get(url, new OkhttpMananger.MyCallBack() {
            @Override
            public void onFailure(String errMsg) {
                LogUtils.e(errMsg);
                mView.onFail(errMsg);
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && !TextUtils.isEmpty(response)) {
                    try {
                        VideoData data = GsonUtil.gsonToBean(response, VideoData.class);
                        int errcode = data.getRetcode();
                        if (errcode != 0) {

                            // Retcode 3 is not reported as an error; the parsed object's httpurl
                            // is replaced by its preview address, and no view method is called.
                            if (data.getRetcode() == 3) {//直接播放预览地址

                                // If getData() returns null this throws, and the catch below turns
                                // that into the generic message.
                                data.getData().setHttpurl(data.getData().getHttpurl_preview());

                            } else {
                                String errmsg;

                                if (data.getRetcode() == 0) {
                                    errmsg = "请稍后再试！";
                                } else {
                                    errmsg = data.getErrmsg();
                                }

                                mView.onFail(errmsg);
                            }

                        }

                    } catch (Exception e) {
                        getView().onFail("请求失败,请稍后再试!");
                    }
                }
            }
        });
    }


    public void getUserInfo() {


        // The same fixed address is used both as the Retrofit base URL and as the first argument
        // to the service method; null is passed as the second argument.
        RestApi.getInstance().create("https://api.github.com/users/sample-user/following/", CommonService.class)
                .getUserInfo("https://api.github.com/users/sample-user/following/", null)
                .compose(TransformUtils.singleIoToMain())
                .onErrorResumeNext(new SingleExceptionFunc<List<UserInfoData>>())
                .subscribe(new SingleObserver<List<UserInfoData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is logged but not stored.
                        LogUtils.e("getUserInfo", d.toString());
                    }

                    @Override
                    public void onSuccess(List<UserInfoData> response) {
                        LogUtils.e("getUserInfo", response.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getUserInfo", e.toString());
                    }
                });
    }

}
