/*
 * Declares a fixed set of integer codes, one for each kind of operation, as public static final
 * int constants with no behaviour of their own. The values are neither contiguous nor declared in
 * order, so code must compare against the named constants and not rely on position or range.
 */
package com.seldenix.base.types;

public class MsgType {
    public static final int INIT_SDK = 1;  //初始化
    public static final int LOGIN = 3;  //登录

    public static final int LOGOUT = 4;  //登出
    public static final int PAY = 5;   //支付

    public static final int ANTIADDICTION = 6;

    public static final int EXIT = 8;  //退出

    public static final int REQUESTSERVERS = 15;  //拉取服务器列表

    public static final int SHARE = 17;

    public static final int INVITE = 24;
    public static final int GETPAYTYPE = 26;

    public static final int BINDPHONE = 27;
    public static final int COMMON_CB = 28;
    public static final int CUSTOM = 31;
    /**
     * DELETEACCOUNT (30) sits between CUSTOM (31) and QUERY_PRODUCTS (32), so a new value must be
     * checked against every constant here, not just its neighbours.
     */
    public static final int DELETEACCOUNT = 30;    //注销账号
    public static final int QUERY_PRODUCTS = 32;   //查询商品

    public static final int BIND_ACCOUNT = 33;  //绑定账号
    public static final int QUERY_QUESTIONAIRE = 34;  //查询问题
    public static final int REG_ACCOUNT = 35;//账号注册
    public static final int PUSH = 36;  //推送

    public static final int QUERY_NOTICES = 37; //查询公告
    public static final int REWARDED_VIDEO = 38; //激励视频
    public static final int KEYCODE_BACK = 39; //返回键处理
    public static final int LAUNCH_REVIEW = 40; //评价函

    /**
     * Several codes repeat values from ReportType, for example LOGOUT is 4 in both, so a bare int
     * does not show which set it belongs to.
     */
    public static final int USER_ARGEE = 41; //同意登陆协议
}
