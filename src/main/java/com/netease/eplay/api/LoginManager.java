/*
 * Singleton that drives the SDK login exchange and serves as its own MessageCallback. login stores
 * a LoginRequest, and startLogin hands it to MessageDispatcher.sendAsync. A type 10 reply stores
 * the self info in AccountStore, sets STATE_LOGGED_IN, and starts the follow-up requests, and a
 * send or receive failure for type 10 sets STATE_FAILED. MessageDispatcher reads getState before
 * every other send: STATE_IDLE refuses the send, and STATE_FAILED makes it call startLogin again.
 * resetState and clearState drop the stored request, so later replies to it are ignored.
 */
package com.netease.eplay.api;

import android.text.TextUtils;

import com.netease.eplay.cache.RankCache;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.DynamicInfoNumResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.SelfInfoResponse;
import com.netease.eplay.messages.UserInfoMessage;
import com.netease.eplay.network.EventRequest;
import com.netease.eplay.network.LoginRequest;
import com.netease.eplay.network.Request;
import com.netease.eplay.network.SessionRequest;
import com.netease.eplay.data.AccountStore;

/**
 * 登录管理类
 *
 */
public class LoginManager implements MessageCallback {

    /**
     * 登录失败
     */
    public static final int STATE_FAILED = 1;
    /**
     * 未登录
     */
    public static final int STATE_IDLE = 0;
    /**
     * 已登录
     */
    public static final int STATE_LOGGED_IN = 2;
    /**
     * 正在登录
     */
    public static final int STATE_RUNNING = 3;

    /**
     * Passed to each SessionRequest sent after a successful login.
     */
    private static final int DEFAULT_FLAG = 1;
    private static final int LOGIN_FLAGS = 131073;
    private static final int RETRY_LIMIT = 2;

    /**
     * One of the STATE_ constants; it starts at STATE_IDLE.
     */
    private int state = STATE_IDLE;
    private static LoginManager INSTANCE = new LoginManager();
    /**
     * The request built by the last login call, resent by every startLogin; null before login and
     * after a reset.
     */
    private LoginRequest loginMessage;
    /**
     * Set true only by a successful reply since the last login or reset; markFailed leaves it
     * untouched, so isLoggedIn can stay true while the state is STATE_FAILED.
     */
    private boolean loggedIn;

    private LoginManager() {

    }

    /**
     * 获取LoginManager单例
     *
     * @return LoginManager
     */
    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录成功后请求排行数据，并发送会话及事件请求
     */
    private void subscribeSessionMessages() {
        // Runs after state has already become STATE_LOGGED_IN, so sendAsync accepts these two
        // requests instead of refusing them as idle or restarting the login.
        RankCache.getInstance().requestRanks();
        MessageDispatcher.getInstance().sendAsync(new SessionRequest(DEFAULT_FLAG), this);
        MessageDispatcher.getInstance().sendAsync(new EventRequest(), this);
    }

    @Override
    public void OnMessageReceived(int type, Message2 message) {
        switch (type) {
            case 10:
                // A reply to a login that resetState or clearState has since dropped is stale.
                if (loginMessage == null) {
                    return;
                }
                SelfInfoResponse selfMessage = (SelfInfoResponse) message;
                if (selfMessage.self == null) {
                    state = STATE_FAILED;
                    EplayLog.error(EplayLog.MODULE_LOGIN, "Login failed: receive null message");
                    return;
                }
                // 使用登录请求中的用户标识
                selfMessage.self.account = loginMessage.userId;
                AccountStore.setSelfInfo(selfMessage.self);

                if (!loggedIn) {
                    loggedIn = true;
                }
                state = STATE_LOGGED_IN;
                EplayLog.info(EplayLog.MODULE_LOGIN, "Login success");
                subscribeSessionMessages();

                // 通知登录成功
                de.greenrobot.event.EventBus.getDefault().post(new com.netease.eplay.event.LoginSucceededEvent());

                break;

            // Stores the user info carried by a type 48 message as the current user.
            case 48:
                UserInfoMessage userInfoMessage = (UserInfoMessage) message;
                AccountStore.setCurrentUser(userInfoMessage.userInfo);
                break;
                
            case 101:
                // Copies the count from a type 101 reply into AccountStore.
                DynamicInfoNumResponse response = (DynamicInfoNumResponse) message;
                AccountStore.setDynamicCount(response.dynamicInfoNum);
                break;

            default:
                break;
        }
    }

    @Override
    public void OnMessageRecvFailed(Request request, RecvError error) {

        // Only failures of the login request (type 10) change the state; failures of other
        // requests are ignored.
        switch (request.getType()) {

            case 10:
                state = STATE_FAILED;
                EplayLog.error(EplayLog.MODULE_LOGIN, "Login recv failed: " + error.getCode());
                break;

            default:
                break;
        }
    }

    @Override
    public void OnMessageSendFailed(Request request, SendError error) {

        switch (request.getType()) {

            case 10:
                state = STATE_FAILED;
                EplayLog.error(EplayLog.MODULE_LOGIN, "Login send failed: " + error.getCode());
                break;

            default:
                break;
        }
    }

    /**
     * 登陆eplay方法
     * @param netType 登录类型
     * @param token 登录凭证
     * @param openid 登录帐号，为空时不登录
     */
    void login(int netType, String token, String openid) {
        EplayLog.info(EplayLog.MODULE_LOGIN, "Eplay login");

        // A null or empty openid returns before any field changes, so an earlier login stays as it
        // was.
        if (TextUtils.isEmpty(openid)) {
            EplayLog.error(EplayLog.MODULE_LOGIN, "Login account is empty");
            return;
        }

        loggedIn = false;
        // Forcing STATE_FAILED before startLogin means that even if an earlier attempt is still
        // STATE_RUNNING, the new request is sent rather than dropped by the running check.
        state = STATE_FAILED;
        loginMessage = new LoginRequest(netType, token, openid, LOGIN_FLAGS);
        startLogin();
    }

    /**
     * 重置SDK登录模块相关参数
     */
    public void resetState() {
        // Does exactly what clearState does.
        state = STATE_IDLE;
        loginMessage = null;
        loggedIn = false;
    }

    /**
     * 清除LoginManager相关符号位
     */
    public void clearState() {
        state = STATE_IDLE;
        loginMessage = null;
        loggedIn = false;
    }

    /**
     * 开始登录
     */
    public synchronized void startLogin() {
        // Synchronized, so two callers cannot both pass the running check and send the request
        // twice.
        EplayLog.info(EplayLog.MODULE_LOGIN, "Eplay inner login");
        if (loginMessage == null) {
            EplayLog.error(EplayLog.MODULE_LOGIN, "Login message is null");
            return;
        }

        if (state == STATE_RUNNING) {
            EplayLog.info(EplayLog.MODULE_LOGIN, "Login procedure is running");
            return;
        }
        // Set before sending; sendAsync routes a LoginRequest straight to the executor without
        // consulting this state.
        state = STATE_RUNNING;
        MessageDispatcher.getInstance().sendAsync(loginMessage, this);
    }

    /**
     * 判断用户是否已经登录
     *
     * @return 是否已登录
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 获取登录状态
     *
     * @return 登录状态常量
     */
    public int getState() {
        return state;
    }

    /**
     * 标识登录过程失败
     */
    public void markFailed() {
        // Leaves loginMessage in place, so the next non-login sendAsync sees STATE_FAILED and
        // calls startLogin again.
        state = STATE_FAILED;
    }

}
