/*
 * Endpoint constants for a remote HTTP API: a shared base address plus relative paths for
 * registration, login, password change, account deletion, membership update and two
 * configuration/price queries.
 */
package com.camera.three.xiangji.entity;

public class ApiConfig {

    /**
     * baseUrl ends in a slash and none of the endpoint paths starts with one, so appending a path
     * to baseUrl gives exactly one separator, for example baseUrl + login ending in m/api/dologin.
     */
    public static final String baseUrl = "https://203.0.113.10/m/";

    //用户注册
    public static final String register = "api/doRegister";

    //用户登陆
    public static final String login = "api/dologin";

    //修改密码
    public static final String modifyPw = "api/updatePsw";

    //注销帐号
    public static final String delAccount = "api/delAccount";

    //修改会员
    public static final String modifyVip = "api/updateVip";

    //查看系统配置
    public static final String queryConfigByKey = "api/queryConfigByKey";

    //查看会员售卖价格
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";
}
