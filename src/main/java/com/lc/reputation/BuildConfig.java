package com.lc.reputation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lc.reputation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uat";
  public static final int VERSION_CODE = 468;
  public static final String VERSION_NAME = "4.6.8";
  public static final boolean LOG_DEBUG = true;
  public static final String KEFU_APPKEY = "YOUR_KEFU_APPKEY";
  public static final String KEFU_SERVICE_ID = "YOUR_KEFU_SERVICE_ID";
  public static final String KEFU_TENANTID = "YOUR_KEFU_TENANTID";
  public static final String POLYV_APPID = "YOUR_POLYV_APPID";
  public static final String POLYV_APPSECRET = "YOUR_POLYV_APPSECRET";
  public static final String POLYV_USERID = "YOUR_POLYV_USERID";
  public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
  public static final String WEIXIN_SIGN = "YOUR_WEIXIN_SIGN";
  public static final String DING_APPID = "YOUR_DING_APPID";
  public static final String DING_APPSECRET = "YOUR_DING_APPSECRET";
}
