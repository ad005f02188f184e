/*
 * User profile bean holding ids, avatar, phone number, account status flag, VIP type with its
 * count and time span, and a free-use count. Flags and times are strings, and numbers are boxed,
 * so each can be null until set.
 */
package com.evvalia.bluewifi.bean;

public class UserInfoBean {

    /**
     * Values for authFlag: "0" marks the account as disabled and "1" as normal.
     */
    public final static String authFlag_disabled="0";
 public final static String authFlag_normal="1";

    /**
     * Values for vipFlag: "1" is an ordinary user, "2" a per-use VIP, "3" a monthly VIP and "4" a
     * lifetime VIP.
     */
    public final  static  String VipFlag_General="1";//普通用户
    public final  static  String VipFlag_Number="2";//按次
    public final  static  String VipFlag_Time="3";//按月
    public final  static  String VipFlag_all="4";//终身

    private Integer id;

    private Integer udid;

    private String headpic;

    private String telphone;

    private String authFlag;

    private String vipFlag;

    /**
     * Count that goes with the per-use VIP type; it is boxed, so it is null if never set.
     */
    private Integer vipCount;

    /**
     * Start and end of the VIP period, kept as strings and not parsed here.
     */
    private String vipBegintime;

    private String vipEndtime;

    /**
     * Free-use count; it is boxed, so it is null if never set.
     */
    private Integer freeCount;

    public Integer getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUdid() {
        return udid;
    }

    public void setUdid(Integer udid) {
        this.udid = udid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public Integer getVipCount() {
        return vipCount;
    }

    public void setVipCount(Integer vipCount) {
        this.vipCount = vipCount;
    }

    public String getVipBegintime() {
        return vipBegintime;
    }

    public void setVipBegintime(String vipBegintime) {
        this.vipBegintime = vipBegintime;
    }

    public String getVipEndtime() {
        return vipEndtime;
    }

    public void setVipEndtime(String vipEndtime) {
        this.vipEndtime = vipEndtime;
    }
}
