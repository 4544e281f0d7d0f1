/*
 * Callbacks for personal pages: the user's own page, another user's page, MyMelikeResponse and
 * MyNoteResponse lists, the SetLikedData of onGuanzhuSuccess, an untyped result and error
 * messages.
 */
package com.lc.reputation.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.personal.HerPersonalResponse;
import com.lc.reputation.bean.personal.MyMelikeResponse;
import com.lc.reputation.bean.personal.MyNoteResponse;
import com.lc.reputation.bean.personal.MyPersonalResponse;

public interface PersonalView extends BaseView {
    void onFail(String error);
    void onSuccess(Object result);
    void onMyPersonalSuccess(MyPersonalResponse result);
    void onHerPersonalSuccess(HerPersonalResponse result);
    void onMyMelikeSuccess(MyMelikeResponse result);
    void onMyNoteSuccess(MyNoteResponse result);
    void onGuanzhuSuccess(SetLikedData result);
}
