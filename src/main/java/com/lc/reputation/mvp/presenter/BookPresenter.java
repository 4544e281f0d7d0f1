/*
 * Loads a book list and a single book's details for a BookView through CommonService. Each method
 * builds a token-based string map, runs the shared compose, onErrorResumeNext and retryWhen chain,
 * and subscribes an HttpRxObserver. That observer stops when checkErrorCode returns true and
 * otherwise treats the string "200" as success. The list request shows other codes as a toast; the
 * detail request sends both server errors and transport failures to the view's onFail.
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
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.constant.CommonService;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.mvp.view.BookView;

import java.util.HashMap;

public class BookPresenter extends BaseRxPresenter<BookView> {
    private Context context;

    public BookPresenter(BookView view, BaseRxActivity context) {
        super(view, context);
        this.context = context;
    }

    /**
     * The order argument goes out under the key "type"; nowPage and pageSize fill now_page and
     * page_size, so nowPage "2" with pageSize "20" requests the second block of twenty.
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
                        // parseInt needs a numeric success string; a null or non-numeric value
                        // throws before either branch runs.
                        if(checkErrorCode(Integer.parseInt(baseResponse.success))){
                            return;
                        }
                        if(baseResponse.success.equals("200")){
                            getView().onBookSuccess(baseResponse);
                        }else {
                            Toast.makeText(mContext, baseResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed list request produces no callback or toast.
                    @Override
                    protected void onFail(CommonException e) {
                    }
                });
    }

    /**
     * Requests one book by id; results reach the view only through onBookDetialSuccess or onFail.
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
                            // The detail is delivered only while mView is non-null; the error
                            // paths below call getView() without that check.
                            if(mView!=null){
                                getView().onBookDetialSuccess(baseResponse);
                            }
                        }else {
                            // A non-"200" code from the server ends in the same onFail callback as
                            // a transport failure, carrying the server's message text.
                            getView().onFail(baseResponse.message);
                        }
                    }

                    @Override
                    protected void onFail(CommonException e) {
                        // Transport failures reach the view through onFail with the exception's
                        // message.
                        getView().onFail(e.getMessage());
                    }
                });
    }

}
