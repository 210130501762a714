/*
 * Resolves gateway and resource server addresses for one game id and hands them out. init starts
 * an AddressLoader thread, and the next methods join that thread before they read. Each list is
 * walked with a cursor, and the release methods move the last used entry to the front.
 * gatewaySource and resSource record where each list came from, so later stages skip lists set by
 * configuration and only cached lists are refetched when exhausted.
 */
package com.netease.eplay.gateway;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayAddressManager {
	
	/**
	 * Each key gets the game id appended; for example, game 7 uses GWIPList7, RESIPList7 and
	 * IPTime7.
	 */
	private static final String PREF_NAME = "Config";
	private static final String KEY_GATEWAY_IP = "GWIPList";
	private static final String KEY_RES_IP = "RESIPList";
	private static final String KEY_IP_TIME = "IPTime";
	
	private static final String SERVER_LIST_URL = "https://update.example/serverlist.txt?";
	
	/**
	 * Only SOURCE_CACHE lets the next methods refetch a list from the web after it is exhausted.
	 */
	private static final int SOURCE_NONE = 0;
	private static final int SOURCE_CONFIG = 1;
	private static final int SOURCE_CACHE = 2;
	private static final int SOURCE_WEB = 3;

	private int gameId;
	private Context context;
	
	/**
	 * Index of the next address to return; init, the release methods and exhaustion reset it to 0.
	 */
	private int resIndex;
	private int gatewayIndex;
	InetSocketAddress[] resAddrs;
	InetSocketAddress[] gatewayAddrs;
	
	private int gatewaySource;
	private int resSource;

	/**
	 * Null once AddressLoader finishes; while it is alive, the next methods join it so they never
	 * read half-loaded lists.
	 */
	Thread loaderThread;
	
	private static GatewayAddressManager INSTANCE = new GatewayAddressManager();
	
	public static GatewayAddressManager getInstance() {
		return INSTANCE;
	}
	
	private GatewayAddressManager() {
	}
	
	/**
	 * Stores the raw JSON array strings and the current time in milliseconds as a string, which
	 * loadFromCache reads back to judge freshness.
	 */
	private void saveToPrefs(String gatewayInfo, String resInfo) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		String key = KEY_GATEWAY_IP + gameId;
		if (gatewayInfo != null) {
			editor.putString(key, gatewayInfo);
		}
		key = KEY_RES_IP + gameId;
		if (gatewayInfo != null) {
			editor.putString(key, resInfo);
		}
		key = KEY_IP_TIME + gameId;
		long time = System.currentTimeMillis();
		editor.putString(key, String.valueOf(time));
		editor.apply();
	}
	
	
	/**
	 * Returns the GatewayInfo and ResServer arrays, as strings with the gateway first, of the
	 * first cluster whose GameArray contains gameId. Returns null for empty input or when no
	 * cluster lists the game.
	 */
	private String[] parseClusterInfo(String data) throws JSONException {
		if (data == null || data.isEmpty()) {
			return null;
		}
        JSONObject SerList = new JSONObject(data);
        JSONArray ClusterInfo = SerList.getJSONArray("ClusterInfo");
        for (int i = 0; i < ClusterInfo.length(); ++i) {
        	JSONObject ci = ClusterInfo.getJSONObject(i);
        	JSONArray GameArray = ci.getJSONArray("GameArray");
        	for (int j = 0; j < GameArray.length(); ++ j) {
        		if (GameArray.getInt(j) == gameId) {
        			JSONArray gatewayInfo = ci.getJSONArray("GatewayInfo");
        			JSONArray resInfo = ci.getJSONArray("ResServer");
        			String[] result = new String[2];
        			result[0] = gatewayInfo.toString();
        			result[1] = resInfo.toString();
        			return result;
        		}
        	}
        }
        return null;
	}
	
	/**
	 * Replaces the whole array with one entry per IP/Port object, and null input keeps the current
	 * array. The InetSocketAddress constructor tries to resolve each host, so this step can block.
	 */
	private void parseGatewayList(String data) throws JSONException {
		if (data == null) {
			return;
		}
		JSONArray array = new JSONArray(data);
		gatewayAddrs = new InetSocketAddress[array.length()];
		for (int i = 0; i < array.length(); ++i) {
			JSONObject obj = array.getJSONObject(i);
			gatewayAddrs[i] = new InetSocketAddress(
					obj.getString("IP"),
					obj.getInt("Port")
			);
		}
	}
	
	private void parseResList(String data) throws JSONException {
		if (data == null) {
			return;
		}
		JSONArray array = new JSONArray(data);
		resAddrs = new InetSocketAddress[array.length()];
		for (int i = 0; i < array.length(); ++i) {
			JSONObject o = array.getJSONObject(i);
			resAddrs[i] = new InetSocketAddress(
					o.getString("IP"),
					o.getInt("Port")
			);
		}
	}
	
	/**
	 * Each list whose host and port are both non-null is set and marked SOURCE_CONFIG. A partial
	 * result stays, so later stages fill only the other list. The method returns true only when
	 * both lists came from configuration.
	 */
	final boolean loadFromConfig() {
		String resHost = EPlayManager.getInstance().getConfiguration().serverUrl;
		Integer resPort = EPlayManager.getInstance().getConfiguration().serverPort;
		if (resHost != null && resPort != null) {
			gatewayAddrs = new InetSocketAddress[]{
					new InetSocketAddress(
							resHost,
							resPort)};
			gatewaySource = SOURCE_CONFIG;
		}
		resHost = EPlayManager.getInstance().getConfiguration().resServerUrl;
		resPort = EPlayManager.getInstance().getConfiguration().resServerPort;
		if (resHost != null && resPort != null) {
			resAddrs = new InetSocketAddress[]{
					new InetSocketAddress(
							resHost,
							resPort)};
			resSource = SOURCE_CONFIG;
		}
		return (gatewaySource == SOURCE_CONFIG) &&
				(resSource == SOURCE_CONFIG);
	}
	
	/**
	 * Cached strings are parsed only for lists not set by configuration; a parse error leaves that
	 * list's source unchanged.
	 */
	final boolean loadFromCache() {
		if (gatewaySource == SOURCE_CONFIG && resSource == SOURCE_CONFIG) {
			return true;
		}
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		String key = KEY_GATEWAY_IP + gameId;
		if (gatewaySource != SOURCE_CONFIG && pref.contains(key)) {
			String info = pref.getString(key, null);
			if (info != null) {
				try {
					parseGatewayList(info);
					gatewaySource = SOURCE_CACHE;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
		key = KEY_RES_IP + gameId;
		if (resSource != SOURCE_CONFIG && pref.contains(key)) {
			String info = pref.getString(key, null);
			if (info != null) {
				try {
					parseResList(info);
					resSource = SOURCE_CACHE;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Stale or missing time returns false, but the parsed cache lists stay loaded and remain
		// in use if the web fetch then fails.
		if ((gatewaySource == SOURCE_CONFIG || gatewaySource == SOURCE_CACHE) 
				&& (resSource == SOURCE_CONFIG || resSource == SOURCE_CACHE)) {
			key = KEY_IP_TIME + gameId;
			if (pref.contains(key)) {
				String timeStr = pref.getString(key, null);
				if (timeStr != null) {
					try {
						long time = Long.parseLong(timeStr);
						long diff = System.currentTimeMillis() - time;
						// cached addresses are valid for less than one day
						long days = diff / 1000 / 60 / 60 / 24;
						// Integer division truncates: a diff of 86,399,999 ms gives 0 days and
						// passes, while 86,400,000 ms gives 1 and fails.
						if (days < 1) {
							return true;
						}
					} catch (NumberFormatException e) {
						EplayLog.ignoreException(e);
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Saves the downloaded strings before parsing them, then replaces lists not set by
	 * configuration. Errors are printed rather than thrown. A list left from the cache counts as
	 * failure.
	 */
	final boolean fetchFromWeb() {
		if (gatewaySource == SOURCE_CONFIG && resSource == SOURCE_CONFIG) {
			return true;
		}
		
		try {
			EplayLog.info(EplayLog.MODULE_INNER_PUSH, "Get IP from web");
			String data = downloadServerList();
		    String[] result = parseClusterInfo(data);
			if (result == null || result.length != 2) {
				EplayLog.error(EplayLog.MODULE_INNER_PUSH, "Get IP from web failed");
				return false;
			}
			EplayLog.info(EplayLog.MODULE_INNER_PUSH, "Get IP from web success");
			saveToPrefs(result[0], result[1]);
			if (gatewaySource != SOURCE_CONFIG) {
				parseGatewayList(result[0]);
				gatewaySource = SOURCE_WEB;
			}
			if (resSource != SOURCE_CONFIG) {
				parseResList(result[1]);
				resSource = SOURCE_WEB;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return (gatewaySource == SOURCE_CONFIG || gatewaySource == SOURCE_WEB)
				&& (resSource == SOURCE_CONFIG || resSource == SOURCE_WEB);
	}
	
	/**
	 * Uses 10-second connect and read timeouts, and a non-200 status throws IOException. Trimmed
	 * non-blank lines are joined with no separator.
	 */
	private String downloadServerList() throws IOException {
        URL url = new URL(SERVER_LIST_URL);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");
        con.setDoInput(true);
        con.setConnectTimeout(10 * 1000);
        con.setReadTimeout(10 * 1000);
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            con.disconnect();
            throw new IOException("Get ip from web failed");
        }
        String string = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
            while (true) {
                String str = reader.readLine();
                if (str == null) {
                    break;
                }
                str = str.trim();
                if (!str.isEmpty()) {
                    string += str;
                }
            }
        } finally {
            con.disconnect();
        }
        return string;
	}
	
	/**
	 * Index 0 never moves, and step i swaps in a random element from [i, count). For example, with
	 * count 3, step 1 picks index 1 or 2, and step 2 can only pick 2.
	 */
	final void shuffleAddresses() {
		Random random = new Random();
		int count = gatewayAddrs.length;
		if (count > 1) {
			for (int i = 1; i < count; ++i) {
				int id = random.nextInt(count - i) + i;
				InetSocketAddress addr = gatewayAddrs[i];
				gatewayAddrs[i] = gatewayAddrs[id];
				gatewayAddrs[id] = addr;
			}
		}
		count = resAddrs.length;
		if (count > 1) {
			for (int i = 1; i < count; ++i) {
				int id = random.nextInt(count - i) + i;
				InetSocketAddress addr = resAddrs[i];
				resAddrs[i] = resAddrs[id];
				resAddrs[id] = addr;
			}
		}
	}
	
	/**
	 * A null context returns without starting the loader. Sources are reset before the thread
	 * starts because the loader's stages read them.
	 */
	public void init(Context context, int gameId) {
		if (context == null) {
			return;
		}
		this.context = context.getApplicationContext();
		this.gameId = gameId;
		resIndex = 0;
		gatewayIndex = 0;
		resSource = SOURCE_NONE;
		gatewaySource = SOURCE_NONE;
		
		loaderThread = new Thread(new AddressLoader(this));
		loaderThread.start();
	}
	
	/**
	 * On exhaustion, and equally on an empty list, the cursor resets and only a cache-sourced list
	 * is refetched. A successful refetch sets SOURCE_WEB, so the next exhaustion throws. For
	 * example, with 3 addresses the calls return entries 0, 1 and 2, and the fourth call either
	 * returns the new entry 0 or throws.
	 */
	public synchronized InetSocketAddress nextGatewayAddr() throws AddressException {
		if (loaderThread != null && loaderThread.isAlive()) {
			try {
				loaderThread.join();
			} catch (InterruptedException e) {
				throw new AddressException("Interrupted in thread");
			}
		}
		if (gatewayIndex >= gatewayAddrs.length) {
			gatewayIndex = 0;
			if (gatewaySource != SOURCE_CACHE) {
				throw new AddressException("No available ip");
			}
			if (!fetchFromWeb()) {
				throw new AddressException("No available ip");
			}
			if (gatewayIndex >= gatewayAddrs.length) {
				throw new AddressException("No available ip");
			}
		}
		InetSocketAddress result = gatewayAddrs[gatewayIndex];
		gatewayIndex++;
		EplayLog.info(EplayLog.MODULE_INNER_PUSH, "GatewayAddr: " + result.getHostName() + " " + result.getPort());
		return result;
	}
	
	/**
	 * Swaps the last returned gateway into index 0 so the next round tries it first. For example,
	 * with a cursor of 3, entries 0 and 2 swap; with a cursor of 1 the entry is already first.
	 */
	public void releaseGatewayAddr() {
		if (gatewayIndex > 1) {
			InetSocketAddress tmp = gatewayAddrs[0];
			gatewayAddrs[0] = gatewayAddrs[gatewayIndex - 1];
			gatewayAddrs[gatewayIndex - 1] = tmp;
		}
		gatewayIndex = 0;
	}
	
	/**
	 * Follows the same waiting, refetch and exception rules as nextGatewayAddr, using resAddrs and
	 * resSource.
	 */
	public synchronized InetSocketAddress nextResAddr() throws AddressException {
		if (loaderThread != null && loaderThread.isAlive()) {
			try {
				loaderThread.join();
			} catch (InterruptedException e) {
				throw new AddressException("Interrupted in thread");
			}
		}
		if (resIndex >= resAddrs.length) {
			resIndex = 0;
			if (resSource != SOURCE_CACHE) {
				throw new AddressException("No available res ip");
			}
			if (!fetchFromWeb()) {
				throw new AddressException("No available res ip");
			}
			if (resIndex >= resAddrs.length) {
				throw new AddressException("No available res ip");
			}
		}
		InetSocketAddress result = resAddrs[resIndex];
		resIndex++;
		EplayLog.info(EplayLog.MODULE_INNER_PUSH, "RESAddr: " + result.getHostName() + " " + result.getPort());
		return result;
	}
	
	/**
	 * Works like releaseGatewayAddr on the resource list.
	 */
	public void releaseResAddr() {
		if (resIndex > 1) {
			InetSocketAddress tmp = resAddrs[0];
			resAddrs[0] = resAddrs[resIndex - 1];
			resAddrs[resIndex - 1] = tmp;
		}
		resIndex = 0;
	}
}
