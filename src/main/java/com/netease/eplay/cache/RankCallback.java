package com.netease.eplay.cache;

import java.util.ArrayList;

/**
 * Notified once when a rank request completes.
 */
public interface RankCallback {
    /**
     * Called when the rank request has finished or failed.
     * @param ranks The cached ranks; may be null if none have been loaded.
     */
    void onRanksLoaded(ArrayList ranks);
}
