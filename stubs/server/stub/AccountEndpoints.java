/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's account jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /** The province level of metadata "loc" (locationType), which sign-up starts from. */
    private static final int PROVINCE = 11;

    static void register(RegistryServer server) {
        // the health-facility photos received, by the user's mappedId (served at /profile/ID.jpg)
        Map<String, byte[]> photos = new ConcurrentHashMap<>();

        // Usermgm/getlocations (SignupPresenterImpl): the provinces, as {locationId, locFullName}
        server.endpoints.put("/Usermgm/getlocations", (ex, query, body) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : server.data.getAsJsonObject("metadata").getAsJsonArray("loc")) {
                JsonObject loc = e.getAsJsonObject();
                if (loc.get("locationType").getAsInt() == PROVINCE) {
                    JsonObject row = new JsonObject();
                    row.addProperty("locationId", RegistryServer.str(loc, "id"));
                    row.addProperty("locFullName", RegistryServer.str(loc, "fullName"));
                    list.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", 1);
            result.add("data", list);
            server.send(ex, 200, null, result);
        });

        // Enrollment/updateuserprofile (UploadHFPresenter, no token): multipart image, mappedId,
        // latitude, longitude of a user the registry holds; stored, answered as ImageFileHF
        server.endpoints.put("/Enrollment/updateuserprofile", (ex, query, body) -> {
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            multipart(ex, body, parts, fileNames);
            String mappedId = text(parts.get("mappedId"));
            if (parts.get("image") == null || parts.get("image").length == 0 || mappedIdUser(server, mappedId) == null) {
                server.send(ex, 400, null, null);
                return;
            }
            photos.put(mappedId, parts.get("image"));
            JsonObject stored = new JsonObject();
            stored.addProperty("mappedId", mappedId);
            stored.addProperty("latitude", text(parts.get("latitude")));
            stored.addProperty("longitude", text(parts.get("longitude")));
            stored.addProperty("image", fileNames.get("image"));
            stored.addProperty("imageBytes", parts.get("image").length);
            server.store("/Enrollment/updateuserprofile", stored);
            JsonObject answer = stored.deepCopy();
            answer.remove("imageBytes");
            answer.addProperty("image", server.url() + "profile/" + mappedId + ".jpg");
            server.send(ex, 200, null, answer);
        });

        // Enrollment/getuserimg (HomePresenterImpl, form mappedId): where the user's last
        // health-facility photo is; no imageUrl before one was uploaded
        server.endpoints.put("/Enrollment/getuserimg", (ex, query, body) -> {
            String mappedId = RegistryServer.parseForm(new String(body, StandardCharsets.UTF_8)).get("mappedId");
            JsonObject answer = new JsonObject();
            if (mappedId != null && photos.containsKey(mappedId)) {
                answer.addProperty("imageUrl", server.url() + "profile/" + mappedId + ".jpg");
            }
            server.send(ex, 200, null, answer);
        });

        server.endpoints.put("/profile/*", (ex, query, body) -> {
            String name = ex.getRequestURI().getPath().substring("/profile/".length());
            byte[] photo = photos.get(name.replaceAll("\\.jpg$", ""));
            if (photo == null) {
                server.send(ex, 404, null, null);
                return;
            }
            ex.getResponseHeaders().add("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, photo.length);
            ex.getResponseBody().write(photo);
        });
    }

    private static JsonObject mappedIdUser(RegistryServer server, String mappedId) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
            if (mappedId != null && mappedId.equals(RegistryServer.str(user, "mappedId"))) return user;
        }
        return null;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its parts' bytes, by part name. */
    private static void multipart(HttpExchange ex, byte[] body, Map<String, byte[]> parts, Map<String, String> fileNames) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = all.indexOf(boundary); start >= 0; ) {
            int headersAt = start + boundary.length() + 2;
            int next = all.indexOf(boundary, headersAt);
            int blank = all.indexOf("\r\n\r\n", headersAt);
            if (next < 0 || blank < 0 || blank > next) break;
            String headers = all.substring(headersAt, blank);
            String name = attribute(headers, "name");
            if (name != null) {
                byte[] content = new byte[Math.max(0, next - 2 - (blank + 4))];
                System.arraycopy(body, blank + 4, content, 0, content.length);
                parts.put(name, content);
                if (attribute(headers, "filename") != null) fileNames.put(name, attribute(headers, "filename"));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
