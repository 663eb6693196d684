/*
 * Maps channel names to numeric channel ids in one lazily created shared instance that the
 * constructor fills. Lookups through get(String) return -1 instead of null when the name is
 * absent.
 */
package com.ixlefen.game.tools.constant;

import java.util.HashMap;

public class ChannelMap extends HashMap<String, Integer> {
    private static ChannelMap instance;
    public static ChannelMap getInstance(){
        if (instance == null){
            instance = new ChannelMap();
        }
        return instance;
    }

    public ChannelMap() {
        put("official", 101);
        // Ids need not be unique: both official names map to 101.
        put("official1", 101);
        put("vivo", 1001);
        put("oppo", 1002);
        put("huawei", 1003);
        put("yingyongbao", 1004);
        put("lenovo", 1005);
        put("uc", 1006);
        put("xiaomi", 1007);
        put("nubia", 1008);
        put("meizu", 1009);
        put("kupai", 1010);
        put("jinli", 1011);
        put("honor", 1012);
        put("bilibili", 1013);
        put("shark", 1014);
        put("mumu", 1015);
        put("4399", 1016);
        put("huya", 1018);
        put("kuaishou", 1020);
        put("douyin", 1019);
        put("wanka", 1021);
        put("douyu", 1022);
        put("ixlefen", 1023);
        put("quick", 1024);
        put("jh", 1025);
        put("leidian", 1026);
        put("xiaoqi", 1031);
        put("qipa", 1030);
        put("qipahunfu", 1033);
        put("bt2", 1035);
        put("zhenge", 1032);

        put("simulation", 888);

    }

    /**
     * This overload is chosen over HashMap.get(Object) only when the argument's static type is
     * String; e.g. get("vivo") gives 1001, while get("abc") or get(null) gives -1.
     */
    public int get(String key) {
        if (key == null) {
            return -1;
        }
        return super.get(key) != null ? super.get(key) : -1;
    }

}
