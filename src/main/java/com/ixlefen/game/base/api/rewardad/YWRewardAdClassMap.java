/*
 * Maps each reward ad channel key to the fully qualified class name of a provider.
 * YWRewardAdControl loads the looked-up name by reflection, so each value must name a class on the
 * classpath that implements IYWRewardVideoAdLoader and has a public no-argument constructor.
 */
package com.ixlefen.game.base.api.rewardad;

import java.util.HashMap;

public class YWRewardAdClassMap extends HashMap<String, String> {


    public YWRewardAdClassMap() {
        put("csj", "com.game.yw.csj.CSJAdProvider");
        put("huawei", "com.game.yw.huawei.HWAdProvider");
        put("xiaomi", "com.game.yw.xiaomi.XiaomiAdProvider");
        put("yyb", "com.game.yw.yyb.YYBAdProvider");
        put("honor", "com.game.yw.honor.HonorAdProvider");
        put("vivo", "com.game.yw.vivo.VivoAdProvider");
        put("oppo", "com.game.yw.oppo.OppoAdProvider");
        put("4399", "com.game.yw.ad4399.YW4399AdProvider");
    }
}
