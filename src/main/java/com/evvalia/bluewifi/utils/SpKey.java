package com.evvalia.bluewifi.utils;

//保存在sp里面的所有key
public class SpKey {
    private SpKey() {
    }

    public static String Phone="Phone";//网络时候的手机号
    public static String CHNAME_DEFAULT="water_default";
    public static String AgreeAPP="agreeApp";//是不是已经同意了app
    public static String App_Version="App_Version";//版本号

    //下发的时间戳
    public static String InitMainData="initMainData";

    //下发得时间戳事件
    public static String InitMainData_Time="initMainData_Time";

    /**
     * Login type values; Type_Phone and Type_SMS must stay distinct.
     */
    public static int Type_Phone=1;//使用手机号登陆的


    public static String UserInfo="UserInfo";//用户信息得到的key

    public static int Type_SMS=2;//使用短信登陆

    public static String Sms_Task_Bean="Sms_Task_Bean";//发送短信需要短信那条

    /**
     * Read by SpUtil.getHostSocketTimeout from the default preferences file, not the
     * "com.evvalia.wifi" file.
     */
    public static final String HOST_SOCKET_TIMEOUT = "hostTimeout";  //网络请求的时间

    public static String AdsInfo="AdsInfo";//广告的信息

    public static String CreateTime="createTime";

    public static String AdsShowTime="AdsShowTime";//APP组件显示时间

    public static String AdsAlertTime="AdsAlertTime";//APP弹窗的时间


    public static String ShowPerNewUser="ShowPerNewUser";//是否已经显示 新人弹框
    public static String ShowLongZdy="ShowLongZdy";//是否已经显示 长辈致敬弹框

    /**
     * SpUtil stores this bean here as JSON, with an empty string meaning none.
     */
    public static String HuaweiAdListRespBean="HuaweiAdListRespBean";

    public static String Current_path_img="current_path_img";


    //获取Task信息
    public static String Task_Bean="Task_Bean";


    public static String SysDefaultSmsPackage="SysDefaultSmsPackage";//系统默认发送短信另外一个key



}
