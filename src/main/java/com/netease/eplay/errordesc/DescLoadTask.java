/*
 * Loads the error-description table in the background, either from the local cache file or by
 * downloading it with a file key, and reports the outcome on the main thread. doInBackground
 * yields 0 for success, 1 for a failed download and 2 for a failed cache read, the same values as
 * the RESULT_ constants. onPostExecute turns that code into queued callbacks via
 * ErrorDescManager.notifyCallbacks, or into a fresh description request. The manager's parse and
 * file methods do the actual work, so the manager must have been initialised with a context first.
 */
package com.netease.eplay.errordesc;

import android.os.AsyncTask;

import com.netease.eplay.api.LoginManager;
import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.messages.UploadDataResponse;
import com.netease.eplay.network.DownloadRequest;
import com.netease.eplay.network.ErrorDescRequest;

class DescLoadTask extends
        AsyncTask {
    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_SHOW_ERROR = 2;
    /**
     * Chosen by the constructor: true for the one-argument form used at startup, false when a
     * download key is given.
     */
    private boolean fromCache;
    /**
     * Key sent in the DownloadRequest; null in cache mode, where it is never read.
     */
    private String requestKey;
    final ErrorDescManager manager;

    private boolean loadFromCache() {
        String data = manager.readFromFile();
        return manager.parseDescriptions(data);
    }

    /**
     * sendSync blocks until a reply arrives, which is acceptable only because this runs on the
     * AsyncTask worker thread.
     */
    private boolean loadFromNetwork() {
        DownloadRequest request = new DownloadRequest(requestKey);
        UploadDataResponse response = (UploadDataResponse)MessageDispatcher.getInstance().sendSync(request);
        if(response == null)
            return false;
        // A null response or a non-zero errorCode both yield false, so the caller reports result
        // 1.
        if(response.errorCode == 0)
        {
            byte data[] = response.data;
            // Bytes are decoded with the platform default charset, the same one saveToFile uses to
            // encode them.
            String json = new String(data);
            if(manager.parseDescriptions(json))
            {
                // The cache is written only after a successful parse, so a download that fails to
                // parse never replaces the stored file.
                manager.saveToFile(json);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the worker thread; its return value is handed unchanged to applyResult on the main
     * thread.
     */
    protected Integer loadDescriptions(Void params[]) {
        if(fromCache) {
            boolean succ = loadFromCache();
            if(succ)
                return Integer.valueOf(0);
            else
                return Integer.valueOf(2);
        }
        boolean succ = loadFromNetwork();
        if(succ)
            return Integer.valueOf(0);
        else
            return Integer.valueOf(1);
    }

    /**
     * Result 2 sends a description request at once when the LoginManager state is 2; otherwise the
     * manager is passed to EventBus.getDefault().register.
     */
    protected void applyResult(Integer result) {
        // Codes 0 and 1 flush the pending queue with success or failure; code 2, a failed cache
        // read, leaves the queue untouched and starts a network fetch instead.
        if(result.intValue() == 0)
            manager.notifyCallbacks(true);
        else
        if(result.intValue() == 1)
            manager.notifyCallbacks(false);
        else
        if(result.intValue() == 2)
            if(LoginManager.getInstance().getState() == 2) {
                ErrorDescRequest req = new ErrorDescRequest(manager.appId);
                MessageDispatcher.getInstance().sendAsync(req, manager);
            } else {
                // While registered, the manager's onEventMainThread sends the request after a
                // LoginSucceededEvent and then unregisters itself.
                de.greenrobot.event.EventBus.getDefault().register(manager);
            }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // Callers pass new Void[0] to execute, so the array really is a Void[] and the cast holds.
        return loadDescriptions((Void[])params);
    }

    @Override
    protected void onPostExecute(Object object) {
        applyResult((Integer)object);
    }

    /**
     * Cache-mode task, started by ErrorDescManager.init.
     */
    public DescLoadTask(ErrorDescManager manager) {
        super();
        this.manager = manager;
        requestKey = null;
        fromCache = true;
    }

    /**
     * Download-mode task, started when a description response supplies the file key.
     */
    public DescLoadTask(ErrorDescManager manager, String key) {
        super();
        this.manager = manager;
        requestKey = key;
        fromCache = false;
    }
}
