/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's home jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

import static stub.RegistryServer.copy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(RegistryServer server) {
        // Attendance/{checkInEvent|checkOutEvent|complianceManagement}: a PayloadFactory body,
        // {"CheckIn"|"CheckOut"|"Compliance": [Attendence...]}; the answer (TrackingResponse) names
        // the event, which the app's upload chain goes on from.
        String[][] events = {{"checkInEvent", "CheckIn"}, {"checkOutEvent", "CheckOut"},
                {"complianceManagement", "Compliance"}};
        for (String[] event : events) {
            String path = "/Attendance/" + event[0];
            server.endpoints.put(path, (ex, query, body) -> {
                if (server.user(ex) == null) return;
                JsonObject sent = json(body);
                if (!sent.has(event[1]) || !sent.get(event[1]).isJsonArray()) {
                    server.send(ex, 400, null, null);
                    return;
                }
                server.store(path, sent);
                JsonObject answer = new JsonObject();
                answer.addProperty("event", event[0]);
                answer.addProperty("response", "Success");
                server.send(ex, 200, null, answer);
            });
        }

        // Attendance/addEntry: the session types (EventTrackPayload), a BaseResponse.
        server.endpoints.put("/Attendance/addEntry", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject sent = json(body);
            server.store("/Attendance/addEntry", sent);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("msg", "Success");
            server.send(ex, 200, null, answer);
        });

        // tracking/addTracking: {"tracking": [Track...]}, a TrackingResponse.
        server.endpoints.put("/unfepi/aws/api/tracking/addTracking", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject sent = json(body);
            if (!sent.has("tracking") || !sent.get("tracking").isJsonArray()) {
                server.send(ex, 400, null, null);
                return;
            }
            server.store("/unfepi/aws/api/tracking/addTracking", sent);
            JsonObject answer = new JsonObject();
            answer.addProperty("event", "tracking");
            answer.addProperty("response", "Success");
            server.send(ex, 200, null, answer);
        });

        // Getdata/offlineSync?lastSyncTime&locationId&organizationId: the children and women the
        // registry holds, as OfflineResponse reads them (ChildVM, WomenVM), all lists non-null.
        server.endpoints.put("/Getdata/offlineSync", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonArray children = new JsonArray();
            List<JsonObject> held = server.children();
            for (int i = 0; i < held.size(); i++) children.add(child(held.get(i), i + 1));
            JsonArray women = new JsonArray();
            held = server.women();
            for (int i = 0; i < held.size(); i++) women.add(woman(server, held.get(i), i + 1));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.add("Children", children);
            answer.add("Women", women);
            answer.add("Zero_Immunization", new JsonArray());
            server.send(ex, 200, null, answer);
        });
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A ChildPayload as the ChildVM of a sync: childinfo in the Child entity's keys. */
    private static JsonObject child(JsonObject p, long n) {
        JsonObject c = new JsonObject();
        c.addProperty("mappedId", p.has("mappedId") ? p.get("mappedId").getAsLong() : n);
        copy(p, "childProgID", c, "identifier");
        copy(p, "patientId", c, "patientId");
        copy(p, "chdFirstName", c, "firstName");
        c.addProperty("childGender", ChildEndpoints.gender(RegistryServer.str(p, "childGender")));
        copy(p, "fatherFirstName", c, "fatherName");
        copy(p, "fatherNIC", c, "nic");
        copy(p, "dob", c, "birthdate");
        copy(p, "motherFirstName", c, "motherFirstName");
        copy(p, "mothercnic", c, "motherCnic");
        copy(p, "epiNo", c, "epiNumber");
        copy(p, "reminderPrimaryNo", c, "primaryNumber");
        copy(p, "reminderSecondaryNo", c, "secondaryNumber");
        copy(p, "enrollmentDate", c, "createdDate");
        copy(p, "address_province", c, "provinceId");
        copy(p, "address_city", c, "districtId");
        copy(p, "address_town", c, "townId");
        copy(p, "address_UC", c, "ucId");
        copy(p, "address_hno", c, "address1");
        copy(p, "address_landmark", c, "landmark");
        copy(p, "motherEducation", c, "motherEducation");
        JsonObject vm = new JsonObject();
        vm.add("childinfo", c);
        vm.add("childVaccines", new JsonArray());
        return vm;
    }

    /**
     * A WomenPayload as the WomenVM of a sync: womaninfo in the Women entity's keys, her location
     * ids from the ids the app sends, her live births and ANC visits from her latest form.
     */
    private static JsonObject woman(RegistryServer server, JsonObject p, long n) {
        JsonObject d = p.has("Demographics") ? p.getAsJsonObject("Demographics") : new JsonObject();
        JsonObject w = new JsonObject();
        w.addProperty("mappedId", d.has("mappedId") ? d.get("mappedId").getAsLong() : n);
        copy(d, "projectId", w, "identifier");
        copy(d, "patientId", w, "patientId");
        copy(d, "womenFirstName", w, "firstName");
        copy(d, "husbandFirstName", w, "husbandFirstName");
        copy(d, "fatherFirstName", w, "FatherFirstName");
        copy(d, "dob", w, "birthdate");
        copy(d, "maritalStatus", w, "maritalStatus");
        copy(d, "women_nic", w, "nic");
        copy(d, "primaryContact", w, "primaryContact");
        copy(d, "secondaryContact", w, "secondaryContact");
        copy(d, "epiNo", w, "epiNumber");
        copy(d, "address_province", w, "provinceId");
        copy(d, "address_city", w, "cityId");
        copy(d, "address_town", w, "townId");
        copy(d, "address_UC", w, "ucId");
        copy(d, "address", w, "address1");
        copy(d, "address_landmark", w, "landmark");
        w.addProperty("isOtherCitizen", "true".equals(RegistryServer.str(d, "isOtherCitizen")));
        w.addProperty("isRegistryEnrollment", WomanEndpoints.birthRegistry(p));
        JsonObject latest = WomanEndpoints.latest(server, RegistryServer.str(d, "projectId"));
        copy(latest.getAsJsonObject("Demographics"), "liveBirths", w, "liveBirths");
        copy(latest.getAsJsonObject("Demographics"), "ancVisits", w, "ancVisits");
        WomanEndpoints.pregnancy(server, latest, w, "pregnancyDuration", "yyyy-MM-dd HH:mm:ss.S");
        JsonObject vm = new JsonObject();
        vm.add("womaninfo", w);
        vm.add("womanVaccines", new JsonArray());
        return vm;
    }
}
