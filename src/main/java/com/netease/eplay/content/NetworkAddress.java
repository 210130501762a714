package com.netease.eplay.content;

/**
 * The device's addresses as reported in the device info.
 */
public class NetworkAddress {
    public String ip;
    public String ipv6;
    public String macAddress;
}
