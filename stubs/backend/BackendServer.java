// Stand-in for the app's own backend server (not available): a small working HTTP server on the loopback
// with real state; tabs, module configs, commodities and settings come from the data files beside it.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers in the envelope {"code":0,"msg":"","data":...} (a non-zero code is an error):
 * GET /api/main-tabs, /api/tab-status, /api/module-configs, /api/guide-reward, /api/abtest/my-view-popups;
 * GET / (the location); POST / with form params openId, rewardType, taskId (the new-user reward, once per
 * open id) or eventName, event (records the event). The params' names are not read: the app hides them.
 * <p>
 * POST /order/global-user, bind-phone, status, commodities, history, subscribe, create take a JSON body and
 * the device key in header X-Device-Key; they answer a plain JSON object whose value the app reads is under
 * the key "" (the app hides its keys), errors as HTTP 4xx. GET /files/NAME serves the data folder's files/.
 */
public final class BackendServer {
    public static final String PROPERTY = "stepaward.backend";
    /** The key pay info is encrypted with (the app's AESUtils decrypts with it). */
    private static final byte[] PAY_KEY = "StepAwardPayKey1".getBytes(StandardCharsets.US_ASCII);

    private record Reply(int status, JSONObject body) {}

    private final HttpServer server;
    private final Path dataDir;
    private final JSONObject settings;
    private final JSONArray tabs;
    private final JSONArray moduleConfigs;
    private final JSONArray commodities;
    private final Set<String> rewardedOpenIds = new HashSet<>();
    private final List<List<String>> events = new ArrayList<>();
    private final Map<String, JSONObject> users = new HashMap<>();        // by device key
    private final Map<String, JSONObject> orders = new LinkedHashMap<>(); // by order id
    private long nextUserId = 10001;
    private int nextOrder = 1;

    private BackendServer(HttpServer server, Path dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        settings = JSON.parseObject(read("settings.json"));
        tabs = JSON.parseArray(read("tabs.json"));
        moduleConfigs = JSON.parseArray(read("module-configs.json"));
        commodities = JSON.parseArray(read("commodities.json"));
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and points the app at it (system property stepaward.backend). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer backend = new BackendServer(http, dataDir());
            http.createContext("/", backend::handle);
            http.start();
            System.setProperty(PROPERTY, backend.url());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The events recorded so far, each [eventName, event]. */
    public synchronized List<List<String>> events() {
        return new ArrayList<>(events);
    }

    /** stubs/backend under the working directory, else found from this class's location (target/classes). */
    private static Path dataDir() {
        Path dir = Paths.get("stubs", "backend");
        if (Files.isDirectory(dir)) return dir;
        try {
            Path classes = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve(dir);
        } catch (Exception e) {
            return dir;
        }
    }

    private String read(String name) throws IOException {
        return Files.readString(dataDir.resolve(name));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
                return;
            }
            Reply reply;
            try {
                if (path.startsWith("/order/") && method.equals("POST")) {
                    JSONObject request = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
                    reply = order(path.substring("/order/".length()), ex.getRequestHeaders().getFirst("X-Device-Key"), request);
                } else {
                    reply = api(method, path, formParams(body));
                }
            } catch (RuntimeException e) {
                reply = new Reply(400, envelope(400, "bad request: " + e.getMessage(), null));
            }
            send(ex, reply.status(), "application/json; charset=utf-8", reply.body().toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- envelope endpoints

    private Reply api(String method, String path, List<String[]> params) {
        if (path.equals("/")) {
            if (method.equals("GET")) {
                return ok(new JSONObject().fluentPut("latitude", settings.getDoubleValue("latitude"))
                        .fluentPut("longitude", settings.getDoubleValue("longitude")));
            }
            if (method.equals("POST") && params.size() == 3) return newUserReward(params);
            if (method.equals("POST") && params.size() == 2) return event(params);
            return fail(400, "unknown request");
        }
        if (!method.equals("GET")) return new Reply(405, envelope(405, "method not allowed", null));
        switch (path) {
            case "/api/main-tabs":
                return ok(tabs);
            case "/api/tab-status":
                return ok(settings.getIntValue("tabStatus"));
            case "/api/module-configs":
                return ok(moduleConfigs);
            case "/api/guide-reward":
                return ok(new JSONObject().fluentPut("coin", settings.getIntValue("guideRewardCoin")));
            case "/api/abtest/my-view-popups":
                return ok(new JSONObject().fluentPut("popUps", settings.getBooleanValue("myViewPopUps"))
                        .fluentPut("num", settings.getIntValue("myViewPopUpsNum")));
            default:
                return new Reply(404, envelope(404, "no such endpoint: " + path, null));
        }
    }

    private Reply newUserReward(List<String[]> params) {
        String openId = params.get(0)[1];
        int rewardType;
        int taskId;
        try {
            rewardType = Integer.parseInt(params.get(1)[1]);
            taskId = Integer.parseInt(params.get(2)[1]);
        } catch (NumberFormatException e) {
            return fail(400, "bad reward type or task id");
        }
        if (openId.isBlank()) return fail(400, "missing open id");
        if (!rewardedOpenIds.add(openId)) return fail(409, "new-user reward already claimed");
        return ok(new JSONObject().fluentPut("openId", openId).fluentPut("rewardType", rewardType)
                .fluentPut("taskId", taskId).fluentPut("coin", settings.getIntValue("newUserRewardCoin")));
    }

    private Reply event(List<String[]> params) {
        if (params.get(0)[1].isBlank()) return fail(400, "missing event name");
        events.add(List.of(params.get(0)[1], params.get(1)[1]));
        return ok(events.size());
    }

    private static Reply ok(Object data) {
        return new Reply(200, envelope(0, "", data));
    }

    private static Reply fail(int code, String msg) {
        return new Reply(200, envelope(code, msg, null));
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    // ---- order endpoints

    private Reply order(String action, String deviceKey, JSONObject request) {
        if (deviceKey == null || deviceKey.isBlank()) return error(400, "missing device key");
        JSONObject user = users.computeIfAbsent(deviceKey,
                k -> new JSONObject().fluentPut("userId", nextUserId++).fluentPut("phone", ""));
        switch (action) {
            case "global-user":
                return keyed(user.getLongValue("userId"), user);
            case "bind-phone":
                return keyed(bindPhone(user, request.getString("phone")), null);
            case "status": {
                JSONObject order = orders.get(request.getString("orderId"));
                return order == null ? error(404, "no such order") : new Reply(200, order);
            }
            case "commodities": {
                String id = request.getString("commodityId");
                JSONArray list = new JSONArray();
                for (Object c : commodities) {
                    if (id == null || id.equals(((JSONObject) c).getString("commodityId"))) list.add(c);
                }
                return keyed(list, null);
            }
            case "history": {
                JSONArray list = new JSONArray();
                for (JSONObject order : orders.values()) {
                    if (order.getLongValue("userId") == user.getLongValue("userId")) list.add(order);
                }
                return keyed(list, null);
            }
            case "subscribe":
                return createOrder(user, request, true);
            case "create":
                return createOrder(user, request, false);
            default:
                return error(404, "no such endpoint: /order/" + action);
        }
    }

    /** 1 bound (or already bound to this user), 2 phone bound to another user, 3 user has another phone, 0 bad phone. */
    private int bindPhone(JSONObject user, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return 0;
        if (phone.equals(user.getString("phone"))) return 1;
        for (JSONObject other : users.values()) {
            if (other != user && phone.equals(other.getString("phone"))) return 2;
        }
        if (!user.getString("phone").isEmpty()) return 3;
        user.put("phone", phone);
        return 1;
    }

    private Reply createOrder(JSONObject user, JSONObject request, boolean subscribe) {
        String commodityId = request.getString("commodityId");
        JSONObject commodity = null;
        for (Object c : commodities) {
            if (((JSONObject) c).getString("commodityId").equals(commodityId)) commodity = (JSONObject) c;
        }
        if (commodity == null) return error(404, "no such commodity: " + commodityId);
        if (subscribe && !commodity.getBooleanValue("subscribe")) return error(400, "not a subscription: " + commodityId);
        int payType = request.getIntValue("payType");
        if (payType != 1 && payType != 2) return error(400, "bad pay type: " + payType);
        int num = subscribe ? 1 : Math.max(1, request.getIntValue("num"));
        String orderId = String.format("SA%06d", nextOrder++);
        long amount = commodity.getLongValue("price") * num;
        JSONObject order = new JSONObject(true).fluentPut("orderId", orderId).fluentPut("userId", user.getLongValue("userId"))
                .fluentPut("appUserId", request.getString("userId")).fluentPut("commodityId", commodityId)
                .fluentPut("num", num).fluentPut("payType", payType).fluentPut("amount", amount)
                .fluentPut("subscribe", subscribe).fluentPut("status", 0).fluentPut("createTime", System.currentTimeMillis());
        orders.put(orderId, order);
        String payString = "orderId=" + orderId + "&commodityId=" + commodityId + "&num=" + num + "&amount=" + amount
                + "&payType=" + payType + (subscribe ? "&subscribe=1" : "");
        return keyed(encrypt(payString), new JSONObject().fluentPut("orderId", orderId).fluentPut("userId", user.getLongValue("userId")));
    }

    /** The answer's value under the key "", beside the named fields. */
    private static Reply keyed(Object value, JSONObject fields) {
        JSONObject body = fields == null ? new JSONObject() : new JSONObject(new HashMap<>(fields));
        return new Reply(200, body.fluentPut("", value));
    }

    private static Reply error(int status, String msg) {
        return new Reply(status, new JSONObject().fluentPut("msg", msg));
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PAY_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plumbing

    private void file(HttpExchange ex, String name) throws IOException {
        Path files = dataDir.resolve("files").normalize();
        Path file = files.resolve(name).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static List<String[]> formParams(String body) {
        List<String[]> params = new ArrayList<>();
        if (body.isEmpty()) return params;
        for (String pair : body.split("&", -1)) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(new String[]{URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8)});
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
