package com.netease.eplay.content;

import com.netease.eplay.data.AccountStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A reply on the shared board, with the game it was sent from.
 */
public class GlobalReplyContent extends ReplyContent {

    public int extra;
    public int fromGameId;
    public String fromGameName = "";
    public String fromGameIcon = "";
    public String fromGameUrl = "";

    public GlobalReplyContent(JSONObject json) throws JSONException {
        super(json);
        extra = json.optInt("Extra", 0);
        fromGameId = json.optInt("FromGameID", 0);
        fromGameName = json.optString("FromGameName", "");
        fromGameIcon = json.optString("FromGameIcon", "");
        fromGameUrl = json.optString("FromGameURL", "");
    }

    /**
     * A reply being sent to threadId by the signed-in player, who may delete it. Its id is set
     * from the server's answer; images may be null.
     */
    public GlobalReplyContent(String text, ArrayList images, long threadId) {
        this.text = text;
        if (images != null) {
            this.images = images;
        }
        this.parentId = threadId;
        SelfInfo self = AccountStore.getSelfInfo();
        if (self != null) {
            authorName = self.nickname;
            authorPhotoUrl = self.avatarUrl;
            authorId = self.userId;
        }
        deletable = true;
    }

    /** Stamps the send time once the server has accepted the reply. */
    public void onSent() {
        createTime = System.currentTimeMillis() / 1000;
    }
}
