/*
 * Singleton that owns the SDK's network plumbing once init(context) has run. The asynchronous path
 * is sendAsync: it checks the request, the SDK switch, connectivity and the login state, then
 * queues a ConnectTask or a SendTask on a single-thread executor. The blocking path is sendSync:
 * it keeps one session per calling thread and exchanges a TransferRequest through SyncClient. Send
 * failures reach callbacks through notifySendFailed. shutdown drops connections but keeps the
 * setup so sending can resume, while release tears everything down. sendLock, the executor and the
 * maps are created only in init, so init must come before any send.
 */
package com.netease.eplay.api;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.SparseArray;

import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.gateway.AddressException;
import com.netease.eplay.gateway.GatewayAddressManager;
import com.netease.eplay.messages.UploadResponse;
import com.netease.eplay.network.LoginRequest;
import com.netease.eplay.network.Request;
import com.netease.eplay.network.TransferRequest;
import com.netease.eplay.protocol.Connection;
import com.netease.eplay.protocol.SyncClient;
import com.netease.eplay.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * MessageDispatcher<br>
 * 消息调度器 (or消息处理器集散中心)<br>
 * <p>
 * 负责注册消息处理器
 */
@SuppressWarnings("unchecked")
public class MessageDispatcher {

    private static final int RETRY_DELAY_MS = 1000;
    private static final int MAX_RETRIES = 3;
    private static final int SESSION_TIMEOUT_MS = 10 * 1000;

    /**
     * Id of the thread that last ran init; sendSync returns null when called on this thread.
     */
    private long ownerThreadId;

    /**
     * Built around handler in init. shutdown disconnects it, release closes it and sets it to
     * null, and getClientId reads its remote host.
     */
    Connection messenger;
    // msg listeners
    ConcurrentHashMap<Request, MessageCallback> pendingRequests;
    /**
     * Callbacks per message type, filled by addListener. The array is created once and survives
     * later init and shutdown calls; only release empties it.
     */
    SparseArray<ArrayList<MessageCallback>> listenersByType;

    FriendEventListener connectionPool;

    int connectionState;
    Handler handler;

    private SyncClient socketConnector;

    /**
     * Per-thread sessions used by sendSync. A concurrent map, so a thread reads its own entry while
     * others put or remove theirs; sessionLock guards the cleanup pass and each put and removal.
     */
    private ConcurrentHashMap<Long, org.apache.mina.core.session.IoSession> sessionsByThread;
    Context context;

    private NetworkChangeReceiver connectivityReceiver;
    private TimeoutChecker monitorThread;
    private ReentrantLock sendLock;
    private ExecutorService executor;

    /**
     * Guarded by sessionLock; starting at 0 makes the first sendSync run a cleanup pass.
     */
    private long lastCleanupTime = 0;

    private static MessageDispatcher INSTANCE = new MessageDispatcher();

    private final Object sessionLock = new Object();

    private MessageDispatcher() {
    }

    /**
     * 获取MessageDispatcher单例
     *
     * @return MessageDispatcher
     */
    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Linear scan that returns the first pending entry whose request type matches, or null.
     * ConcurrentHashMap iteration has no fixed order, so when two pending requests share a type,
     * either may be returned.
     */
    Entry<Request, MessageCallback> findEntryByType(int msgType) {

        for (Entry<Request, MessageCallback> e : pendingRequests.entrySet()) {
            if (e.getKey().getType() == msgType) {
                return e;
            }
        }

        return null;
    }

    /**
     * 通知发送消息失败
     *
     * @param req
     *            发送失败的消息
     * @param listener
     *            消息回调
     * @param error
     *            失败原因
     */
    final void notifySendFailed(Request req, MessageCallback listener, SendError error) {

        // The listener is called directly only on the main thread, and any exception it throws is
        // logged rather than propagated. From any other thread, the failure is wrapped in a
        // PendingSend and handed to handler as message 39172 instead of being delivered on the
        // caller's thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                listener.OnMessageSendFailed(req, error);
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        } else {
            PendingSend pendingSendRequest = new PendingSend(req, listener, error);

            Message msg = new Message();
            msg.what = 39172;
            msg.obj = pendingSendRequest;

            handler.sendMessage(msg);
        }
    }

    /**
     * True only when a pending entry has a request equal to req by equals and the very same
     * listener object; an equal listener that is a different instance does not count.
     */
    final boolean hasListener(Request req, MessageCallback listener) {

        boolean found = false;

        for (Entry<Request, MessageCallback> entry : pendingRequests.entrySet()) {

            Request request = entry.getKey();
            MessageCallback callback = entry.getValue();

            if (request != null && request.equals(req) && callback == listener) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Each Base64 item is XORed byte by byte with a key that cycles, so a 3-byte key applied to 5
     * bytes uses key positions 0, 1, 2, 0, 1. The first key is the UTF-8 bytes of the literal
     * below, and each later key is rebuilt from the item just processed. Results are stored in
     * reverse, so the first item fills the last slot. They are joined with a carriage return after
     * each one, including the last.
     */
    final String decodeEncodedStrings() {

        byte[] salt = null;

        try {
            salt = ("开始分享" + "share").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // On this path the method returns an empty string rather than a partial result.
            return "";
        }

        String[] encodedStrings = {"q9H0gsDKq6Oto//aPjAsQAvOj/OTy8jO7MfZhw==",
                "PosgsjCaNpdnlC+KOWB9FB6jB7ggoya+T5VX1SiWLOxMsAL6R/IClQx1GnIApn7EWaMvgSiTVdUAuUTkELgb8Q==",
                "IPIlwxPbDfk0rSPaRxh4RxrbZ/1hlk72WtI5kg7ZC554xSu7AsMs4nNDLl1Z/ye9GtlcsTnpG7562n+CTtstxw==",
                "M5U4pAyWR7samH69RFwgCSSuZoRv+3rPOKh8pCbuNugj8QPRLPMgyXU0Mh9Qri6NeJBC60SOIu1ZvHjFC+8q8g==",
                "Mf4+7xzRANdR6Hr+Rx0feQv+TMMAkgSOfONh7DaFIaIKuiueCcEdsXVEAGwD2R21OMk/kgHLIpg1zlmdA4kXlw==",
                "M7dEhGPjCuQcogycWiQNGA7KLIcz6hPsUqsqvAHxMpoy0XfJOqw58EElciAwo2rnPK0g61XgS+scmj/TZrgS9Q==",
                "Dv1/yWeTTbxYzgLyCWpOWRK4MOwp3nC4JPMWiRbCRuNxtkurI+Q/vSNsYBk+y16jEOgZggy6XtwVyxqRMOkUnQ==",
                "Iac4qgHLP4hPoyGeEhBNdmjZCagPrnCABrok7CGyCaFa0R3PENE6lmdeGGA5gyvMNIkBwxOPJ6k0+g/CC4Y06Q==",
                "BPVC5z2GOrBgx1rdFkk4BwO/NN48zAr5d90enAzldskohxe5FrtZ4lwKMVNisCP/FO8XhzD8CdpTtXOXXcU0iw==",
                "A6FisT2+SdYQqwGxAT5wYHmMN5QGmy+YYYx712mvJ6dz9B/VNuNmqTN4BDcB5gDQL9dWthPTeLcB8HDGR/Qh5Q==",
                "GeVjgzbwDbAFkkDLUw1/FBq4Gfka/SvZZO1f53H2GJV1lje2N4s92HctQgF1nxGlEa0DzA3lYd0PvwuNGMUorA==",
                "Jb8B0AKmWdQl4y6+QWsdIgTpPbcZjx66YaZUpD2vNdQ1xmOEP7Ixin4ae1gCxzXSf/0YjSOdAKVJxia5Jbwfyg==",
                "RtFsniDSBKY8mh/PBCc1aBHeYPwf6Q/rGpVL0zXEArwJoF3mBoQJuB0xKwIP/wi8Xst33RPuG5Q9n1yIIcQ0pQ==",
                "eItqxiaVOctk/n/3GHMwXgKSYpU7ummOP6EqoBy1K8sXxVuyAK80+iQIEFs8zQ/LPIYR5CG0Pf8q01jxP6sK1Q==",
                "OuhD/0z9KKRSnVCAHFwSdTGgIM0W9Am2CYpu+hqFKKMyimXjCeEWrxo4RhgTlAOKdcknjTHeE5Q3hwe8BcIk5Q==",
                "R98Hy2fLItUI3h3MMS89ADTtE7wPv3X7Dr4HrRjKcdAXuwuNUqIohAQNVk9T4z/kXr8a20ftI/kC3if7aa4nnA==",
                "QZ07ri6aPOEyjRKLMkc2aAueHOp6+AWZH+9g3hn9e5U1gizOeusP3EN3ECZ3sAuXIPsDlVKELrgXhDjPDJwY+g==",
                "RsU6hVL0VYA7wS7+IxYmQxn5SZxhkiD9Mpcn6SS6HsU120SJOJ1k7FM6P0A541qhI8tC/hLlQt539y+9cvsBkw==",
                "AvEf/22YdPgTm3ePN2QLKxy3fddnwjCcENEuvEGPE7dol3/AA7ZDnhJUOhYx0W6XN70eyxyhfZZlryuKN6se4Q==",
                "f4ItmGDOI4Ax/HzNIiUnaCrQF5V0iyOsMbM8iEj+NOVi9Q+YA/U5q0NkBkAegy/AKOReqTzVEdVu2iDZG5sl1Q==",
                "FuA9oFykCtMOkSmfdXMnJDelAdty8y/jV9dKyjykA6FwwwjsIMQGym8yJwki11mqCdcy6jmRbIBhkxacANV4lg==",
                "EdYJ1SD8LJAr4y7JZVwmaQfvKJBwpQymG5YXgSDtJdV9pRKAOIkM+A9oCHsO417sT6QLjwHUTeQN8ACoBqV2+Q==",
                "Gp0BvQqMGOpXpx74NDUSPjSeGt0K5j71bb1ssUuEMuAW/QvwFLsKli4kCTkr0ifdQOID4VnhMIY2khf5O9AHyw==",
                "H9M29X+1bL5F/xbOMVMESA/fD5UDkiCCKJIl4lXFFrYUlze5SPwSwDpCMg8hpnvuWJo1kmWDGtNV8BS7E6EhnA==",
                "JZJwxGPkGdU8hyTlLT8TDFyuCKE78wKxPP5Am0u0A4Af51fqV5k+ijpzSmFF0kWFR64YpQaoFJhmlSSMFpkzyw==",
                "Jtt9gSWTZpcLwyerO1gqfVjFGOZIhHXzDK903XD1JcMbrFidAf405jgUbiB3vT3HNf8m5j/KM81p9lLOG9Fj+Q=="};

        String[] decryptedStrings = new String[encodedStrings.length];
        String encodedItem;
        byte[] encryptedBytes;
        byte[] decryptedBytes;
        int tmpInt;
        int itemIndex = 0;
        for (; itemIndex < encodedStrings.length; itemIndex++) {
            encodedItem = encodedStrings[itemIndex];
            // An empty item is skipped. Its slot stays null, which StringBuilder later appends as
            // the text null, and the key for the next item stays unchanged.
            if (encodedItem.length() == 0) {
                continue;
            }

            encryptedBytes = Base64.decode(encodedItem, Base64.DEFAULT);

            decryptedBytes = new byte[encryptedBytes.length];
            tmpInt = 0;
            for (int i = 0; i < decryptedBytes.length; i++) {
                decryptedBytes[i] = (byte) (encryptedBytes[i] ^ salt[tmpInt]);
                tmpInt++;
                tmpInt = tmpInt % salt.length;
            }

            // The bytes become text in the platform default charset.
            decryptedStrings[encodedStrings.length - itemIndex - 1] = new String(decryptedBytes);
            // 下一项的密钥：偶数位取明文，奇数位取密文
            salt = new byte[decryptedBytes.length];
            // The next key takes the length of this item, not the length of the previous key.
            for (int i = 0; i < salt.length; i++) {
                if (i % 2 == 0) {
                    salt[i] = decryptedBytes[i];
                    continue;
                }
                salt[i] = encryptedBytes[i];
            }
        }

        StringBuilder decrypted = new StringBuilder();
        for (int i = 0; i < encodedStrings.length; i++) {
            decrypted.append(decryptedStrings[i]).append("\r");
        }
        return decrypted.toString();
    }

    /**
     * 取消所有待发送消息
     */
    final void cancelAllPending() {

        // Every pending request is failed with SendError(11) before the map is emptied. Off the
        // main thread notifySendFailed only posts the failure, so those callbacks can run after
        // clear has returned.
        for (Entry<Request, MessageCallback> entry : pendingRequests.entrySet()) {

            try {
                notifySendFailed(entry.getKey(), entry.getValue(), new SendError(11));
            } catch (Exception e) {
                EplayLog.logError(e);
            }
        }

        pendingRequests.clear();
    }

    /**
     * 同步消息发送
     *
     * @param request {@link TransferRequest}
     * @return {@link UploadResponse}
     */
    public UploadResponse sendSync(TransferRequest request) {
        long tid = Thread.currentThread().getId();

        // Returns null on the init thread, without a network, or when connecting or the exchange
        // fails; callers must treat null as failure.
        if (tid == ownerThreadId)
            return null;

        UploadResponse response = null;

        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            return response;
        }

        InetSocketAddress remoteAddr = null;
        org.apache.mina.core.session.IoSession sm = null;

        synchronized (sessionLock) {
            long now = System.currentTimeMillis();
            // Cleanup runs at most once per SESSION_TIMEOUT_MS across all threads. Entries that
            // are null or whose isConnected() is false are dropped. Entries whose isBothIdle() is true are closed
            // with close(true) and dropped, unless they belong to the calling thread.
            if (now - lastCleanupTime > SESSION_TIMEOUT_MS) { // 10 seconds
                // 清理已失效的会话
                Iterator<Long> iterator = sessionsByThread.keySet().iterator();
                while (iterator.hasNext()) {
                    long key = iterator.next();
                    org.apache.mina.core.session.IoSession sessionMonitor = sessionsByThread.get(key);
                    if (sessionMonitor == null || !sessionMonitor.isConnected()) {
                        iterator.remove();
                        continue;
                    }

                    if (sessionMonitor.isBothIdle() && key != tid) {
                        sessionMonitor.close(true);
                        iterator.remove();
                    }
                }
                lastCleanupTime = now;
            }
        }

        try {
            // Reuses this thread's session while it is connected. Otherwise it takes gateway
            // addresses in turn until connect returns a session; an AddressException from
            // nextResAddr ends the attempt.
            sm = sessionsByThread.get(tid);
            if (sm == null || !sm.isConnected()) {
                do {
                    remoteAddr = GatewayAddressManager.getInstance().nextResAddr();
                    sm = this.socketConnector.connect(remoteAddr);
                } while (sm == null);
                // Reached only after a successful connect; when nextResAddr throws, control goes
                // to the catch and skips this call.
                GatewayAddressManager.getInstance().releaseResAddr();

                synchronized (sessionLock) {
                    // The put happens under sessionLock so it cannot interleave with a cleanup
                    // pass run by another thread.
                    sessionsByThread.put(tid, sm);
                }
            }

            response = socketConnector.request(sm, request);
        } catch (UnresolvedAddressException e) {
            EplayLog.info(EplayLog.MODULE_NET_IO, e.getMessage());
            removeSession(tid);
        } catch (org.apache.mina.core.RuntimeIoException e) {
            EplayLog.info(EplayLog.MODULE_NET_IO, e.getMessage());
            removeSession(tid);
        } catch (AddressException e) {
            EplayLog.error(e.getMessage());
        } catch (Exception e) {
            EplayLog.logException(e);
            removeSession(tid);
        }

        return response;
    }

    /**
     * 添加消息监听器
     *
     * @param msgType  消息类型常量
     * @param listener 消息监听回调接口
     */
    public void addListener(int msgType, MessageCallback listener) {

        // Ignored before init, while listenersByType is still null. A listener already on that
        // type's list, compared by equals, is not added twice.
        if (listener == null || listenersByType == null)
            return;

        ArrayList<MessageCallback> listeners = listenersByType.get(msgType);
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                listenersByType.put(msgType, listeners);
            }
        } else {
            listeners = new ArrayList<MessageCallback>();
            listeners.add(listener);
            listenersByType.put(msgType, listeners);
        }
    }

    /**
     * 移除session监听，同步锁控制
     *
     * @param threadId 会话所属线程id
     */
    public void removeSession(long threadId) {
        // Calls close(true) only when isConnected() is true, but removes the entry in either case.
        synchronized (sessionLock) {
            org.apache.mina.core.session.IoSession sm = sessionsByThread.get(threadId);
            if (sm != null) {
                if (sm.isConnected()) {
                    sm.close(true);
                }

                sessionsByThread.remove(threadId);
            }
        }
    }

    /**
     * MessageDispatcher初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {

        // A null context returns at once and leaves every earlier setting in place.
        if (context == null)
            return;

        // A second init without release lets go of the first one's receiver, monitor thread,
        // executor and connections; the type listeners stay.
        if (this.context != null) {
            try {
                this.context.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                EplayLog.logError(e);
            }
            monitorThread.interrupt();
            executor.shutdown();
            messenger.close();
            socketConnector.close();
        }
        this.context = context;
        ownerThreadId = Thread.currentThread().getId();
        connectionPool = new FriendEventListener();
        // A fresh map on every init, so requests pending from an earlier init are dropped without
        // any callback.
        pendingRequests = new ConcurrentHashMap<Request, MessageCallback>();

        if (listenersByType == null) {
            listenersByType = new SparseArray<ArrayList<MessageCallback>>();
        }

        sessionsByThread = new ConcurrentHashMap<Long, org.apache.mina.core.session.IoSession>();

        connectionState = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver starts with the connectivity state as it is now.
        connectivityReceiver = new NetworkChangeReceiver(this, NetworkUtil.isNetworkAvailable(this.context));
        try {
            this.context.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
            EplayLog.logError(e);
        }

        handler = new ClientHandler(this);
        monitorThread = new TimeoutChecker(this);
        monitorThread.start();
        // handler must already exist, because the Connection is built around it.
        messenger = new Connection(handler);
        socketConnector = new SyncClient();

        // 公平锁
        sendLock = new ReentrantLock(true);
        // A single worker runs ConnectTask and SendTask one at a time, in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 移除消息监听器
     *
     * @param listener 监听器
     */
    public void removeListener(MessageCallback listener) {

        // Drops only pending requests whose callback is this exact object, so their replies and
        // failures no longer reach it. The per-type lists are left alone; removeListenerFromAll
        // clears those.
        Iterator<Entry<Request, MessageCallback>> iter = pendingRequests.entrySet().iterator();
        while (iter.hasNext()) {
            if (iter.next().getValue() == listener) {
                iter.remove();
            }
        }
    }

    /**
     * 发送消息
     *
     * @param req      消息
     * @param listener 消息接收回调
     */
    public void send(Request req, final MessageCallback listener) {
        MessageCallback callback = listener;

        if (listener == null) {
            callback = new NoOpListener();
        }
        sendAsync(req, callback);
    }

    /**
     * 重新注册网络连接状态监听
     */
    public void reregisterReceiver() {

        // Does nothing after release, which sets connectivityReceiver to null once it has been
        // unregistered.
        if (context == null || connectivityReceiver == null)
            return;

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            this.context.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception ex) {
            EplayLog.logError(ex);
        }

    }

    /**
     * 从所有的消息类型的监听者list移除相关类型的listener
     *
     * @param listener 要移除的监听器
     */
    public void removeListenerFromAll(MessageCallback listener) {
        // Does nothing until init has created the per-type array.
        if (listenersByType == null) {
            return;
        }

        for (int i = 0; i < listenersByType.size(); i++) {
            ArrayList<MessageCallback> callbacks = listenersByType.valueAt(i);
            if (callbacks != null) {
                callbacks.remove(listener);
            }
            if (callbacks == null || callbacks.size() == 0) {
                // The next type moves into index i, so i is read again.
                listenersByType.removeAt(i--);
            }
        }
    }

    /**
     * 异步发送消息，发送结果通过回调处理
     *
     * @param req      消息
     * @param listener 消息回调
     */
    public void sendAsync(Request req, MessageCallback listener) {
        MessageCallback callback = listener;

        // A null listener is replaced so the failure paths below always have something to call.
        if (callback == null) {
            callback = new NoOpListener();
        }

        // Checks run in this order, and the first one that fails ends the send after a single
        // failure callback: a null request gives SendError(9) with a null request passed on, a
        // disabled SDK gives 6, and no network gives 3.
        if (req == null) {
            try {
                notifySendFailed(null, callback, new SendError(9));
            } catch (Exception e) {
                EplayLog.logError(e);
            }

            return;
        }
        if (!EPlayManager.getInstance().isEnabled()) {
            try {
                notifySendFailed(req, callback, new SendError(6));
            } catch (Exception e) {
                EplayLog.logError(e);
            }

            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            try {
                notifySendFailed(req, callback, new SendError(3));
            } catch (Exception e) {
                EplayLog.logError(e);
            }

            return;
        }

        // sendLock must be reentrant: on STATE_FAILED, startLogin calls back into sendAsync on
        // this same thread while the lock is held. Fairness makes waiting threads acquire it in
        // arrival order.
        sendLock.lock();
        try {
            // Login requests skip the login-state checks; otherwise the login itself would be
            // refused while the state is idle or failed.
            if (req instanceof LoginRequest) {
                executor.execute(new ConnectTask(this,
                        (LoginRequest) req, callback));
            } else {
                // 未登录，通知发送失败
                if (LoginManager.getInstance().getState() == LoginManager.STATE_IDLE) {
                    try {
                        notifySendFailed(req, callback, new SendError(8));
                    } catch (Exception e) {
                        EplayLog.logError(e);
                    }
                    // The return happens inside the try, so the finally block still releases
                    // sendLock.
                    return;
                }
                // 登录失败，重新登录
                else if (LoginManager.getInstance().getState() == LoginManager.STATE_FAILED) {
                    // When startLogin does queue a ConnectTask, it runs before the SendTask queued
                    // next, because the executor works through tasks in order.
                    LoginManager.getInstance().startLogin();
                }
                executor.execute(new SendTask(this, req, callback));
            }
        } finally {
            sendLock.unlock();
        }

    }

    /**
     * 关闭消息收发器，不解绑其他资源
     */
    public void shutdown() {

        // Unlike release, shutdown keeps the context, the type listeners, the connectivity
        // receiver, socketConnector and the monitor thread, so reregisterReceiver and startLogin
        // resume. The executor is replaced by a fresh one.
        if (context != null && connectivityReceiver != null) {

            try {
                this.context.unregisterReceiver(connectivityReceiver);
            } catch (Exception ex) {
                EplayLog.logError(ex);
            }
        }

        if (messenger != null) {
            messenger.disconnect(true);
        }

        if (sessionsByThread != null) {
            for (Map.Entry<Long, org.apache.mina.core.session.IoSession> entry : sessionsByThread.entrySet()) {
                org.apache.mina.core.session.IoSession sm = entry.getValue();

                if (sm != null && sm.isConnected()) {
                    sm.close(true);
                }
            }

            sessionsByThread.clear();
        }

        if (pendingRequests != null) {
            pendingRequests.clear();
        }

        if (executor != null) {
            // The old executor still finishes tasks already queued, and new sends go to the fresh
            // executor.
            executor.shutdown();
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {

        if (context != null && connectivityReceiver != null) {

            try {
                context.unregisterReceiver(connectivityReceiver);
                // Set to null only when unregistering succeeds; context is cleared either way.
                connectivityReceiver = null;
            } catch (Exception ex) {
                EplayLog.logError(ex);
            }
        }

        context = null;

        if (messenger != null) {
            messenger.close();
            messenger = null;
        }

        if (sessionsByThread != null) {
            for (Map.Entry<Long, org.apache.mina.core.session.IoSession> entry : sessionsByThread.entrySet()) {
                org.apache.mina.core.session.IoSession sm = entry.getValue();

                if (sm != null && sm.isConnected()) {
                    sm.close(true);
                }
            }

            sessionsByThread.clear();
            sessionsByThread = null;
        }

        if (socketConnector != null) {
            socketConnector.close();
            socketConnector = null;
        }

        if (monitorThread != null) {
            monitorThread.interrupt();
            monitorThread = null;
        }

        if (executor != null) {
            // Shut down without a replacement, unlike in shutdown; a later init creates a new
            // executor.
            executor.shutdown();
        }

        if (pendingRequests != null) {
            pendingRequests.clear();
        }

        if (listenersByType != null) {
            // Emptied but not set to null, so addListener still accepts listeners after release.
            listenersByType.clear();
        }

        connectionPool = null;
    }

    /**
     * 获取cliendId
     *
     * @return 连接返回的客户端标识
     */
    public String getClientId() {
        // messenger is null before init and after release, so this must only be called in between.
        return messenger.getRemoteHost();
    }

}
