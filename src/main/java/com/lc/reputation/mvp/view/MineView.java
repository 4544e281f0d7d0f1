/*
 * Callbacks a presenter uses to update the user's own area: onFail with an error message,
 * onSuccess with any result, and typed results for user, job list, mine info, learning progress,
 * ranking, DakaResponse, class rank and rank detail.
 */
package com.lc.reputation.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;

public interface MineView extends BaseView {
    void onFail(String error);
    void onSuccess(Object Result);
    void onPersonalSuccess(UserResponse result);
    /**
     * Reports a finished save without passing a response, unlike the other success callbacks here.
     */
    void onSaveSuccess();
    void onHangyeSuccess(JoblistResponse result);
    void onMineInfoSuccess(MineInfoData result);
    void onProcessSucess(LearnProcessData result);
    void onRankingSuccess(RankingResponse result);
    void onDakaSuccess(DakaResponse result);
    void onClassRankSuccess(ClassRankResponse result);
    void onRankDetialSuccess(RankDetialResponse result);
}
