/*
 * Loads profile, note and like lists for the signed-in user and for another user chosen by id, and
 * sends follow changes, passing each parsed response to a PersonalView. Every public method builds
 * a map of string form fields, binds CommonService to a URL from ConstantHttp, and subscribes an
 * HttpRxObserver. Each onSuccess first lets checkErrorCode stop processing, then calls the
 * matching view method when success is "200" and otherwise toasts the server's message. The
 * methods are independent; nothing is kept between calls beyond the view and context given to the
 * constructor.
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
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.personal.HerPersonalResponse;
import com.lc.reputation.bean.personal.MyMelikeResponse;
import com.lc.reputation.bean.personal.MyNoteResponse;
import com.lc.reputation.bean.personal.MyPersonalResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.PersonalView;

import java.util.HashMap;

public class PersonalPresenter extends BaseRxPresenter<PersonalView> {

    /**
     * Activity given at construction, stored as a Context and passed to every HttpRxObserver this
     * class creates.
     */
    private Context context;

    public PersonalPresenter(PersonalView mView, BaseRxActivity context) {
        super(mView, context);
        this.context = context;
    }

    /**
     * This is the one request built with true as the observer's third argument, and the only one
     * whose callbacks call dismissProgressDialog, on both failure and success.
     */
    public void getMyPersonal(String token) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_MY_PERSONAL, CommonService.class)
                .getMyPersonal(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyPersonalResponse>(context, "my_personal", true) {

                    @Override
                    protected void onFail(CommonException e) {
                        getView().onFail(e.getMessage());
                        // Failure dismisses the dialog as well, matching the success path.
                        dismissProgressDialog();
                    }

                    @Override
                    protected void onSuccess(MyPersonalResponse data) {
                        // Dismissed before any code check, so it runs even when checkErrorCode or
                        // a non-"200" code ends the call early.
                        dismissProgressDialog();
                        // parseInt throws NumberFormatException if success is null or not numeric;
                        // a true result from checkErrorCode returns before either the view or the
                        // toast is reached.
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        // For example, success "200" goes to onMyPersonalSuccess, and any other
                        // code that checkErrorCode does not flag shows data.message as a short
                        // toast.
                        if (data.success.equals("200")) {
                            getView().onMyPersonalSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same flow as getMyPersonal, with the target user's id added and the observer built with
     * false; no progress dialog is dismissed here.
     */
    public void getHerPersonal(String token, String id) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_HER_PERSONAL, CommonService.class)
                .getHerPersonal(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<HerPersonalResponse>(context, "her_personal", false) {

                    // Failures produce no view callback or toast from this observer, so the view
                    // learns nothing when this request fails.
                    @Override
                    protected void onFail(CommonException e) {

                    }

                    @Override
                    protected void onSuccess(HerPersonalResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onHerPersonalSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Paging values are sent as now_page and page_size strings exactly as passed.
     */
    public void getMyNote(String token, String nowPage, String pageSize) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_MY_NOTE, CommonService.class)
                .getMyNote(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyNoteResponse>(context, "my_note", false) {

                    @Override
                    protected void onFail(CommonException e) {

                    }

                    @Override
                    protected void onSuccess(MyNoteResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onMyNoteSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shares MyNoteResponse and onMyNoteSuccess with getMyNote; only the URL and the extra id
     * field tell the two requests apart, so the view receives both through one callback.
     */
    public void getHerNote(String token, String nowPage, String pageSize, String id) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);
        params.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_HER_NOTE, CommonService.class)
                .getHerNote(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyNoteResponse>(context, "her_note", false) {

                    // As in getMyNote, a failure here reaches neither the view nor a toast.
                    @Override
                    protected void onFail(CommonException e) {

                    }

                    @Override
                    protected void onSuccess(MyNoteResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onMyNoteSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Lists likes for the signed-in user, page by page, and reports failures through the view's
     * onFail, unlike the note and other-profile requests.
     */
    public void getMyMelike(String token, String nowPage, String pageSize) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);

        // The getMyMelike service method and MyMelikeResponse type are reused by getHerMelike,
        // getMyLikeme and getHerLikeme; only the URL passed to create and the form fields differ
        // between them.
        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_MY_MELIKE, CommonService.class)
                .getMyMelike(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyMelikeResponse>(context, "my_melie", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MyMelikeResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onMyMelikeSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same as getMyMelike with an id added; the endpoint is selected by GET_HER_MELIKE in the
     * create URL, and the result also arrives at onMyMelikeSuccess.
     */
    public void getHerMelike(String token, String nowPage, String pageSize, String id) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);
        params.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_HER_MELIKE, CommonService.class)
                .getMyMelike(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyMelikeResponse>(context, "her_melie", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MyMelikeResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onMyMelikeSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts to GET_MY_LIKEME through the getMyMelike service method and reports through
     * onMyMelikeSuccess, so the view cannot tell this result from a getMyMelike result by its
     * callback alone.
     */
    public void getMyLikeme(String token, String nowPage, String pageSize) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_MY_LIKEME, CommonService.class)
                .getMyMelike(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyMelikeResponse>(context, "her_melie", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MyMelikeResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onMyMelikeSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Combines the likeme URL with an id for another user; the response shape and the view
     * callbacks match the other three like requests.
     */
    public void getHerLikeme(String token, String nowPage, String pageSize, String id) {
        HashMap params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);
        params.put("id", id);

        RestApi.getInstance()
                .create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_HER_LIKEME, CommonService.class)
                .getMyMelike(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<MyMelikeResponse>(context, "her_melie", false) {

                    @Override
                    protected void onFail(CommonException e) {
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(MyMelikeResponse data) {
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onMyMelikeSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends a follow change, passing pid, type and set through unchanged. Unlike the other
     * requests, the URL is ConstantHttp.SET_LIKE_URL by itself, with no HTTP_HOST_URL prefix, and
     * the map is typed HashMap<String, String>.
     */
    public void setguanzhu(String token, String pid, String type, String set) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("pid", pid);
        params.put("type", type);
        params.put("set", set);

        RestApi.getInstance()
                .create(ConstantHttp.SET_LIKE_URL, CommonService.class)
                .setLikeRequest(params)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SetLikedData>(context, "her_melie", false) {

                    // Failures are dropped here, so the view gets no result when the follow
                    // request fails.
                    @Override
                    protected void onFail(CommonException e) {

                    }

                    @Override
                    protected void onSuccess(SetLikedData data) {
                        // A "200" reply delivers the SetLikedData to onGuanzhuSuccess; other codes
                        // that checkErrorCode lets through toast data.message instead.
                        if (checkErrorCode(Integer.parseInt(data.success))) {
                            return;
                        }
                        if (data.success.equals("200")) {
                            getView().onGuanzhuSuccess(data);
                        } else {
                            Toast.makeText(mContext, data.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
