/*
 * Registers HTTP handlers on a BackendStub and answers each one from the shared in-memory Store: a
 * handler reads the request's form, JSON or multipart body, checks it, changes the Store's maps
 * and JSON records in place, and returns a Gson tree, an HTML page or a redirect. Failed checks
 * end the handler by throwing an exception built by Store's bad or denied helpers, or an ApiError.
 * Sensor edits are applied to a deep copy, and that copy is written back only after the licence
 * check. Login flows run across several calls and share Store state: the tariff and car logins
 * save a state in pendingAuth, and the authorize page then issues a tariff token, a car-link code
 * or a device code, which the settings, car and token endpoints check later.
 */
package stubs.backend;

import static stubs.backend.Store.arr;
import static stubs.backend.Store.bad;
import static stubs.backend.Store.blank;
import static stubs.backend.Store.bool;
import static stubs.backend.Store.companyOf;
import static stubs.backend.Store.denied;
import static stubs.backend.Store.list;
import static stubs.backend.Store.num;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.ref;
import static stubs.backend.Store.role;
import static stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stubs.backend.Http.ApiError;
import stubs.backend.Http.Part;
import stubs.backend.Http.Reply;
import stubs.backend.Http.Req;

/**
 * The endpoints the app's jobs call (app/api2/UserApi.java, app/api2/SensorApi.java), plus the
 * few web pages its WebViews open (SSO, car-brand and tariff logins). Paths are host-root paths:
 * the app's base URLs have no path, so Retrofit paths with and without a leading '/' meet here.
 */
final class Routes {
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    private static final String HH_MM = "^([01][0-9]|2[0-3]):[0-5][0-9]$";
    /** URL segment -> device_type stored on the sensor. */
    private static final Map<String, String> KINDS = Map.of("inverters", "inverter", "smart-meter", "smart-meter", "devices", "device");
    /** Sensor type -> the dashboard tile it is summed into (field/DashboardWidgetView.setData); other types have none. */
    private static final Map<String, String> TILES = Map.of("Car Charger", "carChargers", "Water Heater", "waterHeaters", "Heat Pump", "heatpumps");
    private static final List<String> PROFILE_TEXT = List.of("first_name", "last_name", "street", "city", "zip", "country",
            "language", "phone", "company_name", "plant", "formerHeatingPump", "userName", "note");

    private final Store st;

    private Routes(Store st) {
        this.st = st;
    }

    static void install(BackendStub s, Store st) {
        Routes r = new Routes(st);
        // Session and installer account
        s.on("POST", "/auth/local", true, r::login);
        s.on("POST", "/auth/forgot-password", true, r::forgotPassword);
        s.on("POST", "/signup/verify", true, r::signupVerify);
        s.on("POST", "/signup/complete", true, r::signupComplete);
        s.on("POST", "/email-verify", true, r::emailVerify);
        s.on("GET", "/user/me", false, q -> st.userView(q.user, false));
        s.on("PUT", "/user/update", false, r::updateOwnAccount);
        s.on("PUT", "/users/delete-account/my", false, r::deleteOwnAccount);
        s.on("GET", "/mobile/locale", false, q -> st.seed.get("locale"));
        s.on("GET", "/mobile/dashboard", false, r::dashboard);
        s.on("GET", "/maintenance-message", false, r::maintenance);
        // End users: list, companies, OEMs, create, details, profile, notes, gateway change
        s.on("GET", "/v1/users/end-users/mobile", false, r::endUserList);
        s.on("GET", "/company/list", false, r::companies);
        s.on("GET", "/oem/connected-oems", false, q -> r.oems(q, null));
        s.on("GET", "/oem/connected-oems/{pvInstallerId}", false, q -> r.oems(q, q.var("pvInstallerId")));
        s.on("POST", "/users/solar-managers-users", false, r::createEndUser);
        s.on("GET", "/users/solar-managers-users/{id}", false, q -> st.userView(st.endUser(q.user, q.var("id")), true));
        s.on("PUT", "/users/solar-managers-users/{id}", false, r::updateEndUser);
        s.on("POST", "/signup/resend/verify", false, r::resendVerification);
        s.on("GET", "/user/token", false, r::endUserToken);
        s.on("GET", "/firmware/app", false, r::endUserAppInfo);
        // Installation settings: tariffs, notifications, energy recommendations
        s.on("PUT", "/user/settings/{userId}", false, r::generalSettings);
        s.on("GET", "/user/settings/providers", false, r::providers);
        s.on("GET", "/user/settings/providers/oauth2/init", false, r::tariffOauthInit);
        s.on("PUT", "/users/{userId}/notification-settings", false, r::notificationSettings);
        s.on("PUT", "/user/moost/{userId}", false, r::moost);
        // Gateway maintenance, Versions screen and real-time values
        s.on("GET", "/firmware/current/{gatewayId}", false, r::firmwareCurrent);
        s.on("PUT", "/firmware/latest", false, r::firmwareUpdate);
        s.on("POST", "/account/gateways/reboot", false, r::reboot);
        s.on("PUT", "/gateway/installation-status/{gatewayId}", false, r::installationStatus);
        s.on("GET", "/users/{userId}/is-support-contract-flag-allowed-to-be-changed", false, r::contractChangeAllowed);
        s.on("PUT", "/users/support-contract/{userId}", false, r::supportContract);
        s.on("GET", "/data/real-time/{gatewayId}", false, r::realtime);
        // Devices, inverters, smart meters
        for (String kind : KINDS.keySet()) {
            s.on("GET", "/sensors/" + kind + "/{userId}", false, q -> st.sensorViews(st.endUser(q.user, q.var("userId")), KINDS.get(kind)));
            s.on("POST", "/sensors/" + kind + "/{userId}", false, q -> r.addSensor(q, KINDS.get(kind)));
            s.on("PUT", "/sensors/" + kind + "/{userId}/{sensorId}", false, q -> r.updateSensor(q, KINDS.get(kind)));
            s.on("DELETE", "/sensors/" + kind + "/{userId}/{sensorId}", false, q -> r.deleteSensor(q, KINDS.get(kind)));
            s.on("GET", "/sensor-types/" + kind, false, q -> r.sensorTypes(q, kind));
        }
        s.on("PUT", "/sensors/set-device-id/{userId}/{sensorId}", false, r::setDeviceValue);
        s.on("PUT", "/sensors/devices/{userId}/{sensorId}/custom/{priority}", false, r::reorder);
        s.on("POST", "/sensors/identify/{sensorId}", false, r::identify);
        s.on("GET", "/sensortags/{userId}", false, q -> arr(st.endUser(q.user, q.var("userId")), "tags"));
        s.on("GET", "/sensors/fields/{version}", false, r::sensorFields);
        s.on("GET", "/v1/sensors/pre-settings", false, q -> st.seed.get("preSettings"));
        s.on("GET", "/sensors/auth/oauth2", false, q -> JsonParser.parseString(st.seed.get("oauthDevices").toString().replace("{origin}", st.origin)));
        s.on("POST", "/sensors/auth/oauth2", false, r::deviceOauthToken);
        s.on("GET", "/zoho/redirect", false, r::knowledgeBase);
        // Address search on the gateway's network: IP, SKI (EEBUS), OCPP
        s.on("POST", "/account/ip/scan/{gatewayId}", false, r::startIpScan);
        s.on("GET", "/account/ip/list/{gatewayId}", false, r::ipList);
        s.on("POST", "/account/eebus/scan/{gatewayId}", false, r::eebusScan);
        s.on("GET", "/chargers/scan/{smId}", false, r::ocppScan);
        // Cars; webviewCode before {userId}, which would also match it
        s.on("GET", "/sensors/car/brands", false, r::carBrands);
        s.on("POST", "/v2/sensors/car/login", false, r::carLogin);
        s.on("POST", "/sensors/car/webviewCode", false, r::carWebviewCode);
        s.on("POST", "/sensors/car/{userId}", false, r::createCars);
        s.on("GET", "/sensors/cars/{userId}", false, q -> st.sensorViews(st.endUser(q.user, q.var("userId")), "car"));
        s.on("PUT", "/sensors/car/{userId}/{sensorId}", false, r::updateCar);
        s.on("DELETE", "/sensors/car/{userId}/{sensorId}", false, q -> r.deleteSensor(q, "car"));
        s.on("POST", "/sensors/car-relink/{userId}/{sensorId}", false, r::relinkCar);
        // Web pages the WebViews and image loader open (no Bearer header there)
        s.on("GET", "/web/authorize", true, r::authorizePage);
        s.on("GET", "/web/oauth-callback", true, q -> Reply.html("<html><body>Connected.</body></html>"));
        s.on("GET", "/auth/oem-login", true, q -> Reply.html("<html><body><form method='post' action='/auth/oem-login/submit'>"
                + "<input name='email'><input name='password' type='password'><button>Sign in</button></form></body></html>"));
        s.on("POST", "/auth/oem-login/submit", true, r::ssoSubmit);
        s.on("GET", "/auth/oem-login/done", true, q -> Reply.html("<html><body>Signed in.</body></html>"));
        s.on("GET", "/avatars/{userId}", true, r::avatar);
    }

    // ---------- helpers ----------

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return o;
    }

    /** The ApiResponse shape {statusCode, message, error}. */
    private static JsonObject apiResponse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.addProperty("message", message);
        o.add("error", JsonNull.INSTANCE);
        return o;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String withQuery(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static boolean isStaff(JsonObject who) {
        return Store.STAFF.contains(role(who));
    }

    private JsonObject writableEndUser(Req q, String id) {
        JsonObject u = st.endUser(q.user, id);
        st.requireWrite(q.user, u);
        return u;
    }

    /** A company named by its id or by its admin's id (pv_installer), or null. */
    private String companyId(String idOrAdmin) {
        if (idOrAdmin == null) return null;
        if (st.companies.containsKey(idOrAdmin)) return idOrAdmin;
        for (JsonObject c : st.companies.values()) if (idOrAdmin.equals(str(c, "adminId"))) return str(c, "_id");
        return null;
    }

    private JsonObject provider(String value) {
        for (JsonObject p : list(st.seed.getAsJsonArray("providers"))) if (Objects.equals(value, str(p, "value"))) return p;
        return null;
    }

    // ---------- session and installer account ----------

    private Object login(Req q) {
        Map<String, String> f = q.form();
        String id = f.get("identifier"), pw = f.get("password");
        if (blank(id) || blank(pw)) throw bad("Please provide your e-mail and your password.");
        JsonObject acc = st.accountByEmail(id.trim());
        if (acc == null || !pw.equals(str(acc, "password"))) throw bad("Identifier or password invalid.");
        if (acc.has("confirmed") && !bool(acc, "confirmed")) throw bad("Your account e-mail is not confirmed.");
        JsonObject out = new JsonObject();
        out.addProperty("jwt", st.issueToken(str(acc, "_id")));
        out.add("user", st.userView(acc, false));
        return out;
    }

    /** The signed-in user's own profile or, when the password parts are sent, a password change. */
    private Object updateOwnAccount(Req q) {
        Map<String, Part> p = q.multipart();
        if (p.containsKey("password")) {
            String old = p.containsKey("old_password") ? p.get("old_password").text() : "";
            String pw = p.get("password").text();
            if (!old.equals(str(q.user, "password"))) throw bad("The current password is wrong.");
            if (!p.containsKey("passwordConfirmation") || !pw.equals(p.get("passwordConfirmation").text())) {
                throw bad("The passwords do not match.");
            }
            if (pw.length() < 6) throw bad("The password must have at least 6 characters.");
            q.user.addProperty("password", pw);
        }
        for (String k : List.of("first_name", "last_name", "email", "phone", "country")) {
            if (p.containsKey(k)) q.user.addProperty(k, p.get(k).text().trim());
        }
        return st.userView(q.user, false);
    }

    /** Deletes the signed-in user's own account and ends its sessions. */
    private Object deleteOwnAccount(Req q) {
        String id = str(q.user, "_id");
        st.accounts.remove(id);
        st.endUsers.remove(id);
        st.sessions.values().removeIf(id::equals);
        return apiResponse("The account was deleted.");
    }

    private Object forgotPassword(Req q) {
        String email = q.form().get("email");
        if (blank(email) || st.accountByEmail(email.trim()) == null) throw bad("This e-mail does not exist.");
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email.trim());
        st.send("password-reset", mail);
        return apiResponse("A reset link was sent to " + email.trim());
    }

    private JsonObject invitation(String code) {
        JsonObject inv = code == null ? null : st.invitations.get(code);
        if (inv == null) throw bad("The invitation code is invalid or was already used.");
        return inv;
    }

    private Object signupVerify(Req q) {
        return invitation(str(q.json(), "code")).deepCopy();
    }

    private Object signupComplete(Req q) {
        JsonObject b = q.json();
        JsonObject inv = invitation(str(b, "code"));
        for (String k : List.of("first_name", "last_name", "password"))
            if (blank(str(b, k))) throw bad(k + " is required.");
        if (str(b, "password").length() < 6) throw bad("The password needs at least 6 characters.");
        if (!bool(b, "accept")) throw bad("The terms and the privacy policy must be accepted.");
        String email = str(inv, "email");
        if (st.emailTaken(email, null)) throw bad("E-mail is already taken.");
        JsonObject acc = new JsonObject();
        String id = st.newId();
        acc.addProperty("_id", id);
        acc.addProperty("email", email);
        for (String k : List.of("first_name", "last_name", "password", "phone", "country", "language", "street", "city", "zip", "webpage"))
            acc.add(k, b.has(k) ? b.get(k) : JsonNull.INSTANCE);
        acc.add("role", inv.get("role").deepCopy());
        acc.addProperty("confirmed", true);
        String oem = ref(inv.get("oem"));
        if (oem != null) acc.addProperty("oem", oem);
        String company = companyId(ref(inv.get("pv_installer")));
        if (company != null) acc.addProperty("company", company);
        else if ("pv_installer".equals(role(inv))) {
            // A new installer gets a company of their own, of which they are the admin.
            JsonObject c = new JsonObject();
            c.addProperty("_id", st.newId());
            c.addProperty("name", str(b, "first_name") + " " + str(b, "last_name"));
            c.addProperty("adminId", id);
            JsonArray connected = new JsonArray();
            if (oem != null) connected.add(oem);
            c.add("connectedOems", connected);
            st.companies.put(str(c, "_id"), c);
            acc.addProperty("my_company", str(c, "_id"));
        }
        st.accounts.put(id, acc);
        st.invitations.remove(str(inv, "code"));
        JsonObject out = ok();
        out.add("user", st.userView(acc, false));
        return out;
    }

    private Object emailVerify(Req q) {
        String email = st.emailCodes.remove(String.valueOf(str(q.json(), "code")));
        if (email == null) throw bad("The verification code is invalid.");
        JsonObject acc = st.accountByEmail(email);
        if (acc != null) acc.addProperty("confirmed", true);
        JsonObject out = ok();
        out.addProperty("email", email);
        return out;
    }

    private Object maintenance(Req q) {
        JsonObject m = st.seed.getAsJsonObject("maintenance");
        JsonObject plain = new JsonObject();
        plain.add("createdAt", m.get("createdAt"));
        plain.add("message", m.get("message"));
        String r = role(q.user);
        if (!r.equals("root") && !r.equals("solar_admin")) return plain;
        // root/solar_admin read the keyed form (app/api/UserRepository2.loadMaintenance).
        JsonObject ext = new JsonObject();
        ext.add("createdAt", m.get("createdAt"));
        ext.add("message", m.get("extendedMessage"));
        JsonObject out = new JsonObject();
        out.add("maintenance_message", plain);
        out.add("maintenance_message_extended", ext);
        return out;
    }

    private Object dashboard(Req q) {
        List<JsonObject> mine = st.visible(q.user);
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        JsonObject amount = new JsonObject();
        amount.addProperty("all", mine.size());
        amount.addProperty("active", Store.count(mine, u -> "active".equals(str(u, "status"))));
        amount.addProperty("deactivated", Store.count(mine, u -> "deactivated".equals(str(u, "status"))));
        amount.addProperty("pending", Store.count(mine, u -> Store.PENDING.equals(str(u, "status"))));
        amount.addProperty("newLast7Days", Store.count(mine, u -> num(u, "createdAt") >= weekAgo));
        amount.addProperty("containsError", Store.count(mine, u -> arr(obj(u, "gateway"), "errors").size() > 0));
        double production = 0, consumption = 0, lastDays = 0;
        JsonObject status = new JsonObject(), monitoring = new JsonObject(), totals = new JsonObject();
        int ongoing = 0, connected = 0, okCount = 0, warning = 0, error = 0;
        for (JsonObject u : mine) {
            JsonObject gw = obj(u, "gateway");
            production += Store.power(u, "inverter");
            consumption += Store.power(u, "device") + Store.power(u, "car");
            lastDays += num(u, "productionLast7Days");
            if (!bool(gw, "isInstallationCompleted")) ongoing++;
            boolean on = "connected".equals(str(gw, "signal"));
            if (on) connected++;
            if (!on) continue;
            if (arr(gw, "errors").size() > 0) error++;
            else if (Store.sensors(u, null).stream().anyMatch(s -> str(s, "last_error") != null)) warning++;
            else okCount++;
            for (JsonObject s : Store.sensors(u, null)) {
                String type = TILES.get(str(s, "type"));
                if (type == null) continue;
                JsonObject t = obj(totals, type);
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("total", 0.0);
                    totals.add(type, t);
                }
                t.addProperty("total", num(t, "total") + num(s, "currentPower"));
            }
        }
        status.addProperty("installationOngoing", ongoing);
        status.addProperty("connected", connected);
        status.addProperty("notConnected", mine.size() - connected);
        monitoring.addProperty("ok", okCount);
        monitoring.addProperty("warning", warning);
        monitoring.addProperty("error", error);
        monitoring.addProperty("notConnected", mine.size() - connected);
        // Self-consumption (share of production used on site) and autarky (share of consumption covered).
        double used = Math.min(production, consumption);
        JsonObject selfUse = percent(production == 0 ? 0 : 100 * used / production);
        JsonObject autarky = percent(consumption == 0 ? 0 : 100 * used / consumption);
        JsonObject out = new JsonObject();
        out.addProperty("production", Math.round(production));
        out.add("endUsersAmount", amount);
        JsonObject last = new JsonObject();
        last.addProperty("production", Math.round(lastDays));
        last.addProperty("days", 7);
        out.add("lastProduction", last);
        if (mine.isEmpty()) out.add("overview", JsonNull.INSTANCE);
        else {
            JsonObject overview = new JsonObject();
            overview.add("status", status);
            overview.add("monitoring", monitoring);
            overview.add("consumption", selfUse);
            overview.add("autarchy", autarky);
            overview.add("totalEnergy", totals);
            out.add("overview", overview);
        }
        JsonObject m = st.seed.getAsJsonObject("maintenance");
        out.add("maintenanceMessageId", m.get("createdAt"));
        out.addProperty("isDefaultMessage", bool(m, "isDefault"));
        return out;
    }

    private static JsonObject percent(double value) {
        JsonObject o = new JsonObject();
        double v = Math.round(value * 10) / 10.0;
        for (String k : List.of("lastMonth", "lastYear", "overall")) o.addProperty(k, v);
        return o;
    }

    // ---------- end users ----------

    /** Filters, sorts and pages the caller's end users (app/api/UserQueryParams, app/filter). */
    private Object endUserList(Req q) {
        List<JsonObject> l = new ArrayList<>();
        String search = q.q("search") == null ? null : q.q("search").trim().toLowerCase();
        String[] fields = q.q("fields") == null ? new String[]{"last_name", "first_name"} : q.q("fields").split(",");
        for (JsonObject u : st.visible(q.user)) {
            JsonObject gw = obj(u, "gateway");
            if (q.q("company") != null && !q.q("company").equals(str(u, "company"))) continue;
            if (q.q("status_contains") != null && !String.valueOf(str(u, "status")).toLowerCase().contains(q.q("status_contains").toLowerCase())) continue;
            if (q.q("signal") != null && !q.q("signal").equals(str(gw, "signal"))) continue;
            if (q.q("hasErrors") != null && ("1".equals(q.q("hasErrors")) != arr(gw, "errors").size() > 0)) continue;
            if (q.q("isInstallationCompleted") != null && ("1".equals(q.q("isInstallationCompleted")) != bool(gw, "isInstallationCompleted"))) continue;
            if (q.q("supportContractFlag") != null && ("1".equals(q.q("supportContractFlag")) != Store.contains(arr(u, "flags"), "supportContract"))) continue;
            if (search != null && !search.isEmpty()) {
                boolean hit = false;
                for (String f : fields) hit |= String.valueOf(str(u, f.trim())).toLowerCase().contains(search);
                if (!hit) continue;
            }
            l.add(u);
        }
        String[] sort = (q.q("_sort") == null ? "last_name:asc" : q.q("_sort")).split(":");
        Comparator<JsonObject> c = Comparator.comparing(u -> String.valueOf(str(u, sort[0])).toLowerCase());
        l.sort(sort.length > 1 && sort[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        int start = parse(q.q("_start"), 0), limit = parse(q.q("_limit"), 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < l.size() && page.size() < limit; i++) page.add(st.userView(l.get(i), false));
        JsonObject out = new JsonObject();
        out.addProperty("total", l.size());
        out.add("list", page);
        return out;
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw bad("Not a number: " + s);
        }
    }

    private Object companies(Req q) {
        JsonArray a = new JsonArray();
        for (String id : st.companies.keySet())
            if (isStaff(q.user) || id.equals(companyOf(q.user))) a.add(st.companyView(id));
        return a;
    }

    /** {list:[{oem}]}: the OEMs connected to a company (the caller's, or the one a pv_installer id names). */
    private Object oems(Req q, String pvInstallerId) {
        List<String> ids = new ArrayList<>();
        String company = pvInstallerId == null ? companyOf(q.user) : companyId(pvInstallerId);
        if (pvInstallerId != null && company == null) throw new ApiError(404, "PV installer not found");
        if (pvInstallerId != null && !isStaff(q.user) && !company.equals(companyOf(q.user)))
            throw denied("Not your company");
        if (pvInstallerId == null && isStaff(q.user)) ids.addAll(st.oems.keySet());
        else if (pvInstallerId == null && role(q.user).startsWith("oem")) ids.add(str(q.user, "oem"));
        else if (company != null) arr(st.companies.get(company), "connectedOems").forEach(e -> ids.add(e.getAsString()));
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject item = new JsonObject();
            item.add("oem", st.oemView(id));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** Takes a spare gateway with this SM-ID out of the pool, or 400. */
    private JsonObject takeGateway(String smId, String exceptUser) {
        for (JsonObject u : st.endUsers.values())
            if (smId.equals(str(obj(u, "gateway"), "sm_id")) && !u.get("_id").getAsString().equals(exceptUser))
                throw bad("SM ID " + smId + " is already assigned to another end user.");
        for (int i = 0; i < st.spareGateways.size(); i++) {
            JsonObject g = st.spareGateways.get(i).getAsJsonObject();
            if (smId.equalsIgnoreCase(str(g, "sm_id"))) return st.spareGateways.remove(i).getAsJsonObject();
        }
        throw bad("No gateway with SM ID " + smId + " is known.");
    }

    /** Both bodies the app posts: NewEndUserRequest and NewEndUserForPropertyManagement. */
    private Object createEndUser(Req q) {
        JsonObject b = q.json();
        if (Store.readOnlyRole(role(q.user))) throw denied("You have read-only access");
        String sm = str(b, "sm_id");
        if (blank(sm)) throw bad("SM ID is required.");
        boolean propertyManagement = b.has("propertyManagementEmail");
        String email = str(b, propertyManagement ? "propertyManagementEmail" : "email");
        if (email == null || !email.trim().matches(EMAIL)) throw bad("A valid e-mail address is required.");
        email = email.trim().toLowerCase();
        if (st.emailTaken(email, null)) throw bad("E-mail is already taken.");
        String named = ref(b.get("pv_installer"));
        String company = named == null ? companyOf(q.user) : companyId(named);
        if (named != null && company == null) throw bad("Unknown PV installer " + named);
        if (company != null && !isStaff(q.user) && !company.equals(companyOf(q.user))) throw denied("Not your company");
        String oem = ref(b.get("connectedOem"));
        if (oem != null && !st.oems.containsKey(oem)) throw bad("Unknown OEM " + oem);
        JsonObject spare = takeGateway(sm.trim(), null);
        JsonObject defaults = st.seed.getAsJsonObject("defaults");
        JsonObject u = new JsonObject();
        String id = st.newId();
        u.addProperty("_id", id);
        u.addProperty("email", email);
        if (propertyManagement) u.add("userName", b.get("userName"));
        JsonObject endUserRole = new JsonObject();
        endUserRole.addProperty("type", "end_user");
        endUserRole.addProperty("name", "End User");
        u.add("role", endUserRole);
        u.addProperty("status", Store.PENDING);
        if (company != null) u.addProperty("company", company);
        if (oem != null) u.addProperty("connectedOem", oem);
        u.add("flags", defaults.get("flags").deepCopy());
        u.add("settings", defaults.get("settings").deepCopy());
        u.add("notificationSettings", defaults.get("notificationSettings").deepCopy());
        obj(u, "notificationSettings").addProperty("_id", st.newId());
        u.add("moostNotificationSettings", defaults.get("moostNotificationSettings").deepCopy());
        String licence = str(st.companies.get(company), "defaultLicense");
        u.addProperty("license", licence != null ? licence : str(defaults, "license"));
        u.add("tags", new JsonArray());
        u.addProperty("createdAt", System.currentTimeMillis());
        JsonObject gw = new JsonObject();
        gw.addProperty("_id", st.newId());
        gw.addProperty("sm_id", str(spare, "sm_id"));
        gw.add("signal", spare.get("signal"));
        gw.addProperty("isInstallationCompleted", false);
        gw.add("availableSoftwareVersion", spare.get("availableSoftwareVersion"));
        gw.add("installedVersion", spare.get("installedVersion"));
        gw.add("errors", new JsonArray());
        gw.add("sensors", new JsonArray());
        u.add("gateway", gw);
        st.endUsers.put(id, u);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", email);
        mail.addProperty("fromOem", oem != null && bool(b, "sendOemTemplate"));
        st.send("end-user-invitation", mail);
        return st.userView(u, true);
    }

    /** The three multipart PUTs on one URL: profile, note, gateway change. */
    private Object updateEndUser(Req q) {
        JsonObject u = writableEndUser(q, q.var("id"));
        Map<String, Part> p = q.multipart();
        if (p.isEmpty()) throw bad("Nothing to update.");
        if (p.containsKey("sm_id")) changeGateway(u, p.get("sm_id").text().trim(), !p.containsKey("save_data") || "true".equals(p.get("save_data").text().trim()));
        if (p.containsKey("email")) {
            String email = p.get("email").text().trim().toLowerCase();
            if (!email.matches(EMAIL)) throw bad("A valid e-mail address is required.");
            if (st.emailTaken(email, str(u, "_id"))) throw bad("E-mail is already taken.");
            u.addProperty("email", email);
        }
        if (p.containsKey("status")) {
            String s = p.get("status").text().trim();
            if (!List.of("active", "pending", "deactivated").contains(s)) throw bad("Unknown status " + s);
            u.addProperty("status", s.equals("pending") ? Store.PENDING : s);
        }
        // The profile form binds the SM-ID to pv_installer (app/repository/UserRepository.java:116-134):
        // it counts as a company only when it names one.
        String company = p.containsKey("company") ? p.get("company").text().trim()
                : p.containsKey("pv_installer") ? companyId(p.get("pv_installer").text().trim()) : null;
        if (company != null) {
            if (company.equals("null")) u.add("company", JsonNull.INSTANCE);
            else if (companyId(company) == null) throw bad("Unknown company " + company);
            else if (!isStaff(q.user) && !companyId(company).equals(companyOf(q.user))) throw denied("Not your company");
            else u.addProperty("company", companyId(company));
        }
        if (p.containsKey("connectedOem")) {
            String oem = p.get("connectedOem").text().trim();
            if (oem.equals("null")) u.add("connectedOem", JsonNull.INSTANCE);
            else if (!st.oems.containsKey(oem)) throw bad("Unknown OEM " + oem);
            else u.addProperty("connectedOem", oem);
        }
        for (String k : PROFILE_TEXT) if (p.containsKey(k)) u.addProperty(k, p.get(k).text());
        if (p.containsKey("avatar")) {
            st.avatars.put(str(u, "_id"), p.get("avatar").data);
            JsonObject avatar = new JsonObject();
            avatar.addProperty("url", st.origin + "/avatars/" + str(u, "_id") + "?v=" + st.newId());
            u.add("avatar", avatar);
        }
        return st.userView(u, true);
    }

    private void changeGateway(JsonObject u, String smId, boolean keepData) {
        JsonObject gw = obj(u, "gateway");
        if (smId.isEmpty()) throw bad("SM ID is required.");
        if (smId.equalsIgnoreCase(str(gw, "sm_id"))) throw bad("The new SM ID is the current one.");
        JsonObject spare = takeGateway(smId, str(u, "_id"));
        JsonObject old = new JsonObject();
        old.add("sm_id", gw.get("sm_id"));
        old.add("signal", gw.get("signal"));
        old.add("availableSoftwareVersion", gw.get("availableSoftwareVersion"));
        old.add("installedVersion", gw.get("installedVersion"));
        st.spareGateways.add(old);
        for (String k : List.of("sm_id", "signal", "availableSoftwareVersion", "installedVersion")) gw.add(k, spare.get(k));
        gw.add("errors", new JsonArray());
        if (!keepData) gw.add("sensors", new JsonArray());
    }

    private Object resendVerification(Req q) {
        String email = q.form().get("email");
        JsonObject target = null;
        for (JsonObject u : st.visible(q.user)) if (email != null && email.trim().equalsIgnoreCase(str(u, "email"))) target = u;
        if (target == null) throw new ApiError(404, "No end user with this e-mail.");
        st.requireWrite(q.user, target);
        if (!Store.PENDING.equals(str(target, "status"))) throw bad("The end user has already confirmed the e-mail.");
        JsonObject mail = new JsonObject();
        mail.addProperty("to", str(target, "email"));
        mail.addProperty("language", q.q("language"));
        st.send("end-user-invitation", mail);
        return apiResponse("The invitation was sent again to " + str(target, "email"));
    }

    private Object endUserToken(Req q) {
        JsonObject u = st.endUser(q.user, q.q("userId"));
        if ("deactivated".equals(str(u, "status"))) throw denied("The end user is deactivated.");
        JsonObject out = new JsonObject();
        out.addProperty("jwt", st.issueToken(str(u, "_id")));
        return out;
    }

    private Object endUserAppInfo(Req q) {
        JsonObject u = st.endUser(q.user, q.q("endUserId"));
        JsonObject info = obj(st.oems.get(str(u, "connectedOem")), "appInfo");
        JsonObject out = new JsonObject();
        out.add("appInfo", (info != null ? info : st.seed.getAsJsonObject("defaults").getAsJsonObject("appInfo")).deepCopy());
        return out;
    }

    // ---------- installation settings ----------

    private Object generalSettings(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject b = q.json();
        String tariff = str(b, "tariffType");
        if (tariff != null && !List.of("single", "double", "dynamic").contains(tariff)) throw bad("Unknown tariff type " + tariff);
        if ("dynamic".equals(tariff)) {
            JsonObject p = provider(str(b, "provider"));
            if (p == null) throw bad("Unknown provider " + str(b, "provider"));
            String token = str(b, "oauth2TokenId");
            if ("oauth2".equals(str(p, "type")) && token != null && !(str(u, "_id") + "|" + str(p, "value")).equals(st.tariffTokens.get(token)))
                throw bad("The provider login is not valid for this end user.");
        }
        if (bool(b, "loadManagement") && num(b, "houseFuse") <= 0) throw bad("Load management needs a house fuse.");
        JsonObject old = obj(u, "settings");
        for (String k : List.of("commonSeasons", "winterSeason"))
            if ((!b.has(k) || b.get(k).isJsonNull()) && old != null && old.has(k)) b.add(k, old.get(k));
        u.add("settings", b);
        return b.deepCopy();
    }

    private Object providers(Req q) {
        JsonObject u = st.endUser(q.user, q.q("userId"));
        JsonArray a = new JsonArray();
        for (JsonObject p : list(st.seed.getAsJsonArray("providers"))) {
            JsonArray countries = p.getAsJsonArray("countries");
            if (countries == null || Store.contains(countries, String.valueOf(str(u, "country")))) a.add(p.deepCopy());
        }
        return a;
    }

    private Object tariffOauthInit(Req q) {
        JsonObject u = writableEndUser(q, q.q("userId"));
        JsonObject p = provider(q.q("provider"));
        if (p == null || !"oauth2".equals(str(p, "type"))) throw bad("Provider " + q.q("provider") + " has no OAuth login.");
        String state = st.newId();
        JsonObject pending = new JsonObject();
        pending.addProperty("kind", "tariff");
        pending.addProperty("userId", str(u, "_id"));
        pending.addProperty("provider", str(p, "value"));
        pending.addProperty("redirect", q.q("uiRedirectUrl"));
        st.pendingAuth.put(state, pending);
        JsonObject out = new JsonObject();
        out.addProperty("authUrl", st.origin + "/web/authorize?state=" + state);
        return out;
    }

    private Object notificationSettings(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject b = q.json();
        String after = str(b, "sendNotificationAfter");
        if (after == null || !after.matches(HH_MM)) throw bad("sendNotificationAfter must be HH:MM.");
        boolean enabled = bool(b, "isNotificationEnabled");
        if (enabled && bool(st.restrictionFlags(u), "isPushNotificationsRestricted"))
            throw denied("Push notifications are not part of this licence");
        JsonObject s = new JsonObject();
        String id = str(obj(u, "notificationSettings"), "_id");
        s.addProperty("_id", id != null ? id : st.newId());
        s.addProperty("isNotificationEnabled", enabled);
        s.addProperty("sendNotificationAfter", after);
        u.add("notificationSettings", s);
        return s.deepCopy();
    }

    private Object moost(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject b = q.json();
        JsonObject s = new JsonObject();
        boolean any = false;
        for (String k : List.of("anomalyDetection", "failureMessages", "isMoostNotificationEnabled", "optimizationSuggestions",
                "periodicEnergyReports", "progressAndComparisons")) {
            s.addProperty(k, bool(b, k));
            any |= bool(b, k);
        }
        if (any && bool(st.restrictionFlags(u), "isMoostRestricted")) throw denied("Energy recommendations are not part of this licence");
        u.add("moostNotificationSettings", s);
        return s.deepCopy();
    }

    // ---------- gateway maintenance ----------

    private Object firmwareCurrent(Req q) {
        JsonObject gw = obj(st.byGatewayOr404(q.user, q.var("gatewayId")), "gateway");
        JsonObject out = new JsonObject();
        out.add("version", gw.get("installedVersion"));
        return out;
    }

    private List<JsonObject> writableGateways(Req q, JsonObject b) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement ids = b.get("gateways");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw bad("gateways is required.");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject u = st.byGatewayOr404(q.user, id.getAsString());
            st.requireWrite(q.user, u);
            l.add(u);
        }
        return l;
    }

    private Object firmwareUpdate(Req q) {
        JsonObject b = q.json();
        if (!"release".equals(str(b, "releaseGroup"))) throw bad("Unknown release group " + str(b, "releaseGroup"));
        JsonArray updated = new JsonArray();
        for (JsonObject u : writableGateways(q, b)) {
            JsonObject gw = obj(u, "gateway");
            gw.add("installedVersion", gw.get("availableSoftwareVersion"));
            JsonObject note = new JsonObject();
            note.add("gateway", gw.get("_id"));
            note.add("version", gw.get("availableSoftwareVersion"));
            st.send("firmware-update", note);
            updated.add(gw.get("_id"));
        }
        JsonObject out = ok();
        out.add("gateways", updated);
        return out;
    }

    private Object reboot(Req q) {
        JsonObject b = q.json();
        JsonArray done = new JsonArray();
        for (JsonObject u : writableGateways(q, b)) {
            JsonObject note = new JsonObject();
            note.add("gateway", obj(u, "gateway").get("_id"));
            note.addProperty("force", bool(b, "isForceReboot"));
            st.send("reboot", note);
            done.add(obj(u, "gateway").get("_id"));
        }
        JsonObject out = ok();
        out.add("gateways", done);
        out.addProperty("message", "Reboot request created");
        return out;
    }

    private Object installationStatus(Req q) {
        JsonObject u = st.byGatewayOr404(q.user, q.var("gatewayId"));
        st.requireWrite(q.user, u);
        JsonObject b = q.json();
        if (!b.has("isInstallationCompleted")) throw bad("isInstallationCompleted is required.");
        obj(u, "gateway").addProperty("isInstallationCompleted", bool(b, "isInstallationCompleted"));
        JsonObject out = ok();
        out.addProperty("isInstallationCompleted", bool(b, "isInstallationCompleted"));
        return out;
    }

    /** Who may set the support-contract flag: staff and the installer company's admin and full employees. */
    private static boolean contractChangeAllowed(JsonObject who) {
        return List.of("root", "solar_admin", "support", "pv_installer", "pv_installer_employee").contains(role(who));
    }

    private Object contractChangeAllowed(Req q) {
        JsonObject u = st.endUser(q.user, q.var("userId"));
        JsonObject out = new JsonObject();
        out.addProperty("isSupportContractFlagAllowedToBeChanged", contractChangeAllowed(q.user) && !"read".equals(str(u, "permission")));
        return out;
    }

    private Object supportContract(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        if (!contractChangeAllowed(q.user)) throw denied("You may not change the support contract.");
        JsonObject b = q.json();
        if (!b.has("supportContractFlag")) throw bad("supportContractFlag is required.");
        JsonArray flags = arr(u, "flags");
        flags.remove(new com.google.gson.JsonPrimitive("supportContract"));
        if (bool(b, "supportContractFlag")) flags.add("supportContract");
        JsonObject out = ok();
        out.add("flags", flags.deepCopy());
        return out;
    }

    /** Present values per sensor; an unknown or empty gateway id gives empty lists (the app zips this into every load). */
    private Object realtime(Req q) {
        JsonObject u = st.byGateway(q.user, q.var("gatewayId"));
        JsonArray data = new JsonArray();
        if (u != null) {
            boolean on = "connected".equals(str(obj(u, "gateway"), "signal"));
            for (JsonObject s : Store.sensors(u, null)) {
                JsonObject d = new JsonObject();
                d.add("_id", s.get("_id"));
                d.add("name", s.get("name"));
                d.addProperty("currentPower", on ? num(s, "currentPower") : 0);
                d.addProperty("currentBatteryPower", on ? num(s, "currentPowerBattery") : 0);
                d.addProperty("signal", on ? Objects.requireNonNullElse(str(s, "signal"), "connected") : "not connected");
                if (s.has("soc")) d.add("SOC", s.get("soc"));
                d.add("ip", s.get("ip"));
                JsonObject value = obj(s, "value_type");
                if ("temperature".equals(str(value, "type"))) d.add("currentWaterTemp", value.get("value"));
                d.add("last_error", s.get("last_error"));
                if (!"device".equals(str(s, "device_type")) && !"car".equals(str(s, "device_type")))
                    d.addProperty("currentPowerInvSm", on ? num(s, "currentPower") : 0);
                data.add(d);
            }
        }
        JsonObject raw = new JsonObject();
        raw.add("sensorsData", data);
        JsonObject out = new JsonObject();
        out.add("rawSensorData", raw);
        JsonObject personalization = u == null ? null : obj(u, "personalization");
        out.add("personalization", personalization == null ? new JsonObject() : personalization.deepCopy());
        return out;
    }

    // ---------- sensors ----------

    /** Applies an AddSensorRequest (or a car update) onto a sensor record. */
    private void apply(JsonObject u, JsonObject s, JsonObject b) {
        if (b.has("deviceActivity")) s.add("deviceActivity", b.get("deviceActivity"));
        for (String k : List.of("device_group", "type", "ip", "name"))
            if (str(b, k) != null) s.addProperty(k, str(b, k));
        if (str(b, "color") != null) s.addProperty("devicePowerColor", str(b, "color"));
        if (b.has("tag")) s.addProperty("tag", st.resolveTag(u, str(b, "tag"), bool(b, "createNewTag")));
        JsonObject data = obj(b, "data");
        if (data != null) {
            JsonObject merged = obj(s, "data") == null ? new JsonObject() : obj(s, "data");
            data.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
            s.add("data", merged);
        }
    }

    private Object addSensor(Req q, String deviceType) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject b = q.json();
        if (blank(str(b, "device_group")) || blank(str(b, "type"))) throw bad("device_group and type are required.");
        JsonObject s = new JsonObject();
        s.addProperty("_id", st.newId());
        s.addProperty("device_type", deviceType);
        s.addProperty("currentPower", 0);
        s.addProperty("deviceActivity", 0);
        JsonObject data = obj(b, "data");
        s.addProperty("name", data != null && str(data, "name") != null ? str(data, "name") : str(b, "device_group"));
        JsonObject tagless = b.deepCopy();
        tagless.remove("tag");
        apply(u, s, tagless);
        st.checkLicence(u, s, true);
        if (b.has("tag")) s.addProperty("tag", st.resolveTag(u, str(b, "tag"), bool(b, "createNewTag")));
        if ("device".equals(deviceType)) s.addProperty("priority", Store.sensors(u, "device").size() + 1);
        Store.sensorArray(u).add(s);
        return st.sensorView(u, s);
    }

    private Object updateSensor(Req q, String deviceType) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject s = Store.sensor(u, q.var("sensorId"), deviceType);
        JsonObject b = q.json();
        JsonObject candidate = s.deepCopy();
        apply(u, candidate, b);
        st.checkLicence(u, candidate, false);
        candidate.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
        return st.sensorView(u, s);
    }

    private Object deleteSensor(Req q, String deviceType) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject s = Store.sensor(u, q.var("sensorId"), deviceType);
        Store.sensorArray(u).remove(s);
        if ("device".equals(deviceType)) Store.renumber(u);
        JsonObject out = ok();
        out.add("deleted", s.get("_id"));
        return out;
    }

    /** Merges a one-pair map into the sensor's data (an "ip" key also sets the sensor's ip). */
    private Object setDeviceValue(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject s = Store.sensor(u, q.var("sensorId"), null);
        JsonObject b = q.json();
        JsonObject candidate = s.deepCopy();
        JsonObject data = obj(candidate, "data") == null ? new JsonObject() : obj(candidate, "data");
        b.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        candidate.add("data", data);
        if (str(b, "ip") != null) candidate.addProperty("ip", str(b, "ip"));
        st.checkLicence(u, candidate, false);
        candidate.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
        return st.sensorView(u, s);
    }

    /** Moves a device to a 1-based priority; the others shift. */
    private Object reorder(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject s = Store.sensor(u, q.var("sensorId"), "device");
        List<JsonObject> devices = Store.sensors(u, "device");
        int target = Math.max(1, Math.min(devices.size(), parse(q.var("priority"), 0)));
        devices.remove(s);
        devices.add(target - 1, s);
        for (int i = 0; i < devices.size(); i++) devices.get(i).addProperty("priority", i + 1);
        JsonObject out = ok();
        out.addProperty("priority", target);
        return out;
    }

    private Object identify(Req q) {
        for (JsonObject u : st.visible(q.user)) {
            for (JsonObject s : Store.sensors(u, null)) {
                if (!Objects.equals(q.var("sensorId"), str(s, "_id"))) continue;
                JsonObject note = new JsonObject();
                note.add("sensor", s.get("_id"));
                note.add("ip", s.get("ip"));
                st.send("identify", note);
                return ok();
            }
        }
        throw new ApiError(404, "Sensor not found");
    }

    private Object sensorTypes(Req q, String kind) {
        if (q.q("userId") != null) st.endUser(q.user, q.q("userId"));
        return st.seed.getAsJsonObject("sensorTypes").get(kind).deepCopy();
    }

    private Object sensorFields(Req q) {
        if (!Store.contains(st.seed.getAsJsonObject("settings").getAsJsonArray("fieldVersions"), q.var("version")))
            throw new ApiError(404, "Unknown field catalogue version " + q.var("version"));
        String code = q.q("licenseCode");
        if (!blank(code) && !st.licenses.containsKey(code)) throw bad("Unknown licence code " + code);
        return st.seed.get("sensorFields");
    }

    /** Exchanges a code from /web/authorize for a device token (Home Connect style). */
    private Object deviceOauthToken(Req q) {
        JsonObject b = q.json();
        String group = str(obj(b, "sensor"), "device_group");
        JsonObject model = null;
        for (JsonObject m : list(st.seed.getAsJsonArray("oauthDevices"))) if (Objects.equals(group, str(m, "device_group"))) model = m;
        if (model == null) throw bad("No OAuth flow for " + group);
        JsonObject body = obj(b, "body") == null ? new JsonObject() : obj(b, "body");
        JsonObject tokenRequest = obj(obj(model, "flow"), "applicationRequestsAccessToken");
        for (JsonObject param : list(arr(tokenRequest, "body")))
            if (bool(param, "required") && blank(str(body, str(param, "name")))) throw bad(str(param, "name") + " is required.");
        if (str(body, "code") != null && !st.authCodes.remove(str(body, "code"))) throw bad("The authorization code is invalid.");
        JsonObject out = ok();
        out.addProperty("tokenId", st.newId());
        out.addProperty("device_group", group);
        return out;
    }

    private Object knowledgeBase(Req q) {
        String url = q.q("redirectUrl");
        if (blank(url)) throw bad("redirectUrl is required.");
        String slug = url.replaceAll("[?#].*", "").replaceAll(".*/", "").replace('-', ' ');
        String safe = slug.replace("&", "&amp;").replace("<", "&lt;");
        return Reply.html("<html><body><h1>" + safe + "</h1><p>Knowledge-base article (stand-in).</p></body></html>");
    }

    // ---------- network scans ----------

    private JsonObject network(JsonObject u) {
        JsonObject n = obj(st.seed.getAsJsonObject("network"), str(obj(u, "gateway"), "sm_id"));
        return n == null ? new JsonObject() : n;
    }

    private Object startIpScan(Req q) {
        Map<String, String> f = q.form();
        JsonObject u = st.byGateway(q.user, q.var("gatewayId"));
        JsonObject out = new JsonObject();
        boolean on = u != null && "connected".equals(str(obj(u, "gateway"), "signal"));
        if (on) {
            JsonObject scan = new JsonObject();
            scan.addProperty("type", f.get("type"));
            scan.addProperty("name", f.get("name"));
            scan.addProperty("startedAt", System.currentTimeMillis());
            st.scans.put(q.var("gatewayId"), scan);
        }
        out.addProperty("ok", on);
        return out;
    }

    /** {} while the scan runs, then {device name: ip} for the devices of the scanned type. */
    private Object ipList(Req q) {
        JsonObject u = st.byGateway(q.user, q.var("gatewayId"));
        JsonObject scan = st.scans.get(q.var("gatewayId"));
        JsonObject out = new JsonObject();
        if (u == null || scan == null || System.currentTimeMillis() < num(scan, "startedAt") + st.scanDelayMs) return out;
        for (JsonObject d : list(arr(network(u), "lan"))) {
            JsonArray types = d.getAsJsonArray("types");
            boolean hit = types == null;
            for (JsonElement t : hit ? new JsonArray() : types) hit |= t.getAsString().equalsIgnoreCase(str(scan, "type"));
            if (hit) out.add(str(d, "name"), d.get("ip"));
        }
        return out;
    }

    private Object eebusScan(Req q) {
        JsonObject u = st.byGatewayOr404(q.user, q.var("gatewayId"));
        JsonObject scan = st.eebusScans.computeIfAbsent(q.var("gatewayId"), k -> {
            JsonObject o = new JsonObject();
            o.addProperty("startedAt", System.currentTimeMillis());
            return o;
        });
        if (System.currentTimeMillis() < num(scan, "startedAt") + st.scanDelayMs) return new JsonArray();
        st.eebusScans.remove(q.var("gatewayId"));
        return arr(network(u), "eebus").deepCopy();
    }

    private Object ocppScan(Req q) {
        for (JsonObject u : st.visible(q.user))
            if (Objects.equals(q.var("smId"), str(obj(u, "gateway"), "sm_id"))) return arr(network(u), "ocpp").deepCopy();
        throw new ApiError(404, "Gateway not found");
    }

    // ---------- cars ----------

    private JsonObject brand(String id) {
        for (JsonObject b : list(st.seed.getAsJsonArray("carBrands"))) if (Objects.equals(id, str(b, "id"))) return b;
        throw bad("Unknown car brand " + id);
    }

    private Object carBrands(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject b : list(st.seed.getAsJsonArray("carBrands"))) {
            JsonObject v = new JsonObject();
            for (String k : List.of("id", "name", "logo", "authType")) v.add(k, b.get(k));
            a.add(v);
        }
        return a;
    }

    private JsonObject carLoginResponse(JsonObject link, boolean withVehicles) {
        JsonObject out = new JsonObject();
        JsonArray vehicles = new JsonArray();
        if (withVehicles) for (JsonObject v : list(arr(brand(str(link, "brand")), "vehicles"))) {
            JsonObject item = new JsonObject();
            item.add("vin", v.get("vin"));
            item.add("title", v.get("title"));
            vehicles.add(item);
        }
        out.add("vehicles", vehicles);
        out.add("linkId", link.get("linkId"));
        out.addProperty("redirectUrl", st.origin + "/web/oauth-callback");
        out.addProperty("url", withVehicles ? null : st.origin + "/web/authorize?state=" + str(link, "linkId"));
        return out;
    }

    private Object carLogin(Req q) {
        JsonObject b = q.json();
        JsonObject u = writableEndUser(q, str(b, "userId"));
        JsonObject brand = brand(str(b, "brand"));
        String authType = str(brand, "authType");
        if (!Objects.equals(authType, str(b, "authType"))) throw bad("Brand " + str(brand, "name") + " signs in with " + authType);
        JsonObject link = new JsonObject();
        link.addProperty("linkId", st.newId());
        link.addProperty("brand", str(brand, "id"));
        link.addProperty("userId", str(u, "_id"));
        if ("loginForm".equals(authType)) {
            JsonObject cred = obj(b, "authCredentials");
            if (cred == null || !Objects.equals(str(cred, "username"), str(brand, "username")) || !Objects.equals(str(cred, "password"), str(brand, "password")))
                throw bad("Wrong user name or password for " + str(brand, "name"));
            link.addProperty("linked", true);
        } else {
            link.addProperty("linked", false);
            link.addProperty("code", st.newId());
            JsonObject pending = new JsonObject();
            pending.addProperty("kind", "car");
            pending.addProperty("linkId", str(link, "linkId"));
            st.pendingAuth.put(str(link, "linkId"), pending);
        }
        st.carLinks.put(str(link, "linkId"), link);
        return carLoginResponse(link, bool(link, "linked"));
    }

    private Object carWebviewCode(Req q) {
        JsonObject b = q.json();
        JsonObject link = st.carLinks.get(String.valueOf(str(b, "linkId")));
        if (link == null) throw bad("Unknown link " + str(b, "linkId"));
        st.endUser(q.user, str(link, "userId"));
        String query = str(b, "url") == null ? null : URI.create(str(b, "url")).getRawQuery();
        if (!Objects.equals(str(link, "code"), Http.decodePairs(query).get("code"))) throw bad("The manufacturer login did not complete.");
        link.addProperty("linked", true);
        st.pendingAuth.remove(str(link, "linkId"));
        return carLoginResponse(link, true);
    }

    private JsonObject linkedVehicle(JsonObject u, String linkId, String vin) {
        JsonObject link = linkId == null ? null : st.carLinks.get(linkId);
        if (link == null || !bool(link, "linked") || !Objects.equals(str(link, "userId"), str(u, "_id")))
            throw bad("The car account is not linked.");
        for (JsonObject v : list(arr(brand(str(link, "brand")), "vehicles"))) if (Objects.equals(vin, str(v, "vin"))) return v;
        throw bad("Vehicle " + vin + " is not in the linked account.");
    }

    private Object createCars(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject b = q.json();
        JsonArray vins = arr(b, "vins"), names = arr(b, "names");
        if (vins.size() == 0) throw bad("vins is required.");
        List<JsonObject> created = new ArrayList<>();
        for (int i = 0; i < vins.size(); i++) {
            String vin = vins.get(i).getAsString();
            JsonObject v = linkedVehicle(u, str(b, "linkId"), vin);
            for (JsonObject car : Store.sensors(u, "car")) if (vin.equals(str(car, "vin"))) throw bad("Vehicle " + vin + " is already linked.");
            JsonObject s = new JsonObject();
            s.addProperty("_id", st.newId());
            s.addProperty("device_type", "car");
            s.addProperty("type", Objects.requireNonNullElse(str(b, "type"), "Car"));
            s.addProperty("device_group", Objects.requireNonNullElse(str(b, "device_group"), "Device Link Car"));
            s.addProperty("name", i < names.size() && !blank(names.get(i).getAsString()) ? names.get(i).getAsString() : str(v, "title"));
            s.addProperty("vin", vin);
            s.addProperty("brand", str(b, "brand"));
            s.addProperty("linkId", str(b, "linkId"));
            s.add("soc", v.get("soc"));
            s.addProperty("currentPower", 0);
            s.addProperty("deviceActivity", 0);
            s.add("data", obj(b, "data") == null ? new JsonObject() : obj(b, "data").deepCopy());
            st.checkLicence(u, s, true);
            Store.sensorArray(u).add(s);
            created.add(s);
        }
        return st.sensorView(u, created.get(0));
    }

    private Object updateCar(Req q) {
        JsonObject b = q.json();
        String name = str(b, "name");
        if (name != null && name.trim().length() < 3) throw bad("The name needs at least 3 characters.");
        return updateSensor(q, "car");
    }

    private Object relinkCar(Req q) {
        JsonObject u = writableEndUser(q, q.var("userId"));
        JsonObject car = Store.sensor(u, q.var("sensorId"), "car");
        JsonObject b = q.json();
        linkedVehicle(u, str(b, "linkId"), str(b, "vin"));
        car.addProperty("vin", str(b, "vin"));
        car.addProperty("linkId", str(b, "linkId"));
        if (!blank(str(b, "name"))) car.addProperty("name", str(b, "name"));
        return ok();
    }

    // ---------- web pages ----------

    /**
     * The stand-in's "provider login": for a tariff state it redirects to the UI URL with
     * ",oauth2TokenId:<token>"; for a car link to the callback with code and issuer; for a device
     * OAuth flow (redirect_uri given) to the redirect_uri with a fresh code.
     */
    private Object authorizePage(Req q) {
        JsonObject pending = st.pendingAuth.get(String.valueOf(q.q("state")));
        if (pending != null && "tariff".equals(str(pending, "kind"))) {
            String token = st.newId();
            st.tariffTokens.put(token, str(pending, "userId") + "|" + str(pending, "provider"));
            String redirect = str(pending, "redirect");
            if (redirect == null) return Reply.html("<html><body>oauth2TokenId:" + token + "</body></html>");
            return Reply.redirect(withQuery(redirect, "status=connected,oauth2TokenId:" + token));
        }
        if (pending != null && "car".equals(str(pending, "kind"))) {
            JsonObject link = st.carLinks.get(str(pending, "linkId"));
            return Reply.redirect(withQuery(st.origin + "/web/oauth-callback", "code=" + str(link, "code") + "&issuer=" + enc(st.origin)));
        }
        if (q.q("redirect_uri") != null) {
            String code = st.newId();
            st.authCodes.add(code);
            String state = q.q("state") == null ? "" : "&state=" + enc(q.q("state"));
            return Reply.redirect(withQuery(q.q("redirect_uri"), "code=" + code + state));
        }
        throw new ApiError(404, "Unknown or expired login request");
    }

    /** SSO form post: on success the WebView sees a URL carrying token=<jwt>, otherwise error=<text>. */
    private Object ssoSubmit(Req q) {
        Map<String, String> f = q.form();
        JsonObject acc = blank(f.get("email")) ? null : st.accountByEmail(f.get("email").trim());
        if (acc == null || !Objects.equals(f.get("password"), str(acc, "password")))
            return Reply.redirect("/auth/oem-login/done?error=" + enc("Identifier or password invalid."));
        return Reply.redirect("/auth/oem-login/done?token=" + st.issueToken(str(acc, "_id")));
    }

    private Object avatar(Req q) {
        byte[] png = st.avatars.get(q.var("userId"));
        if (png == null) throw new ApiError(404, "No avatar");
        return new Reply(200, "image/png", png, null);
    }
}
