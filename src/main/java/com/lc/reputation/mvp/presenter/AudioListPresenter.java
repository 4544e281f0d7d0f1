/*
 * Presenter for audio and book screens: it loads audio lists and details, book lists and details
 * and comments, posts comments and favorite changes, and records learning progress. Each method
 * puts its arguments in a string map and builds a CommonService through RestApi for one endpoint.
 * It runs the same RxJava chain, then subscribes an HttpRxObserver built with the stored context.
 * Most success handlers first ask checkErrorCode whether to stop. Then, only when the response's
 * success code is the string "200", they hand the bean to the AudioView; otherwise they show the
 * server message.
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
import com.base.app.common.utils.ToastUtils;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.bean.GetCommentData;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.audiobean.AudioListResponse;
import com.lc.reputation.bean.loginbean.AudioDetialResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.view.AudioView;
import com.lc.reputation.utils.SPUtil;

import java.util.HashMap;

public class AudioListPresenter extends BaseRxPresenter<AudioView> {
    /**
     * Holds the activity passed to the constructor; every observer created below receives it.
     */
    private Context context;
    public AudioListPresenter(AudioView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * Sends token, now_page, page_size and order as the request map, so nowPage "1" with pageSize
     * "10" asks the server for the first ten entries in the given order.
     */
    public void getAudioList(String token, String nowPage, String pageSize, String order){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);
        params.put("order", order);
        // The operator order matters: compose is applied first, then onErrorResumeNext replaces an
        // upstream error with the Observable that ExceptionFunc returns, and retryWhen then
        // resubscribes the whole upstream chain, service call included, whenever the handler built
        // with 2 emits. Because retryWhen sits after onErrorResumeNext, it only sees errors coming
        // out of ExceptionFunc's replacement.
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.AUDIO_LIST, CommonService.class)
                .getAudioList(params)
                .compose(TransformUtils.<AudioListResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<AudioListResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AudioListResponse>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(AudioListResponse baseResponse) {
                        // success must be a decimal string: "200" parses to 200, while null or
                        // text such as "ok" makes parseInt throw before the view is reached. When
                        // checkErrorCode returns true, neither the view callback nor the toast
                        // runs.
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        // This test compares strings, not numbers, so "0200" passes the parse
                        // above as 200 but fails here and goes to the toast branch.
                        if(baseResponse.success.equals("200")){
                            getView().onAudioListSuccess(baseResponse);
                        }else {
                            Toast.makeText(mContext, baseResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request ends here, and the view gets no callback and the user sees
                    // no toast.
                    @Override
                    protected void onFail(CommonException e) {

                    }
                });
    }

    /**
     * Sends only token and id; the parsed detail bean goes to onAudioDetialSuccess.
     */
    public void getAudioDetial(String token, String id){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.AUDIO_DETIAL, CommonService.class)
                .getAudioDetial(params)
                .compose(TransformUtils.<AudioDetialResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<AudioDetialResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<AudioDetialResponse>(context, "audiolist", false) {
                    @Override
                    protected void onSuccess(AudioDetialResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        if(baseResponse.success.equals("200")){
                            // The detail reaches the view only while mView is non-null; otherwise
                            // the response is dropped without notice.
                            if(mView!=null){
                                getView().onAudioDetialSuccess(baseResponse);
                            }
                        }else {
                            // Server-side errors are shown through ToastUtils.showShort rather
                            // than Toast with mContext as in getAudioList.
                            ToastUtils.showShort(baseResponse.message);
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {

                    }
                });
    }

    /**
     * type and setValue are sent as decimal strings, so type 3 with setValue 1 goes out as "3" and
     * "1"; the set value alone decides the change the server applies.
     */
    public void collect(String token, String pid, int type, int setValue) {//或者取消收藏
        HashMap<String, String> headParams = new HashMap<>(1);
        headParams.put("token", token);
        headParams.put("pid",pid);
        headParams.put("type",String.valueOf(type));
        headParams.put("set",String.valueOf(setValue));
        // SET_LIKE_URL is passed to RestApi without the HTTP_HOST_URL prefix the other requests
        // use, so this constant alone is the address given to create.
        RestApi.getInstance().create(ConstantHttp.SET_LIKE_URL, CommonService.class)
                .setLikeRequest(headParams)
                .compose(TransformUtils.<SetLikedData>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<SetLikedData>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<SetLikedData>(context, "setlikeData", false) {
                    @Override
                    protected void onSuccess(SetLikedData setLikedData) {
                        if(checkErrorCode(Integer.parseInt(setLikedData.success))){
                            return;
                        }
                        if(setLikedData.success.equals("200")){
                            // The favorite result bean goes to onSetLikeData unchanged.
                            getView().onSetLikeData(setLikedData);
                        }else {
                            Toast.makeText(mContext, setLikedData.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {
                    }
                });
    }

    /**
     * The id argument is sent under the key "pid", together with type and the paging pair now_page
     * and page_size.
     */
    public void getComment(String token, String id, String type, String now_page, String page_size){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("pid", id);
        params.put("type", type);
        params.put("now_page", now_page);
        params.put("page_size", page_size);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_COMMENT, CommonService.class)
                .getComment(params)
                .compose(TransformUtils.<GetCommentData>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<GetCommentData>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<GetCommentData>(context, "getComment", false) {
                    // This is the only request in this class whose failure reaches the view: it
                    // logs, then passes the exception message to onFail.
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                        getView().onFail(e.getMessage());
                    }

                    @Override
                    protected void onSuccess(GetCommentData baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        if(baseResponse.success.equals("200")){
                            getView().onGetComment(baseResponse);
                        }else {
                            Toast.makeText(mContext,baseResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * content carries the comment text, and thought is sent unchanged under the key "if_biji".
     */
    public void setComment(String token, String id, String type, String content, String thought){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("pid", id);
        params.put("type", type);
        params.put("content", content);
        params.put("if_biji", thought);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.SET_COMMENT, CommonService.class)
                .setComment(params)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "setComment", false) {
                    // A failed post is only logged, so the view never learns it failed.
                    @Override
                    protected void onFail(CommonException e) {
                        LogUtils.i("fail", "http fail.");
                    }

                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        if(baseResponse.success.equals("200")){
                            getView().onSetComment(baseResponse);
                        }else {
                            Toast.makeText(mContext,baseResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The order argument is sent under the key "type", not "order" as in getAudioList.
     */
    public void getBook(String token, String nowPage, String pageSize, String order){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("now_page", nowPage);
        params.put("page_size", pageSize);
        params.put("type", order);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_BOOK_LIST, CommonService.class)
                .getBookList(params)
                .compose(TransformUtils.<BookResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BookResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BookResponse>(context, "book", false) {
                    @Override
                    protected void onSuccess(BookResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        if(baseResponse.success.equals("200")){
                            getView().onBookSuccess(baseResponse);
                        }else {
                            Toast.makeText(mContext, baseResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Transport failures are shown to the user as a short toast of the exception
                    // message.
                    @Override
                    protected void onFail(CommonException e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same request as BookPresenter.getBookDetial, but here server errors become a toast and
     * transport failures are silent.
     */
    public void getBookDetial(String token, String id){
        HashMap<String, String> params = new HashMap<>(1);
        params.put("token", token);
        params.put("id", id);
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL + ConstantHttp.GET_BOOK_DETIAL, CommonService.class)
                .getBookDetial(params)
                .compose(TransformUtils.<BookDetialResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BookDetialResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BookDetialResponse>(context, "book", false) {
                    @Override
                    protected void onSuccess(BookDetialResponse baseResponse) {
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        if(baseResponse.success.equals("200")){
                            if(mView!=null){
                                getView().onBookDetialSuccess(baseResponse);
                            }
                        }else {
                            ToastUtils.showShort(baseResponse.message);
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {

                    }
                });
    }

    /**
     * The token comes from SPUtil under "token", falling back to an empty string when none is
     * stored, and num is fixed at "1" on every call.
     */
    public void addLearnTime() {//行为计数
        HashMap<String, String> headParams = new HashMap<>(1);
        headParams.put("token", SPUtil.getString("token",""));
        headParams.put("num","1");
        // ADD_LEARN_TIME is used as the complete address with no HTTP_HOST_URL prefix, and the map
        // goes through postMap.
        RestApi.getInstance().create(ConstantHttp.ADD_LEARN_TIME, CommonService.class)
                .postMap(headParams)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "addlearntime", false) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {
                        // Only checkErrorCode is consulted; whatever the code, no view callback or
                        // message follows.
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {

                    }
                });
    }

    /**
     * Both callbacks are empty, so the caller gets no result, error or message from this request.
     */
    public void setLearnFinish(String id) {//行为记录
        HashMap<String, String> headParams = new HashMap<>(1);
        headParams.put("token", SPUtil.getString("token",""));
        headParams.put("id", id);
        // BUSINESS_FINISH is used without the host prefix, like ADD_LEARN_TIME.
        RestApi.getInstance().create(ConstantHttp.BUSINESS_FINISH, CommonService.class)
                .postMap(headParams)
                .compose(TransformUtils.<BaseResponse>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<BaseResponse>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<BaseResponse>(context, "setLearnFinish", false) {
                    @Override
                    protected void onSuccess(BaseResponse baseResponse) {

                    }

                    @Override
                    protected void onFail(CommonException e) {

                    }
                });
    }

}
