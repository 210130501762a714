// A small stand-in for the community server, written for this project (tests and local runs only).
package stubs.server;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.*;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.json.JSONArray;
import org.json.JSONObject;

/** Gateway (int32 len, int32 type, int32 seq, payload) and resource port on 127.0.0.1. */
public class CommunityServer {
    private NioSocketAcceptor gateway, res;
    private PublicKey publicKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> accounts = new ConcurrentHashMap<>();
    private final Map<Integer, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<Integer, IoSession> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> friends = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> invitations = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, Long>> scores = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger(10000);
    private final Forum forum = new Forum(this);

    static final String ERROR_DESC_KEY = "errordesc";
    /**
     * This stand-in's error codes and texts, served as the error-description file. 5 and 19 are the
     * codes api/RankMessageHandler reads as "nickname taken" and "user does not exist", 3 the one
     * view/LikeView reads as "already liked".
     */
    public static final Map<Integer, String> ERRORS = new TreeMap<>(Map.of(1, "Unknown request", 2, "Not logged in",
            3, "Already liked", 4, "Already friends", 5, "Nickname taken", 6, "Not the author", 7, "Empty account",
            19, "No such user, post or invitation"));
    /** Three ranks a player reaches by score, and a special one (level 0) that none reaches. */
    private static final JSONArray COMMUNITY_RANKS = new JSONArray();
    static {
        String[] names = {"Newcomer", "Member", "Veteran"};
        try {
            for (int i = 0; i < names.length; i++)
                COMMUNITY_RANKS.put(new JSONObject().put("ID", i + 1).put("Level", i + 1).put("Name", names[i])
                        .put("Score", i * i * 100).put("Icon", ""));
            COMMUNITY_RANKS.put(new JSONObject().put("ID", 4).put("Level", 0).put("Name", "Moderator").put("Icon", ""));
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void main(String[] args) throws Exception {
        CommunityServer s = new CommunityServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("gateway 127.0.0.1:" + s.getGatewayPort() + " res 127.0.0.1:" + s.getResPort());
    }

    public synchronized void start(int gatewayPort, int resPort) throws Exception {
        publicKey = derivePublicKey();
        JSONObject desc = new JSONObject();
        for (Map.Entry<Integer, String> e : ERRORS.entrySet()) desc.put(String.valueOf(e.getKey()), e.getValue());
        files.put(ERROR_DESC_KEY, new JSONObject().put("Desp", desc).toString().getBytes("UTF-8"));
        gateway = new NioSocketAcceptor();
        gateway.getFilterChain().addLast("codec", new ProtocolCodecFilter(new GatewayEncoder(), new GatewayDecoder()));
        gateway.setHandler(new GatewayHandler());
        gateway.bind(new InetSocketAddress("127.0.0.1", gatewayPort));
        res = new NioSocketAcceptor();
        res.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ResEncoder(), new ResDecoder()));
        res.setHandler(new ResHandler());
        res.bind(new InetSocketAddress("127.0.0.1", resPort));
    }

    public int getGatewayPort() { return ((InetSocketAddress) gateway.getLocalAddress()).getPort(); }
    public int getResPort() { return ((InetSocketAddress) res.getLocalAddress()).getPort(); }

    public synchronized void stop() {
        if (gateway != null) { gateway.unbind(); gateway.dispose(); gateway = null; }
        if (res != null) { res.unbind(); res.dispose(); res = null; }
    }

    /** Gets the key text only through the SDK's own decoder at run time; never stored or shown. */
    private static PublicKey derivePublicKey() throws Exception {
        Class<?> c = Class.forName("com.netease.eplay.api.MessageDispatcher");
        Constructor<?> ctor = c.getDeclaredConstructor();
        ctor.setAccessible(true);
        Method m = c.getDeclaredMethod("decodeEncodedStrings");
        m.setAccessible(true);
        String text = (String) m.invoke(ctor.newInstance());
        byte[] der = Base64.getMimeDecoder().decode(text);
        RSAPrivateCrtKey pk = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(pk.getModulus(), pk.getPublicExponent()));
    }

    static byte[] rc4(String key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("RC4");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "RC4"));
            return c.doFinal(data);
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** A gateway frame, payload in clear text. */
    private static final class Frame {
        final int type, seq; final String json;
        Frame(int type, int seq, String json) { this.type = type; this.seq = seq; this.json = json; }
    }

    private class GatewayDecoder extends CumulativeProtocolDecoder {
        @Override protected boolean doDecode(IoSession s, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            if (in.remaining() < 12) return false;
            int len = in.getInt(in.position());
            if (in.remaining() < len) return false;
            in.getInt(); int type = in.getInt(); int seq = in.getInt();
            byte[] p = new byte[len - 12]; in.get(p);
            if (type == 1000) {
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, publicKey);
                p = c.doFinal(p);
            } else if (s.getAttribute("rc4") != null) {
                p = rc4((String) s.getAttribute("rc4"), p);
            }
            out.write(new Frame(type, seq, new String(p, "UTF-8")));
            return true;
        }
    }

    private class GatewayEncoder extends ProtocolEncoderAdapter {
        @Override public void encode(IoSession s, Object msg, ProtocolEncoderOutput out) throws Exception {
            Frame f = (Frame) msg;
            byte[] p = f.json.getBytes("UTF-8");
            if (f.type == 1000) {
                Cipher c = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                c.init(Cipher.ENCRYPT_MODE, publicKey);
                p = c.doFinal(p);
            } else if (s.getAttribute("rc4") != null) {
                p = rc4((String) s.getAttribute("rc4"), p);
            }
            IoBuffer b = IoBuffer.allocate(12 + p.length);
            b.putInt(12 + p.length).putInt(f.type).putInt(f.seq).put(p).flip();
            out.write(b);
        }
    }

    private class GatewayHandler extends IoHandlerAdapter {
        @Override public void messageReceived(IoSession s, Object message) throws Exception {
            Frame f = (Frame) message;
            JSONObject req = f.json.isEmpty() ? new JSONObject() : new JSONObject(f.json);
            if (f.type == 1000) {
                String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                s.write(new Frame(1000, f.seq, new JSONObject().put("Ret", 0).put("Channel", key).toString()));
                s.setAttribute("rc4", key); // every later frame both ways is RC4
                return;
            }
            JSONObject reply = answer(s, f.type, req);
            if (reply != null) s.write(new Frame(f.type, f.seq, reply.toString()));
        }
        @Override public void sessionClosed(IoSession s) {
            Integer uid = (Integer) s.getAttribute("uid");
            if (uid != null) sessions.remove(uid, s);
        }
        @Override public void exceptionCaught(IoSession s, Throwable t) { s.closeNow(); }
    }

    /** The user's record (UID, Name, Sex, UserPhoto, ...), made on first use. */
    JSONObject user(int uid) {
        return users.computeIfAbsent(uid, u -> {
            try { return new JSONObject().put("UID", u).put("Name", "user" + u).put("Sex", 0).put("UserPhoto", ""); }
            catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    /** Sends an unasked frame (22, 24, 100, 101) to the user if online. */
    void push(int uid, int type, JSONObject json) {
        IoSession s = sessions.get(uid);
        if (s != null) s.write(new Frame(type, 0, json.toString()));
    }

    private Set<Integer> set(Map<Integer, Set<Integer>> map, int uid) {
        return map.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private JSONObject friend(int uid) throws Exception {
        JSONObject u = user(uid);
        return new JSONObject().put("UID", uid).put("Name", u.getString("Name")).put("UserPhoto", u.optString("UserPhoto"));
    }

    private JSONObject invite(int from, int to) throws Exception {
        if (to == from || !users.containsKey(to)) return error(19);
        if (set(friends, from).contains(to)) return error(4);
        set(invitations, to).add(from);
        push(to, 22, friend(from));
        return new JSONObject(user(to).toString()).put("Ret", 0);
    }

    private JSONArray friendArray(Collection<Integer> ids) throws Exception {
        JSONArray a = new JSONArray();
        for (int f : ids) a.put(friend(f));
        return a;
    }

    private JSONObject answer(IoSession s, int type, JSONObject req) throws Exception {
        Integer uid = (Integer) s.getAttribute("uid");
        if (type != 10 && uid == null) return error(2);
        switch (type) {
            case 10: {
                String account = req.optString("Account");
                if (account.isEmpty()) return error(7);
                int id = accounts.computeIfAbsent(account, a -> ids.incrementAndGet());
                user(id).put("LastLoginTime", System.currentTimeMillis() / 1000).put("AppID", req.optInt("AppID"))
                        .put("Admin", account.startsWith("admin"));
                s.setAttribute("uid", id);
                sessions.put(id, s);
                for (int f : set(friends, id)) push(f, 100, new JSONObject().put("Type", 1));
                return forum.profile(id);
            }
            case 11: {
                JSONObject u = user(uid);
                for (JSONObject o : users.values())
                    if (o != u && o.getString("Name").equals(req.optString("Name"))) return error(5);
                for (String k : new String[] {"Name", "Sex", "UserPhoto", "PhotoHashInt", "Email", "PhoneNumber"})
                    if (req.has(k)) u.put(k, req.get(k));
                return new JSONObject().put("Ret", 0);
            }
            case 18: {
                int id = req.optInt("UID");
                return users.containsKey(id) ? forum.profile(id) : error(19);
            }
            case 48: return forum.profile(uid);
            case 21: {
                if (!req.has("UIDList")) return invite(uid, req.optInt("UID")).put("UID", req.optInt("UID"));
                JSONArray list = req.getJSONArray("UIDList");
                for (int i = 0; i < list.length(); i++) invite(uid, list.getInt(i));
                return new JSONObject().put("Ret", 0).put("UID", list.length() > 0 ? list.getInt(0) : 0);
            }
            case 31: {
                String info = req.optString("Info");
                for (JSONObject u : users.values())
                    if (info.equals(u.optString("Name")) || info.equals(String.valueOf(u.getInt("UID"))))
                        return invite(uid, u.getInt("UID"));
                return error(19);
            }
            case 23: {
                int other = req.optInt("UID");
                if (!set(invitations, uid).remove(other)) return error(19);
                set(friends, uid).add(other);
                set(friends, other).add(uid);
                push(other, 24, friend(uid));
                push(uid, 100, new JSONObject().put("Type", 1));
                return new JSONObject().put("Ret", 0).put("UID", other);
            }
            case 25: case 26: {
                int other = req.optInt("UID");
                set(invitations, uid).remove(other);
                if (type == 25 && set(friends, uid).remove(other) | set(friends, other).remove(uid))
                    push(other, 100, new JSONObject().put("Type", 1));
                return null; // no reply type
            }
            case 29: {
                List<Integer> others = new ArrayList<>(users.keySet());
                others.remove(uid);
                others.removeAll(set(friends, uid));
                return new JSONObject().put("Ret", 0).put("Recommend", friendArray(others.subList(0, Math.min(10, others.size()))));
            }
            case 30: return new JSONObject().put("Ret", 0).put("Friend", friendArray(set(friends, req.optInt("UID", uid))));
            case 42: return new JSONObject().put("Ret", 0).put("FileKey", ERROR_DESC_KEY);
            case 45: return new JSONObject().put("Ret", 0).put("Rank", COMMUNITY_RANKS);
            case 101: return new JSONObject().put("Type", req.optInt("Type")).put("DynamicInfoNum", forum.dynamicCount(uid));
            case 93: return board(uid, req, req.optInt("BeginRank"), req.optInt("RankLength"), false);
            case 94: return board(uid, req, -1, req.optInt("RankLength"), false);
            case 95: {
                board(req).merge(uid, req.optLong("Score"), Math::max);
                return board(uid, req, 0, Integer.MAX_VALUE, true);
            }
            case 97: {
                JSONArray a = new JSONArray();
                for (JSONObject u : users.values())
                    if (u.optString("Name").contains(req.optString("Info"))) a.put(friend(u.getInt("UID")));
                return new JSONObject().put("User", a);
            }
            case 98: return new JSONObject().put("FriendRequest", set(invitations, uid).size())
                    .put("DynamicInfoNum", forum.dynamicCount(uid));
            default: {
                JSONObject reply = forum.answer(uid, type, req);
                return reply != null ? reply : error(1);
            }
        }
    }

    private Map<Integer, Long> board(JSONObject req) {
        return scores.computeIfAbsent(req.optInt("RankID") + "/" + req.optInt("ZoneID"), k -> new ConcurrentHashMap<>());
    }

    /**
     * A leaderboard page: from rank begin (0 first), or around the player when begin is -1, or only
     * the player and friends. The reply's keys are this stand-in's own: the SDK hands them on as given.
     */
    private JSONObject board(int uid, JSONObject req, int begin, int length, boolean friendsOnly) throws Exception {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>(board(req).entrySet());
        if (friendsOnly) list.removeIf(e -> e.getKey() != uid && !set(friends, uid).contains(e.getKey()));
        list.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        int self = -1;
        for (int i = 0; i < list.size(); i++) if (list.get(i).getKey() == uid) self = i;
        if (begin < 0) begin = Math.max(0, self - length / 2);
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, begin); i < list.size() && i - begin < length; i++)
            a.put(friend(list.get(i).getKey()).put("Score", list.get(i).getValue()).put("Rank", i + 1));
        return new JSONObject().put("RankID", req.optInt("RankID")).put("ZoneID", req.optInt("ZoneID"))
                .put("SelfRank", self + 1).put("Rank", a);
    }

    /** An error reply: the request's type with the code under "ErrCode" (and "Ret", which some replies read). */
    static JSONObject error(int code) throws Exception { return new JSONObject().put("ErrCode", code).put("Ret", code); }

    /** Resource frame: int32 len=8+J+B | int32 J | J bytes JSON | B bytes body. */
    private static final class ResFrame {
        final String json; final byte[] body;
        ResFrame(String json, byte[] body) { this.json = json; this.body = body; }
    }

    private static class ResDecoder extends CumulativeProtocolDecoder {
        @Override protected boolean doDecode(IoSession s, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            if (in.remaining() < 8) return false;
            int len = in.getInt(in.position());
            if (in.remaining() < len) return false;
            in.getInt(); int j = in.getInt();
            byte[] js = new byte[j]; in.get(js);
            byte[] body = new byte[len - 8 - j]; in.get(body);
            out.write(new ResFrame(new String(js, "UTF-8"), body));
            return true;
        }
    }

    private static class ResEncoder extends ProtocolEncoderAdapter {
        @Override public void encode(IoSession s, Object msg, ProtocolEncoderOutput out) throws Exception {
            ResFrame f = (ResFrame) msg;
            byte[] js = f.json.getBytes("UTF-8");
            IoBuffer b = IoBuffer.allocate(8 + js.length + f.body.length);
            b.putInt(8 + js.length + f.body.length).putInt(js.length).put(js).put(f.body).flip();
            out.write(b);
        }
    }

    private class ResHandler extends IoHandlerAdapter {
        @Override public void messageReceived(IoSession s, Object message) throws Exception {
            ResFrame f = (ResFrame) message;
            JSONObject req = new JSONObject(f.json);
            String action = req.optString("action");
            JSONObject param = req.optJSONObject("param");
            byte[] data = files.get(param == null ? "" : param.optString("fileid"));
            JSONObject reply = new JSONObject().put("id", req.opt("id"));
            byte[] body = new byte[0];
            if ("uploadbybuff".equals(action)) {
                String id = Integer.toString(ids.incrementAndGet());
                files.put(id, f.body);
                reply.put("ret", new JSONObject().put("fileid", id));
            } else if (data != null && "download".equals(action)) {
                body = data;
            } else if (data != null && "downloadthumbnail".equals(action)) {
                body = thumbnail(data, param.optInt("width"), param.optInt("height"));
            } else {
                reply.put("error", new JSONObject().put("code", 404).put("msg", "no such file"));
            }
            s.write(new ResFrame(reply.toString(), body));
        }
        @Override public void exceptionCaught(IoSession s, Throwable t) { s.closeNow(); }
    }

    /** The image scaled down to fit width x height, as JPEG; the bytes as stored when they are no image. */
    static byte[] thumbnail(byte[] data, int width, int height) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null || width <= 0 || height <= 0) return data;
        double scale = Math.min(1, Math.min((double) width / image.getWidth(), (double) height / image.getHeight()));
        int w = Math.max(1, (int) (image.getWidth() * scale)), h = Math.max(1, (int) (image.getHeight() * scale));
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(small, "jpeg", out);
        return out.toByteArray();
    }
}
