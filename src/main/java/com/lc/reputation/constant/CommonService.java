/*
 * Declares the app's HTTP calls as a Retrofit interface: each method maps one request to a typed
 * reply, and Retrofit generates the implementation. Every POST call except joblist sends a
 * Map<String, String> as the request body and returns an RxJava Observable of a response bean; the
 * beans shown here, such as AudioListResponse, MyCertificate, RegistResponse, HerPersonalResponse
 * and ClassRankResponse, extend BaseResponse. The two GET calls differ: getWithUrl takes a full
 * URL and yields the raw ResponseBody, while getUserInfo fills the {path} segment and yields a
 * Single list. With an RxJava call adapter, a request is sent only when its returned stream is
 * subscribed.
 */
package com.lc.reputation.constant;

import com.lc.reputation.alipay.AlipayData;
import com.lc.reputation.bean.AboutUsData;
import com.lc.reputation.bean.AddResearchData;
import com.lc.reputation.bean.BookDetialResponse;
import com.lc.reputation.bean.BookResponse;
import com.lc.reputation.bean.ClockInData;
import com.lc.reputation.bean.CourseAppointmentData;
import com.lc.reputation.bean.CourseDetailData;
import com.lc.reputation.bean.CoursePlanData;
import com.lc.reputation.bean.CourseTestData;
import com.lc.reputation.bean.CreditData;
import com.lc.reputation.bean.DakaResponse;
import com.lc.reputation.bean.FindResponse;
import com.lc.reputation.bean.FocusOnData;
import com.lc.reputation.bean.GetCommentData;
import com.lc.reputation.bean.GoldenSentenceData;
import com.lc.reputation.bean.InvitationRecordData;
import com.lc.reputation.bean.LearnProcessData;
import com.lc.reputation.bean.MailListData;
import com.lc.reputation.bean.MessageCommonData;
import com.lc.reputation.bean.MessageMangerData;
import com.lc.reputation.bean.MineInfoData;
import com.lc.reputation.bean.MoreVideoData;
import com.lc.reputation.bean.OrderResponse;
import com.lc.reputation.bean.SearchData;
import com.lc.reputation.bean.SetLikedData;
import com.lc.reputation.bean.ShareInfoData;
import com.lc.reputation.bean.StudentArchivesData;
import com.lc.reputation.bean.StudentCourseData;
import com.lc.reputation.bean.TestListData;
import com.lc.reputation.bean.TestResultData;
import com.lc.reputation.bean.ThumbCommentsData;
import com.lc.reputation.bean.UserResponse;
import com.lc.reputation.bean.VersionInfoData;
import com.lc.reputation.bean.already.AlreadylistResponse;
import com.lc.reputation.bean.already.InvoiceInfoResponse;
import com.lc.reputation.bean.already.InvoiceResponse;
import com.lc.reputation.bean.audiobean.AudioListResponse;
import com.lc.reputation.bean.certificate.EnterResponse;
import com.lc.reputation.bean.certificate.GraduateResponse;
import com.lc.reputation.bean.certificate.MyCertificate;
import com.lc.reputation.bean.certificate.StudentResponse;
import com.lc.reputation.bean.loginbean.AudioDetialResponse;
import com.lc.reputation.bean.loginbean.CheckResponse;
import com.lc.reputation.bean.loginbean.CheckStatesData;
import com.lc.reputation.bean.loginbean.JoblistResponse;
import com.lc.reputation.bean.loginbean.RegistResponse;
import com.lc.reputation.bean.loginbean.SaveResponse;
import com.lc.reputation.bean.online.OnlineDetialResponse;
import com.lc.reputation.bean.online.OnlineResponse;
import com.lc.reputation.bean.personal.HerPersonalResponse;
import com.lc.reputation.bean.personal.MyMelikeResponse;
import com.lc.reputation.bean.personal.MyNoteResponse;
import com.lc.reputation.bean.personal.MyPersonalResponse;
import com.lc.reputation.bean.pointbeam.PointDetialResponse;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.bean.rank.ClassRankResponse;
import com.lc.reputation.bean.rank.LiveEvaluateData;
import com.lc.reputation.bean.rank.RankDetialResponse;
import com.lc.reputation.bean.rank.RankingResponse;
import com.lc.reputation.mvp.model.BaseResponse;
import com.lc.reputation.mvp.model.UserInfoData;
import com.lc.reputation.wxapi.WXPayData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The methods form groups: sign-in and verification, registration and profile saving, then course,
 * test, comment, payment, invoice, point, personal, card and ranking queries. Calls that only
 * report an outcome (postMap, setCommonRequest, setComment, pointBuy, changeClass, paySuccess,
 * submitInvoice, uploadLocalData and others) return plain BaseResponse, so callers can read only
 * the base fields from them. getMyNote and getHerNote share MyNoteResponse, so a change to that
 * bean affects both calls. Changing a method's return type changes which bean the reply is
 * converted into, and every subscriber of that method must change with it.
 */
public interface CommonService {

    String CONTENT_TYPE_JSON = "Content-Type: application/json; charset=UTF-8";

    @GET
    Observable<ResponseBody> getWithUrl(@Url String url,
                                        @QueryMap Map<String, String> params);


    /**
     * Generic post that exposes only the BaseResponse fields of the reply; params is serialized as
     * the request body by the converter Retrofit is built with, so all keys and values must be
     * strings.
     */
    @POST("{path}")
    Observable<BaseResponse> postMap(@Body Map<String, String> params);


    /**
     * login, wxLogin and checkYzm all return CheckResponse, so one handler can process the result
     * of any of the three calls.
     */
    @POST("{path}")
    Observable<CheckResponse> login(@Body Map<String, String> params);

    /**
     * Declared exactly like login, with the same parameter and result types.
     */
    @POST("{path}")
    Observable<CheckResponse> wxLogin(@Body Map<String, String> params);

    /**
     * Third call sharing CheckResponse; its params map is sent as the body unchanged.
     */
    @POST("{path}")
    Observable<CheckResponse> checkYzm(@Body Map<String, String> params);

    /**
     * RegistResponse adds no fields to BaseResponse, so only the base fields of this reply are
     * available.
     */
    @POST("{path}")
    Observable<RegistResponse> regist(@Body Map<String, String> params);

    /**
     * Returns its own SaveResponse bean rather than plain BaseResponse, so the reply is read
     * through that type.
     */
    @POST("{path}")
    Observable<SaveResponse> saveinfo(@Body Map<String, String> params);

    @POST("{path}")
    Observable<JoblistResponse> joblist();

    /**
     * Its result is a CheckStatesData bean rather than CheckResponse, so its reply is handled
     * apart from the three sign-in calls above.
     */
    @POST("{path}")
    Observable<CheckStatesData> getCheckStates(@Body Map<String, String> params);


    /**
     * 获取用户信息
     */
    @GET("{path}")
    Single<List<UserInfoData>> getUserInfo(@Path("path") String path, @QueryMap Map<String, String> params);

    /**
     * 设置用户信息
     */
    @POST("{path}")
    Observable<BaseResponse> setCommonRequest(@Body Map<String, String> params);

    /**
     * 内容接口
     */
    @POST("{path}")
    Observable<GoldenSentenceData> getGoldenSentenceRequest(@Body Map<String, String> params);

    /**
     * 设置内容是否喜欢/予取关注
     */
    @POST("{path}")
    Observable<SetLikedData> setLikeRequest(@Body Map<String, String> params);

    /**
     * 获取某人的课程/我自己的课程
     */
    @POST("{path}")
    Observable<StudentCourseData> getCourseLearnRequest(@Body Map<String, String> params);

    /**
     * 获取课程课件信息
     */
    @POST("{path}")
    Observable<CoursePlanData> getCoursePlanRequest(@Body Map<String, String> params);

    /**
     * 获取课程详情
     */
    @POST("{path}")
    Observable<CourseDetailData> getCourseDetailRequest(@Body Map<String, String> params);

    /**
     * 获取学分列表
     */
    @POST("{path}")
    Observable<CreditData> getCreditListRequest(@Body Map<String, String> params);

    /**
     * 获取点赞评论信息
     */
    @POST("{path}")
    Observable<GetCommentData> getComment(@Body Map<String, String> params);

    /**
     * 获取问题信息
     */
    @POST("{path}")
    Observable<CourseTestData> getCourseTestRequest(@Body Map<String, String> params);

    /**
     * 获取测试列表
     */
    @POST("{path}")
    Observable<TestListData> getTestRequest(@Body Map<String, String> params);

    /**
     * 提交测试内容
     */
    @POST("{path}")
    Observable<BaseResponse> setCourseTestAnswerRequest(@Body Map<String, String> params);

    /**
     * 获取测试分数
     */
    @POST("{path}")
    Observable<TestResultData> getCourseTestResultRequest(@Body Map<String, String> params);

    /**
     * 添加评论
     */
    @POST("{path}")
    Observable<BaseResponse> setComment(@Body Map<String, String> params);
    /**
     * 积分购买
     */
    @POST("{path}")
    Observable<BaseResponse> pointBuy(@Body Map<String, String> params);
    /**
     *  获取关注人员
     */
    @POST("{path}")
    Observable<FocusOnData> getFocusonRequest(@Body Map<String, String> params);
    /**
     * 根據條件查詢課程
     */
    @POST("{path}")
    Observable<SearchData> getSearchRequest(@Body Map<String, String> params);

    /**
     * 书籍相关接口
     */
    @POST("{path}")
    Observable<BookResponse> getBookList(@Body Map<String, String> params);

    /**
     * 书籍详情接口
     */
    @POST("{path}")
    Observable<BookDetialResponse> getBookDetial(@Body Map<String, String> params);

    /**
     * 订单列表接口
     */
    @POST("{path}")
    Observable<OrderResponse> getOrderList(@Body Map<String, String> params);

    /**
     * 切换班级接口
     */
    @POST("{path}")
    Observable<BaseResponse> changeClass(@Body Map<String, String> params);

    /**
     * 支付宝支付接口
     */
    @POST("{path}")
    Observable<AlipayData> getAliPayData(@Body Map<String, String> params);

    /**
     * 微信支付接口
     */
    @POST("{path}")
    Observable<WXPayData> getWXData(@Body Map<String, String> params);

    /**
     * 发送研修任务报告内容
     */
    @POST("{path}")
    Observable<AddResearchData> getResearchRequest(@Body Map<String, String> params);

    /**
     * 获取我要上课信息
     */
    @POST("{path}")
    Observable<CourseAppointmentData> getCourseAppointmentRequest(@Body Map<String, String> params);

    /**
     * 提交我要上课信息
     */
    @POST("{path}")
    Observable<BaseResponse> setCourseAppointmentRequest(@Body Map<String, String> params);

    /**
     * 获取留言评论信息
     */
    @POST("{path}")
    Observable<MessageMangerData> getMsgDataRequest(@Body Map<String, String> params);

    /**
     * 获取分享信息
     */
    @POST("{path}")
    Observable<ShareInfoData> getShareImageRequest(@Body Map<String, String> params);

    /**
     * 获取分享信息列表
     */
    @POST("{path}")
    Observable<InvitationRecordData> getShareRecordRequest(@Body Map<String, String> params);

    /**
     * 获取评论点赞信息总接口
     */
    @POST("{path}")
    Observable<MessageCommonData> getCommonMsgRequest(@Body Map<String, String> params);
    /**
     * 更多视频
     */
    @POST("{path}")
    Observable<MoreVideoData> getMoreVideoRequest(@Body Map<String, String> params);

    /**
     * 课程学习进度接口
     */
    @POST("{path}")
    Observable<LearnProcessData> getLearnProcess(@Body Map<String, String> params);

    /**
     * 获取新版本信息
     */
    @POST("{path}")
    Observable<VersionInfoData> getNewVersionRequest(@Body Map<String, String> params);

    /**
     * 错误信息上传
     */
    @POST("{path}")
    Observable<BaseResponse> uploadLocalData(@Body Map<String, String> params);

    /**
     * 获取我的-我要报名页面信息接口
     */
    @POST("{path}")
    Observable<MineInfoData> getMineInfo(@Body Map<String, String> params);

    /**
     * 学员档案接口
     */
    @POST("{path}")
    Observable<StudentArchivesData> getStudentArchivesRequest(@Body Map<String, String> params);

    /**
     * 获取关于我们信息接口
     */
    @POST("{path}")
    Observable<AboutUsData> getAboutUsRequest(@Body Map<String, String> params);

    /**
     * 用户详细信息接口
     */
    @POST("{path}")
    Observable<UserResponse> getPersonalInfo(@Body Map<String, String> params);

    /**
     * 完善个人信息接口
     */
    @POST("{path}")
    Observable<BaseResponse> setStudentArchivesInfoRequest(@Body Map<String, String> params);

    /**
     * 邮件相关接口
     */
    @POST("{path}")
    Observable<MailListData> getMailListRequest(@Body Map<String, String> params);

    /**
     * 在线列表接口
     */
    @POST("{path}")
    Observable<OnlineResponse> onlineInfo(@Body Map<String, String> params);

    /**
     * 在线详细信息接口
     */
    @POST("{path}")
    Observable<OnlineDetialResponse> onlineDetialInfo(@Body Map<String, String> params);

    /**
     * 支付成功接口
     */
    @POST("{path}")
    Observable<BaseResponse> paySuccess(@Body Map<String, String> params);

    /**
     * 更多音频列表
     */
    @POST("{path}")
    Observable<AudioListResponse> getAudioList(@Body Map<String, String> params);

    /**
     * 更多音频详细信息
     */
    @POST("{path}")
    Observable<AudioDetialResponse> getAudioDetial(@Body Map<String, String> params);

    /**
     * 发票列表接口
     */
    @POST("{path}")
    Observable<InvoiceResponse> getInvoiceList(@Body Map<String, String> params);

    /**
     * 发票获取详情接口
     */
    @POST("{path}")
    Observable<InvoiceInfoResponse> getInvoiceInfo(@Body Map<String, String> params);

    /**
     * 提交发票接口
     */
    @POST("{path}")
    Observable<BaseResponse> submitInvoice(@Body Map<String, String> params);

    /**
     * 已购买列表接口
     */
    @POST("{path}")
    Observable<AlreadylistResponse> getAlreadyBuy(@Body Map<String, String> params);

    /**
     * 我的积分列表接口
     */
    @POST("{path}")
    Observable<PointResponse> getMyPoint(@Body Map<String, String> params);

    /**
     * 积分详情列表接口
     */
    @POST("{path}")
    Observable<PointDetialResponse> getPointDetial(@Body Map<String, String> params);

    /**
     * 我的-我的留言详情列表
     */
    @POST("{path}")
    Observable<MyNoteResponse> getMyNote(@Body Map<String, String> params);

    /**
     * 我的-我喜欢详情列表
     */
    @POST("{path}")
    Observable<MyMelikeResponse> getMyMelike(@Body Map<String, String> params);

    /**
     * 我的-个人信息详情
     */
    @POST("{path}")
    Observable<MyPersonalResponse> getMyPersonal(@Body Map<String, String> params);

    /**
     * 她的-个人信息详情
     */
    @POST("{path}")
    Observable<HerPersonalResponse> getHerPersonal(@Body Map<String, String> params);

    /**
     * 她的-她留言详情列表
     */
    @POST("{path}")
    Observable<MyNoteResponse> getHerNote(@Body Map<String, String> params);
    /**
     * 打卡接口
     */
    @POST("{path}")
    Observable<ClockInData> clockInRequest(@Body Map<String, String> params);
    /**
     * 获取打卡详情接口
     */
    @POST("{path}")
    Observable<DakaResponse> getDakaInfo(@Body Map<String, String> params);

    /**
     * 入场卡接口
     */
    @POST("{path}")
    Observable<EnterResponse> getEnterCard(@Body Map<String, String> params);

    /**
     * 学生卡接口
     */
    @POST("{path}")
    Observable<StudentResponse> getStudentCard(@Body Map<String, String> params);

    /**
     * 获取毕业卡
     */
    @POST("{path}")
    Observable<GraduateResponse> getGraduateCard(@Body Map<String, String> params);

    /**
     * 我的-证书接口
     */
    @POST("{path}")
    Observable<MyCertificate> getCertification(@Body Map<String, String> params);


    /**
     * 获取banner、课程信息
     */
    @POST("{path}")
    Observable<FindResponse> getFindPageRequest(@Body Map<String, String> params);

    /**
     * 课程列表学习效果评价结果接口
     */
    @POST("{path}")
    Observable<LiveEvaluateData> getLiveEvaluateRequest(@Body Map<String, String> params);

    /**
     * 评论列表(回复列表)
     */
    @POST("{path}")
    Observable<ThumbCommentsData> getThumbCommentsRequest(@Body Map<String, String> params);

    /**
     * 电子证书排行榜
     */
    @POST("{path}")
    Observable<RankingResponse> getRankingList(@Body Map<String, String> params);

    /**
     * 电子证书排行榜班级排名列表
     */
    @POST("{path}")
    Observable<ClassRankResponse> getclassRankList(@Body Map<String, String> params);

    /**
     * 电子证书排行榜详情列表
     */
    @POST("{path}")
    Observable<RankDetialResponse> getRankDetialList(@Body Map<String, String> params);
}
