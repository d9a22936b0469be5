/*
 * Shared constants used by referencing or implementing this interface; its fields are implicitly
 * public static final. The strings serve as keys, for example UID is the key under which
 * SuperActivity reads the user id from SPUtils. The ints form groups of result, source, request
 * and device type codes. No two int constants here share a value, so a code from one group never
 * equals one from another.
 */
package com.lansaza.active.app.constant;

/**
 * @Description: 常量类base
 */
public interface AppConstant {

    String ISLOGIN = "isLogin";

    String IS_INIT_TOOLBAR = "isInitToolbar";

    String LOGINED = "logined";

    String COUNTRY = "country";
    String LANGUAGE = "language";
    String TOKEN = "token";
    String REFRESH_TOKEN = "refresh_token";


    String CsvPath = "CsvPath";
    String UPLOAD_PATH = "upload_path";
    String SDK_LOG_PATH = "sdk_log_path";
    String UID = "uid";
    String APP_UUID = "app_uuid";
    String MAIN_ID = "main_id";
    String MAC = "macAddress";
    String USER = "user";
    String MARS_LOG_PATH = "mars_log_Path";
    String MARS_CACHE_PATH = "mars_cache_path";
    String URL = "url";
    String TITLE = "title";
    String TYPE = "type";
    String CONNET_MAC = "connet_mac";


    int WrongPsw=992;
    int AccountIsRegister = 991;
    int AccountNotExist = 994;
    int WriteReqCode = 996;


    /**
     * Same names as in Constants but with values 103 and 104 here and 43 and 44 there, so the two
     * must not be mixed.
     */
    int GetFitbitTokenStatusSuccess = 103;
    int GetFitbitTokenStatus401 = 104;
    String GoogleBindType = "GoogleBindType";

    /**
     * Source codes 50 to 56, all distinct.
     */
    int From_Mine = 51;
    int ADD_USER_FROM_MAIN = 50;
    int FROM_MINE_FRAG_EDIT_CURRENT_USER = 52;
    int FROM_MINE_FRAG_EDIT_USER = 55;
    int From_Measure = 53;
    int From_Baby = 54;
    int From_Aberr = 56;

    String HideBindEmailDialog = "HideBindEmailDialog";
    String FitBitToken = "FitBitToken";
    String FitBitRefreshToken = "FitBitRefreshToken";
    String FitbitExpTime = "FitbitExpTime";
    String FitBitUid = "fitbitUid";
    String FitBitInfo = "FitBitInfo";
    String EmailList = "EmailList";
    String SSLError = "SSLError";
    int EventSetSsLFailed = 74;
    String RegisterOrLoginRequest = "RegisterOrLoginRequest";
    String Translation = "Translation";


    String CHART = "chart";
    String BALANCE = "balance";
    String WEIGHT = "weight";
    String WEIGHT2 = "weight2";

    int FROM_HISTORY = 60;

    int TOKEN_UNABLE = 61;

    int SEARCH_AND_BIND_GRITH = 62;

    int REFRESH_TOKEN_FAIL = 63;

    int BindDevFromMain = 64;

    int BabyModeDestroy = 65;

    String WEIGHT_UNIT_STR="WEIGHT_UNIT_STR";

    String configMap = "configMap";

    /**
     * Separate numbering from DeviceConstant's TYPE_ values: kitchen scale is 24 here but 6 there,
     * and ruler is 25 here but 4 there, so adding 20 does not convert between them.
     */
    int DEVICE_TYPE_UNKNOWN = 20;//缺省或者未知
    int DEVICE_TYPE_WEIGHTSCALE = 21;//体重称
    int DEVICE_TYPE_FATSCALE = 22;//体脂秤
    int DEVICE_TYPE_FATSCALEWITHTEMPERATURE = 23;//可测温的体脂秤
    int DEVICE_TYPE_KITCHENSCALE = 24;//厨房秤
    int DEVICE_TYPE_RULER = 25;//身高尺
    int DEVICE_TYPE_TYPEBALANCE = 26;//平衡测量仪

    int QUESTION_OTHER = 0;
    int QUESTION_EMAIL_CODE = 1;
    int QUESTION_BLUETOOTH = 2;
    int QUESTION_USEAGE = 3;
    int QUESTION_SUGGESTION = 4;

    int REQUEST_GET_VERIFY_CODE=11;
    int REQUEST_RESET_PSW=12;
    int REQUEST_QUIT_FAIL=13;
    int REQUEST_MODITY_DEVICE_NAME=14;
    int REQUEST_REMOVE_DEVICE=15;
    int REQUEST_SYNCFROMSERVER=16;

    String RULER_RUNIT = "height_unit";

    String SORT_USER_MAP = "sortUserMap";
    String HtUnit = "HtUnit";
    String IS_NEED_SYNC = "is_need_sync";
    String IS_BIND_GOOGLE_FIT = "is_bind_google_fit";
    String has_log="has_log";

    String EMAIL = "email";

    int FROM_REGIST = 6;
}
