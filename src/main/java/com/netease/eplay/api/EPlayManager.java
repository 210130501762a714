/*
 * Singleton front end that a host game drives through init, login, showPage and destroy. init
 * records the Activity context, attaches a keyboard layout listener, creates a DialogHandler and
 * initializes the network, image, storage and page subsystems. login picks an account id and
 * starts LoginManager; showPage then posts a message that makes the handler build and show the
 * dialog on the main thread. The flags enabled, initialized, sessionReady and dialogShowing gate
 * init, login, showPage, publishPost, dismissDialog, destroy and the JSON getters. destroy
 * releases what init set up.
 */
package com.netease.eplay.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.eplay.cache.RecentIdStore;
import com.netease.eplay.callback.ConnectCallback;
import com.netease.eplay.content.NetworkAddress;
import com.netease.eplay.content.PostDraft;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.data.AccountStore;
import com.netease.eplay.data.PendingPost;
import com.netease.eplay.data.PostCache;
import com.netease.eplay.data.UserCache;
import com.netease.eplay.errordesc.ErrorDescManager;
import com.netease.eplay.gateway.GatewayAddressManager;
import com.netease.eplay.image.ImageManager;
import com.netease.eplay.image.loader.EplayImageDownloader;
import com.netease.eplay.image.loader.ImageCacheManager;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.network.PublishPostRequest;
import com.netease.eplay.open.EPlayConfiguration;
import com.netease.eplay.ui.BbsDialog;
import com.netease.eplay.ui.PageManager;
import com.netease.eplay.util.CryptoUtil;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.util.NetworkUtil;
import com.netease.eplay.util.PermissionHelper;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.ScreenLayout;
import com.netease.eplay.util.Size;
import com.netease.eplay.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 带有UI的熊猫封装类
 */
public class EPlayManager {
    /**
     * Created eagerly, so getInstance never returns null; the private constructor keeps it the
     * only instance.
     */
    private static volatile EPlayManager instance = new EPlayManager();

    /**
     * Starts true and is toggled only by setEnabled. While it is false, init, login, showPage,
     * publishPost and the listener adds do nothing.
     */
    boolean enabled = true;
    /**
     * Set true only after every init step succeeds, and back to false by destroy.
     */
    private boolean initialized = false;
    /**
     * Cleared by init and set by login right after the login request is issued, not when the login
     * completes. showPage, publishPost, dismissDialog and getUserInfoJson all require it.
     */
    private boolean sessionReady = false;

    Context context;
    /**
     * Id of the thread that called init. getUserInfoJson compares against it to decide whether it
     * may wait briefly for a login.
     */
    private long threadId;

    BbsDialog dialog;
    /**
     * Set by showPage as soon as the show message is queued, before the dialog is on screen.
     * Cleared by dismissDialog and by the dismiss forwarder.
     */
    boolean dialogShowing = false;
    boolean keyboardShown;

    private int appId;
    private String appKey;
    private EPlayConfiguration configuration;
    ArrayList showListeners;
    ArrayList dismissListeners;
    /**
     * Kept so that destroy, or init's failure path, can detach the same instance it attached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Created by init and not cleared by destroy. addLayoutListener does no state check, so it
     * needs init to have run at least once.
     */
    ArrayList layoutCallbacks;
    private String accountId;
    private String configKey;
    /**
     * Set once showPage finds the support-v4 pager classes; init resets it.
     */
    private boolean classesChecked;

    private EPlayManager() {
    }

    public static EPlayManager getInstance() {
        return instance;
    }

    /**
     * Sends a post or defers it as a draft. When isPublishOnly is true, a text-only post goes
     * straight to the dispatcher as a PublishPostRequest for channel curPage. A post with images
     * is uploaded first, and UploadResultCallback publishes it once the upload succeeds. When
     * isPublishOnly is false, imageList and postText must not be null.
     */
    void submitPost(boolean isPublishOnly, int curPage, ArrayList imageList, String postText) {
        if (isPublishOnly) {
            if (imageList == null || imageList.size() == 0) {
                PublishPostRequest request = new PublishPostRequest(curPage, postText, null);
                MessageDispatcher.getInstance().send(request, null);
            } else {
                ImageUploader uploader = new ImageUploader(
                        ResourceUtil.getContext(), new UploadResultCallback(this, curPage, postText));
                uploader.upload(imageList);
            }
        } else {
            // A draft is saved only if it has an image or some text; page 21 is shown either way.
            if (imageList.size() != 0 || postText.length() != 0) {
                PostDraft draft = new PostDraft(imageList, postText);
                PendingPost.saveDraft(draft);
            }
            showPage(21);
        }
    }

    /**
     * Dismisses the dialog, silences logging and shuts down the dispatcher. setEnabled calls it
     * before enabled turns false, because dismissDialog does nothing once the manager is disabled.
     */
    private void pauseServices() {
        if (initialized) {
            try {
                dismissDialog();
                EplayLog.setEnabled(false);
                MessageDispatcher.getInstance().shutdown();
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }

    /**
     * Counterpart of pauseServices. It restores logging from the configuration, re-registers the
     * dispatcher and starts login again, after enabled is set, because MessageDispatcher.sendAsync
     * refuses a login while disabled. It does nothing before a successful init.
     */
    private void resumeServices() {
        if (initialized) {
            try {
                EplayLog.setEnabled(configuration.isLogOn);
                MessageDispatcher.getInstance().reregisterReceiver();
                LoginManager.getInstance().startLogin();
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }

    /**
     * 显示一个页面
     * @param page 要显示的页面
     */
    public void showPage(int page) {
        // Because sessionReady is set by login, a page can be shown only after login has been
        // called.
        if (enabled && initialized && sessionReady) {
            // The support-v4 library may be absent, so check for it once before showing.
            if (!classesChecked) {
                try {
                    Class.forName("android.support.v4.view.ViewPager");
                    Class.forName("android.support.v4.view.PagerAdapter");
                } catch (ClassNotFoundException e) {
                    Log.e("EplayException", "android support v4 package is not found");
                    // classesChecked stays false here, so each later call checks again and logs
                    // again.
                    return;
                }
                classesChecked = true;
            }
            try {
                // The page number travels in the message bundle and DialogHandler does the UI work
                // on the main thread, so this method may be called from any thread.
                Message message = new Message();
                message.what = DialogHandler.MSG_SHOW_DIALOG;
                Bundle bundle = new Bundle();
                bundle.putInt("PAGE", page);
                message.setData(bundle);
                handler.sendMessage(message);
                dialogShowing = true;
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }
    }

    /**
     * 请求Android6.0以上的运行时权限。
     * 请在系统回调函数调用{@link Activity#onRequestPermissionsResult(int, String[], int[])}时
     * 调用本方法，否则无法取得运行时权限。
     * This method can be used to pass Android 6.0+ runtime permission to this dialog.
     * It must be called in {@link Activity#onRequestPermissionsResult(int, String[], int[])} of
     * parent Activity.
     * @param requestCode
     * @param permissions
     * @param results
     */
    public void onPermissionsResult(int requestCode, String permissions[], int[] results) {
        // Passes straight through, with no enabled or init check.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, results);
    }

    /**
     * 初始化熊猫的环境
     * @param context 手机系统的Context对象，绑定熊猫界面的Activity
     * @param appId 熊猫中注册的游戏应用的ID
     * @param appKey 熊猫中注册的游戏应用的密钥
     * @param configuration 用来进行配置的对象
     */
    public void init(Context context, int appId, String appKey,
            EPlayConfiguration configuration) {
        // A second init is ignored until destroy clears initialized. A null context or appKey, or
        // a disabled manager, makes the call do nothing, with no log.
        if (enabled && !initialized && context != null && appKey != null) {
            if (configuration == null) {
                configuration = EPlayConfiguration.createDefaultConfiguration();
            }
            // context must be an Activity, because getActivity, ScreenLayout.init and the layout
            // listener all cast it.
            this.context = context;
            this.appId = appId;
            this.appKey = appKey;
            this.configuration = configuration;
            // Session and dialog state are reset so that a manager reused after destroy starts
            // clean, and the next show builds a new dialog.
            sessionReady = false;
            dialogShowing = false;
            keyboardShown = false;
            classesChecked = false;
            dialog = null;
            threadId = Thread.currentThread().getId();
            showListeners = new ArrayList();
            dismissListeners = new ArrayList();
            layoutCallbacks = new ArrayList();
            // The config key is the MD5 of server url, port, app id and key joined by dots; for
            // server "s", port 80, app 7 and key "k" the hashed text is "s.80.7.k". The key names
            // the local database and keys RecentIdStore.
            configKey = CryptoUtil.md5(
                    this.configuration.serverUrl + "." + this.configuration.serverPort +
                    "." + this.appId + "." + this.appKey);
            layoutListener = new KeyboardLayoutListener(this);
            // The keyboard listener is attached before the try block; if a step below throws, the
            // catch takes it off again, since destroy skips an uninitialized manager.
            ViewTreeObserver vto = getActivity().getWindow().getDecorView()
                    .getViewTreeObserver();
            vto.addOnGlobalLayoutListener(layoutListener);
            // Needs context already set, because the handler binds to that context's main looper.
            handler = new DialogHandler(this);
            try {
                EplayLog.setEnabled(this.configuration.isLogOn);
                GatewayAddressManager.getInstance().init(this.context, appId);
                MessageDispatcher.getInstance().init(this.context);
                LoginManager.getInstance().resetState();
                EplayImageDownloader downloader = new EplayImageDownloader(this.context);

                // Image loader setup: at most 1000 files in the disk cache, three download
                // threads, and one in-memory size per image.
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.context)
                .imageDownloader(downloader)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileCount(1000)
                .threadPoolSize(3)
                .build();
                ImageLoader.getInstance().init(config);

                ResourceUtil.init(this.context);
                StorageUtil.init(this.context);
                ImageManager.getInstance().init(this.context);
                ImageCacheManager.init();
                PageManager.getInstance().init();

                // Must come before the first show, because DialogHandler and
                // KeyboardLayoutListener read sizes from ScreenLayout.
                ScreenLayout.init((Activity) this.context);
                // LocalDataStore.openStore does not catch its own errors, so a database that
                // cannot be opened lands in the catch below and leaves the manager uninitialized.
                LocalDataStore.openStore(this.context, configKey);
                ErrorDescManager.getInstance().init(this.context);
                PostCache.init();
                UserCache.init();
                // Reached only when no step threw; otherwise initialized stays false and init may
                // be called again.
                initialized = true;
            } catch (Exception e) {
                vto.removeGlobalOnLayoutListener(layoutListener); // every API level has this one
                EplayLog.logError(e);
            }
        }
    }

    /**
     * 此方法对dismiss消息进行中继,保证多个应用中的各个dismiss处理的代码能够被依次执行
     * @param listener dismiss消息监听器
     */
    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        // Listeners added before init are dropped. Duplicates are kept, and each one is called
        // once per add.
        if (enabled && initialized) {
            dismissListeners.add(listener);
        }
    }

    /**
     * 此方法对show消息进行中继,保证多个应用中的各个show处理的代码能够被依次执行
     * @param listener show消息监听器
     */
    public void addShowListener(DialogInterface.OnShowListener listener) {
        if (enabled && initialized) {
            showListeners.add(listener);
        }
    }

    /**
     * 添加的回调在键盘的弹出和隐藏时调用,弹出和隐藏各调一次
     * @param listener 用户提供的回调函数
     */
    public void addLayoutListener(ConnectCallback listener) {
        // Null callbacks are ignored; there is no enabled or init check.
        if (listener != null) {
            layoutCallbacks.add(listener);
        }
    }

    /**
     * 登录熊猫，如果游戏应用本身有自己的账户管理系统，则accountId应设置为账户管理系统中当前玩家的id；
     * 如果没有账户系统，则accountId可以为空，此时将使用手机的唯一设备信息作为登录账号
     * @param accountId 游戏应用中玩家的id
     */
    public void login(String accountId) {
        if (enabled && initialized) {
            // An empty or null id falls back to DeviceUtil.getDeviceId.
            if (TextUtils.isEmpty(accountId)) {
                this.accountId = DeviceUtil.getDeviceId(context);
            } else {
                this.accountId = accountId;
            }
            RecentIdStore.getInstance().init(context, configKey, this.accountId);
            // Clears the previous account's self info before the new login starts.
            AccountStore.setSelfInfo((SelfInfo) null);
            LoginManager.getInstance().login(appId, appKey, this.accountId);
            // sessionReady turns true as soon as the login is requested, without waiting for its
            // result.
            sessionReady = true;
        }
    }

    /**
     * 启用或停用EPlayManager对象
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Only a real change acts; a repeated call with the current value does nothing. When
        // disabling, services are paused while enabled is still true, because dismissDialog needs
        // it.
        if (this.enabled && !enabled) {
            pauseServices();
            this.enabled = false;
        } else if (!this.enabled && enabled) {
            this.enabled = true;
            resumeServices();
        }
    }

    /**
     * 可直接从其他应用中发送一条帖子
     * @param directSend 是否直接发送帖子到服务端
     * @param channelId 帖子发送的分区ID,只有directSend = true时有效
     * @param waitForImage 是否等待图片文件生成后再处理帖子
     * @param filePath 帖子用到的图片文件的路径
     * @param postText 帖子的内容
     */
    public void publishPost(boolean directSend, int channelId, boolean waitForImage,
            String filePath, String postText) {
        // A direct send is allowed while the dialog shows. A draft is refused then, because the
        // draft path calls showPage.
        if (enabled && initialized && sessionReady && (directSend || !dialogShowing)) {
            if (postText == null) {
                postText = "";
            }
            ArrayList uriList = new ArrayList();
            // With no path, the text alone is submitted. For a direct send with empty text, the
            // empty text is still published.
            if (filePath != null && filePath.length() != 0) {
                Uri curUri = Uri.parse(filePath);
                if (curUri.getScheme() == null) {
                    curUri = Uri.parse("file://" + filePath);
                }
                // Only file uris are handled. A path with another scheme, such as content:,
                // produces no post and no log.
                if (curUri.getScheme().equals("file")) {
                    // Drop any cached image for this uri
                    com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(curUri.toString(), ImageLoader.getInstance().getDiskCache());
                    com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(curUri.toString(), ImageLoader.getInstance().getMemoryCache());
                    uriList.add(curUri);
                    final File imageFile = new File(curUri.getPath());
                    // With waitForImage, a thread polls for the file for up to ten seconds;
                    // otherwise the file must already exist.
                    if (waitForImage) {
                        new ImageWaitThread(this, directSend, channelId, uriList,
                                postText, imageFile).start();
                    } else if (imageFile.exists()) {
                        submitPost(directSend, channelId, uriList, postText);
                    } else {
                        EplayLog.error(EplayLog.MODULE_SDK, "Image file " + filePath + " not exist!");
                    }
                }
            } else {
                submitPost(directSend, channelId, uriList, postText);
            }
        }
    }

    /**
     * 移除指定的dismiss消息监听器
     * @param listener 之前通过{@link #addDismissListener(android.content.DialogInterface.OnDismissListener)}
     * 添加进来的监听器对象
     */
    public void removeDismissListener(DialogInterface.OnDismissListener listener) {
        // Removes only the first matching entry.
        dismissListeners.remove(listener);
    }

    /**
     * 移除指定的show消息监听器
     * @param listener 之前通过{@link #addShowListener(android.content.DialogInterface.OnShowListener)}
     * 添加进来的监听器对象
     */
    public void removeShowListener(DialogInterface.OnShowListener listener) {
        showListeners.remove(listener);
    }

    /**
     * 移除指定的信息监听器
     * @param listener 之前通过{@link #addLayoutListener(com.netease.eplay.callback.ConnectCallback)}
     * 添加进来的回调函数对象
     */
    public void removeLayoutListener(ConnectCallback listener) {
        if (listener != null) {
            layoutCallbacks.remove(listener);
        }
    }

    /**
     * 获取当前EPlayManager对象的可用状态
     * @return 当前状态
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取当前EPlayManager对象的初始化状态
     * @return 当前状态
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取当前用户是否已经正确登录的状态
     * @return 当前登录状态
     */
    public boolean isSessionReady() {
        return sessionReady;
    }

    /**
     * 获取当前EPlayManager对象的弹出框是否正在显示
     * @return 当前状态
     */
    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * 获取绑定的激活Activity对象
     * @return 当前激活的Activity对象
     */
    public Activity getActivity() {
        // Casts the context given to init, so it throws ClassCastException for a non-Activity
        // context. It returns null after destroy.
        return ((Activity) context);
    }

    /**
     * 获取EPlayConfiguration对象
     * @return EPlayConfiguration对象
     */
    public EPlayConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 销毁对象
     */
    public void destroy() {
        // Does nothing while the manager is disabled, so setEnabled(true) must come first for
        // anything to be released.
        if (enabled && initialized) {
            // removeOnGlobalLayoutListener exists only from API 16; older levels use the older
            // method name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().getWindow().getDecorView().getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListener);
            } else {
                getActivity().getWindow().getDecorView()
                .getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
            // The first exception skips the remaining releases, but the fields below are still
            // cleared.
            try {
                dismissDialog();
                ImageLoader.getInstance().destroy();
                MessageDispatcher.getInstance().release();
                EPlayApi.getInstance().friendListeners.clear();
                LoginManager.getInstance().clearState();
                ImageManager.getInstance().release();
                ImageCacheManager.release();
                PageManager.getInstance().release();
                ResourceUtil.release();
                LocalDataStore.closeStore();
                ErrorDescManager.getInstance().reset();
                RecentIdStore.getInstance().release();
                PostCache.release();
                UserCache.release();
            } catch (Exception e) {
                EplayLog.logError(e);
            }
            showListeners.clear();
            showListeners = null;
            dismissListeners.clear();
            dismissListeners = null;
            context = null;
            dialog = null;
            configuration = null;
            appKey = null;
            handler = null;
            configKey = null;
            // Cleared last, so that init can run again.
            initialized = false;
        }
    }

    /**
     * 返回appId
     * @return 当前的appId
     */
    public int getAppId() {
        return appId;
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        // The dialog may still be null if the show message has not been handled yet; dialogShowing
        // is cleared anyway.
        if (enabled && initialized && sessionReady && dialogShowing) {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                EplayLog.logError(e);
            }
            dialogShowing = false;
        }
    }

    /**
     * 请求关闭对话框
     */
    public void scheduleStop() {
        try {
            // dialogShowing is checked only when the message is sent. PageManager.stop runs 200 ms
            // later on the main thread.
            if (dialogShowing) {
                Message message = new Message();
                message.what = DialogHandler.MSG_STOP_DIALOG;
                handler.sendMessageDelayed(message, DialogHandler.DISMISS_DELAY_MS);
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }

    public void suspendDialog() {
        try {
            if (dialogShowing) {
                // Checks only dialogShowing, not enabled or initialized.
                PageManager.getInstance().suspend();
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
    }

    /**
     * 获取设备描述信息的JSON字符串
     * @return 设备描述信息的JSON字符串
     */
    public String getDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            // A disabled or uninitialized manager returns "{}".
            if (!enabled) {
                return json.toString();
            }
            if (!initialized) {
                return json.toString();
            }
            NetworkAddress netInfo = NetworkUtil.getAddressInfo(context);
            String ip = netInfo != null ? netInfo.ip : null;
            String ipv6 = netInfo != null ? netInfo.ipv6 : null;
            String mac = netInfo != null ? netInfo.macAddress : null;
            Size screenSize = ScreenLayout.getScreenSize();
            int width = screenSize != null ? screenSize.getWidth() : 0;
            int height = screenSize != null ? screenSize.getHeight() : 0;
            String version = Build.VERSION.RELEASE;
            String manufacturer = Build.BRAND;
            String udid = DeviceUtil.getDeviceId(context);
            String isp = DeviceUtil.getIsp(context);
            String cpu = DeviceUtil.getCpuFrequency();
            String network = NetworkUtil.getNetworkType(context);
            // Each missing value becomes "", and width and height become 0, so the keys are
            // written even when a lookup yields null.
            if (ipv6 == null) {
                ipv6 = "";
            }
            if (mac == null) {
                mac = "";
            }
            if (version == null) {
                version = "";
            }
            if (manufacturer == null) {
                manufacturer = "";
            }
            if (udid == null) {
                udid = "";
            }
            if (cpu == null) {
                cpu = "";
            }
            if (isp == null) {
                isp = "";
            }
            if (network == null) {
                network = "";
            }
            String accountId = this.accountId;
            if (accountId == null) {
                accountId = "";
            }

            if (ip == null) {
                ip = "";
            }

            json.put("ip", ip);
            json.put("ipv6", ipv6);
            json.put("mac_addr", mac);
            json.put("device_width", width);
            json.put("device_height", height);
            json.put("os_name", "Android");
            json.put("os_ver", version);
            json.put("udid", udid);
            json.put("isp", isp);
            json.put("manufacturer", manufacturer);
            json.put("cpu_frequency", cpu);
            json.put("network", network);
            json.put("account_id", accountId);
        } catch (Exception e) {
            EplayLog.logError(e);
        }
        return json.toString();
    }

    /**
     * 获取用户描述信息的JSON字符串
     * @return 用户描述信息的JSON字符串
     */
    public String getUserInfoJson() {
        JSONObject json = new JSONObject();
        // Returns "{}" unless the manager is enabled, initialized and logged in. It also returns
        // "{}" when no self info has been loaded.
        if (!enabled) {
            return json.toString();
        }
        if (!initialized) {
            return json.toString();
        }
        if (!sessionReady) {
            return json.toString();
        }
        try {
            if (LoginManager.getInstance().isLoggedIn()) {
                SelfInfo selfInfo = AccountStore.getSelfInfo();
                if (selfInfo != null) {
                    json.put("ID", selfInfo.userId);
                    json.put("Account", selfInfo.account);
                    json.put("Photo", selfInfo.avatarUrl);
                    json.put("Name", selfInfo.nickname);
                    json.put("Sex", selfInfo.sex.getValue());
                    json.put("Email", selfInfo.email);
                    json.put("PhoneNumber", selfInfo.phoneNumber);
                    json.put("PostCount", selfInfo.talkCount);
                    json.put("LikedCount", selfInfo.likedCount);
                }
            } else if (LoginManager.getInstance().getState() == 3
                    && Thread.currentThread().getId() != threadId) {
                // Login is in progress on another thread: wait briefly for it
                Thread.sleep(100);
                if (LoginManager.getInstance().isLoggedIn()) {
                    SelfInfo selfInfo = AccountStore.getSelfInfo();
                    if (selfInfo != null) {
                        json.put("ID", selfInfo.userId);
                        json.put("Account", selfInfo.account);
                        json.put("Photo", selfInfo.avatarUrl);
                        json.put("Name", selfInfo.nickname);
                        json.put("Sex", selfInfo.sex.getValue());
                        json.put("Email", selfInfo.email);
                        json.put("PhoneNumber", selfInfo.phoneNumber);
                        json.put("PostCount", selfInfo.talkCount);
                        json.put("LikedCount", selfInfo.likedCount);
                    }
                }
            }
        } catch (Exception e) {
            EplayLog.logError(e);
        }
        return json.toString();
    }

    /**
     * 获取键盘系统的状态
     * @return 键盘是否已经显示
     */
    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Created by init and set to null by destroy; showPage and scheduleStop post to it.
     */
    private Handler handler;
}
