/*
 * Process-wide singleton that maps numeric error codes to description strings. The strings are
 * parsed from JSON that is cached at <filesDir>/<appId>.json or downloaded from the server. init
 * stores the context and app id and starts a cache-mode DescLoadTask. requestDescription answers
 * immediately from the loaded map, or queues a PendingRequest while a load runs or a fresh request
 * is out. A type-42 reply starts a download-mode task, and its result, or a send or receive
 * failure, flushes the queue through notifyCallbacks. descriptions and pendingRequests are shared
 * with the task and guarded by this instance's monitor.
 */
package com.netease.eplay.errordesc;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.messages.ErrorDescResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.network.ErrorDescRequest;
import com.netease.eplay.network.Request;
import com.netease.eplay.api.EPlayManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDescManager implements MessageCallback
{
    private static ErrorDescManager instance;
    int appId;
    private Context context;
    /**
     * Stays null until the first successful parse, after which parseDescriptions replaces the
     * whole map at once.
     */
    private SparseArray descriptions;
    /**
     * Most recently started load; requestDescription queues callers while it is RUNNING instead of
     * sending another request.
     */
    private DescLoadTask loadTask;
    /**
     * Every entry is answered and then removed by notifyCallbacks.
     */
    private ArrayList pendingRequests;
    
    static {
        instance = new ErrorDescManager();
    }

    private ErrorDescManager()
    {
        pendingRequests = new ArrayList();
    }

    public static ErrorDescManager getInstance()
    {
        return instance;
    }

    /**
     * Returns null when nothing has been loaded yet or the code has no entry.
     */
    private synchronized String getDescription(int code)
    {
        String description = null;
        if(descriptions != null) {
            description = (String)descriptions.get(code);
        }
        return description;
    }

    /**
     * Runs on the main thread, from DescLoadTask.applyResult or the failure callbacks. On success
     * each request gets its text, or a failure if the new map lacks that code. Callbacks run while
     * the lock is held, and the queue is cleared afterwards in both branches.
     */
    synchronized void notifyCallbacks(boolean success)
    {
        if(success)
        {
            for(int i = 0; i < pendingRequests.size(); i++)
            {
                PendingRequest r = (PendingRequest)pendingRequests.get(i);
                int code = r.requestCode;
                ErrorDescCallback callback = r.callback;
                String description = getDescription(code);
                if(description != null)
                    callback.onDescriptionLoaded(code, description);
                else
                    callback.onDescriptionFailed(code);
            }

        } else
        {
            for(int i = 0; i < pendingRequests.size(); i++)
            {
                PendingRequest r = (PendingRequest)pendingRequests.get(i);
                int code = r.requestCode;
                ErrorDescCallback callback = r.callback;
                callback.onDescriptionFailed(code);
            }

        }
        pendingRequests.clear();
    }

    void saveToFile(String data)
    {
        try
        {
            // For example, appId 123 gives <filesDir>/123.json, the same path readFromFile reads.
            String path = context.getFilesDir().toString() + "/" + String.valueOf(appId) + ".json";
            File file = new File(path);
            if(!file.exists())
                file.createNewFile();
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(data.getBytes());
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"Desp":{code:text,...}}. For example, {"Desp":{"11":"a","x":"b","12":""}} keeps
     * only 11→"a": non-digit keys and empty values are skipped. Integer.decode reads a
     * leading-zero key such as "010" as octal 8. Keys it cannot decode, including ones too large
     * for an int, are dropped. A null input, or a JSONException such as a missing "Desp", returns
     * false and keeps the old map.
     */
    final boolean parseDescriptions(String data)
    {
        boolean succ;
        if(data == null)
            succ = false;
        else
            try
            {
                JSONObject jsonData = new JSONObject(data);
                JSONObject jsonDescriptions = jsonData.getJSONObject("Desp");
                SparseArray descriptions = new SparseArray();
                String key;
                String value;
                Iterator iterator = jsonDescriptions.keys();
                while(iterator.hasNext()) {
                    key = (String) iterator.next();
                    if(TextUtils.isDigitsOnly(key)) {
                        value = jsonDescriptions.getString(key);
                        if(!TextUtils.isEmpty(value)) {
                            try {
                                descriptions.put(Integer.decode(key), value);
                            }
                            catch(NumberFormatException e) {
                            }
                        }
                    }
                }
                // The map is built off to the side and swapped in under the lock, so
                // getDescription never sees a half-filled table.
                synchronized(this)
                {
                    this.descriptions = descriptions;
                    succ = true;
                }
            }
            catch(JSONException e)
            {
                EplayLog.logError(e);
                succ = false;
            }
        return succ;
    }

    final String readFromFile()
    {
        try {
            String path = context.getFilesDir().toString() + "/" + String.valueOf(appId) + ".json";
            File file = new File(path);
            if(file.exists()) {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    // Sizes the buffer from available() and fills it with a single read call.
                    byte data[] = new byte[inputStream.available()];
                    inputStream.read(data);
                    return new String(data);
                }
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        // Null, meaning no file or an I/O error, makes parseDescriptions fail, which the cache
        // task reports as result 2.
        return null;
    }

    @Override
    public void OnMessageReceived(int msgType, Message2 message) {
        switch(msgType)
        {
            default:
                break;
            case 42: // '*'
                // Type-42 messages carry the fileKey used to download the description file.
                ErrorDescResponse rsp = (ErrorDescResponse)message;
                loadTask = new DescLoadTask(this, rsp.fileKey);
                // Replacing loadTask before executing it makes later requestDescription calls
                // queue until this download ends.
                loadTask.execute(new Void[0]);
                break;
        }
    }

    @Override
    public void OnMessageRecvFailed(Request request, RecvError error) {
        switch(request.getType())
        {
            default:
                break;
            case 42: // '*'
                // A failed type-42 request fails every queued caller, since no download will
                // follow.
                notifyCallbacks(false);
                break;
        }
    }

    @Override
    public void OnMessageSendFailed(Request request, SendError error) {
        switch(request.getType())
        {
            default:
                break;
            case 42: // '*'
                notifyCallbacks(false);
                break;
        }
    }

    /**
     * A null callback is ignored, and so is a repeat of the same code with the same callback
     * object. Cached text is delivered at once on the caller's thread while the lock is held. On a
     * miss with no load running, each call sends a new ErrorDescRequest and queues the caller.
     */
    public synchronized void requestDescription(int code, ErrorDescCallback callback) {
        if(callback != null) {
            int i = 0;
            while(i < pendingRequests.size()) {
                PendingRequest r = (PendingRequest)pendingRequests.get(i);
                if(r.requestCode == code && r.callback == callback)
                    return;
                i++;
            }
            if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                pendingRequests.add(new PendingRequest(this, code, callback));
                return;
            }
            String description = getDescription(code);
            if(description != null) {
                callback.onDescriptionLoaded(code, description);
                return;
            }
            ErrorDescRequest req = new ErrorDescRequest(appId);
            MessageDispatcher.getInstance().sendAsync(req, this);
            pendingRequests.add(new PendingRequest(this, code, callback));
        }
    }

    /**
     * Must run before any load, because both file methods build their path from this context and
     * appId.
     */
    public void init(Context context) {
        this.context = context;
        appId = EPlayManager.getInstance().getAppId();
        loadTask = new DescLoadTask(this);
        loadTask.execute(new Void[0]);
    }

    /**
     * Drops loaded descriptions and queued requests without notifying their callbacks, cancels
     * a running load and stops waiting for the login event, so a later init can register again.
     */
    public synchronized void reset() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if(descriptions != null)
            descriptions.clear();
        if(pendingRequests != null)
            pendingRequests.clear();
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
    }

    /**
     * EventBus delivers this on the main thread. Unregistering afterwards means only the first
     * login after a failed cache read triggers a fetch.
     */
    public void onEventMainThread(com.netease.eplay.event.LoginSucceededEvent event) {
        EplayLog.info(EplayLog.MODULE_NET_IO, "try to get error description file");
        ErrorDescRequest req = new ErrorDescRequest(appId);
        MessageDispatcher.getInstance().sendAsync(req, this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
