/*
 * Base for transfer requests that send a JSON envelope plus a raw byte body. Subclasses supply
 * toJson, getBody and a type code. getTimeout maps that code to a timeout in milliseconds: 0 uses
 * the high table, 1 uses the low table, and 2 or any other code gets 15000. The high and low
 * tables read the current network class from the activity held by EPlayManager on every call.
 */
package com.netease.eplay.network;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.util.NetworkType;
import com.netease.eplay.util.NetworkUtil;

/**
 * 传输Rquest基类
 * 添加获得 Body 接口
 * 添加获得传输网络请求超时设置
 */
public abstract class TransferRequest  {
	/**
	 * Used both by getDefaultTimeout and as the starting value in getTimeout for codes that match
	 * no case.
	 */
	private static final int TIMEOUT_DEFAULT = 15000;

	/**
	 * 通用超时设置
	 */
	private static final int TIMEOUT_BASE = 15000;

	private static final int TIMEOUT_FAST = TIMEOUT_BASE;
	private static final int TIMEOUT_SLOW = 25000;

	private static final int TIMEOUT_MEDIUM = 20000;
	private static final int TIMEOUT_SHORT = TIMEOUT_BASE;
	private static final int TIMEOUT_LONG = 30000;

	private static final int TIMEOUT_EXTENDED = 25000;
	private static final int TIMEOUT_STANDARD = 20000;
	private static final int TIMEOUT_QUICK = TIMEOUT_BASE;
	private static final int TIMEOUT_MINIMUM = 10000;

	private static final int TIMEOUT_RELAXED = 20000;
	private static final int TIMEOUT_MAXIMUM = 40000;
	private static final int TIMEOUT_LONG_WAIT = (int)(2 * TIMEOUT_BASE);
	private static final int TIMEOUT_MODERATE = 20000;

	private static final int TIMEOUT_EXTRA_LONG = 40000;
	private static final int TIMEOUT_HIGH = 35000;
	private static final int TIMEOUT_WIDE = (int)(2 * TIMEOUT_BASE);
	private static final int TIMEOUT_LIMITED = 25000;
	private static final int TIMEOUT_BOUNDED = 20000;

	private int getDefaultTimeout() {
		return TIMEOUT_DEFAULT;
	}

	/**
	 * Timeouts for type code 1: 4G 15000, 3G 20000, 2G 25000, then WIFI0 30000, WIFI1 25000, WIFI2
	 * 20000, WIFI3 15000 and WIFI4 10000. Any other class gets 15000, and NETWORK_TYPE_NONE yields
	 * 0.
	 */
	private int getLowTimeout() {
		int time = 0;
		int temp = 0;
		NetworkType at = NetworkUtil
				.getNetworkClass(EPlayManager.getInstance().getActivity());

		switch (at) {
		case NETWORK_TYPE_NONE:
			temp = 0;
			break;
		case NETWORK_TYPE_4G:
			temp = TIMEOUT_FAST;
			break;
		case NETWORK_TYPE_3G:
			temp = TIMEOUT_MEDIUM;
			break;
		case NETWORK_TYPE_2G:
			temp = TIMEOUT_SLOW;
			break;

		case NETWORK_TYPE_WIFI0:
			temp = TIMEOUT_LONG;
			break;
		case NETWORK_TYPE_WIFI1:
			temp = TIMEOUT_SLOW;
			break;
		case NETWORK_TYPE_WIFI2:
			temp = TIMEOUT_MEDIUM;
			break;
		case NETWORK_TYPE_WIFI3:
			temp = TIMEOUT_FAST;
			break;
		case NETWORK_TYPE_WIFI4:
			temp = TIMEOUT_MINIMUM;
			break;
		default:
			temp = TIMEOUT_DEFAULT;
			break;
		}

		time = temp;
		return time;
	}

	/**
	 * Timeouts for type code 0, each at or above the low value for the same class: 4G 20000, 3G
	 * 30000, 2G 40000, then WIFI0 40000, WIFI1 35000, WIFI2 30000, WIFI3 25000 and WIFI4 20000.
	 * Any other class gets 20000, and NETWORK_TYPE_NONE yields 0.
	 */
	private int getHighTimeout() {
		int time = 0;
		int temp = 0;
		NetworkType at = NetworkUtil
				.getNetworkClass(EPlayManager.getInstance().getActivity());

		switch (at) {
		case NETWORK_TYPE_NONE:
			temp = 0;
			break;
		case NETWORK_TYPE_4G:
			temp = TIMEOUT_RELAXED;
			break;
		case NETWORK_TYPE_3G:
			temp = TIMEOUT_LONG_WAIT;
			break;
		case NETWORK_TYPE_2G:
			temp = TIMEOUT_EXTRA_LONG;
			break;

		case NETWORK_TYPE_WIFI0:
			temp = TIMEOUT_MAXIMUM;
			break;
		case NETWORK_TYPE_WIFI1:
			temp = TIMEOUT_HIGH;
			break;
		case NETWORK_TYPE_WIFI2:
			temp = TIMEOUT_WIDE;
			break;
		case NETWORK_TYPE_WIFI3:
			temp = TIMEOUT_LIMITED;
			break;
		case NETWORK_TYPE_WIFI4:
			temp = TIMEOUT_MODERATE;
			break;
		default:
			temp = TIMEOUT_BOUNDED;
			break;
		}

		time = temp;
		return time;

	}

	public abstract String toJson();
	public abstract byte[] getBody();

	/**
	 * The method is final, so subclasses pick a branch only through getType(). For example,
	 * UploadBufferRequest (code 0) on 3G gets TIMEOUT_LONG_WAIT = 2 * 15000 = 30000, while
	 * DownloadRequest (code 1) on 3G gets 20000.
	 */
	public final int getTimeout() {
		int time = TIMEOUT_DEFAULT;
		int type = getType();
		switch (type) {
		case 0:
			time = getHighTimeout();
			break;
		case 1:
			time = getLowTimeout();
			break;
		case 2:
			time = getDefaultTimeout();
			break;
		}
		return time;
	}
	public abstract int getType();
}
