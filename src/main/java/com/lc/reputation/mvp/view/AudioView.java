/*
 * Callbacks for audio and book screens. Besides an error message and an untyped result, they
 * deliver audio list and detail, book list and detail, SetLikedData, fetched comments and the
 * BaseResponse from posting a comment.
 */
package com.lc.reputation.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.bean.GetCommentData;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.audiobean.AudioListResponse;
import com.lc.reputation.bean.loginbean.AudioDetialResponse;
import com.lc.reputation.mvp.model.BaseResponse;

public interface AudioView extends BaseView {
    void onFail(String error);
    void onSuccess(Object result);
    void onAudioListSuccess(AudioListResponse result);
    void onAudioDetialSuccess(AudioDetialResponse result);
    void onBookSuccess(BookResponse result);
    void onBookDetialSuccess(BookDetialResponse result);
    void onSetLikeData(SetLikedData result);
    void onGetComment(GetCommentData result);
    void onSetComment(BaseResponse result);
}
