package com.netease.eplay.util;

/**
 * 当前网络类型。WIFI0 到 WIFI4 按信号强度由弱到强排列。
 */
public enum NetworkType {
    NETWORK_TYPE_NONE("none"),
    NETWORK_TYPE_UNKNOWN("unknown"),
    NETWORK_TYPE_2G("2g"),
    NETWORK_TYPE_3G("3g"),
    NETWORK_TYPE_4G("4g"),
    NETWORK_TYPE_WIFI0("wifi"),
    NETWORK_TYPE_WIFI1("wifi"),
    NETWORK_TYPE_WIFI2("wifi"),
    NETWORK_TYPE_WIFI3("wifi"),
    NETWORK_TYPE_WIFI4("wifi");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
