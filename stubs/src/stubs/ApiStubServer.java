/*
 * Serves the kit's API from an HTTP server on the loopback address, and answers API calls with
 * Base64-encoded JSON of code, message and data, sent with HTTP status 200 even when the code
 * reports a failure. handle takes the parameters from a multipart body or from the query string,
 * and recomputes the MD5 auth over the path and those parameters with authKey. On a mismatch it
 * answers 100100 before route is reached, while paths under /images/ skip the check and get a
 * generated one-colour PNG. route answers content lookups from the JSON data file, records
 * /api/sdk/ events, orders and form tickets, and registers members keyed by game_code and
 * game_uid. It passes other paths of a known member to member, which issues and checks bind codes
 * and verification codes. All of this state is held in memory by the instance, and an exception in
 * any step is answered with code 100500.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the kit's API server, for tests and local runs: the JDK's HTTP server on the
 * loopback address. It checks each request's auth the way RequestTask and SignUtils make it, keeps
 * members, bind codes, verification codes, tickets, events and orders in memory, and answers
 * {"code":1,"message":...,"data":...} (another code on failure) Base64-encoded, as
 * ClickGuard.decryptBody reads it. The content it serves (SDK settings, announcements, featured
 * images, SMS countries, customer service categories) comes from stubs/data.json. The SMS and
 * e-mail codes are written to the console in place of the gateways.
 *
 * Start (port 8080): mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.ApiStubServer
 */
public class ApiStubServer {

    /** The key that SignUtils signs with; a test may change it to see the kit refused. */
    public String authKey = "&auth=YOUR_AUTH_KEY";

    public final HttpServer server;
    public final JSONObject content;
    public final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> bindCodes = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> sesCodes = new ConcurrentHashMap<>();
    public final List<JSONObject> tickets = new CopyOnWriteArrayList<>();
    public final Map<String, List<JSONObject>> events = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final SecureRandom random = new SecureRandom();
    public int memberCount = 0;

    public ApiStubServer(int port, Path data) throws IOException {
        content = JSON.parseObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiStubServer stub = new ApiStubServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/data.json"));
        System.out.println("Stand-in API server at " + stub.baseUrl() + " (run the kit with -Ddigeamkit.baseUrl=" + stub.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, "image/png", placeholderPng(path));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            String auth;
            String signed;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Map<String, String> fields = new LinkedHashMap<>();
                readMultipart(exchange, type, fields, files);
                auth = fields.remove("auth");
                params.putAll(fields);
                signed = path + join(params);
            } else {
                String raw = exchange.getRequestURI().getRawQuery();
                raw = raw == null ? "" : raw;
                int at = raw.startsWith("auth=") ? -1 : raw.lastIndexOf("&auth=");
                String query = at < 0 ? "" : raw.substring(0, at);
                auth = raw.startsWith("auth=") ? raw.substring(5) : at < 0 ? null : raw.substring(at + 6);
                for (String pair : query.isEmpty() ? new String[0] : query.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(percentDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : percentDecode(pair.substring(eq + 1)));
                }
                signed = path + (query.isEmpty() ? "" : "&" + percentDecode(query));
            }
            if (auth == null || !auth.equals(md5(signed))) {
                reply(exchange, 100100, "auth error", null);
                return;
            }
            route(exchange, path, params, files);
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 100500, "server error: " + e, null);
        }
    }

    public void route(HttpExchange exchange, String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        if ("/api/getsmsCountries".equals(path)) {
            reply(exchange, 1, "success", obj("countries", content.getJSONArray("sms_countries")));
            return;
        }
        if ("/api/getCsCate".equals(path)) {
            reply(exchange, 1, "success", obj("cateLists", content.getJSONArray("cs_categories")));
            return;
        }
        if (path.startsWith("/api/orders/")) {
            orders(exchange, path, p);
            return;
        }
        String gameCode = p.get("game_code");
        JSONObject game = gameCode == null ? null : content.getJSONObject("games").getJSONObject(gameCode);
        if (game == null) {
            reply(exchange, 100101, "unknown game_code", null);
            return;
        }
        String key = gameCode + "/" + p.get("game_uid");
        JSONObject member = members.get(key);
        switch (path) {
            case "/api/getSDKInfo":
                JSONObject info = new JSONObject(new LinkedHashMap<>(game.getJSONObject("settings")));
                info.put("game_code", gameCode);
                info.put("app_version", p.get("app_version"));
                info.put("sdk_version_level", p.get("sdk_version_level"));
                reply(exchange, 1, "success", info);
                return;
            case "/api/getGameDirectionType":
                reply(exchange, 1, "success", obj("direction_type", game.getIntValue("direction_type")));
                return;
            case "/api/getPopupAnn":
                reply(exchange, 1, "success", obj("ann_list", game.getJSONArray("popup_announcements")));
                return;
            case "/api/getAnnouncement":
                reply(exchange, 1, "success", obj("ann_list", game.getJSONArray("announcements")));
                return;
            case "/api/getDalteNo":
                JSONArray featured = new JSONArray();
                for (Object item : game.getJSONArray("featured")) {
                    JSONObject image = new JSONObject(new LinkedHashMap<>((JSONObject) item));
                    image.put("file_name", baseUrl() + image.getString("file_name"));
                    featured.add(image);
                }
                reply(exchange, 1, "success", obj("featured_img", featured));
                return;
            case "/api/addMemInfo":
                if (member == null) {
                    member = new JSONObject(new LinkedHashMap<>());
                    member.put("DorbevioUID", "DV" + (100001 + memberCount++));
                    member.put("PrimaryUID", "");
                    member.put("is_bound_uid", 0);
                    member.put("is_register", 0);
                    member.put("membership_level", "1");
                    member.putAll(p);
                    members.put(key, member);
                }
                reply(exchange, 1, "success", obj("DorbevioUID", member.getString("DorbevioUID")));
                return;
            case "/api/getCsRecord":
                JSONArray history = new JSONArray();
                for (JSONObject ticket : tickets) {
                    String day = ticket.getString("send_time").substring(0, 10);
                    if (ticket.getString("DorbevioUID").equals(p.get("DorbevioUID")) && gameCode.equals(ticket.getString("game_code"))
                            && day.compareTo(p.getOrDefault("start_time", "")) >= 0 && day.compareTo(p.getOrDefault("end_time", "9999")) <= 0) {
                        history.add(ticket);
                    }
                }
                reply(exchange, 1, "success", obj("history", history));
                return;
            case "/api/postForm":
                postForm(exchange, p, files);
                return;
            default:
                break;
        }
        if (path.startsWith("/api/sdk/")) {
            JSONObject event = new JSONObject(new LinkedHashMap<>());
            event.put("path", path);
            event.put("params", p);
            events.computeIfAbsent(gameCode, g -> new CopyOnWriteArrayList<>()).add(event);
            reply(exchange, 1, "success", null);
            return;
        }
        if (member == null) {
            reply(exchange, 100201, "member not registered", null);
            return;
        }
        member(exchange, path, p, key, member);
    }

    public void member(HttpExchange exchange, String path, Map<String, String> p, String key, JSONObject member) throws IOException {
        switch (path) {
            case "/api/getMemInfo":
                reply(exchange, 1, "success", member);
                return;
            case "/api/getBindCode":
                String code = code();
                JSONObject asked = obj("game_uid", p.get("game_uid"));
                asked.put("game_code", p.get("game_code"));
                asked.put("expires", System.currentTimeMillis() + 180_000L);
                bindCodes.put(code, asked);
                JSONObject bindCode = obj("verify_code", code);
                bindCode.put("remaining_seconds", 180);
                reply(exchange, 1, "success", bindCode);
                return;
            case "/api/bindUid":
                JSONObject owner = bindCodes.get(String.valueOf(p.get("verify_code")));
                if (owner == null || owner.getLongValue("expires") < System.currentTimeMillis()
                        || !owner.getString("game_code").equals(p.get("game_code")) || owner.getString("game_uid").equals(p.get("game_uid"))) {
                    reply(exchange, 100301, "invalid bind code", null);
                    return;
                }
                bindCodes.remove(p.get("verify_code"));
                member.put("is_bound_uid", 1);
                member.put("PrimaryUID", owner.getString("game_uid"));
                reply(exchange, 1, "success", obj("bind_uid", owner.getString("game_uid")));
                return;
            case "/api/sendsms":
            case "/api/sendses":
                boolean sms = path.equals("/api/sendsms");
                String to = sms ? p.get("mobile_number") : p.get("email_address");
                JSONObject pending = obj(sms ? "mobile_number" : "email", to);
                pending.put("code", code());
                (sms ? smsCodes : sesCodes).put(key, pending);
                System.out.println((sms ? "[sms] " : "[mail] ") + to + ": verification code " + pending.getString("code"));
                reply(exchange, 1, "success", null);
                return;
            case "/api/verifysms":
            case "/api/verifyses":
                boolean phone = path.equals("/api/verifysms");
                Map<String, JSONObject> codes = phone ? smsCodes : sesCodes;
                JSONObject sent = codes.get(key);
                if (sent == null || !sent.getString("code").equals(p.get(phone ? "verify_sms_code" : "verify_ses_code"))) {
                    reply(exchange, 100402, "wrong verification code", null);
                    return;
                }
                codes.remove(key);
                sent.remove("code");
                member.putAll(sent);
                if (phone) {
                    member.put("birthday", p.get("birthday"));
                }
                member.put("is_register", 1);
                reply(exchange, 1, "success", null);
                return;
            default:
                reply(exchange, 100404, "unknown path " + path, null);
        }
    }

    public void postForm(HttpExchange exchange, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        String category = null;
        for (Object item : content.getJSONArray("cs_categories")) {
            if (((JSONObject) item).getString("id").equals(p.get("category_id"))) {
                category = ((JSONObject) item).getString("categories_title");
            }
        }
        if (category == null || isEmpty(p.get("content")) || isEmpty(p.get("device_type")) || isEmpty(p.get("DorbevioUID"))) {
            reply(exchange, 100701, "incomplete form", null);
            return;
        }
        JSONObject ticket = new JSONObject(new LinkedHashMap<>(p));
        ticket.put("id", tickets.size() + 1);
        ticket.put("category_name", category);
        ticket.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        ticket.put("stage", "0");
        ticket.put("reply_content", "");
        JSONArray uploads = new JSONArray();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            JSONObject upload = obj("name", file.getKey());
            upload.put("size", file.getValue().length);
            uploads.add(upload);
        }
        ticket.put("files", uploads);
        tickets.add(ticket);
        reply(exchange, 1, "success", obj("id", ticket.getIntValue("id")));
    }

    public void orders(HttpExchange exchange, String path, Map<String, String> p) throws IOException {
        String purchaseId = p.get("purchase_id");
        if (isEmpty(purchaseId)) {
            reply(exchange, 100602, "purchase_id missing", null);
        } else if (path.equals("/api/orders/create")) {
            orders.put(purchaseId, new JSONObject(new LinkedHashMap<>(p)));
            reply(exchange, 1, "success", obj("purchase_id", purchaseId));
        } else if (path.equals("/api/orders/update") && orders.containsKey(purchaseId)) {
            orders.get(purchaseId).putAll(p);
            reply(exchange, 1, "success", obj("purchase_id", purchaseId));
        } else {
            reply(exchange, 100601, "order not found", null);
        }
    }

    public String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put(key, value);
        return o;
    }

    public static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** As SignUtils.md5Sign: MD5 of the message and the key, in lower-case hex. */
    public String md5(String message) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(message.getBytes());
        md.update(authKey.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** Decodes %XX escapes only: the kit sends its values unencoded, and OkHttp escapes what it must. */
    public static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length) {
                out.write(Integer.parseInt(new String(bytes, i + 1, 2, StandardCharsets.US_ASCII), 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void readMultipart(HttpExchange exchange, String type, Map<String, String> fields, Map<String, byte[]> files) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.put(name, value);
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    public static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    public static void reply(HttpExchange exchange, int code, String message, JSONObject data) throws IOException {
        JSONObject json = obj("code", code);
        json.put("message", message);
        json.put("data", data == null ? new JSONObject() : data);
        send(exchange, "text/plain", Base64.getEncoder().encode(json.toJSONString().getBytes(StandardCharsets.UTF_8)));
    }

    public static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain placeholder: a 96x48 PNG in one colour that follows the image's name. */
    public static byte[] placeholderPng(String name) throws IOException {
        int width = 96;
        int height = 48;
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[raw.size() + 64];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    public static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
