package com.netease.eplay.cache;

import com.netease.eplay.api.MessageDispatcher;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.content.CommunityRank;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.RankListResponse;
import com.netease.eplay.network.RankRequest;
import com.netease.eplay.network.Request;

import java.util.ArrayList;

/**
 * Caches the community rank list.
 */
public class RankCache implements MessageCallback {

    private static RankCache instance = new RankCache();

    private ArrayList ranks;
    /**
     * Only one pending callback is held. Calling fetch again before a reply replaces the earlier
     * callback, which is then never called.
     */
    private RankCallback callback;

    private RankCache() {
    }

    public static RankCache getInstance() {
        return instance;
    }

    /**
     * Registers a one-shot callback and requests the ranks.
     * @param callback Notified when the request completes.
     */
    public void fetch(RankCallback callback) {
        this.callback = callback;
        requestRanks();
    }

    /**
     * Request the information of ranks.
     */
    public void requestRanks() {
        RankRequest request = new RankRequest();
        // Any reply notifies whichever callback is pending, even when the request came from
        // requestRanks alone.
        MessageDispatcher.getInstance().sendAsync(request, this);
    }

    /**
     * Passes the cached ranks to the pending callback and clears it.
     */
    private void notifyCallback() {
        if (callback != null) {
            callback.onRanksLoaded(ranks);
            // Cleared after the call, so each callback runs at most once.
            callback = null;
        }
    }

    /**
     * Stores the received rank list and notifies the pending callback.
     * @param code MessageCode.
     * @param msg Message.
     */
    @Override
    public void OnMessageReceived(int code, Message2 msg) {
        switch (code) {
            case 45:
                // This replaces the list. On failure the previous list is kept and handed to the
                // callback, and it may still be null.
                ranks = ((RankListResponse)msg).ranks;
                notifyCallback();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageRecvFailed(Request req, RecvError error) {
        // Failures are matched on the request's message id, while successes are matched on the
        // response code; both use 45.
        switch (req.getType()) {
            case 45:
                notifyCallback();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageSendFailed(Request req, SendError error) {
        switch (req.getType()) {
            case 45:
                notifyCallback();
                break;
            default:
                break;
        }
    }

    /**
     * Acquire the name of rank.
     * @param rankId Rank ID.
     * @return Name of the rank, or an empty string if it is unknown.
     */
    public String getRankName(int rankId) {
        if (ranks != null) {
            for (int i = 0; i < ranks.size(); i++) {
                // Every element is assumed to be a CommunityRank. The first rank with a matching
                // id wins.
                CommunityRank rank = (CommunityRank) ranks.get(i);
                if (rank.id == rankId) {
                    return rank.name;
                }
            }
        }
        return "";
    }

    /**
     * Returns the cached ranks.
     * @return Ranks, or null if none have been loaded.
     */
    public ArrayList getRanks() {
        // This is the live cached list, and later replies replace it.
        return ranks;
    }
}
