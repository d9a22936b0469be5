// Stand-in for the app's backend: an in-memory HTTP server (JDK com.sun.net.httpserver) on the loopback address.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in. Run alone: main() listens on http://localhost:${active.server.port:-8088}/. From tests in the same
 * JVM: {@code int port = ActiveServer.start(0)}, {@link #reset()} (drops all data), {@link #stop()};
 * {@link #verifyCode(String)} reads the last code "mailed" to an address (it is also printed on System.out);
 * {@link #feedbacks()} gives the feedback records.
 * Settings (system properties): active.server.port (main only, default 8088), active.server.token_ttl_seconds
 * (token lifetime, read when a token is issued, default 2592000 = 30 days).
 *
 * Every call is a POST of a JSON object (application/json) unless marked multipart. Reply:
 * {"code":int,"msg":String,"data":payload}, code 0 = success and data {} when there is nothing to return, data null on
 * an error. /fitbit/* and /instagram/* answer bare: HTTP 200 + payload, or HTTP 401/400 + an error object.
 * A: needs the app token, header "token" (or body field "token"); 10000 = expired (modifyemail: 1000), 10001 = unknown
 * or logged out. Records (WeightInfo, Balance, ElectrodeInfo, GravityIno, HeightInfo, BustInfo) are kept as sent, keyed by
 * data_id; the server sets uid and defaults suid and is_deleted to 0. Records go as one object (weight, balance,
 * impedance, gravity, height, ruler) and/or lists (weight_list, balance_list, impedance_list, gravity_list, height_list,
 * rulers_list). User, DeviceInfo, BindInfo, AccountInfo fields are snake_case as in the app's entities.
 *
 * path                          A  request fields                                 data fields                      codes
 * /app/login/register              email, password                                LOGIN                            11004, 11001
 * /app/login/login                 email, password                                LOGIN                            11000, 11022
 * /app/login/thirdLogin            openId, accessToken, platform 100|101          LOGIN (account made once)        11008
 * /app/login/logout             A  token                                          {}                               10001
 * /app/login/refreshtoken          token, refresh_token                           token, refresh_token             10001
 * /app/login/getverifycode         email                                          verify_token (code -> stdout)    11000
 * /app/login/verifycode            verify_token, code (int)                       {}                               10002
 * /app/login/resetPsw              verify_token (verified), password              {}                               11012
 *                               A  type 1, old_password, password                 {}                               11022
 * /app/login/resetaccount          1: email, nickname  2: email, height,          3: reset_token; else {}          11000, 11012
 *                                  birthday, sex  3: email, weight (kg, +-2 of a record)  4: reset_token, password
 * /app/login/modifyemail        A  password, email? (no email: checks password)   {}                               11022, 11004, 1000
 * /app/login/delAccount         A  password                                       {}                               11022
 * /app/login/syncFromServer     A  start_time, end_time (s, start <= end)         account, weight_list, balance_list,
 *                                  records with start <= measured_time <= end     impedance_list, gravity_list,
 *                                                                                 height_list, rulers_list
 * /app/user/addsub              A  nickname, sex, birthday, height,               users (the User, new suid; the   -
 *                                  target_weight, people_type, photo              first one becomes msuid/active_suid)
 * /app/user/modifysub           A  suid + the fields of addsub                    users (the User)                 11005
 * /app/user/delsub              A  suid                                           {}                               11015
 * /app/user/activeuser          A  suid                                           {}                               11007
 * /app/user/setUnit             A  weight_unit, ruler_unit, kitchen_unit          {}                               -
 * /app/user/updateBfaType       A  bfa_type                                       {}                               -
 * /app/user/uploadweightdata    A  weight|weight_list, balance|balance_list,      the (last) WeightInfo saved      11016
 *                                  impedance|impedance_list, gravity_list
 * /app/user/updateWeightData    A  as uploadweightdata; the weights must exist    {}                               11005
 * /app/user/delWeightData       A  data_id (suid, measured_time ignored)          {}                               11015
 * /app/user/delWeightDatas      A  data_ids [String]                              {}                               11015
 * /app/user/getAberrantData     A  -                                              weight_list (suid 0, not deleted),
 *                                                                                 balance_list, impedance_list, gravity_list
 * /app/user/uploadHeightData    A  height|height_list (HeightInfo)                the (last) HeightInfo saved      11016
 * /app/user/uploadRulersData    A  ruler|rulers_list (BustInfo)                   the (last) BustInfo saved        11016
 * /app/user/deleteRulersData    A  data_id|data_ids                               {}                               11015
 * /app/user/uploadMultiFile        multipart: file (file part), localPath (text)  path, localPath (echo, or the     11016
 *                                                                                 file name)
 * /app/user/uploadLog              multipart: file                                path                             11016
 * /app/user/feedback               uid, type, flag, content, pictures, log_path,  {}                               -
 *                                  country, contact
 * /app/user/bindFitbit          A  access_token, refresh_token, user_id,          {}                               -
 *                                  expires_in (kept as the FitbitSetting content, with enable 1)
 * /app/user/unbindFit           A  -                                              {} (content becomes {"enable":0})
 * /app/user/getsetting          A  -                                              users_setting
 * /app/device/bindDevice        A  name, mac, communication_type, device_type     devices (the DeviceInfo)         14000, 11002
 * /app/device/delbind           A  device_id                                      {}                               11003
 * /app/device/modifyname        A  device_id, remark_name                         {}                               11014
 * /app/device/getDeviceList     A  -                                              bind_device, device_list
 * /app/config/getConfigs           language                                       language, name_maps (texts for "it",
 *                                                                                 else {}), app_set []
 * /fitbit/getFitbitTokenStatus     access_token (or header Authorization: Bearer)  bare: active, user_id
 * /fitbit/fitbitTokenRevoke        access_token (or Bearer)                       bare: {}
 * /fitbit/logWeight                access_token (or Bearer), weight, fat, date,   bare: weightLog {logId, source,  401
 *                                  time                                           + the fields sent}
 * /fitbit/fitbitUpFatlog           access_token (or Bearer), fat, date, time      bare: fatLog {logId, ...}        401
 * /instagram/exchangeInstagramToken  code                                         bare: user_id, access_token      400
 * GET /{path}                      a path returned by an upload                   the file's bytes                 HTTP 404
 *
 * LOGIN = token, refresh_token, account {uid, email, msuid, active_suid, weight_unit, ruler_unit, kitchen_unit,
 * bfa_type}, users [User incl. deleted ones], devices [DeviceInfo], bind_device [BindInfo {device_id, mac, name,
 * remark_name, is_deleted, created_at, updated_at}], users_setting [{cls_name "FitbitSetting", content}], name_maps {},
 * app_set []. Unknown path: HTTP 404; a malformed request: HTTP 500.
 */
public class ActiveServer {
    private static final Backend BACKEND = new Backend();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("active.server.port", 8088));
        System.out.println("[active server] listening on http://localhost:" + port + "/");
    }

    /** Starts on the loopback address (port 0 = any free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ActiveServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void reset() {
        BACKEND.reset();
    }

    public static String verifyCode(String email) {
        return BACKEND.verifyCode(email);
    }

    /** The feedback records received (copies), oldest first. */
    public static List<JsonObject> feedbacks() {
        return BACKEND.feedbacks();
    }

    static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static class Request {
        final String path;
        final JsonObject body;
        final Map<String, Part> parts = new HashMap<>();
        final String token;
        final String bearer;

        Request(String path, Headers headers, byte[] in) {
            this.path = path;
            String type = String.valueOf(headers.getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                body = new JsonObject();
                readParts(type, in);
            } else {
                String json = new String(in, StandardCharsets.UTF_8).trim();
                body = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
            }
            String header = headers.getFirst("token");
            token = header != null && !header.isEmpty() ? header
                    : body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : null;
            String auth = headers.getFirst("Authorization");
            bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        private void readParts(String type, byte[] in) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!b.find()) {
                return;
            }
            // ISO-8859-1 maps each byte to one char, so file bytes survive the split.
            String all = new String(in, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(Pattern.quote("--" + b.group(1)))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = chunk.substring(0, split);
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String content = chunk.substring(split + 4, Math.max(split + 4, chunk.length() - 2));
                if (name.find()) {
                    parts.put(name.group(1), new Part(file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] file = BACKEND.file(path.substring(1));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
                return;
            }
            boolean bare = path.startsWith("/fitbit/") || path.startsWith("/instagram/");
            try {
                JsonElement data = BACKEND.call(new Request(path, ex.getRequestHeaders(), in));
                if (data == null) {
                    sendJson(ex, 404, envelope(404, "no such path: " + path, JsonNull.INSTANCE));
                } else {
                    sendJson(ex, 200, bare ? data : envelope(0, "success", data));
                }
            } catch (Backend.Fail f) {
                sendJson(ex, bare ? f.code : 200, bare ? bareError(path, f) : envelope(f.code, f.getMessage(), JsonNull.INSTANCE));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** Error bodies in the shape Fitbit and Instagram use. */
    private static JsonObject bareError(String path, Backend.Fail f) {
        JsonObject o = new JsonObject();
        if (path.startsWith("/fitbit/")) {
            JsonObject e = new JsonObject();
            e.addProperty("errorType", f.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(e);
            o.add("errors", errors);
            o.addProperty("success", false);
        } else {
            o.addProperty("error_type", "OAuthException");
            o.addProperty("code", f.code);
            o.addProperty("error_message", f.getMessage());
        }
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        // JsonElement.toString() keeps the null members ("data":null).
        send(ex, status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
