/*
 * Holds string and number constants that the rest of the app reads statically. HTTP_HOST_URL is
 * fixed when the class is first initialised, and every full address and web page below is
 * concatenated from it at that same moment. So the reputation.host property must be set before any
 * code touches ConstantHttp, and setting it later changes none of these values. The relative paths
 * carry no host, so callers join them to HTTP_HOST_URL themselves. The full addresses must be used
 * as they are, since prefixing one again would put the host in twice.
 */
package com.lc.reputation.constant;

import java.io.File;

/**
 * Backend addresses, SharedPreferences keys and request codes.
 * HTTP_HOST_URL is read from the system property "reputation.host" (no trailing "/");
 * the relative paths below are appended to it, the *_URL-style full addresses already include it.
 */
public class ConstantHttp {

    /**
     * Because the value comes from System.getProperty rather than a literal, it is not a
     * compile-time constant. Other classes therefore read it at run time instead of copying its
     * value in when they are compiled. When the property is unset, the default given here is used.
     * A host given with a trailing slash would make every joined address contain "//" before api
     * or page.
     */
    public static final String HTTP_HOST_URL = System.getProperty("reputation.host", "http://127.0.0.1:8080");

    public static final int PAGE_SIZE = 10;
    public static final int REQUEST_PHONE_PERMISSIONS = 0x107;
    /**
     * Ends with a separator, so a file name can be appended directly. Only the path string is
     * built here; the directory is not created. If java.io.tmpdir were unset, getProperty would
     * return null and the string would begin with "null".
     */
    public static final String DOWNLOAD_FILE_PATH = System.getProperty("java.io.tmpdir") + File.separator + "reputation" + File.separator;

    // SharedPreferences keys
    public static final String TOKEN = "token";
    /**
     * Like TOKEN above, each stored entry is named by the key's string value, so these values must
     * stay distinct. Two constants with the same text would read and write one shared entry.
     */
    public static final String TOKEN1 = "token1";
    public static final String STATUS = "status";
    public static final String ID = "id";
    public static final String PHONE = "phone";
    public static final String NAME = "name";
    public static final String NICKNAME = "nickname";
    public static final String HEADIMGURL = "headimgurl";
    public static final String XUEXI_NUMBER = "xuexi_number";
    public static final String YAO_QING = "yao_qing";
    public static final String IS_WX = "is_wx";
    public static final String SERVICE_NAME = "service_name";
    public static final String SERVICE_PASSWORD = "service_password";
    public static final String IM_LOGIN = "im_login";
    public static final String IS_NEW_MESSAGE = "is_new_message";
    public static final String IS_NOW = "is_now";
    public static final String AUDIO_ID = "audio_id";
    public static final String DOWNLOAD4G = "download4g";
    public static final String PUSH_ON = "push_on";
    public static final String PAYFROM = "payfrom";
    public static final String IS_FIRST = "is_first";

    // Paths appended to HTTP_HOST_URL
    public static final String SEND_CODE_URL = "/api/login/sendCode";
    /**
     * Each relative path begins with "/", matching a host that ends without one. For example,
     * HTTP_HOST_URL + SEND_CODE_URL gives the host followed by /api/login/sendCode.
     */
    public static final String CKECK_YZM_URL = "/api/login/checkCode";
    public static final String BING_PHONE_URL = "/api/login/bindPhone";
    public static final String ONE_LOGIN = "/api/login/oneLogin";
    public static final String QULICK_LOGIN_URL = "/api/login/quickLogin";
    public static final String WX_LOGIN = "/api/login/wxLogin";
    public static final String WX_BIND = "/api/user/bindWx";
    public static final String GET_CHECK_STATES = "/api/user/checkStates";
    public static final String GET_JOB_LIST_URL = "/api/user/jobList";
    public static final String SAVE_USER_INFO = "/api/user/saveInfo";
    public static final String MINE_INFO = "/api/mine/info";
    public static final String LEARN_PROCESS = "/api/mine/process";
    public static final String LEARN_PROCESS_DAKA = "/api/mine/daka";
    public static final String GET_RANKING_INFO = "/api/rank/ranking";
    public static final String CLASS_RANKING_LIST = "/api/rank/classList";
    public static final String RANK_DETIAL_LIST = "/api/rank/detail";
    public static final String GET_USER_INFO = "/api/mine/userInfo";
    public static final String SAVE_PERSONAL_INFO = "/api/mine/savePersonal";
    public static final String MY_CERTIFICATE = "/api/certificate/mine";
    public static final String GET_ENTER_CARD = "/api/certificate/enter";
    public static final String GET_STUDENT_CARD = "/api/certificate/student";
    public static final String GET_GRADUATE_CARD = "/api/certificate/graduate";
    public static final String GET_ALREADY_BUY = "/api/order/alreadyBuy";
    public static final String CHANGE_CLASS = "/api/order/changeClass";
    public static final String GET_INVOICE_LIST = "/api/invoice/list";
    public static final String GET_INVOICE_INFO = "/api/invoice/info";
    public static final String SUBMIT_INVOICE = "/api/invoice/submit";
    public static final String GET_ORDER_LIST = "/api/order/list";
    public static final String GET_MY_POINT = "/api/point/mine";
    public static final String GET_POINT_DETIAL = "/api/point/detail";
    public static final String POINT_BUY = "/api/point/buy";
    public static final String GET_MY_PERSONAL = "/api/personal/mine";
    public static final String GET_HER_PERSONAL = "/api/personal/her";
    public static final String GET_MY_NOTE = "/api/personal/myNote";
    public static final String GET_HER_NOTE = "/api/personal/herNote";
    public static final String GET_MY_MELIKE = "/api/personal/myMeLike";
    public static final String GET_HER_MELIKE = "/api/personal/herMeLike";
    public static final String GET_MY_LIKEME = "/api/personal/myLikeMe";
    public static final String GET_HER_LIKEME = "/api/personal/herLikeMe";
    public static final String AUDIO_LIST = "/api/audio/list";
    public static final String AUDIO_DETIAL = "/api/audio/detail";
    public static final String GET_COMMENT = "/api/comment/list";
    public static final String SET_COMMENT = "/api/comment/add";
    public static final String GET_BOOK_LIST = "/api/book/list";
    public static final String GET_BOOK_DETIAL = "/api/book/detail";
    public static final String GET_ONLINE_PAY_INFO = "/api/online/info";
    public static final String ONLINE_PAY_DETIAL_INFO = "/api/online/detail";
    public static final String PAY_SUCCESS = "/api/online/paySuccess";
    public static final String ALIPAY_INFO = "/api/pay/alipay";
    public static final String WX_INFO = "/api/pay/wx";
    public static final String ALIPAY_REWARD_INFO = "/api/pay/alipayReward";
    public static final String WX_REWARD_INFO = "/api/pay/wxReward";
    /** Unused template path; the token is appended to it. */
    public static final String API_GET_LIST_URL = "/api/list?token=";

    // Full addresses
    public static final String ADD_LEARN_TIME = HTTP_HOST_URL + "/api/learn/addTime";
    /**
     * From here on, each value is the host and a path joined once during class initialisation, in
     * declaration order. HTTP_HOST_URL is declared above them, so it is already set when these
     * run. A static field declared after its use would still be null at that point and would put
     * "null" into the address.
     */
    public static final String BUSINESS_FINISH = HTTP_HOST_URL + "/api/learn/audioFinish";
    public static final String KECHEGN_FINISH = HTTP_HOST_URL + "/api/learn/courseFinish";
    public static final String POST_SET_LEARNED_RESULT_URL = HTTP_HOST_URL + "/api/learn/learned";
    public static final String POST_SET_PUSHID_RESULT_URL = HTTP_HOST_URL + "/api/user/pushId";
    public static final String POST_UPDATE_PHONE_RESULT_URL = HTTP_HOST_URL + "/api/user/updatePhone";
    public static final String FIND_PAGE_URL = HTTP_HOST_URL + "/api/home/find";
    public static final String COURSE_PAGE_URL = HTTP_HOST_URL + "/api/home/learn";
    public static final String POST_NEW_MESSAGE_RESULT_URL = HTTP_HOST_URL + "/api/message/new";
    public static final String POST_MESSAGE_CENTER_RESULT_URL = HTTP_HOST_URL + "/api/message/center";
    public static final String POST_NEW_VERSION_URL = HTTP_HOST_URL + "/api/home/version";
    public static final String UPLOAD_LOCAL_URL = HTTP_HOST_URL + "/api/user/location";
    public static final String POST_SET_ZHAN_RESULT_URL = HTTP_HOST_URL + "/api/message/likes";
    public static final String POST_SET_COMMENTS_RESULT_URL = HTTP_HOST_URL + "/api/message/comments";
    public static final String POST_SET_GUANFANG_RESULT_URL = HTTP_HOST_URL + "/api/message/official";
    public static final String POST_SET_LIVE_RESULT_URL = HTTP_HOST_URL + "/api/message/live";
    public static final String POST_INVITATION_RESULT_URL = HTTP_HOST_URL + "/api/message/invitation";
    public static final String POST_SET_FOCUS_RESULT_URL = HTTP_HOST_URL + "/api/message/focus";
    public static final String POST_SEARCH_RESULT_URL = HTTP_HOST_URL + "/api/search";
    public static final String SET_LIKE_URL = HTTP_HOST_URL + "/api/like/set";
    public static final String COURSE_DETAIL_URL = HTTP_HOST_URL + "/api/course/detail";
    public static final String PAY_COURSE_DETAIL_URL = HTTP_HOST_URL + "/api/course/payDetail";
    public static final String COURSE_APPOINTMENT_URL = HTTP_HOST_URL + "/api/course/appointment";
    public static final String SET_COURSE_APPOINTMENT_URL = HTTP_HOST_URL + "/api/course/setAppointment";
    public static final String GET_ADD_RESEARCH_URL = HTTP_HOST_URL + "/api/course/research";
    public static final String POST_GOLDEN_SENTENCE_RESULT_URL = HTTP_HOST_URL + "/api/course/sentences";
    public static final String POST_TEST_URL = HTTP_HOST_URL + "/api/test/list";
    public static final String POST_PLAN_URL = HTTP_HOST_URL + "/api/plan/list";
    public static final String POST_COURSE_TEST_URL = HTTP_HOST_URL + "/api/test/questions";
    public static final String POST_COURSE_ANSWER_URL = HTTP_HOST_URL + "/api/test/answer";
    public static final String POST_TEST_RESULT_URL = HTTP_HOST_URL + "/api/test/result";
    public static final String POST_COURSE_PLAN_URL = HTTP_HOST_URL + "/api/plan/questions";
    public static final String POST_GET_PLAN_RESULT_URL = HTTP_HOST_URL + "/api/plan/result";
    public static final String POST_SET_PLAN_URL = HTTP_HOST_URL + "/api/plan/answer";
    public static final String POST_SET_SECOND_PLAN_URL = HTTP_HOST_URL + "/api/plan/reanswer";
    public static final String POST_GET_LIVE_PINGJIA_RESULT_URL = HTTP_HOST_URL + "/api/evaluate/get";
    public static final String POST_SET_LIVE_PINGJIA_RESULT_URL = HTTP_HOST_URL + "/api/evaluate/set";
    public static final String POST_CREDIT_LIST_RESULT_URL = HTTP_HOST_URL + "/api/credit/list";
    public static final String MORE_VIDEO_URL = HTTP_HOST_URL + "/api/video/more";
    public static final String POST_SUBMIT_CLOCK_IN_RESULT_URL = HTTP_HOST_URL + "/api/mine/clockIn";
    public static final String POST_MAIL_LIST_RESULT_URL = HTTP_HOST_URL + "/api/mine/mailList";
    public static final String POST_ABOUT_US_RESULT_URL = HTTP_HOST_URL + "/api/about";
    public static final String POST_STUDENT_ARCHIVES_RESULT_URL = HTTP_HOST_URL + "/api/archives/get";
    public static final String POST_SUBMIT_STUDENT_ARCHIVES_RESULT_URL = HTTP_HOST_URL + "/api/archives/submit";
    public static final String GET_SHARE_IMAGE_URL = HTTP_HOST_URL + "/api/share/images";
    public static final String POST_GIVE_COURSE_IMAGE_URL = HTTP_HOST_URL + "/api/share/giveCourse";
    public static final String POST_SHARE_RECORD_RESULT_URL = HTTP_HOST_URL + "/api/share/records";

    // Web pages
    public static final String USER_AGGREMENT = HTTP_HOST_URL + "/page/agreement";
    /**
     * Web page addresses sit under /page instead of /api, but they are built from the same host in
     * the same way, so they follow the reputation.host property as well.
     */
    public static final String PRIVACY_POLICY = HTTP_HOST_URL + "/page/privacy";
    public static final String WX_PRIVACY_POLICY = HTTP_HOST_URL + "/page/wxPrivacy";
    public static final String CHANGE_CLASS_RULE = HTTP_HOST_URL + "/page/changeClassRule";
    public static final String POINT_RULE = HTTP_HOST_URL + "/page/pointRule";
    public static final String RANKING_RULE = HTTP_HOST_URL + "/page/rankingRule";
    public static final String CREDIT_RULE_URL = HTTP_HOST_URL + "/page/creditRule";
    /**
     * activie_baoming, despite its lowercase name, is built exactly like the other page addresses.
     */
    public static final String activie_baoming = HTTP_HOST_URL + "/page/signUp";
    public static final String SHARE_URL = HTTP_HOST_URL + "/page/share";
}
