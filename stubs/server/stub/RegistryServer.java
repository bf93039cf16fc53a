/*
 * Stand-in for the immunization registry's server, which cannot be had. A small working
 * replacement written from the app's callers (network/ApiInterface.java, EndPoints.java,
 * ApiService.java and the payload and response models): plain Java on the JDK's HTTP server, Gson
 * for JSON. It keeps its data (users with passwords and roles, the location hierarchy, vaccines
 * and schedule metadata, campaigns, organisations, the Login/message flags) in
 * stubs/registry-data.json, stores what the app sends (sign-ups, issued tokens) and answers from
 * both. It listens on 127.0.0.1 and a free port; tests start it in-process, and pointAppAtThis()
 * sets every base URL of NetworkConstant to it. Not part of the app.
 */
package stub;

import com.example.core.common.SecurityUtils;
import com.example.core.network.NetworkConstant;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryServer {

    /** The absolute prefix of AUTH_LOGIN and of BASE_URL_FDI; paths are matched without it. */
    private static final String FDI_PREFIX = "/fdineir/Srvapi";

    // ResponseStatus ids the app compares with
    private static final int STATUS_FAILURE = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_INCORRECT_CREDENTIALS = 2;

    private final Gson gson = new Gson();
    final JsonObject data;
    private final long tokenLifetimeMillis;
    private HttpServer http;
    private final int port;

    /** Authorization value -> session; refresh token -> user name. */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The answers of the other endpoint files of this folder, by path (or "PARENT/*"). */
    final Map<String, Endpoint> endpoints = new HashMap<>();
    /** What the app sent to each path, in order: the uploads that later answers read. */
    private final Map<String, List<JsonElement>> received = new ConcurrentHashMap<>();
    /** When each upload kept by store arrived. */
    private final Map<JsonElement, Date> receivedAt = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Vaccinators registered through Usermgm/savevaccinator, as sent. */
    private final List<JsonObject> registrations = new CopyOnWriteArrayList<>();

    /** One path's answer: the request, its query and its body's bytes as sent. */
    interface Endpoint {
        void handle(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException;
    }

    private static final class Session {
        final String username;
        final long expiresAt;

        Session(String username, long expiresAt) {
            this.username = username;
            this.expiresAt = expiresAt;
        }
    }

    private RegistryServer(JsonObject data) throws IOException {
        this.data = data;
        this.tokenLifetimeMillis = (data.has("tokenLifetimeSeconds")
                ? data.get("tokenLifetimeSeconds").getAsLong() : 3600L) * 1000L;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        port = http.getAddress().getPort();
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        ChildEndpoints.register(this);
        WomanEndpoints.register(this);
        StockEndpoints.register(this);
        ReportEndpoints.register(this);
    }

    /** Starts on 127.0.0.1 and a free port with the given data file. */
    public static RegistryServer start(Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        RegistryServer server = new RegistryServer(data);
        server.http.start();
        return server;
    }

    /** Starts with stubs/registry-data.json of the working directory (the project's root). */
    public static RegistryServer start() throws IOException {
        return start(Paths.get("stubs", "registry-data.json"));
    }

    public void stop() {
        http.stop(0);
    }

    /** Unreachable (false: stopped, as for a phone without network), or serving again on its port. */
    public void reachable(boolean on) throws IOException {
        if (!on) {
            stop();
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Points every base URL the app builds a client with at this server. */
    public void pointAppAtThis() {
        NetworkConstant.BASE_URL = url();
        NetworkConstant.BASE_URL_FDI = url() + FDI_PREFIX.substring(1) + "/";
        NetworkConstant.BASE_URL_Local = NetworkConstant.BASE_URL_FDI;
        NetworkConstant.BASE_URL_REPORTS = url();
    }

    /** Ends every session: the next request with an old token gets 401, as after expiry. */
    public void expireTokens() {
        sessions.clear();
    }

    /** What the app sent to this path (without /fdineir/Srvapi), oldest first. */
    public List<JsonElement> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    /**
     * The children the registry holds, each in the shape the app uploads an enrolment in
     * (ChildPayload): the data file's "children", then those enrolled through the app.
     */
    List<JsonObject> children() {
        return held("children", "/Enrollment/childEnrollment");
    }

    /** The women the registry holds, likewise (WomenPayload): "women", then those enrolled. */
    List<JsonObject> women() {
        return held("women", "/Enrollment/womenEnrollment");
    }

    private List<JsonObject> held(String key, String enrolmentPath) {
        List<JsonObject> held = new ArrayList<>();
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) held.add(e.getAsJsonObject());
        }
        for (JsonElement e : received(enrolmentPath)) held.add(e.getAsJsonObject());
        return held;
    }

    /** Keeps what the app sent to this path. */
    void store(String path, JsonElement sent) {
        receivedAt.put(sent, new Date());
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(sent);
    }

    /** When the registry received this form: as it arrived, or the data file's "receivedOn" (yyyy-MM-dd). */
    Date receivedOn(JsonObject form) {
        Date at = receivedAt.get(form);
        if (at != null || str(form, "receivedOn") == null) return at;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(str(form, "receivedOn"));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The vaccinators registered so far, as the app sent them. */
    public List<JsonObject> registrations() {
        return new ArrayList<>(registrations);
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FDI_PREFIX + "/")) {
                path = path.substring(FDI_PREFIX.length());
            }
            path = path.replaceAll("/+$", "");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/Authenticate":
                    authenticate(ex);
                    break;
                case "/Authenticate/refreshToken":
                    refreshToken(ex);
                    break;
                case "/Login/login":
                    login(ex);
                    break;
                case "/Login/message":
                    // the login screen asks before anyone has logged in, without a token
                    message(ex);
                    break;
                case "/Metadata/getMetadata":
                    if (user(ex) != null) metadata(ex);
                    break;
                case "/Authenticate/mobileData":
                    JsonObject user = user(ex);
                    if (user != null) mobileData(ex, user);
                    break;
                case "/Campaign/getAllActive":
                    if (user(ex) != null) campaigns(ex, query.get("locationId"));
                    break;
                case "/Usermgm/getdivisions":
                    locationList(ex, parseForm(body(ex)).get("provinceid"));
                    break;
                case "/Usermgm/getdistricts":
                    locationList(ex, parseForm(body(ex)).get("divisionid"));
                    break;
                case "/Usermgm/gettowns":
                    locationList(ex, parseForm(body(ex)).get("districtid"));
                    break;
                case "/Usermgm/gettehsils":
                    locationList(ex, parseForm(body(ex)).get("townid"));
                    break;
                case "/Usermgm/getcenters":
                    centreList(ex, parseForm(body(ex)).get("ucid"));
                    break;
                case "/Usermgm/getorganizations":
                    dataList(ex, data.getAsJsonArray("organizations"));
                    break;
                case "/Usermgm/getvaccinatorsroles":
                    dataList(ex, data.getAsJsonArray("roles"));
                    break;
                case "/Usermgm/savevaccinator":
                    saveVaccinator(ex);
                    break;
                default:
                    Endpoint endpoint = endpoints.get(path);
                    if (endpoint == null) endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
                    if (endpoint == null) send(ex, 404, null, null);
                    else try (InputStream in = ex.getRequestBody()) {
                        endpoint.handle(ex, query, in.readAllBytes());
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (ex.getResponseCode() < 0) send(ex, 500, null, null);
        } finally {
            // one line a request, so that a person sees each upload arrive
            System.err.println("server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getResponseCode());
            ex.close();
        }
    }

    // ---- Authenticate, refreshToken, Login ----------------------------------------------------

    /** AUTH_LOGIN: 200 with the user and an Authorization header, or 401. */
    private void authenticate(HttpExchange ex) throws IOException {
        JsonObject payload = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonObject account = checkPassword(str(payload, "username"), str(payload, "password"), false);
        if (account == null) {
            send(ex, 401, null, null);
            return;
        }
        issueTokensAndSendUser(ex, account);
    }

    /** The refresh token of the last login or refresh gives new tokens; anything else 401. */
    private void refreshToken(HttpExchange ex) throws IOException {
        JsonObject payload = JsonParser.parseString(body(ex)).getAsJsonObject();
        String username = refreshTokens.remove(str(payload, "refreshToken"));
        JsonObject account = username == null ? null : account(username);
        if (account == null) {
            send(ex, 401, null, null);
            return;
        }
        issueTokensAndSendUser(ex, account);
    }

    private void issueTokensAndSendUser(HttpExchange ex, JsonObject account) throws IOException {
        String username = str(account, "username");
        String token = "Bearer " + UUID.randomUUID();
        String refresh = UUID.randomUUID().toString();
        sessions.put(token, new Session(username, System.currentTimeMillis() + tokenLifetimeMillis));
        refreshTokens.put(refresh, username);
        JsonObject user = account.getAsJsonObject("user").deepCopy();
        user.addProperty("refreshToken", refresh);
        send(ex, 200, token, user);
    }

    /** Login/login: a BaseResponse with the user's params, or a failure status. */
    private void login(HttpExchange ex) throws IOException {
        JsonObject payload = JsonParser.parseString(body(ex)).getAsJsonObject();
        String username = str(payload, "username");
        JsonObject result = new JsonObject();
        if (username == null || account(username) == null) {
            JsonObject params = new JsonObject();
            params.addProperty("error", "User not found");
            result.addProperty("status", STATUS_FAILURE);
            result.add("params", params);
            send(ex, 200, null, result);
            return;
        }
        JsonObject account = checkPassword(username, str(payload, "password"), true);
        if (account == null) {
            result.addProperty("status", STATUS_INCORRECT_CREDENTIALS);
            send(ex, 200, null, result);
            return;
        }
        String token = "Bearer " + UUID.randomUUID();
        sessions.put(token, new Session(str(account, "username"), System.currentTimeMillis() + tokenLifetimeMillis));
        result.addProperty("status", STATUS_SUCCESS);
        result.addProperty("msg", "Login successful");
        result.add("params", userParams(account));
        send(ex, 200, token, result);
    }

    /**
     * The app sends the password as SecurityUtils encrypts it with the user name (lower case for
     * Login/login); it must decrypt to the stored password.
     */
    private JsonObject checkPassword(String username, String sentPassword, boolean lowerCaseKey) {
        if (username == null || sentPassword == null) return null;
        JsonObject account = account(username);
        if (account == null) return null;
        String plain;
        try {
            plain = SecurityUtils.decrypt(sentPassword, lowerCaseKey ? username.toLowerCase() : username);
        } catch (Exception e) {
            return null;
        }
        return str(account, "password").equals(plain) ? account : null;
    }

    JsonObject account(String username) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject account = e.getAsJsonObject();
            if (str(account, "username").equalsIgnoreCase(username)) return account;
        }
        return null;
    }

    /** The account behind the request's Authorization header, or null after answering 401. */
    JsonObject user(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Session session = auth == null ? null : sessions.get(auth);
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            if (session != null) sessions.remove(auth);
            send(ex, 401, null, null);
            return null;
        }
        return account(session.username);
    }

    // ---- Login/message, Metadata, mobileData, Campaign ---------------------------------------

    /** The app-control flags and message of the data file. */
    private void message(HttpExchange ex) throws IOException {
        JsonObject result = data.getAsJsonObject("message").deepCopy();
        result.addProperty("status", STATUS_SUCCESS);
        send(ex, 200, null, result);
    }

    /** The metadata the login sync saves, with its version. */
    private void metadata(HttpExchange ex) throws IOException {
        JsonObject metadata = data.getAsJsonObject("metadata");
        JsonObject params = new JsonObject();
        params.add("METADATA", metadata);
        params.addProperty("VERSION", data.get("metadataVersion").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("status", STATUS_SUCCESS);
        result.add("params", params);
        send(ex, 200, null, result);
    }

    private void mobileData(HttpExchange ex, JsonObject account) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("status", STATUS_SUCCESS);
        result.add("params", userParams(account));
        send(ex, 200, null, result);
    }

    /** What Params carries of a user: its ids, role, organisation and programme. */
    private JsonObject userParams(JsonObject account) {
        JsonObject params = new JsonObject();
        for (String key : new String[]{"userID", "programId", "email", "centreid", "roleId", "organizationId"}) {
            if (account.has(key)) params.add(key, account.get(key));
        }
        return params;
    }

    /**
     * The active campaigns held by the location or one of its ancestors (a campaign without
     * locations runs everywhere), with their vaccines.
     */
    private void campaigns(HttpExchange ex, String locationId) throws IOException {
        List<String> lineage = lineage(locationId);
        JsonArray campaigns = new JsonArray();
        JsonArray campaignVaccines = new JsonArray();
        List<String> campaignIds = new ArrayList<>();
        JsonObject held = data.getAsJsonObject("campaigns");
        for (JsonElement e : held.getAsJsonArray("campaign")) {
            JsonObject campaign = e.getAsJsonObject();
            if (campaign.has("active") && !campaign.get("active").getAsBoolean()) continue;
            JsonArray locations = campaign.getAsJsonArray("locations");
            boolean here = locations == null || locations.size() == 0;
            if (locations != null) {
                for (JsonElement l : locations) here |= lineage.contains(l.getAsString());
            }
            if (here) {
                campaigns.add(campaign);
                campaignIds.add(str(campaign, "campaignId"));
            }
        }
        for (JsonElement e : held.getAsJsonArray("campaignVaccine")) {
            if (campaignIds.contains(str(e.getAsJsonObject(), "campaignId"))) {
                campaignVaccines.add(e);
            }
        }
        JsonObject metadata = new JsonObject();
        metadata.add("campaign", campaigns);
        metadata.add("campaignVaccine", campaignVaccines);
        JsonObject params = new JsonObject();
        params.add("METADATA", metadata);
        JsonObject result = new JsonObject();
        result.addProperty("status", STATUS_SUCCESS);
        result.add("params", params);
        send(ex, 200, null, result);
    }

    // ---- Usermgm (sign-up) --------------------------------------------------------------------

    /** The children of a location in the hierarchy of metadata "loc", as {locationId, locFullName}. */
    private void locationList(HttpExchange ex, String parentId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("metadata").getAsJsonArray("loc")) {
            JsonObject loc = e.getAsJsonObject();
            if (parentId != null && parentId.equals(str(loc, "parentId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("locationId", str(loc, "id"));
                row.addProperty("locFullName", str(loc, "fullName"));
                list.add(row);
            }
        }
        sendData(ex, list, "No location under " + parentId);
    }

    /** The centres of a union council (metadata "centr"), as {locationId, locFullName}. */
    private void centreList(HttpExchange ex, String ucId) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("metadata").getAsJsonArray("centr")) {
            JsonObject centre = e.getAsJsonObject();
            if (ucId != null && ucId.equals(str(centre, "locationId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("locationId", str(centre, "centreId"));
                row.addProperty("locFullName", str(centre, "name"));
                list.add(row);
            }
        }
        sendData(ex, list, "No centre in " + ucId);
    }

    private void dataList(HttpExchange ex, JsonArray list) throws IOException {
        sendData(ex, list, "Nothing found");
    }

    private void sendData(HttpExchange ex, JsonArray list, String emptyMessage) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("status", list.size() > 0 ? STATUS_SUCCESS : STATUS_FAILURE);
        if (list.size() > 0) {
            result.add("data", list);
        } else {
            result.addProperty("msg", emptyMessage);
        }
        send(ex, 200, null, result);
    }

    /** Stores the sign-up; a user name already taken (by a user or a sign-up) is refused. */
    private void saveVaccinator(HttpExchange ex) throws IOException {
        JsonObject vaccinator = JsonParser.parseString(body(ex)).getAsJsonObject();
        String username = str(vaccinator, "username");
        JsonObject result = new JsonObject();
        boolean taken = username == null || username.isEmpty() || account(username) != null;
        for (JsonObject r : registrations) {
            taken |= username != null && username.equalsIgnoreCase(str(r, "username"));
        }
        if (taken) {
            result.addProperty("status", STATUS_FAILURE);
            result.addProperty("msg", "Username " + username + " pehley se maujood hai");
        } else {
            registrations.add(vaccinator);
            result.addProperty("status", STATUS_SUCCESS);
            result.addProperty("msg", "Registration received");
        }
        send(ex, 200, null, result);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The location and its ancestors, by the parent key of metadata "loc". */
    List<String> lineage(String locationId) {
        Map<String, String> parents = new HashMap<>();
        for (JsonElement e : data.getAsJsonObject("metadata").getAsJsonArray("loc")) {
            JsonObject loc = e.getAsJsonObject();
            parents.put(str(loc, "id"), str(loc, "parentId"));
        }
        List<String> lineage = new ArrayList<>();
        for (String id = locationId; id != null && !lineage.contains(id); id = parents.get(id)) {
            lineage.add(id);
        }
        return lineage;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Copies from's value of key to to's key as, unless it is absent or null. */
    static void copy(JsonObject from, String key, JsonObject to, String as) {
        JsonElement e = from.get(key);
        if (e != null && !e.isJsonNull()) to.add(as, e);
    }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    void send(HttpExchange ex, int code, String authorization, JsonElement body) throws IOException {
        if (authorization != null) {
            ex.getResponseHeaders().add("Authorization", authorization);
        }
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
