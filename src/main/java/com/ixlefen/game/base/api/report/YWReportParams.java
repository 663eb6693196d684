/*
 * Defines the string keys and event names used in report payloads. They fall into general report
 * fields, role and game identity fields, game log fields, device and environment fields, tracking
 * event names, and ad and payment fields. The class holds only constants, so its whole contract is
 * the literal values. Changing a value changes the key that every user of that constant writes or
 * reads, while renaming a constant leaves the data as it was. Most keys are snake_case, but the ad
 * group uses camelCase, so the two groups cannot be swapped for each other.
 */
package com.ixlefen.game.base.api.report;

public class YWReportParams {

    /**
     * The constant name and its value differ, and callers depend on the value header_type, not on
     * the name.
     */
    public static final String IS_OFFICIAL = "header_type";
    public static final String REPORT_YW_GUID = "yw_guid";
    public static final String REPORT_JSON_PARAMS = "jsons";
    public static final String REPORT_CODE = "code";
    public static final String REPORT_MESSAGE = "message";
    public static final String REPORT_EVENT_TYPE = "event_type";
    public static final String REPORT_EVENT = "event";
    public static final String REPORT_VER = "ver";
    public static final String REPORT_LANGUAGE = "language";
    public static final String REPORT_CREATE_TIME = "created_time";

    public static final String REPORT_EVEN_ID = "event_id";
    public static final String REPORT_EVENT_TIME = "event_time";
    public static final String REPORT_TRACK_ID = "track_id";
    public static final String REPORT_ROLE_ID = "role_id";
    public static final String REPORT_ROLE_NAME = "role_name";
    public static final String REPORT_SERVER_ID = "server_id";
    public static final String REPORT_LEVEL_ID1 = "role_level_id1";
    public static final String REPORT_LEVEL_ID2 = "role_level_id2";
    public static final String REPORT_GAME_ID = "game_id";
    public static final String REPORT_OPEN_ID = "open_id";
    public static final String REPORT_CHANNEL_USER_ID = "channel_user_id";
    public static final String REPORT_LOGIN_TYPE = "login_type";

    public static final String REPORT_INIT_ID = "initid";

    /**
     * An event name, not a field key: game_log identifies the event itself, while the stage, node,
     * fight, visitor and action time keys below describe it.
     */
    public static final String GAME_REPORT_EVENT = "game_log";
    public static final String REPORT_STAGE = "stage";
    public static final String REPORT_NODE_ID = "node_id";
    public static final String REPORT_FIGHT = "fight";
    public static final String REPORT_IS_VISITOR = "is_visitor";
    public static final String REPORT_ACTION_TIME = "action_time";


    public static final String REPORT_SYSTEM_NAME = "system_name";
    public static final String REPORT_GAME_LANGUAGE = "game_language";
    public static final String REPORT_RES_VER = "res_ver";
    public static final String REPORT_NEW_DEVICE = "new_device";
    public static final String REPORT_IS_CORE = "is_core";
    public static final String REPORT_IS_EMULATOR = "is_emulator";
    public static final String REPORT_INIT_RETURN = "initreturn";

    /**
     * Event names rather than field keys; postOrder marks order placement and payCallback the
     * recharge callback, so these values do not match their constant names.
     */
    public static final String REYUN_EVEN_REGISTER = "register"; // 注册
    public static final String REYUN_EVEN_LOGIN = "login"; // 登录
    public static final String REYUN_EVEN_PAY = "postOrder"; // 下单
    public static final String REYUN_EVEN_ERROR = "error"; // 异常
    public static final String REYUN_EVEN_CHARGE = "payCallback"; // 充值回调
    public static final String REYUN_EVEN_CUSTOM = "custom"; // 自定义上报


    public static final String AD_GAME_EVENT = "gameReport"; //自定义广告事件
    public static final String AD_EVEN_INIT = "init"; // 市场广告初始化
    /**
     * Same value as REYUN_EVEN_LOGIN, so code that sees only the string login cannot tell which
     * group it came from.
     */
    public static final String AD_EVEN_LOGIN = "login"; //注册账号
    public static final String AD_EVEN_PAY_FAIL = "purchase_fail"; //充值失败
    public static final String AD_EVEN_PAY_SUCCESS = "purchase_success"; //充值成功
    public static final String AD_ACCOUNT_ID = "accountId"; //账号ID
    public static final String AD_PAY_TYPE = "payment_type"; //支付类型
    public static final String AD_ORDER_ID = "transactionId"; //订单号
    public static final String AD_ORDER_AMOUNT = "currencyAmount"; //充值金额
    public static final String AD_MONEY_TYPE = "currencyType"; //货币类型
    public static final String AD_CHANNEL_ID = "channelId"; //渠道号
    public static final String AD_EXTRAS = "extras"; //透传参数
    public static final String AD_DEVICE_ID = "ryDeviceId"; //设备ID
    public static final String AD_APP_KEY = "appKey"; //appKey
    public static final String AD_CSJ_REPORT_STATUS = "csj_status"; //穿山甲上报状态
    public static final String AD_CSJ_REPORT_EXTRA = "csj_extra"; //穿山甲上报扩展参数


    /**
     * eventId and amount follow the camelCase style of the ad keys above.
     */
    public static final String AD_EVEN_ID = "eventId";
    public static final String AD_AMOUNT = "amount";
}
