// Stand-in for the app's backend: the accounts, sessions, users, records and devices it keeps, in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The endpoints of ActiveServer (see its header for the API). A failed call throws Fail with the app's error code. */
class Backend {

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final List<JsonObject> accounts = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> binds = new ArrayList<>();
    // kind (weight, balance, impedance, gravity, height, ruler) -> records, keyed by uid + data_id
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, JsonObject> verifyTokens = new HashMap<>();
    private final Map<String, String> mailbox = new HashMap<>();
    private final Map<String, JsonObject> recoveries = new HashMap<>();
    private final Map<String, Long> resetTokens = new HashMap<>();
    private final Map<Long, JsonObject> fitbit = new HashMap<>();
    private final List<JsonObject> fitbitLogs = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    // The server's texts for Italian (getConfigs name_maps); other languages get none.
    private static final String[][] ITALIAN = {{"measure", "Misura"}, {"chart", "Grafico"}, {"mine", "Profilo"},
            {"system_setting", "Impostazioni"}, {"login", "Accedi"}, {"register", "Registrati"}};
    private final Random random = new Random();
    private long seq = 1000;

    synchronized void reset() {
        for (List<?> l : new List<?>[]{accounts, users, devices, binds, fitbitLogs, feedbacks}) {
            l.clear();
        }
        for (Map<?, ?> m : new Map<?, ?>[]{records, sessions, verifyTokens, mailbox, recoveries, resetTokens, fitbit, files}) {
            m.clear();
        }
        seq = 1000;
    }

    synchronized String verifyCode(String email) {
        return mailbox.get(email.toLowerCase());
    }

    synchronized List<JsonObject> feedbacks() {
        List<JsonObject> copy = new ArrayList<>();
        feedbacks.forEach(f -> copy.add(f.deepCopy()));
        return copy;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Returns the reply's data, or null for a path that is not served. */
    synchronized JsonElement call(ActiveServer.Request r) {
        JsonObject b = r.body;
        switch (r.path) {
            case "/app/login/register": return register(b);
            case "/app/login/login": return login(b);
            case "/app/login/thirdLogin": return thirdLogin(b);
            case "/app/login/logout": return logout(r);
            case "/app/login/refreshtoken": return refreshtoken(b);
            case "/app/login/getverifycode": return getverifycode(b);
            case "/app/login/verifycode": return verifycode(b);
            case "/app/login/resetPsw": return resetPsw(r);
            case "/app/login/resetaccount": return resetaccount(b);
            case "/app/login/modifyemail": return modifyemail(r);
            case "/app/login/delAccount": return delAccount(r);
            case "/app/login/syncFromServer": return syncFromServer(r);
            case "/app/user/addsub": return addsub(r);
            case "/app/user/modifysub": return modifysub(r);
            case "/app/user/delsub": return delsub(r);
            case "/app/user/activeuser": return activeuser(r);
            case "/app/user/setUnit": return setAccountFields(r, "weight_unit", "ruler_unit", "kitchen_unit");
            case "/app/user/updateBfaType": return setAccountFields(r, "bfa_type");
            case "/app/user/uploadweightdata": return uploadweightdata(r);
            case "/app/user/updateWeightData": return updateWeightData(r);
            case "/app/user/delWeightData":
            case "/app/user/delWeightDatas": return delete("weight", auth(r), b);
            case "/app/user/getAberrantData": return getAberrantData(r);
            case "/app/user/uploadHeightData": return last(saveAll(auth(r), b, "height", "height", "height_list"));
            case "/app/user/uploadRulersData": return last(saveAll(auth(r), b, "ruler", "ruler", "rulers_list"));
            case "/app/user/deleteRulersData": return delete("ruler", auth(r), b);
            case "/app/user/uploadMultiFile": return upload(r, "app/", true);
            case "/app/user/uploadLog": return upload(r, "log/", false);
            case "/app/user/feedback": return feedback(b);
            case "/app/user/bindFitbit": return bindFitbit(r, true);
            case "/app/user/unbindFit": return bindFitbit(r, false);
            case "/app/user/getsetting": return obj("users_setting", settings(auth(r)));
            case "/app/device/bindDevice": return bindDevice(r);
            case "/app/device/delbind": return delbind(r);
            case "/app/device/modifyname": return modifyname(r);
            case "/app/device/getDeviceList": return getDeviceList(r);
            case "/app/config/getConfigs": return getConfigs(b);
            case "/fitbit/getFitbitTokenStatus": return fitbitTokenStatus(r);
            case "/fitbit/fitbitTokenRevoke": return fitbitTokenRevoke(r);
            case "/fitbit/logWeight": return fitbitLog(r, "weightLog");
            case "/fitbit/fitbitUpFatlog": return fitbitLog(r, "fatLog");
            case "/instagram/exchangeInstagramToken": return exchangeInstagramToken(b);
            default: return null;
        }
    }

    // ---- accounts and sessions

    private JsonObject register(JsonObject b) {
        String email = str(b, "email");
        String password = str(b, "password");
        if (byEmail(email) != null) {
            throw new Fail(11004, "email registered");
        }
        if (empty(email) || empty(password)) {
            throw new Fail(11001, "register failed");
        }
        JsonObject acc = newAccount();
        acc.addProperty("email", email);
        acc.addProperty("password", password);
        return loginData(acc);
    }

    private JsonObject login(JsonObject b) {
        JsonObject acc = byEmail(str(b, "email"));
        if (acc == null) {
            throw new Fail(11000, "account not exist");
        }
        if (!Objects.equals(str(acc, "password"), str(b, "password"))) {
            throw new Fail(11022, "wrong password");
        }
        return loginData(acc);
    }

    private JsonObject thirdLogin(JsonObject b) {
        long platform = num(b, "platform");
        String openId = str(b, "openId");
        if ((platform != 100 && platform != 101) || empty(openId)) {
            throw new Fail(11008, "login failed");
        }
        JsonObject acc = first(accounts, a -> num(a, "platform") == platform && openId.equals(str(a, "open_id")));
        if (acc == null) {
            acc = newAccount();
            acc.addProperty("platform", platform);
            acc.addProperty("open_id", openId);
        }
        return loginData(acc);
    }

    private JsonObject logout(ActiveServer.Request r) {
        if (r.token == null || sessions.remove(r.token) == null) {
            throw new Fail(10001, "token invalid");
        }
        return new JsonObject();
    }

    private JsonObject refreshtoken(JsonObject b) {
        String refresh = str(b, "refresh_token");
        Map.Entry<String, JsonObject> old = sessions.entrySet().stream()
                .filter(e -> refresh != null && refresh.equals(str(e.getValue(), "refresh_token"))).findFirst().orElse(null);
        if (old == null) {
            throw new Fail(10001, "refresh failed");
        }
        sessions.remove(old.getKey());
        return issue(num(old.getValue(), "uid"));
    }

    private JsonObject getverifycode(JsonObject b) {
        String email = str(b, "email");
        if (byEmail(email) == null) {
            throw new Fail(11000, "account not exist");
        }
        int code = 100000 + random.nextInt(900000);
        String verifyToken = newToken();
        JsonObject v = new JsonObject();
        v.addProperty("email", email);
        v.addProperty("code", code);
        v.addProperty("verified", false);
        verifyTokens.put(verifyToken, v);
        mailbox.put(email.toLowerCase(), String.valueOf(code));
        System.out.println("[active server] verification code for " + email + ": " + code);
        return obj("verify_token", verifyToken);
    }

    private JsonObject verifycode(JsonObject b) {
        JsonObject v = verifyTokens.get(str(b, "verify_token"));
        if (v == null || !b.has("code") || b.get("code").getAsLong() != num(v, "code")) {
            throw new Fail(10002, "verification code error");
        }
        v.addProperty("verified", true);
        return new JsonObject();
    }

    private JsonObject resetPsw(ActiveServer.Request r) {
        JsonObject b = r.body;
        JsonObject acc;
        if (num(b, "type") == 1) {
            acc = account(auth(r));
            if (!passwordOk(acc, str(b, "old_password"))) {
                throw new Fail(11022, "wrong password");
            }
        } else {
            JsonObject v = verifyTokens.get(str(b, "verify_token"));
            acc = v == null || !v.get("verified").getAsBoolean() ? null : byEmail(str(v, "email"));
            if (acc == null) {
                throw new Fail(11012, "reset password failed");
            }
            verifyTokens.remove(str(b, "verify_token"));
        }
        acc.addProperty("password", str(b, "password"));
        return new JsonObject();
    }

    /**
     * Steps: 1 email + nickname, 2 email + height/birthday/sex of that user, 3 email + a weight within 2 kg of one of the
     * account's records (gives reset_token), 4 reset_token + password. A step needs the one before it.
     */
    private JsonObject resetaccount(JsonObject b) {
        if (b.has("reset_token")) {
            Long uid = resetTokens.remove(str(b, "reset_token"));
            JsonObject acc = uid == null ? null : first(accounts, a -> num(a, "uid") == uid);
            if (acc == null) {
                throw new Fail(11012, "reset password failed");
            }
            acc.addProperty("password", str(b, "password"));
            return new JsonObject();
        }
        String email = str(b, "email");
        JsonObject acc = byEmail(email);
        if (acc == null) {
            throw new Fail(11000, "account not exist");
        }
        long uid = num(acc, "uid");
        String key = email.toLowerCase();
        JsonObject progress = recoveries.get(key);
        if (b.has("nickname")) {
            recoveries.remove(key);
            JsonObject u = first(users, o -> num(o, "uid") == uid && num(o, "is_deleted") == 0
                    && Objects.equals(str(o, "nickname"), str(b, "nickname")));
            if (u == null) {
                throw new Fail(11012, "account info error");
            }
            JsonObject p = new JsonObject();
            p.addProperty("step", 1);
            p.add("suid", u.get("suid"));
            recoveries.put(key, p);
            return new JsonObject();
        }
        if (b.has("birthday")) {
            JsonObject u = progress == null ? null : user(uid, num(progress, "suid"));
            if (u == null || num(u, "height") != num(b, "height") || num(u, "sex") != num(b, "sex")
                    || !Objects.equals(str(u, "birthday"), str(b, "birthday"))) {
                throw new Fail(11012, "account info error");
            }
            progress.addProperty("step", 2);
            return new JsonObject();
        }
        double weight = b.has("weight") ? b.get("weight").getAsDouble() : -100;
        boolean close = kind("weight").stream().anyMatch(o -> num(o, "uid") == uid && num(o, "is_deleted") == 0
                && Math.abs(dbl(o, "weight_kg") - weight) <= 2);
        if (progress == null || num(progress, "step") != 2 || !close) {
            throw new Fail(11012, "account info error");
        }
        recoveries.remove(key);
        String resetToken = newToken();
        resetTokens.put(resetToken, uid);
        return obj("reset_token", resetToken);
    }

    private JsonObject modifyemail(ActiveServer.Request r) {
        JsonObject acc = account(auth(r, 1000));
        String email = str(r.body, "email");
        String password = str(r.body, "password");
        if (!passwordOk(acc, password)) {
            throw new Fail(11022, "wrong password");
        }
        if (!empty(email)) {
            JsonObject other = byEmail(email);
            if (other != null && other != acc) {
                throw new Fail(11004, "email registered");
            }
            acc.addProperty("email", email);
            if (!acc.has("password")) {
                acc.addProperty("password", password);
            }
        }
        return new JsonObject();
    }

    private JsonObject delAccount(ActiveServer.Request r) {
        long uid = auth(r);
        if (!passwordOk(account(uid), str(r.body, "password"))) {
            throw new Fail(11022, "wrong password");
        }
        Predicate<JsonObject> mine = o -> num(o, "uid") == uid;
        for (List<JsonObject> l : new ArrayList<>(records.values())) {
            l.removeIf(mine);
        }
        accounts.removeIf(mine);
        users.removeIf(mine);
        binds.removeIf(mine);
        sessions.values().removeIf(mine);
        fitbit.remove(uid);
        return new JsonObject();
    }

    private JsonObject syncFromServer(ActiveServer.Request r) {
        long uid = auth(r);
        long start = num(r.body, "start_time");
        long end = num(r.body, "end_time");
        Predicate<JsonObject> inRange = o -> num(o, "uid") == uid
                && num(o, "measured_time") >= start && num(o, "measured_time") <= end;
        JsonObject d = withLinked(uid, filter(kind("weight"), inRange));
        d.add("account", accountJson(account(uid)));
        d.add("height_list", arr(filter(kind("height"), inRange)));
        d.add("rulers_list", arr(filter(kind("ruler"), inRange)));
        return d;
    }

    // ---- users, records, settings, files

    private JsonObject addsub(ActiveServer.Request r) {
        long uid = auth(r);
        JsonObject u = fields(r.body);
        long suid = ++seq;
        u.addProperty("suid", suid);
        u.addProperty("uid", uid);
        u.addProperty("created_at", now());
        u.addProperty("is_deleted", 0);
        users.add(u);
        JsonObject acc = account(uid);
        if (num(acc, "msuid") == 0) {
            acc.addProperty("msuid", suid);
            acc.addProperty("active_suid", suid);
        }
        return obj("users", u);
    }

    private JsonObject modifysub(ActiveServer.Request r) {
        JsonObject u = user(auth(r), num(r.body, "suid"));
        if (u == null) {
            throw new Fail(11005, "update failed");
        }
        for (Map.Entry<String, JsonElement> e : fields(r.body).entrySet()) {
            u.add(e.getKey(), e.getValue());
        }
        return obj("users", u);
    }

    private JsonObject delsub(ActiveServer.Request r) {
        long uid = auth(r);
        long suid = num(r.body, "suid");
        JsonObject u = user(uid, suid);
        if (u == null) {
            throw new Fail(11015, "delete failed");
        }
        u.addProperty("is_deleted", 1);
        JsonObject acc = account(uid);
        if (num(acc, "active_suid") == suid) {
            acc.add("active_suid", acc.get("msuid"));
        }
        return new JsonObject();
    }

    private JsonObject activeuser(ActiveServer.Request r) {
        long uid = auth(r);
        long suid = num(r.body, "suid");
        if (user(uid, suid) == null) {
            throw new Fail(11007, "activate failed");
        }
        account(uid).addProperty("active_suid", suid);
        return new JsonObject();
    }

    private JsonObject setAccountFields(ActiveServer.Request r, String... keys) {
        JsonObject acc = account(auth(r));
        for (String k : keys) {
            if (r.body.has(k)) {
                acc.add(k, r.body.get(k));
            }
        }
        return new JsonObject();
    }

    private JsonObject uploadweightdata(ActiveServer.Request r) {
        long uid = auth(r);
        List<JsonObject> saved = saveAll(uid, r.body, "weight", "weight", "weight_list");
        saveLinked(uid, r.body);
        return last(saved);
    }

    /** Replaces records the account already has (e.g. an unassigned one claimed with a new suid). */
    private JsonObject updateWeightData(ActiveServer.Request r) {
        long uid = auth(r);
        List<JsonObject> weights = items(r.body, "weight", "weight_list");
        if (weights.isEmpty() || weights.stream().anyMatch(w -> find("weight", uid, str(w, "data_id")) == null)) {
            throw new Fail(11005, "update failed");
        }
        saveAll(uid, r.body, "weight", "weight", "weight_list");
        saveLinked(uid, r.body);
        return new JsonObject();
    }

    private JsonObject getAberrantData(ActiveServer.Request r) {
        long uid = auth(r);
        return withLinked(uid, filter(kind("weight"), o -> num(o, "uid") == uid && num(o, "suid") == 0 && num(o, "is_deleted") == 0));
    }

    private JsonObject upload(ActiveServer.Request r, String folder, boolean echoLocalPath) {
        ActiveServer.Part file = r.parts.get("file");
        if (file == null) {
            throw new Fail(11016, "save failed");
        }
        long ms = System.currentTimeMillis();
        String path = folder + new SimpleDateFormat("yyyyMM").format(new Date(ms)) + "/" + ms + "/" + file.filename;
        files.put(path, file.data);
        JsonObject d = obj("path", path);
        if (echoLocalPath) {
            ActiveServer.Part local = r.parts.get("localPath");
            d.addProperty("localPath", local != null ? local.text() : file.filename);
        }
        return d;
    }

    private JsonObject feedback(JsonObject b) {
        JsonObject f = b.deepCopy();
        f.remove("token");
        f.addProperty("created_at", now());
        feedbacks.add(f);
        return new JsonObject();
    }

    private JsonObject bindFitbit(ActiveServer.Request r, boolean bind) {
        long uid = auth(r);
        JsonObject f = bind ? fields(r.body) : new JsonObject();
        f.addProperty("enable", bind ? 1 : 0);
        fitbit.put(uid, f);
        return new JsonObject();
    }

    private JsonArray settings(long uid) {
        JsonObject fitbitSetting = new JsonObject();
        fitbitSetting.addProperty("cls_name", "FitbitSetting");
        fitbitSetting.addProperty("content", fitbit.getOrDefault(uid, obj("enable", 0)).toString());
        JsonArray a = new JsonArray();
        a.add(fitbitSetting);
        return a;
    }

    // ---- devices and configs

    private JsonObject bindDevice(ActiveServer.Request r) {
        long uid = auth(r);
        JsonObject b = r.body;
        String mac = str(b, "mac");
        if (empty(mac)) {
            throw new Fail(11002, "add failed");
        }
        JsonObject bind = first(binds, o -> num(o, "is_deleted") == 0 && mac.equalsIgnoreCase(str(o, "mac")));
        if (bind != null && num(bind, "uid") != uid) {
            throw new Fail(14000, "device already bound");
        }
        JsonObject dev = first(devices, o -> mac.equalsIgnoreCase(str(o, "mac")));
        if (dev == null) {
            dev = obj("device_id", String.valueOf(++seq));
            dev.addProperty("mac", mac);
            devices.add(dev);
        }
        for (String k : new String[]{"name", "communication_type", "device_type"}) {
            if (b.has(k)) {
                dev.add(k, b.get(k));
            }
        }
        if (bind == null) {
            bind = obj("device_id", str(dev, "device_id"));
            bind.addProperty("uid", uid);
            bind.addProperty("mac", mac);
            bind.addProperty("name", str(b, "name"));
            bind.addProperty("remark_name", str(b, "name"));
            bind.addProperty("is_deleted", 0);
            bind.addProperty("created_at", now());
            bind.addProperty("updated_at", now());
            binds.add(bind);
        }
        return obj("devices", dev);
    }

    private JsonObject delbind(ActiveServer.Request r) {
        JsonObject bind = bind(auth(r), str(r.body, "device_id"));
        if (bind == null) {
            throw new Fail(11003, "remove failed");
        }
        bind.addProperty("is_deleted", 1);
        bind.addProperty("updated_at", now());
        return new JsonObject();
    }

    private JsonObject modifyname(ActiveServer.Request r) {
        JsonObject bind = bind(auth(r), str(r.body, "device_id"));
        if (bind == null) {
            throw new Fail(11014, "modify failed");
        }
        bind.addProperty("remark_name", str(r.body, "remark_name"));
        bind.addProperty("updated_at", now());
        return new JsonObject();
    }

    private JsonObject getDeviceList(ActiveServer.Request r) {
        long uid = auth(r);
        JsonObject d = obj("bind_device", arr(filter(binds, o -> num(o, "uid") == uid)));
        d.add("device_list", devicesOf(uid));
        return d;
    }

    private JsonObject getConfigs(JsonObject b) {
        JsonObject d = obj("language", str(b, "language"));
        JsonObject names = new JsonObject();
        if ("it".equals(str(b, "language"))) {
            for (String[] t : ITALIAN) {
                names.addProperty(t[0], t[1]);
            }
        }
        d.add("name_maps", names);
        d.add("app_set", new JsonArray());
        return d;
    }

    // ---- Fitbit and Instagram (bare replies)

    private JsonObject fitbitTokenStatus(ActiveServer.Request r) {
        Long owner = fitbitOwner(r);
        JsonObject d = obj("active", owner != null);
        if (owner != null) {
            d.add("user_id", fitbit.get(owner).get("user_id"));
        }
        return d;
    }

    private JsonObject fitbitTokenRevoke(ActiveServer.Request r) {
        Long owner = fitbitOwner(r);
        if (owner != null) {
            fitbit.get(owner).remove("access_token");
            fitbit.get(owner).remove("refresh_token");
        }
        return new JsonObject();
    }

    private JsonObject fitbitLog(ActiveServer.Request r, String name) {
        Long owner = fitbitOwner(r);
        if (owner == null) {
            throw new Fail(401, "invalid_token");
        }
        JsonObject log = fields(r.body);
        log.remove("access_token");
        log.addProperty("logId", ++seq);
        log.addProperty("source", "API");
        JsonObject kept = log.deepCopy();
        kept.addProperty("uid", owner);
        fitbitLogs.add(kept);
        return obj(name, log);
    }

    private JsonObject exchangeInstagramToken(JsonObject b) {
        String code = str(b, "code");
        if (empty(code)) {
            throw new Fail(400, "Missing required field code");
        }
        JsonObject d = obj("user_id", String.valueOf(code.hashCode() & 0x7fffffff));
        d.addProperty("access_token", newToken());
        return d;
    }

    // ---- helpers

    private long auth(ActiveServer.Request r) {
        return auth(r, 10000);
    }

    private long auth(ActiveServer.Request r, int expiredCode) {
        JsonObject s = r.token == null ? null : sessions.get(r.token);
        if (s == null) {
            throw new Fail(10001, "token invalid");
        }
        if (num(s, "expires") < System.currentTimeMillis()) {
            throw new Fail(expiredCode, "token expired");
        }
        return num(s, "uid");
    }

    private JsonObject issue(long uid) {
        String token = newToken();
        JsonObject s = obj("uid", uid);
        s.addProperty("refresh_token", newToken());
        s.addProperty("expires", System.currentTimeMillis() + 1000L * Long.getLong("active.server.token_ttl_seconds", 2592000L));
        sessions.put(token, s);
        JsonObject d = obj("token", token);
        d.add("refresh_token", s.get("refresh_token"));
        return d;
    }

    private JsonObject loginData(JsonObject acc) {
        long uid = num(acc, "uid");
        JsonObject d = issue(uid);
        d.add("account", accountJson(acc));
        d.add("users", arr(filter(users, o -> num(o, "uid") == uid)));
        d.add("devices", devicesOf(uid));
        d.add("bind_device", arr(filter(binds, o -> num(o, "uid") == uid)));
        d.add("users_setting", settings(uid));
        d.add("name_maps", new JsonObject());
        d.add("app_set", new JsonArray());
        return d;
    }

    private JsonObject newAccount() {
        JsonObject acc = obj("uid", ++seq);
        for (String k : new String[]{"weight_unit", "ruler_unit", "kitchen_unit", "bfa_type", "msuid", "active_suid"}) {
            acc.addProperty(k, 0);
        }
        accounts.add(acc);
        return acc;
    }

    private JsonObject accountJson(JsonObject acc) {
        JsonObject a = acc.deepCopy();
        a.remove("password");
        a.remove("open_id");
        a.remove("platform");
        return a;
    }

    private JsonObject account(long uid) {
        return first(accounts, a -> num(a, "uid") == uid);
    }

    private JsonObject byEmail(String email) {
        return email == null ? null : first(accounts, a -> email.equalsIgnoreCase(str(a, "email")));
    }

    private static boolean passwordOk(JsonObject acc, String password) {
        return !acc.has("password") || str(acc, "password").equals(password);
    }

    private JsonObject user(long uid, long suid) {
        return first(users, o -> num(o, "uid") == uid && num(o, "suid") == suid && num(o, "is_deleted") == 0);
    }

    private JsonObject bind(long uid, String deviceId) {
        return first(binds, o -> num(o, "uid") == uid && num(o, "is_deleted") == 0 && Objects.equals(str(o, "device_id"), deviceId));
    }

    private JsonArray devicesOf(long uid) {
        Set<String> ids = filter(binds, o -> num(o, "uid") == uid).stream().map(o -> str(o, "device_id")).collect(Collectors.toSet());
        return arr(filter(devices, o -> ids.contains(str(o, "device_id"))));
    }

    private Long fitbitOwner(ActiveServer.Request r) {
        String token = r.bearer != null ? r.bearer : str(r.body, "access_token");
        return fitbit.entrySet().stream().filter(e -> token != null && token.equals(str(e.getValue(), "access_token")))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private List<JsonObject> kind(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject find(String kind, long uid, String dataId) {
        return first(kind(kind), o -> num(o, "uid") == uid && Objects.equals(str(o, "data_id"), dataId));
    }

    /** Saves (insert or replace by data_id) the records given as body[one] and/or body[many]. */
    private List<JsonObject> saveAll(long uid, JsonObject body, String kind, String one, String many) {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject rec : items(body, one, many)) {
            JsonObject r = rec.deepCopy();
            String dataId = str(r, "data_id");
            if (empty(dataId)) {
                throw new Fail(11016, "save failed");
            }
            r.addProperty("uid", uid);
            for (String k : new String[]{"suid", "is_deleted"}) {
                if (!r.has(k) || r.get(k).isJsonNull()) {
                    r.addProperty(k, 0);
                }
            }
            kind(kind).remove(find(kind, uid, dataId));
            kind(kind).add(r);
            saved.add(r);
        }
        return saved;
    }

    private void saveLinked(long uid, JsonObject body) {
        saveAll(uid, body, "balance", "balance", "balance_list");
        saveAll(uid, body, "impedance", "impedance", "impedance_list");
        saveAll(uid, body, "gravity", "gravity", "gravity_list");
    }

    /** Marks the records named by data_id and/or data_ids as deleted; 11015 if any is not the account's. */
    private JsonObject delete(String kind, long uid, JsonObject b) {
        List<String> ids = new ArrayList<>();
        if (b.has("data_id")) {
            ids.add(str(b, "data_id"));
        }
        if (b.has("data_ids")) {
            b.getAsJsonArray("data_ids").forEach(e -> ids.add(e.getAsString()));
        }
        List<JsonObject> found = ids.stream().map(id -> find(kind, uid, id)).collect(Collectors.toList());
        if (found.isEmpty() || found.contains(null)) {
            throw new Fail(11015, "delete failed");
        }
        found.forEach(o -> o.addProperty("is_deleted", 1));
        return new JsonObject();
    }

    /** weight_list plus the balance, impedance and gravity records those weights point to. */
    private JsonObject withLinked(long uid, List<JsonObject> weights) {
        JsonObject d = obj("weight_list", arr(weights));
        String[][] links = {{"balance", "balance_data_id", "balance_list"}, {"impedance", "imp_data_id", "impedance_list"},
                {"gravity", "gravity_data_id", "gravity_list"}};
        for (String[] l : links) {
            Set<String> ids = new HashSet<>();
            weights.forEach(w -> ids.add(str(w, l[1])));
            d.add(l[2], arr(filter(kind(l[0]), o -> num(o, "uid") == uid && ids.contains(str(o, "data_id")))));
        }
        return d;
    }

    private static List<JsonObject> items(JsonObject body, String one, String many) {
        List<JsonObject> out = new ArrayList<>();
        if (body.has(one) && body.get(one).isJsonObject()) {
            out.add(body.getAsJsonObject(one));
        }
        if (body.has(many) && body.get(many).isJsonArray()) {
            body.getAsJsonArray(many).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject last(List<JsonObject> saved) {
        if (saved.isEmpty()) {
            throw new Fail(11016, "save failed");
        }
        return saved.get(saved.size() - 1);
    }

    /** The request's fields without the ones the server owns. */
    private static JsonObject fields(JsonObject body) {
        JsonObject f = body.deepCopy();
        for (String k : new String[]{"token", "uid", "suid", "is_deleted"}) {
            f.remove(k);
        }
        return f;
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
