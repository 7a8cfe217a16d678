package com.valdavo.Videoproduction;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdavo.Videoediting";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "valdavo0728";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.4";
  public static final String YMD = "16/04/2021";
  public static final int AD_SHOW_ORDER = 4;
  public static final String GaoDe_ID = "123";
  public static final String JRTT_APP_ID = "123";
  public static final String JRTT_BANNER_ID = "123";
  public static final String JRTT_COOPEN_ID = "123";
  public static final String JRTT_INFO_FLOW_ID = "123";
  public static final String JRTT_INFO_FLOW_LEFT_ID = "123";
  public static final String JRTT_SCREEN_ID = "123";
  public static final String JRTT_VIDEO_ID = "123";
  public static final String TencentAppId = "YOUR_TENCENT_APP_ID";
  public static final String Tencent_Banner_ID = "123";
  public static final String Tencent_COOPEN_ID = "YOUR_TENCENT_COOPEN_ID";
  public static final String Tencent_INFO_FLOW_ID = "YOUR_TENCENT_INFO_FLOW_ID";
  public static final String Tencent_INFO_FLOW_LEFT_ID = "123";
  public static final String Tencent_SCREEN_ID = "YOUR_TENCENT_SCREEN_ID";
  public static final String Tencent_VIDEO_ID = "YOUR_TENCENT_VIDEO_ID";
  public static final String YouDao_ID = "123";
  public static final String ZYAPPID = "YOUR_ZY_APP_ID";

}
