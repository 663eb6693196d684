/*
 * Looks up a class name for the configured game ID and hands it, with the activity, to
 * RefUtils.RefR. One shared instance holds the game-to-name map, so lookups never rebuild it.
 */
package com.ixlefen.game.unionsdk.utils;

import android.app.Activity;

import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.RefUtils;

import java.util.HashMap;

public class ChangeRUtils {



    private static ChangeRUtils mInstance;
    /**
     * Filled once in the constructor with a single entry, "com.cocos.lib.R". Any game ID without
     * an entry leads only to an error log.
     */
    private HashMap<String, String> gameRMap;

    private ChangeRUtils() {
        gameRMap = new HashMap<>();
        gameRMap.put(HttpConstant.GAME_ID_KD_DOU_LUO, "com.cocos.lib.R");
    }

    public static ChangeRUtils getInstance() {
        if (mInstance == null) {
            synchronized (ChangeRUtils.class) {
                if (mInstance == null) {
                    mInstance = new ChangeRUtils();
                }
            }
        }
        return mInstance;
    }

    public void changeRFile(Activity activity) {

        String gameId = ConfigManager.getInstance().getYWGameId();
        // The ID is read from ConfigManager on every call, so the current configuration decides
        // which name is used, if any.
        if (gameRMap.containsKey(gameId)) {
            RefUtils.RefR(activity, gameRMap.get(gameId));
        } else {
            LogUtil.e("gameRMap not contains gameId: " + gameId);
        }

    }
}
