/*
 * Callbacks reporting book list and book detail results, an untyped result or an error message.
 */
package com.lc.reputation.mvp.view;

import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;

public interface BookView extends BaseView {
    void onFail(String error);
    void onSuccess(Object result);
    void onBookSuccess(BookResponse result);
    void onBookDetialSuccess(BookDetialResponse result);
}
