/*
 * Callbacks for the point presenters: getPoint, getPointDetial and pointBuy each feed their own
 * success method. onFail carries the failure message from the first two only.
 */
package com.lc.reputation.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.mvp.model.BaseResponse;

public interface PointView extends BaseView {
    void onFail(String error);
    void onSuccess(Object result);
    void onMyPointSuccess(PointResponse result);
    void onPointDetialSuccess(PointDetialResponse result);
    void onPointBuySuccess(BaseResponse result);

}
