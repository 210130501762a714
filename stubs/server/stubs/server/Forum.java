// Part of the stand-in community server (tests and local runs only): posts, replies and likes.
package stubs.server;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

import static stubs.server.CommunityServer.error;

/** The forum's in-memory state; answers the forum's request types. */
class Forum {
    /** Post ids step by FLOORS; a reply's id is its post's id plus its floor (see content.Content). */
    private static final long FLOORS = 100000L;
    /** Page size of every list screen; a post counts as refined once it has REFINED_LIKES likes. */
    private static final int PAGE = 10, REFINED_LIKES = 3;
    /** Error codes, as in CommunityServer.ERRORS; view.LikeView reads 3 as already liked. */
    private static final int LIKED = 3, NOT_AUTHOR = 6, MISSING = 19;
    private final CommunityServer server;
    /** Posts and replies of both boards by id. */
    private final Map<Long, Item> items = new ConcurrentHashMap<>();
    private final AtomicLong postCount = new AtomicLong();
    /** Post types (id, name), the same on both boards; the lists begin with type 0, all posts. */
    private final Map<Integer, String> types = Collections.synchronizedMap(new TreeMap<>(Map.of(0, "All", 1, "Discussion", 2, "Help")));
    /** Last change in ms, sent as the home page Timestamp. */
    private volatile long changed = System.currentTimeMillis();

    /** A post (floor 0) or a reply; the counters change only under the Forum's lock. */
    private static final class Item {
        final long id, parent, time = System.currentTimeMillis() / 1000;
        final int uid, type;
        final boolean global;
        final String text;
        final JSONArray pic;
        final Map<Integer, Long> likers = new ConcurrentHashMap<>(); // uid -> like time
        int status, floors, replies, reads;
        long lastReply;

        Item(long id, long parent, int uid, int type, boolean global, JSONObject req) {
            this.id = id; this.parent = parent; this.uid = uid; this.type = type; this.global = global;
            text = req.optString("Content", "");
            pic = req.optJSONArray("Pic") != null ? req.optJSONArray("Pic") : new JSONArray();
        }
        boolean post() { return id % FLOORS == 0; }
        boolean visible() { return status == 0; }
    }

    Forum(CommunityServer server) {
        this.server = server;
    }

    /** The reply to a request of this type from logged-in user uid, or null for a type it does not serve. */
    synchronized JSONObject answer(int uid, int type, JSONObject req) throws Exception {
        long id = req.optLong("ID");
        Item it = items.get(id);
        Item post = items.get(id - id % FLOORS);
        int page = req.optInt("Page");
        switch (type) {
            case 12: case 501: { // new post: {Type, Content, Pic}
                long pid = postCount.incrementAndGet() * FLOORS;
                items.put(pid, new Item(pid, 0, uid, req.optInt("Type"), type == 501, req));
                changed = System.currentTimeMillis();
                JSONObject r = ok().put("ThemeID", pid);
                return type == 12 ? r : game(r, uid);
            }
            case 14: case 502: { // reply to the post or reply ID: 14 on the game board, 502 on the global;
                // Type is the client's floor count and not needed
                if (it == null || post == null || !it.visible() || !post.visible() || post.global != (type == 502)) return error(MISSING);
                long rid = post.id + ++post.floors;
                items.put(rid, new Item(rid, id, uid, post.type, post.global, req));
                post.replies++;
                if (it != post) it.replies++;
                post.lastReply = System.currentTimeMillis() / 1000;
                changed = System.currentTimeMillis();
                if (it.uid != uid) server.push(it.uid, 101, new JSONObject().put("Type", 1).put("DynamicInfoNum", dynamicCount(it.uid)));
                return type == 14 ? ok().put("ID", rid) : game(ok().put("ID", rid), uid);
            }
            case 13: case 503: { // a page of one type's posts, newest first; Type 0 = all types
                int t = req.optInt("Type");
                List<Item> list = posts(type == 503, c -> t == 0 || c.type == t);
                JSONObject r = ok().put("Theme", page(list, page, uid));
                if (type == 13)
                    r.put("BtqThemeDsp", new JSONObject().put("BtqThemeNum", posts(false, c -> c.visible() && refined(c)).size()));
                return r;
            }
            case 15: case 504: { // a page of a post's replies by floor, with the post; ID may be a reply's
                if (post == null) return error(MISSING);
                if (page == 0) post.reads++;
                List<Item> list = select(c -> !c.post() && c.id - c.id % FLOORS == post.id);
                list.sort(Comparator.comparingLong(c -> c.id));
                return ok().put("ThemeDetail", json(post, uid)).put("Reply", page(list, page, uid));
            }
            case 16: case 17: case 505: { // like a post (16), a reply (17) or either (505)
                if (it == null || !it.visible()) return error(MISSING);
                if (it.likers.putIfAbsent(uid, System.currentTimeMillis() / 1000) != null) return error(LIKED);
                changed = System.currentTimeMillis();
                return ok();
            }
            case 19: { // a page of UID's posts and replies, newest first
                int u = req.optInt("UID", uid);
                List<Item> list = select(c -> c.uid == u);
                list.sort(Comparator.comparingLong((Item c) -> c.time).thenComparingLong(c -> c.id).reversed());
                return ok().put("Index", page).put("Talk", page(list, page, uid));
            }
            case 20: { // a page of the likes UID's posts and replies got, newest first
                int u = req.optInt("UID", uid);
                List<long[]> likes = new ArrayList<>(); // {liker, time, liked id}
                for (Item c : select(c -> c.uid == u))
                    for (Map.Entry<Integer, Long> e : c.likers.entrySet()) likes.add(new long[] {e.getKey(), e.getValue(), c.id});
                likes.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[2], b[2]));
                JSONArray a = new JSONArray();
                int from = Math.min(likes.size(), Math.max(0, page) * PAGE);
                for (long[] l : likes.subList(from, Math.min(likes.size(), from + PAGE))) {
                    JSONObject liker = server.user((int) l[0]);
                    a.put(new JSONObject().put("UID", l[0]).put("Name", liker.optString("Name"))
                            .put("LikeTime", l[1]).put("UserPhoto", liker.optString("UserPhoto")).put("ID", l[2]));
                }
                return ok().put("Like", a);
            }
            case 33: return ok().put("Theme", page(posts(false, this::refined), page, uid));
            case 34: return ok().put("BtqThemeCount", posts(false, c -> c.visible() && refined(c)).size());
            case 40: case 508: { // visible posts of ThemeType; 0 = all types
                int t = req.optInt("ThemeType");
                return ok().put("ThemeType", t).put("ThemeCount", posts(type == 508, c -> c.visible() && (t == 0 || c.type == t)).size());
            }
            case 41: { // home banners: the most liked and the newest visible posts of the game board
                List<Item> liked = posts(false, c -> c.visible() && !c.likers.isEmpty());
                liked.sort(Comparator.comparingInt((Item c) -> c.likers.size()).reversed());
                return ok().put("Timestamp", changed).put("Top", page(liked, 0, uid))
                        .put("Bottom", page(posts(false, Item::visible), 0, uid));
            }
            case 43: case 509: { // delete a post or a reply of one's own
                if (it == null || post == null || !it.visible()) return error(MISSING);
                if (it.uid != uid) return error(NOT_AUTHOR);
                it.status = 1;
                if (it != post) {
                    post.replies--;
                    Item parent = items.get(it.parent);
                    if (parent != null && parent != post) parent.replies--;
                }
                changed = System.currentTimeMillis();
                return ok().put("ID", id);
            }
            case 44: case 507: return it == null ? error(MISSING) : ok(); // report {Type, ID}
            case 47: case 506: {
                JSONArray a = new JSONArray();
                synchronized (types) {
                    for (Map.Entry<Integer, String> e : types.entrySet())
                        a.put(new JSONObject().put("ID", String.valueOf(e.getKey())).put("Name", e.getValue()).put("Icon", ""));
                }
                return ok().put("ThemeTypeInfo", a);
            }
            case 519: { // profile of CheckUID, a player of the game FromGameID
                int u = req.optInt("CheckUID", uid);
                return server.user(u).optInt("AppID") == req.optInt("FromGameID") ? profile(u) : error(MISSING);
            }
            default: return null;
        }
    }

    /** The user's record with its forum counts, as a successful reply. */
    synchronized JSONObject profile(int u) throws Exception {
        int likes = 0;
        for (Item c : select(c -> c.uid == u)) likes += c.likers.size();
        return new JSONObject(server.user(u).toString()).put("Ret", 0)
                .put("TalkCount", select(c -> c.uid == u && c.visible()).size()).put("LikeCount", likes);
    }

    /** For CommunityServer's 98 and 101: visible replies others made to uid's posts and replies. */
    synchronized int dynamicCount(int uid) {
        return select(c -> !c.post() && c.visible() && c.uid != uid && items.containsKey(c.parent) && items.get(c.parent).uid == uid).size();
    }

    private boolean refined(Item c) { return c.likers.size() >= REFINED_LIKES; }

    private List<Item> select(Predicate<Item> p) {
        List<Item> list = new ArrayList<>();
        for (Item c : items.values()) if (p.test(c)) list.add(c);
        return list;
    }

    /** Posts of one board that pass p, newest first. */
    private List<Item> posts(boolean global, Predicate<Item> p) {
        List<Item> list = select(c -> c.post() && c.global == global && p.test(c));
        list.sort(Comparator.comparingLong((Item c) -> c.id).reversed());
        return list;
    }

    private JSONArray page(List<Item> list, int page, int uid) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, page) * PAGE; i < list.size() && i < (Math.max(0, page) + 1) * PAGE; i++) a.put(json(list.get(i), uid));
        return a;
    }

    /** A post or reply as content.PostContent / ReplyContent (and the Global ones) read it, seen by uid. */
    private JSONObject json(Item c, int uid) throws Exception {
        JSONObject u = server.user(c.uid);
        JSONObject j = new JSONObject().put("ID", c.id).put("UID", c.uid).put("Text", c.text).put("Time", c.time)
                .put("UserName", u.optString("Name")).put("UserPhoto", u.optString("UserPhoto"))
                .put("LikeCount", c.likers.size()).put("ReplyCount", c.replies).put("Status", c.status)
                .put("CanDelete", c.uid == uid).put("Pic", c.pic).put("IsAdmin", u.optBoolean("Admin"));
        if (c.post()) {
            j.put("Type", c.type).put("Summary", c.text).put("AvatarFrame", u.optInt("AvatarFrame"))
                    .put("LastReplyTime", c.lastReply).put("FloorCount", c.floors).put("ReadCount", c.reads)
                    .put("IsRefined", refined(c));
        } else {
            j.put("ParentID", c.parent);
        }
        return c.global ? game(j, c.uid) : j;
    }

    /**
     * The game the author came from: the AppID author logged in with, and that game's own name,
     * icon (a file id that the resource port does not hold) and url, made from the id.
     */
    private JSONObject game(JSONObject j, int author) throws Exception {
        int app = server.user(author).optInt("AppID");
        return j.put("FromGameID", app).put("FromGameName", "Game " + app).put("FromGameIcon", "game-icon-" + app)
                .put("FromGameURL", "https://game-" + app + ".invalid/");
    }

    private static JSONObject ok() throws Exception { return new JSONObject().put("Ret", 0); }
}
