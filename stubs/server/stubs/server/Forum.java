// Part of the stand-in community server (tests and local runs only): posts, replies and likes.
package stubs.server;

import org.json.JSONObject;

/** The forum's in-memory state; answers the forum's request types. */
class Forum {
    private final CommunityServer server;

    Forum(CommunityServer server) {
        this.server = server;
    }

    /** How many replies and likes on the user's posts are new to the user (pushed as 101). */
    int dynamicCount(int uid) {
        return 0;
    }

    /** The reply to a request of this type from user uid (0 before login), or null for a type it does not serve. */
    JSONObject answer(int uid, int type, JSONObject req) throws Exception {
        return null;
    }
}
