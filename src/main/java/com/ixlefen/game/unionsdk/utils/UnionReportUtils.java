/*
 * Builds JSON payloads for the init, login and charge stages and sends them to YWReportLife.
 * GameReportEvent instead adds fields to a JSON object the caller supplies, then routes it to
 * YWReportAction. Each stage method sets header_type to 2, writes the given node and code, and
 * sends is_core as 1 or 0. It also adds the user's open and channel IDs, read from YWUserInfo at
 * call time. Failure nodes are dropped when the configured game ID equals
 * HttpConstant.GAME_ID_DAFENG.
 */
package com.ixlefen.game.unionsdk.utils;

import android.app.Activity;

import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.report.YWReportLife;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Node IDs per stage follow a pattern: the opening node, plus 500 for failure and plus 1000 for
 * success. For example, init uses 20000, 20500 and 21000. Charge uses 80000 and 80500, and the pay
 * call 81000 and 81500.
 */
public class UnionReportUtils {

    public static final int REPORT_SUCCESS = 0;

    public static final int REPORT_ERROR = 404;

    //初始化调用
    public static final int NODE_INIT_START = 20000;

    //初始化成功
    public static final int NODE_INIT_SUCCESS = 21000;

    //初始化失败
    public static final int NODE_INIT_FAIL = 20500;

    //开启登录控件
    public static final int NODE_LOGIN_OPEN = 30000;

    //登录成功
    public static final int NODE_LOGIN_SUCCESS = 31000;

    //登录失败
    public static final int NODE_LOGIN_FAIL = 30500;

    //打开充值界面
    public static final int NODE_CHARGE_OPEN = 80000;

    //充值失败
    public static final int NODE_CHARGE_FAIL = 80500;

    //调用支付时间开始
    public static final int NODE_PAY_OPEN = 81000;

    //支付结果失败
    public static final int NODE_PAY_FAIL = 81500;

    /**
     * Created on the first getInstance call. The class keeps no per-instance state between
     * reports.
     */
    private static UnionReportUtils instance;

    public static UnionReportUtils getInstance() {
        if (instance == null)
            instance = new UnionReportUtils();
        return instance;
    }

    /**
     * Role fields are sent as empty strings, and new_device, is_visitor and is_emulator as 0. For
     * example, node_id 20500 for the excluded game returns before any JSON is built.
     */
    public void InitStartReport(int node_id, int code, boolean is_core) {
        //游戏10000002不上报失败节点
        if (node_id == NODE_INIT_FAIL && HttpConstant.GAME_ID_DAFENG.equals(ConfigManager.getInstance().getYWGameId())) return;
        // stage is reused as event_id, so both carry "init".
        String stage = "init";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("header_type", 2);
            jsonObject.put("code", code);
            jsonObject.put("is_core", is_core ? 1 : 0);
            jsonObject.put("node_id", node_id);
            jsonObject.put("stage", stage);
            jsonObject.put("event_id", stage);
            jsonObject.put("message", "初始化");
            jsonObject.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonObject.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());//渠道uid
            jsonObject.put("role_id", "");
            jsonObject.put("role_name", "");
            jsonObject.put("new_device", 0);
            jsonObject.put("is_visitor", 0);
            jsonObject.put("is_emulator", 0);
            YWReportLife.getInstance().report(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as InitStartReport but with stage "login". Only NODE_LOGIN_FAIL is skipped for
     * the excluded game.
     */
    public void LoginStartReport(int node_id, int code, boolean is_core) {
        //游戏10000002不上报失败节点
        if (node_id == NODE_LOGIN_FAIL && HttpConstant.GAME_ID_DAFENG.equals(ConfigManager.getInstance().getYWGameId())) return;
        String stage = "login";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("header_type", 2);
            jsonObject.put("code", code);
            jsonObject.put("is_core", is_core ? 1 : 0);
            jsonObject.put("node_id", node_id);
            jsonObject.put("stage", stage);
            jsonObject.put("event_id", stage);
            jsonObject.put("message", "登录");
            jsonObject.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonObject.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());//渠道uid
            jsonObject.put("role_id", "");
            jsonObject.put("role_name", "");
            jsonObject.put("new_device", 0);
            jsonObject.put("is_visitor", 0);
            jsonObject.put("is_emulator", 0);
            YWReportLife.getInstance().report(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike init and login, it fills role_id and role_name from YWUserInfo. Both NODE_PAY_FAIL
     * (81500) and NODE_CHARGE_FAIL (80500) are skipped for the excluded game.
     */
    public void ChargeStartReport(int node_id, int code, boolean is_core) {
        //游戏10000002不上报失败节点
        if ((node_id == NODE_PAY_FAIL || node_id == NODE_CHARGE_FAIL) && HttpConstant.GAME_ID_DAFENG.equals(ConfigManager.getInstance().getYWGameId())) return;
        String stage = "charge";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("header_type", 2);
            jsonObject.put("code", code);
            jsonObject.put("is_core", is_core ? 1 : 0);
            jsonObject.put("node_id", node_id);
            jsonObject.put("stage", stage);
            jsonObject.put("event_id", stage);
            jsonObject.put("message", "充值");
            jsonObject.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonObject.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            jsonObject.put("role_id", YWUserInfo.getUserInfo().getRoleId());
            jsonObject.put("role_name", YWUserInfo.getUserInfo().getRoleName());
            jsonObject.put("new_device", 0);
            jsonObject.put("is_visitor", 0);
            jsonObject.put("is_emulator", 0);
            YWReportLife.getInstance().report(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates the caller's jsonObject in place. Type 1 adds user IDs and sends it via gameReport.
     * Type 2 adds game_id and created_time and sends it via actionReport. Any other type sends
     * nothing. Only JSONException is caught, so a null jsonObject throws to the caller.
     */
    public void GameReportEvent(Activity activity, int type, JSONObject jsonObject) {
        switch (type) {
            case 1:
                try {
                    jsonObject.put("open_id", YWUserInfo.getUserInfo().getOpenId());
                    jsonObject.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
                    YWReportAction.getInstance().gameReport(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    jsonObject.put("game_id", YWGameTools.getInstance().getGameId());
                    jsonObject.put("created_time", DateUtil.timeStamp());
                    YWReportAction.getInstance().actionReport(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
