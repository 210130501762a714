/*
 * AsyncTask that sleeps on a worker thread and then calls ContentActions.goBack() from
 * onPostExecute on the UI thread. doInBackground and onPostExecute only forward to waitDelay and
 * onDelayFinished.
 */
package com.netease.eplay.ui;

import android.os.AsyncTask;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.dialog.ContentActions;

class DelayTask extends AsyncTask<Void, Void, Boolean> {

    private static final int DEFAULT_DELAY = 500;
    private static final int MAX_DELAY = 5000;

    final StatefulFrameLayout owner;

    private int delay;

    public DelayTask(StatefulFrameLayout o) {
        owner = o;
        delay = DEFAULT_DELAY;
    }

    public DelayTask(StatefulFrameLayout o, int t) {
        owner = o;
        // Only delays strictly between 0 and 5000 ms are kept; e.g. 3000 stays 3000, while 0, -1
        // or 5000 fall back to 500.
        if (t > 0 && t < MAX_DELAY) {
            delay = t;
        } else {
            delay = DEFAULT_DELAY;
        }
    }

    protected Boolean waitDelay(Void... params) {
        try {
            Thread.sleep(delay);
        } catch (Exception e) {
            // An interrupted or failed sleep is only logged, and the method returns normally
            // either way.
            EplayLog.ignoreException(e);
        }

        return null;
    }

    protected void onDelayFinished(Boolean result) {
        ContentActions.goBack();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return waitDelay(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDelayFinished(result);
    }
}
