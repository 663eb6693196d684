/*
 * JSON keys for the reward name, reward amount and ad id carried in reward ad params.
 */
package com.ixlefen.game.base.api.rewardad;

public class RewardAdConstant {

    //奖励名称
    public static final String REWARD_NAME = "reward_name";
    //奖励数量
    public static final String REWARD_AMOUNT = "amount";
    //广告id
    public static final String AD_ID = "ad_id";

}
