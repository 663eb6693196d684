/*
 * YwCommonOAidUtil calls this only when an OAID is already set.
 */
package com.ixlefen.game.base.api.oaid;

/**
 * 功能：OAID获取结果回调
 * <p>
 * May be called later, and more than once.
 */

public interface AppIdsUpdater {
    void onIdsValid(String oaid);
}
