package com.ixlefen.game.base.api.share;

/**
 * 功能：分享数据
 */

public class YWShareData {
}
