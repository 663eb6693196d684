/*
 * Declares integer codes for the kinds of event that can be reported, as public static final int
 * constants with no behaviour. Each value is distinct, but the list has gaps and is not in numeric
 * order, so adding a code means checking it against all of them.
 */
package com.seldenix.base.types;

public class ReportType {
    public static final int LOGIN = 1;
    public static final int CREATEROLE = 2;  //创角
    public static final int LEVELUP = 3;
    public static final int LOGOUT = 4;

    public static final int CREATINGROLE = 6;  //到点击创角按钮事件
    public static final int SELECTSERVER = 13;

    public static final int VIPLEVELUP = 16;  //vip等级升级上报
    public static final int EXIT_GAME = 19;  //退出
    public static final int RECHARGE_GETMONEY = 20;   //充值获得道具上报
    public static final int REGISTER = 21;  //注册

    public static final int COSTMONEY = 22;  //消耗元宝数
    public static final int ENTER_FUBEN = 23;  //进入副本
    public static final int LEAVE_FUBEN = 24;  //离开副本
    public static final int GAME_START = 29;  //游戏开始
    public static final int DELETEACCOUNT = 30;  // 注销账号

    public static final int REBINDACCOUNT = 31;  // 绑定账号的回调
    public static final int NEXT_PINHOME_PASS = 32;  // 关卡数
    public static final int RES_LOADED = 33;  //资源加载完成
    public static final int PINHOME_PASS = 34;  //达到一定阶段需要上报策划部门
    public static final int FAVORITE_GAME = 35;  //收藏游戏

    /**
     * STARTUP_STEP and CUSTOM_EVENT sit far above the rest of the range (1 to 36), so code that
     * assumes small consecutive values would miss them.
     */
    public static final int STARTUP_STEP = 100;  //启动过程进度Int
    public static final int CUSTOM_EVENT = 200;  // 自定义事件 json 格式

    /**
     * This value, the two after it and QOS_STEP (28) fill the gap between 24 and 29, which is why
     * they are declared out of order at the end.
     */
    public static final int CDKEY_GIFT = 26;  // 后台发放的CDKEY礼品
    public static final int NEED_CREATE_ROLE = 27;  // 是否需要创建角色
    public static final int SHARE_GAME= 36;  // 邀请好友的回调

    public static final int QOS_STEP= 28;  // QOS 跳转
}
