/*
 * Holds the app's fixed configuration as static fields: ad slot IDs, the server host, a secret, a
 * set of key-name strings, and full endpoint URLs grouped by server module. The class cannot be
 * instantiated, so callers read the fields directly. Each URL is built by joining HOST with a path
 * when the class is initialized, so every endpoint shares one host.
 */
package com.evvalia.bluewifi.utils;

public class ApiConstantParam {
    //华为广告，测试广告位设为true，正式广告位设为false
    public static boolean huawei_ad_test = false;
    /**
     * These ad slot IDs are not final, so other code can reassign them at run time before they are
     * read.
     */
    public static String baid_ad_RSplash = "YOUR_BAIDU_SPLASH_AD_ID";
    public static String baid_ad_reward = "YOUR_BAIDU_REWARD_AD_ID";
    public static String baid_ad_banner_7_3 = "YOUR_BAIDU_BANNER_AD_ID";
    /**
     * The private constructor prevents instances, since every member is static.
     */
    private ApiConstantParam() {
    }

    /**
     * HOST must stay declared above the URL fields. Static initializers run in textual order, and
     * each URL copies HOST's value at that moment, so assigning HOST later does not change URLs
     * that are already built.
     */
    public  static String HOST = "https://service.example";
    /**
     * The timeout is a String, so callers must parse it. Unlike HOST it is final, which makes it a
     * compile-time constant.
     */
    public static final String DEFAULT_HOST_SOCKET_TIMEOUT = "150";

    public static String API_SECRET_KEY = "YOUR_API_SECRET_KEY";
    /**
     * These key strings are literals, not built from HOST. They are not final, so any code can
     * reassign them for the whole process.
     */
    public static String VERSION_KEY = "version";
    public static String SIGN_KEY = "sign";
    public static String PLATFORM_KEY = "platform";
    public static String PARAM_KEY = "paramjson";
    public static String TIMESTAMP_KEY = "timestamp";

    /**
     * public 模块
     */
    public static String Public_GetAppAdContent = HOST + "/api/public/getAppAdContent.do";
    /**
     * Public-module endpoints sit under /api/public. The ad-content URL just above is the one
     * AdService fetches.
     */
    public static String Public_IndexSlideList = HOST + "/api/public/indexSlideList.do";

    /**
     * All three base-number endpoints share the /api/public/value/ prefix.
     */
    public static String Public_AppTodayDealBaseNum = HOST + "/api/public/value/appTodayDealBaseNum.do";

    public static String Public_AppTotalDealBaseNum = HOST + "/api/public/value/appTotalDealBaseNum.do";

    public static String Public_AppUserVipBaseNum = HOST + "/api/public/value/appUserVipBaseNum.do";

    public static String Public_HuaweiAdList = HOST + "/api/public/huaweiAdList.do";

    /**
     * message 模块
     */
    public static String Message_SendTelCode = HOST + "/api/message/sendTelcode.do";

    /**
     * user 模块
     */
    public static String User_LoginTelphone = HOST + "/api/user/loginTelphone.do";

    /**
     * User endpoints sit under /api/user.
     */
    public static String User_Get = HOST + "/api/user/get.do";

    public static String User_AddAppInfo = HOST + "/api/user/addAppInfo.do";


    /**
     * packageOff 模块
     */
    public static String PackageOff_GetLastVersion = HOST + "/api/packageOff/getLastVersion.do";

    public static String PackageOff_SelectOffstatus = HOST + "/api/packageOff/selectOffstatus.do";


    /**
     * price 价格
     */
    public static String Price_NumberList = HOST + "/api/vip/price/android/number/list.do";

    /**
     * The price lists include an android path segment, while the pay-way list below sits under
     * /api/vip/way instead.
     */
    public static String Price_MonthList = HOST + "/api/vip/price/android/month/list.do";

    public static String Price_DayList = HOST + "/api/vip/price/android/day/list.do";



    public static String Price_PayWaylist = HOST + "/api/vip/way/list.do";



    /**
     * payorder 支付宝支付
     */
    public static String AliPay_PreOrder = HOST + "/api/alipay/pay/preOrder.do";

    /**
     * payorder 微信支付
     */
    public static String WechatPay_PreOrder = HOST + "/api/weixin/pay/preOrder.do";




    /**
     * html 模板网页
     */
    public static String Html_AppUserPolicyHtml = HOST + "/api/html/appUserPolicyHtml.do";

    /**
     * The HTML template pages all sit under /api/html.
     */
    public static String Html_AppPrivacyPolicyHtml = HOST + "/api/html/appPrivacyPolicyHtml.do";

    public static String Html_AboutUsDesrcHtml = HOST + "/api/html/aboutUsDesrcHtml.do";

    public static String Html_InstructionsHtml = HOST + "/api/html/instructionsHtml.do";

    public static String Html_CameraInstructionsHtml = HOST + "/api/html/cameraInstructionsHtml.do";

    public static String Html_BlueToothInstructionsHtml = HOST + "/api/html/blueToothInstructionsHtml.do";

    public static String Html_SafeKnowledgeInstructionsHtml = HOST + "/api/html/safeKnowledgeInstructionsHtml.do";




    /**
     * App sharing and search-tip endpoints sit under /api/app.
     */
    public static String App_AppShareContent = HOST + "/api/app/appShareContent.do";

    public static String App_SearchTipArrayJson = HOST + "/api/app/searchTipArrayJson.do";




    /**
     * feedback 反馈
     */
    public static String feedback_add = HOST + "/api/feedback/add.do";


    /**
     * WifiDevice  wifi设备
     */
    public static String WifiDevice_Upload = HOST + "/wifi/api/wifi/device/upload.do";

    /**
     * The V2 upload differs from the first only by its v2 segment. Both use /wifi/api rather than
     * /api after HOST.
     */
    public static String WifiDevice_Upload_V2 = HOST + "/wifi/api/wifi/device/v2/upload.do";

    /**
     * wifiUserScanRecord  扫描记录
     */
    public static String ScanRecord_Upload = HOST + "/wifi/api/scan/record/upload.do";


    /**
     * The scan record list shares its /wifi/api/scan/record base with the upload URL.
     */
    public static String ScanRecord_List = HOST + "/wifi/api/scan/record/list.do";


    /**
     * WifiAnalyzeData  wifi概览统计
     */
    public static String getUserServerNum = HOST + "/wifi/api/analyze/data/user/total.do";

    /**
     * The statistics endpoints all sit under /wifi/api/analyze/data, and the danger count adds a
     * danger segment.
     */
    public static String getWifiUserTestNum = HOST + "/wifi/api/analyze/data/test/total.do";

    public static String getWifiTestDeviceTotalNum = HOST + "/wifi/api/analyze/data/test/devtotal.do";

    public static String getWifiTestDangerDeviceTotalNum = HOST + "/wifi/api/analyze/data/test/danger/devtotal.do";


    /**
     * 消息模块
     */
    public static String Message_MessageList = HOST + "/api/appmessage/list.do";

    /**
     * These message endpoints share /api/appmessage, separate from Message_SendTelCode under
     * /api/message.
     */
    public static String Message_UnreadCount = HOST + "/api/appmessage/unread/count.do";

    public static String Message_MarkRead = HOST + "/api/appmessage/mark/read.do";

    public static String Message_get = HOST + "/api/appmessage/get.do";


    public static String Wifibluetooth_RecordList = HOST + "/wifi/api/wifibluetooth/record/user/list.do";

    public static String Wifibluetooth_RecordDetail = HOST + "/wifi/api/wifibluetooth/record/detail/list.do";

    /**
     * Unlike the URLs, these two values are final and hold bare words, not paths.
     */
    public static final String DETAIL_BUS_TYPE_REALTIME = "REALTIME";
    public static final String DETAIL_BUS_TYPE_HISTORY = "HISTORY";

}
