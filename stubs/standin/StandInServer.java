/*
 * Stand-in for the servers this project talks to, none of which can be had here: the SDK's config
 * server, its account and payment API, the referrer decode service, and the game's collect
 * server. It runs on loopback with the JDK's own HTTP server, keeps what it is told (accounts,
 * links, receipts, collect reports) in memory and answers from that state; there are no canned
 * replies.
 *
 * Paths served:
 *   GET  /<game>/6/config                      server info pointing back at this server
 *   GET  /<game>/6/account/sdk/settings        server config (show_log, page URLs)
 *   GET  /<game>/6/payment/settings            the Play product ids of the item catalog, and
 *                                              the Facebook, Firebase and Adjust purchase switches on
 *   POST /<game>/6/account/...                 signup, signin, token, quick_play, google, social,
 *                                              user/connect_*, user/disconnect_*, removal/initiate
 *   GET  /<game>/6/account/user?user_token=..
 *   POST /<game>/6/payment/direct, payment/in-app
 *   GET  /decode/meta?game_id=..&install_referrer=..
 *   POST /collect_init, /collect_login_register, /collect_enter_game, /collect_error_msg
 *   GET  /pages/<name>
 * API replies are HTTP 200 with the outcome in the body's "code", as the SDK expects.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.*;

public class StandInServer {

    /** Link types of the SDK's connect list (DataManager.LoggedInMode). */
    private static final int FACEBOOK = 2, QUICK_PLAY = 3, GOOGLE = 4;

    /** The SDK looks for this phrase in a 403 to tell an account whose removal has begun. */
    private static final String REMOVAL_MESSAGE =
            "T\u00e0i kho\u1ea3n \u0111\u00e3 k\u00edch ho\u1ea1t qu\u00e1 tr\u00ecnh x\u00f3a";

    private static final Set<String> COLLECT = Set.of(
            "collect_init", "collect_login_register", "collect_enter_game", "collect_error_msg");

    /** Item id the game asks for -> Play product id. */
    private static final Map<String, String> CATALOG = new TreeMap<>(Map.of(
            "pack1", "vn.ralletix.manga.ba.chay.pack1",
            "pack2", "vn.ralletix.manga.ba.chay.pack2",
            "pack3", "vn.ralletix.manga.ba.chay.pack3"));

    private static final class Account {
        long id, created, lastSignin;
        String username, password, token;
        boolean removal, underAge;
        final Map<Integer, String> links = new TreeMap<>(); // link type -> device / Google / Facebook id
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final int port;
    private HttpServer server;

    private final Map<String, Account> users = new LinkedHashMap<>();   // by username
    private final Map<String, Account> tokens = new HashMap<>();        // by user_token
    private final Set<String> credited = new HashSet<>();               // usernames whose wallet pays
    private final Map<String, String> receiptOwners = new LinkedHashMap<>(); // receipt_data -> username
    private final Map<String, List<Map<String, String>>> reports = new HashMap<>();
    private long nextId = 1001;

    public StandInServer(int port) {
        this.port = port;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + boundPort() + "/";
    }

    /** The accepted reports of a collect endpoint, e.g. "collect_init", oldest first. */
    public synchronized List<Map<String, String>> reports(String endpoint) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : reports.getOrDefault(endpoint, List.of())) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** Every receipt_data that payment/in-app accepted, in order. */
    public synchronized List<String> receipts() {
        return new ArrayList<>(receiptOwners.keySet());
    }

    /** From now on payment/direct for this user is paid from the wallet (code 200). */
    public synchronized void creditWallet(String username) {
        credited.add(username);
    }

    /** From now on this user's account is that of a minor (is_under_age). */
    public synchronized void setUnderAge(String username) {
        users.get(username).underAge = true;
    }

    /** The user JSON of an account, found by username or by a linked device/Google/Facebook id; null if none. */
    public synchronized Map<String, Object> user(String key) {
        Account a = users.get(key);
        for (int type : new int[]{QUICK_PLAY, GOOGLE, FACEBOOK}) if (a == null) a = byLink(type, key);
        return a == null ? null : userJson(a, false);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            String[] seg = path.split("/", 3);
            if (seg.length == 3 && seg[1].equals("6")) {
                if (method.equals("POST")) params.putAll(parseQuery(text));
                Map<String, Object> reply = api(method + " " + seg[2], params);
                if (reply == null) status = 404;
                body = gson.toJson(reply != null ? reply : reply(404, "no such call: " + method + " " + seg[2]));
            } else if (path.equals("decode/meta") && method.equals("GET")) {
                Map<String, Object> detail = decodeReferrer(params.get("install_referrer"));
                if (detail == null) status = 400;
                body = gson.toJson(detail != null ? detail : reply(400, "unreadable install referrer"));
            } else if (COLLECT.contains(path) && method.equals("POST")) {
                body = gson.toJson(collect(path, text));
            } else if (path.startsWith("pages/") && method.equals("GET")) {
                type = "text/html; charset=utf-8";
                body = page(path.substring(6), params.get("user_token"));
            } else {
                status = 404;
                body = gson.toJson(reply(404, "no such path: " + path));
            }
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(reply(500, String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One API call; null when the call is not one this stand-in offers. */
    private synchronized Map<String, Object> api(String call, Map<String, String> p) {
        switch (call) {
            case "GET config":
                return reply(200, "OK", "data",
                        Map.of("protocol", "http", "domain", "127.0.0.1", "port", String.valueOf(boundPort())));
            case "GET account/sdk/settings": // info_url: the SDK appends the user's token to it
                return reply(200, "OK", "config", Map.of("show_log", true, "forgot_url", url() + "pages/forgot",
                        "terms_of_use", url() + "pages/terms", "info_url", url() + "pages/info?user_token="));
            case "GET payment/settings": {
                List<Map<String, String>> items = new ArrayList<>();
                for (String product : CATALOG.values()) items.add(Map.of("id", product));
                return reply(200, "OK", "config", Map.of("iap_items", items,
                        "facebook_int", true, "firebase_int", true, "adjust_int", true));
            }
            case "POST account/signup": {
                String username = p.getOrDefault("username", ""), password = p.getOrDefault("password", "");
                if (username.isEmpty() || password.isEmpty()) return reply(400, "username and password are required");
                if (users.containsKey(username)) return reply(201, "username " + username + " is already taken");
                return login(create(username, password), true);
            }
            case "POST account/signin": {
                Account a = users.get(p.getOrDefault("username", ""));
                if (a == null || a.password == null || !a.password.equals(p.get("password")))
                    return reply(400, "wrong username or password");
                return login(a, false);
            }
            case "POST account/token": {
                Account a = tokens.get(p.getOrDefault("password", ""));
                return a == null ? sessionEnded() : login(a, false);
            }
            case "POST account/quick_play": return external(QUICK_PLAY, p.get("username"), "");
            case "POST account/google": return external(GOOGLE, p.get("username"), "google_");
            case "POST account/social": return external(FACEBOOK, p.get("username"), "fb_");
            case "POST account/user/connect_quickplay": return link(p, QUICK_PLAY, true);
            case "POST account/user/disconnect_quickplay": return link(p, QUICK_PLAY, false);
            case "POST account/user/connect_social": return link(p, FACEBOOK, true);
            case "POST account/user/disconnect_social": return link(p, FACEBOOK, false);
            case "POST account/user/connect_google": return link(p, GOOGLE, true);
            case "POST account/user/disconnect_google": return link(p, GOOGLE, false);
            default:
                break;
        }
        // the remaining calls act for the user named by user_token
        if (!call.startsWith("GET account/user") && !call.startsWith("POST ")) return null;
        Account a = tokens.get(p.getOrDefault("user_token", ""));
        switch (call) {
            case "GET account/user":
                return a == null ? sessionEnded() : reply(200, "OK", "data", userJson(a, false));
            case "POST account/removal/initiate":
                if (a == null) return sessionEnded();
                a.removal = true;
                return reply(200, "Removal of " + a.username + " has begun");
            case "POST payment/direct": {
                String item = p.getOrDefault("item_id", ""), product = CATALOG.get(item);
                if (product == null) return reply(400, "unknown item " + item);
                if (a == null) return sessionEnded();
                if (credited.contains(a.username)) return reply(200, "Paid for " + item + " from the wallet");
                return reply(402, "Not enough in the wallet for " + item, "iap", product);
            }
            case "POST payment/in-app": {
                if (a == null) return sessionEnded();
                String receipt = p.getOrDefault("receipt_data", "");
                if (receipt.isEmpty()) return reply(400, "receipt_data is required");
                if (receiptOwners.containsKey(receipt)) return reply(409, "This receipt was already used");
                receiptOwners.put(receipt, a.username);
                return reply(200, "Purchase of " + p.getOrDefault("item_id", "") + " recorded");
            }
            default:
                return null;
        }
    }

    private Account create(String username, String password) {
        if (users.containsKey(username)) username = username + "_" + nextId;
        Account a = new Account();
        a.id = nextId++;
        a.username = username;
        a.password = password;
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.created = System.currentTimeMillis() / 1000;
        users.put(username, a);
        tokens.put(a.token, a);
        return a;
    }

    private Account byLink(int type, String id) {
        for (Account a : users.values()) if (id != null && id.equals(a.links.get(type))) return a;
        return null;
    }

    /** Quick play, Google and Facebook sign-in: the account linked to that id, created on first use. */
    private Map<String, Object> external(int type, String id, String prefix) {
        if (id == null || id.isEmpty()) return reply(400, "username is required");
        Account a = byLink(type, id);
        if (a != null) return login(a, false);
        a = create(prefix + id, null);
        a.links.put(type, id);
        return login(a, true);
    }

    private Map<String, Object> login(Account a, boolean isNew) {
        if (a.removal) return reply(403, REMOVAL_MESSAGE);
        a.lastSignin = System.currentTimeMillis() / 1000;
        return reply(200, "OK", "data", userJson(a, isNew));
    }

    private Map<String, Object> link(Map<String, String> p, int type, boolean connect) {
        Account a = tokens.get(p.getOrDefault("user_token", ""));
        if (a == null) return sessionEnded();
        if (!connect) {
            a.links.remove(type);
            return reply(200, "Unlinked");
        }
        String id = p.getOrDefault("username", "");
        if (id.isEmpty()) return reply(400, "username is required");
        Account other = byLink(type, id);
        if (other != null && other != a) return reply(400, "Already linked to another account");
        a.links.put(type, id);
        return reply(200, "Linked");
    }

    private static Map<String, Object> userJson(Account a, boolean isNew) {
        return map("id", a.id, "username", a.username, "user_token", a.token,
                "connect", new ArrayList<>(a.links.keySet()), "name", a.username, "is_new", isNew,
                "created", (int) a.created, "last_signin_time", (int) a.lastSignin,
                "require_identify_info", false, "is_under_age", a.underAge, "is_push_data", true);
    }

    /** Code 401 in the body: the token names no user, so the SDK ends the session. */
    private static Map<String, Object> sessionEnded() {
        return reply(401, "Session ended, please sign in again");
    }

    /**
     * The referrer is a Play install-referrer query string (utm_source=..&utm_campaign=..&
     * utm_content=..). utm_content must be a JSON object ({"app":..,"t":..,"source":{"data":..,
     * "nonce":..}}); its encrypted source.data cannot be read here. Each detail key is taken from a
     * plain top-level field of that JSON with the same name when present, otherwise: campaign_id
     * from utm_id, campaign_name from utm_campaign, adgroup_name from utm_term, publisher_platform
     * from utm_source, platform_position from utm_medium; is_instagram / is_an are true when the
     * publisher platform is "instagram" / "audience_network". Null when unreadable.
     */
    private static Map<String, Object> decodeReferrer(String referrer) {
        if (referrer == null || referrer.isEmpty()) return null;
        Map<String, String> utm = parseQuery(referrer);
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(utm.getOrDefault("utm_content", ""));
        } catch (RuntimeException e) {
            return null;
        }
        if (!parsed.isJsonObject()) return null;
        JsonObject content = parsed.getAsJsonObject();
        Map<String, Object> d = map();
        String[][] keys = {{"ad_id", null}, {"ad_objective_name", null}, {"adgroup_id", null},
                {"adgroup_name", "utm_term"}, {"campaign_id", "utm_id"}, {"campaign_name", "utm_campaign"},
                {"campaign_group_id", null}, {"campaign_group_name", null}, {"account_id", null},
                {"publisher_platform", "utm_source"}, {"platform_position", "utm_medium"}};
        for (String[] k : keys) {
            JsonElement v = content.get(k[0]);
            d.put(k[0], v != null && v.isJsonPrimitive() ? v.getAsString() : k[1] == null ? null : utm.get(k[1]));
        }
        String platform = String.valueOf(d.get("publisher_platform"));
        d.put("is_instagram", flag(content, "is_instagram", platform.equalsIgnoreCase("instagram")));
        d.put("is_an", flag(content, "is_an", platform.equalsIgnoreCase("audience_network")));
        return d;
    }

    private static boolean flag(JsonObject o, String key, boolean otherwise) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsBoolean() : otherwise;
    }

    /** Body "k=v&..&sign=<md5 of the text before &sign=>", form-encoded; values are kept decoded. */
    private synchronized Map<String, Object> collect(String endpoint, String text) {
        int at = text.lastIndexOf("&sign=");
        if (at < 0 || !md5(text.substring(0, at)).equals(text.substring(at + 6).trim())) return reply(400, "bad sign");
        reports.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(parseQuery(text.substring(0, at)));
        return Map.of("code", 200);
    }

    private synchronized String page(String name, String token) {
        Account a = token == null ? null : tokens.get(token);
        String who = a == null ? "" : "<p>Account: " + escape(a.username) + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name)
                + "</title></head><body><h1>" + escape(name) + "</h1>" + who + "</body></html>";
    }

    private int boundPort() {
        return server != null ? server.getAddress().getPort() : port;
    }

    /** An APIResponse body: code, message, then any further key/value pairs. */
    private static Map<String, Object> reply(int code, String message, Object... more) {
        Map<String, Object> m = map("code", code, "message", message);
        m.putAll(map(more));
        return m;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Parses "a=1&b=2" with URL decoding; a null or empty string gives an empty map. */
    private static Map<String, String> parseQuery(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.put(k, v); // a stray '%' that is not an escape: keep the text as it is
            }
        }
        return m;
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
