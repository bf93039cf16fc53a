/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's child jobs,
 * written from the app's callers. Not part of the app.
 *
 * Uploads (ApiInterface, UploaderFormsService): Enrollment/childEnrollment (a child id already
 * held is refused), Followup/childupdate (the child must be held; its record takes the sent
 * schedule), Enrollment/zerochild (the child registry form). Reads: Getdata/childFollowup (one
 * held child as BaseResponse params demog/progDet/childAnalysis/immuniz and its most recent
 * vaccination visit, as the adverse event reads it), Enrollment/zerochild1 at
 * the root (the zero-dose children of a vaccinator: the data file's "zeroDoseChildren", bulk
 * uploads, then the registry forms it sent), Search/childSearch, Search/zerodose and
 * Search/womenSearch (the JSON filter of SearchFilterFragment matched against what is held).
 */
package stub;

import static stub.RegistryServer.copy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ChildEndpoints {
    private static final String ENROLMENT = "/Enrollment/childEnrollment";
    private static final String REGISTRY = "/Enrollment/zerochild";

    private ChildEndpoints() {
    }

    static void register(RegistryServer server) {
        server.endpoints.put(ENROLMENT, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject child = json(body);
            String id = RegistryServer.str(child, "childProgID");
            if (id != null && !id.isEmpty() && held(server, id) != null) {
                answer(server, ex, "Child " + id + " is already registered");
                return;
            }
            server.store(ENROLMENT, child);
            answer(server, ex, null);
        });
        server.endpoints.put("/Followup/childupdate", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject update = json(body);
            JsonObject child = held(server, RegistryServer.str(update, "chlid"));
            if (child == null) {
                answer(server, ex, "Child " + RegistryServer.str(update, "chlid") + " not found");
                return;
            }
            server.store("/Followup/childupdate", update);
            if (update.has("vacSched")) child.add("vacSched", update.get("vacSched"));
            answer(server, ex, null);
        });
        server.endpoints.put(REGISTRY, (ex, query, body) -> {
            JsonObject user = server.user(ex);
            if (user == null) return;
            JsonObject form = json(body);
            if (!form.has("userID")) form.add("userID", user.get("userID"));
            server.store(REGISTRY, form);
            answer(server, ex, null);
        });
        server.endpoints.put("/Getdata/childFollowup", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject child = held(server, query.get("chlid"));
            if (child == null) {
                answer(server, ex, "Child " + query.get("chlid") + " not found");
                return;
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", 1);
            JsonObject params = followUp(child);
            params.add("mostRecentVaccinationVisit", mostRecentVisit(server, child));
            result.add("params", params);
            server.send(ex, 200, null, result);
        });
        server.endpoints.put("/Enrollment/zerochild1", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonArray list = new JsonArray();
            for (JsonObject row : zeroDose(server)) {
                if (String.valueOf(query.get("userId")).equals(RegistryServer.str(row, "userId"))) list.add(row);
            }
            results(server, ex, "zeroDoseChildren", list);
        });
        server.endpoints.put("/Search/childSearch", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            Map<String, String> filter = filter(query.get("childData"));
            JsonArray found = new JsonArray();
            for (JsonObject child : server.children()) {
                if (matches(filter, child, false)) found.add(searchRow(child));
            }
            results(server, ex, "results", found);
        });
        server.endpoints.put("/Search/zerodose", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            Map<String, String> filter = filter(query.get("childData"));
            JsonArray found = new JsonArray();
            for (JsonObject row : zeroDose(server)) {
                if (matchesRegistry(filter, row)) found.add(row);
            }
            results(server, ex, "zeroImmResults", found);
        });
        server.endpoints.put("/Search/womenSearch", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            Map<String, String> filter = filter(query.get("womenData"));
            JsonArray found = new JsonArray();
            for (JsonObject woman : server.women()) {
                JsonObject row = womanRow(woman);
                if (matches(filter, row, true)) found.add(row);
            }
            results(server, ex, "womenResults", found);
        });
    }

    // ---- answers -------------------------------------------------------------------------------

    /** status 1, or 0 with params.error (ApiService reads params on 0). */
    private static void answer(RegistryServer server, HttpExchange ex, String error) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("status", error == null ? 1 : 0);
        JsonObject params = new JsonObject();
        if (error != null) params.addProperty("error", error);
        result.add("params", params);
        server.send(ex, 200, null, result);
    }

    private static void results(RegistryServer server, HttpExchange ex, String key, JsonArray list) throws IOException {
        JsonObject params = new JsonObject();
        params.add(key, list);
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.add("params", params);
        server.send(ex, 200, null, result);
    }

    /** The held child (ChildPayload shape) with this id. */
    private static JsonObject held(RegistryServer server, String id) {
        if (id == null) return null;
        for (JsonObject child : server.children()) {
            if (id.equals(RegistryServer.str(child, "childProgID"))) return child;
        }
        return null;
    }

    /** Params of Getdata/childFollowup: the record split as ChildDemographics etc. read it. */
    private static JsonObject followUp(JsonObject c) {
        JsonObject demog = new JsonObject();
        copy(c, "epiNo", demog, "epiNo");
        copy(c, "patientId", demog, "patientId");
        copy(c, "chdFirstName", demog, "chdFirstName");
        copy(c, "fatherFirstName", demog, "fatherFirstName");
        copy(c, "fatherNIC", demog, "fatherCnic");
        copy(c, "motherFirstName", demog, "motherFirstName");
        copy(c, "mothercnic", demog, "motherCnic");
        demog.addProperty("childGender", gender(RegistryServer.str(c, "childGender")));
        copy(c, "dob", demog, "dob");
        copy(c, "isOtherCitizen", demog, "isOtherCitizen");
        copy(c, "address_hrmp", demog, "address_hrmp");
        copy(c, "address_province", demog, "provinceId");
        copy(c, "address_city", demog, "cityId");
        copy(c, "address_town", demog, "townId");
        copy(c, "address_UC", demog, "ucId");
        copy(c, "address_hno", demog, "address");
        copy(c, "address_landmark", demog, "landmark");
        JsonObject progDet = new JsonObject();
        copy(c, "reminderPrimaryNo", progDet, "reminderPrimaryNo");
        copy(c, "reminderSecondaryNo", progDet, "reminderSecondaryNo");
        copy(c, "smsReminderApp", progDet, "smsReminderApp");
        JsonObject analysis = new JsonObject();
        for (String key : new String[]{"motherTongue", "motherEducation", "motherVaccineCourse", "placeOfBirth"}) {
            copy(c, key, analysis, key);
        }
        JsonObject params = new JsonObject();
        params.add("demog", demog);
        params.add("progDet", progDet);
        params.add("childAnalysis", analysis);
        params.add("childcampaign", new JsonArray());
        params.add("immuniz", c.has("vacSched") ? c.get("vacSched") : new JsonArray());
        return params;
    }

    /**
     * The doses given on the child's latest day of vaccination (its held schedule), who gave them
     * and where, and the adverse events reported for that visit (Followup/adverseEvent).
     */
    private static JsonObject mostRecentVisit(RegistryServer server, JsonObject c) {
        Date last = null;
        JsonArray schedule = c.has("vacSched") ? c.getAsJsonArray("vacSched") : new JsonArray();
        for (JsonElement e : schedule) {
            Date given = given(e.getAsJsonObject());
            if (given != null && (last == null || given.after(last))) last = given;
        }
        JsonObject visit = new JsonObject();
        JsonArray names = new JsonArray();
        String centre = null;
        String day = last == null ? null : format(last, "yyyyMMdd");
        for (JsonElement e : schedule) {
            Date given = given(e.getAsJsonObject());
            if (given != null && format(given, "yyyyMMdd").equals(day)) {
                names.add(RegistryServer.str(e.getAsJsonObject(), "vaccineName"));
                if (centre == null) centre = RegistryServer.str(e.getAsJsonObject(), "vaccinationCenter");
            }
        }
        visit.add("vaccineNames", names);
        String date = last == null ? null : format(last, "yyyy/MM/dd HH:mm:ss");
        visit.addProperty("dateOfImmunization", date);
        visit.addProperty("vaccinator", WomanEndpoints.vaccinatorName(server, RegistryServer.str(c, "userID")));
        visit.addProperty("vaccinationCenter", WomanEndpoints.centreName(server, centre));
        visit.add("clinicalInfo", WomanEndpoints.clinicalInfo(server, "CHILD", RegistryServer.str(c, "childProgID"), date));
        return visit;
    }

    /** When a dose was given (vaccinated or retro, with its date: the app's with time, the data file's without), or null. */
    private static Date given(JsonObject dose) {
        String status = RegistryServer.str(dose, "vaccStatus");
        if (status == null || !(status.equals("VACCINATED") || status.startsWith("RETRO"))) return null;
        Date d = date(RegistryServer.str(dose, "dateOfVacc"), "dd/MM/yyyy HH:mm:ss");
        return d != null ? d : date(RegistryServer.str(dose, "dateOfVacc"), "dd/MM/yyyy");
    }

    /** A Child row of Search/childSearch. */
    private static JsonObject searchRow(JsonObject c) {
        JsonObject row = new JsonObject();
        copy(c, "childProgID", row, "identifier");
        copy(c, "chdFirstName", row, "firstName");
        copy(c, "fatherFirstName", row, "fatherName");
        row.addProperty("childGender", gender(RegistryServer.str(c, "childGender")));
        Date dob = date(RegistryServer.str(c, "dob"), "dd/MM/yyyy");
        if (dob != null) row.addProperty("birthdate", format(dob, "yyyy-MM-dd HH:mm:ss.S"));
        copy(c, "fatherNIC", row, "nic");
        copy(c, "epiNo", row, "epiNumber");
        copy(c, "reminderPrimaryNo", row, "primaryNumber");
        copy(c, "address_city", row, "districtId");
        copy(c, "address_town", row, "townId");
        copy(c, "address_UC", row, "ucId");
        copy(c, "address_hno", row, "address1");
        row.addProperty("isOtherCitizen", "true".equals(RegistryServer.str(c, "isOtherCitizen")));
        return row;
    }

    /** A Women row of Search/womenSearch from a WomenPayload. */
    private static JsonObject womanRow(JsonObject w) {
        JsonObject d = w.has("Demographics") ? w.getAsJsonObject("Demographics") : new JsonObject();
        JsonObject row = new JsonObject();
        copy(d, "projectId", row, "identifier");
        copy(d, "womenFirstName", row, "firstName");
        copy(d, "husbandFirstName", row, "husbandFirstName");
        copy(d, "fatherFirstName", row, "FatherFirstName");
        Date dob = date(RegistryServer.str(d, "dob"), "dd/MM/yyyy");
        if (dob != null) row.addProperty("birthdate", format(dob, "yyyy-MM-dd"));
        copy(d, "women_nic", row, "nic");
        copy(d, "primaryContact", row, "primaryContact");
        copy(d, "epiNo", row, "epiNumber");
        copy(d, "address_city_id", row, "cityId");
        copy(d, "address_town_id", row, "townId");
        copy(d, "address_uc_id", row, "ucId");
        copy(d, "address", row, "address1");
        row.addProperty("isOtherCitizen", "true".equals(RegistryServer.str(d, "isOtherCitizen")));
        row.addProperty("isRegistryEnrollment", WomanEndpoints.birthRegistry(w));
        return row;
    }

    /**
     * The zero-dose children (ChildRegistry shape): the data file's bulk uploads, then the child
     * registry forms received, numbered after them; without those an accepted enrolment named by
     * its zeroImmunizationId.
     */
    private static List<JsonObject> zeroDose(RegistryServer server) {
        List<JsonObject> rows = new ArrayList<>();
        if (server.data.has("zeroDoseChildren")) {
            for (JsonElement e : server.data.getAsJsonArray("zeroDoseChildren")) rows.add(e.getAsJsonObject());
        }
        long next = 9000;
        for (JsonElement e : server.received(REGISTRY)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = searchRow(c);
            row.addProperty("zeroImmunizationChildId", next++);
            copy(c, "zerodose", row, "zeroDose");
            copy(c, "userID", row, "userId");
            row.addProperty("isBulkUpload", false);
            rows.add(row);
        }
        for (JsonElement e : server.received(ENROLMENT)) {
            String enrolled = RegistryServer.str(e.getAsJsonObject(), "zeroImmunizationId");
            rows.removeIf(row -> enrolled != null && enrolled.equals(RegistryServer.str(row, "zeroImmunizationChildId")));
        }
        return rows;
    }

    // ---- the search filter -------------------------------------------------------------------------

    private static Map<String, String> filter(String json) {
        Map<String, String> filter = new java.util.HashMap<>();
        if (json == null || json.isEmpty()) return filter;
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            filter.put(e.getKey(), e.getValue().getAsString());
        }
        return filter;
    }

    /** Each filter field against a child's upload (ChildPayload) or a woman's row (Women). */
    private static boolean matches(Map<String, String> filter, JsonObject r, boolean woman) {
        for (Map.Entry<String, String> f : filter.entrySet()) {
            String v = f.getValue();
            boolean ok;
            switch (f.getKey()) {
                case "identifier": ok = starts(r, woman ? "identifier" : "childProgID", v); break;
                case "childFirstName": ok = contains(r, "chdFirstName", v); break;
                case "womenFirstName": ok = contains(r, "firstName", v); break;
                case "fatherFirstName": ok = contains(r, woman ? "FatherFirstName" : "fatherFirstName", v); break;
                case "husbandFirstName": ok = contains(r, "husbandFirstName", v); break;
                case "childGender": ok = starts(r, "childGender", v); break;
                case "district": ok = v.equals(RegistryServer.str(r, woman ? "cityId" : "address_city")); break;
                case "town": ok = v.equals(RegistryServer.str(r, woman ? "townId" : "address_town")); break;
                case "uc": ok = v.equals(RegistryServer.str(r, woman ? "ucId" : "address_UC")); break;
                case "fatherNIC": ok = v.equals(RegistryServer.str(r, "fatherNIC")); break;
                case "nic": ok = v.equals(RegistryServer.str(r, "nic")); break;
                case "reminderPrimaryNo": ok = starts(r, "reminderPrimaryNo", v); break;
                case "primaryContactNo": ok = starts(r, "primaryContact", v); break;
                case "epiNumber": ok = contains(r, woman ? "epiNumber" : "epiNo", v); break;
                case "birthDate": ok = between(woman ? RegistryServer.str(r, "birthdate") : RegistryServer.str(r, "dob"),
                        woman ? "yyyy-MM-dd" : "dd/MM/yyyy", v, woman); break;
                default: ok = v.equals(RegistryServer.str(r, f.getKey())); // the citizen flags and numbers
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean matchesRegistry(Map<String, String> filter, JsonObject r) {
        for (Map.Entry<String, String> f : filter.entrySet()) {
            String v = f.getValue();
            boolean ok;
            switch (f.getKey()) {
                case "zeroDoseIdentifier": ok = contains(r, "zeroDoseIdentifier", v); break;
                case "identifier": ok = starts(r, "identifier", v); break;
                case "childFirstName": ok = contains(r, "firstName", v); break;
                case "fatherFirstName": ok = contains(r, "fatherName", v); break;
                case "childGender": ok = starts(r, "childGender", v); break;
                case "district": ok = v.equals(RegistryServer.str(r, "districtId")); break;
                case "town": ok = v.equals(RegistryServer.str(r, "townId")); break;
                case "uc": ok = v.equals(RegistryServer.str(r, "ucId")); break;
                case "fatherNIC": ok = v.equals(RegistryServer.str(r, "nic")); break;
                case "reminderPrimaryNo": ok = starts(r, "primaryNumber", v); break;
                case "birthDate": ok = between(RegistryServer.str(r, "birthdate"), "yyyy-MM-dd HH:mm:ss", v, false); break;
                default: ok = v.equals(RegistryServer.str(r, f.getKey()));
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean starts(JsonObject r, String key, String v) {
        String held = RegistryServer.str(r, key);
        return held != null && held.toLowerCase(Locale.ROOT).startsWith(v.toLowerCase(Locale.ROOT));
    }

    private static boolean contains(JsonObject r, String key, String v) {
        String held = RegistryServer.str(r, key);
        return held != null && held.toLowerCase(Locale.ROOT).contains(v.toLowerCase(Locale.ROOT));
    }

    /** "from and to": milliseconds for children, yyyyMMdd for women. */
    private static boolean between(String held, String heldFormat, String range, boolean days) {
        Date date = date(held, heldFormat);
        String[] ends = range.split(" and ");
        if (date == null || ends.length != 2) return false;
        if (days) {
            String d = format(date, "yyyyMMdd");
            return d.compareTo(ends[0]) >= 0 && d.compareTo(ends[1]) <= 0;
        }
        return date.getTime() >= Long.parseLong(ends[0]) && date.getTime() <= Long.parseLong(ends[1]);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The app uploads "M"/"F"; the registry answers "MALE"/"FEMALE", as each reader compares. */
    static String gender(String g) {
        return "M".equals(g) ? "MALE" : "F".equals(g) ? "FEMALE" : g;
    }

    private static Date date(String text, String format) {
        if (text == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.ENGLISH);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }
}
