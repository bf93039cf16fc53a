/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's woman jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

import static stub.RegistryServer.str;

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

/**
 * Enrollment/womenEnrollment (also the birth registry form), Followup/womenupdate,
 * Followup/adverseEvent, the campaign enrolment at both paths the app posts it to (its vaccines
 * named as the campaign's), and
 * Getdata/womenFollowup: the woman the registry holds (the data file's "women", then the
 * enrolments and follow-ups received, the latest form of her id winning) in the shape the app
 * reads, with her vaccinations by vaccine id and her most recent vaccination visit.
 */
final class WomanEndpoints {
    private static final String ENROLMENT = "/Enrollment/womenEnrollment";
    private static final String FOLLOWUP = "/Followup/womenupdate";
    private static final String ADVERSE_EVENT = "/Followup/adverseEvent";
    /** The app's dates (dd/MM/yyyy HH:mm:ss) and the registry's (yyyy/MM/dd HH:mm:ss). */
    private static final String APP_DATE = "dd/MM/yyyy HH:mm:ss";
    private static final String REGISTRY_DATE = "yyyy/MM/dd HH:mm:ss";
    private static final int STATUS_LIMIT_EXCEED = 16;

    private WomanEndpoints() {
    }

    static void register(RegistryServer server) {
        // an enrolment of an id the registry holds already is refused
        server.endpoints.put(ENROLMENT, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject form = json(body);
            String id = str(form.getAsJsonObject("Demographics"), "projectId");
            if (latest(server, id) != null) {
                answer(server, ex, 0, "Woman " + id + " is already enrolled");
                return;
            }
            server.store(ENROLMENT, form);
            answer(server, ex, 1, "Woman enrolled");
        });
        // a follow-up is for a woman the registry holds
        server.endpoints.put(FOLLOWUP, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject form = json(body);
            String id = str(form.getAsJsonObject("Demographics"), "projectId");
            if (latest(server, id) == null) {
                answer(server, ex, 0, "Woman " + id + " not found");
                return;
            }
            server.store(FOLLOWUP, form);
            answer(server, ex, 1, "Follow-up received");
        });
        // one adverse event a vaccination visit: a second one for the same visit is refused
        server.endpoints.put(ADVERSE_EVENT, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject event = json(body);
            JsonObject form = event.getAsJsonObject("adverseEventForm");
            for (JsonElement e : server.received(ADVERSE_EVENT)) {
                JsonObject earlier = e.getAsJsonObject().getAsJsonObject("adverseEventForm");
                if (String.valueOf(str(event, "entity")).equals(str(e.getAsJsonObject(), "entity"))
                        && String.valueOf(str(form, "mappedId")).equals(str(earlier, "mappedId"))
                        && String.valueOf(str(form, "dateOfImmunization")).equals(str(earlier, "dateOfImmunization"))) {
                    answer(server, ex, STATUS_LIMIT_EXCEED, "Limit exceeded");
                    return;
                }
            }
            server.store(ADVERSE_EVENT, event);
            answer(server, ex, 1, "Adverse event received");
        });
        // the campaign form: posted at the root of the base URL from the form, under the
        // registry's prefix from the saved forms; its vaccines are the campaign's
        for (String path : new String[]{"/unfepi/aws/mrest/campaign/enrollment", "/campaign/enrollment"}) {
            server.endpoints.put(path, (ex, query, body) -> {
                if (server.user(ex) == null) return;
                JsonObject form = json(body);
                List<String> vaccines = campaignVaccines(server, str(form, "campaignId"));
                for (String key : new String[]{"vaccsGiven", "vaccRefsd"}) {
                    for (JsonElement v : array(form, key)) {
                        if (!vaccines.contains(v.getAsString())) {
                            answer(server, ex, 0, v.getAsString() + " is not a vaccine of campaign " + str(form, "campaignId"));
                            return;
                        }
                    }
                }
                server.store(path, form);
                answer(server, ex, 1, "Campaign form received");
            });
        }
        server.endpoints.put("/Getdata/womenFollowup", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject held = latest(server, query.get("women"));
            if (held == null) {
                answer(server, ex, 0, "Woman not found");
                return;
            }
            JsonObject params = new JsonObject();
            params.add("Demographics", demographics(server, held));
            JsonArray vaccination = new JsonArray();
            for (JsonElement e : array(held, "Vaccination")) vaccination.add(vaccination(server, e.getAsJsonObject()));
            params.add("Vaccination", vaccination);
            params.add("mostRecentVaccinationVisit", mostRecentVisit(server, held, query.get("women")));
            JsonObject result = new JsonObject();
            result.addProperty("status", 1);
            result.add("params", params);
            server.send(ex, 200, null, result);
        });
    }

    /** The latest form (enrolment or follow-up) the registry holds of this woman, or null. */
    static JsonObject latest(RegistryServer server, String id) {
        JsonObject found = null;
        List<JsonObject> held = server.women();
        for (JsonElement e : server.received(FOLLOWUP)) held.add(e.getAsJsonObject());
        for (JsonObject woman : held) {
            JsonObject d = woman.getAsJsonObject("Demographics");
            if (id != null && d != null && id.equals(str(d, "projectId"))) found = woman;
        }
        return found;
    }

    /**
     * Her demographics as the registry answers them: the location ids under the *_id keys (the
     * form fills its dropdowns from them) and the town's and UC's names under address_town and
     * address_UC (the adverse event's visit page shows them), whether she is a birth registry
     * enrolment, and her pregnancy with its dates as yyyy-MM-dd.
     */
    private static JsonObject demographics(RegistryServer server, JsonObject held) {
        JsonObject d = held.getAsJsonObject("Demographics").deepCopy();
        String[][] keys = {{"address_city", "address_city_id"}, {"address_town", "address_town_id"}, {"address_UC", "address_uc_id"}};
        for (String[] key : keys) {
            String id = str(d, key[0]);
            if (id == null || !id.matches("\\d+")) continue;
            d.addProperty(key[1], Integer.parseInt(id));
            if (!key[0].equals("address_city")) d.addProperty(key[0], locationName(server, id));
        }
        String village = str(d, "address_village");
        if (village != null && village.matches("\\d+")) d.addProperty("villageId", Integer.parseInt(village));
        d.addProperty("isBirthRegistryEnrollment", String.valueOf(birthRegistry(held)));
        pregnancy(server, held, d, "weekOfPregnancy", "yyyy-MM-dd");
        return d;
    }

    /** Whether this form of hers is a birth registry enrolment. */
    static boolean birthRegistry(JsonObject form) {
        return form.has("isBirthRegistryEnrollment") && form.get("isBirthRegistryEnrollment").getAsBoolean();
    }

    /**
     * Her weeks of pregnancy (as keyed), expected delivery date and last visit (the day the
     * registry last received a form for her) from her latest form, the dates in this pattern.
     */
    static void pregnancy(RegistryServer server, JsonObject latest, JsonObject to, String weeksKey, String pattern) {
        JsonObject d = latest.getAsJsonObject("Demographics");
        RegistryServer.copy(d, "weekOfPregnancy", to, weeksKey);
        Date due = parse(str(d, "deliveryDuedate") + " 00:00:00"); // sent as dd/MM/yyyy
        if (due != null) to.addProperty("deliveryDuedate", new SimpleDateFormat(pattern, Locale.ENGLISH).format(due));
        Date last = server.receivedOn(latest);
        if (last != null) to.addProperty("lastVisitDate", new SimpleDateFormat(pattern, Locale.ENGLISH).format(last));
    }

    /** One dose as WomenVaccine reads it: the vaccine's id, its status and dates. */
    private static JsonObject vaccination(RegistryServer server, JsonObject sent) {
        JsonObject v = new JsonObject();
        v.addProperty("vaccineId", vaccineId(server, str(sent, "vaccineName")));
        v.addProperty("vaccinationStatus", str(sent, "status"));
        v.addProperty("vaccinationDate", registryDate(str(sent, "date")));
        v.addProperty("vaccinationDuedate", registryDate(str(sent, "nextAllottedDate")));
        v.addProperty("vaccinationCenterId", str(sent, "centre"));
        v.addProperty("womenStatus", str(sent, "womenStatus"));
        return v;
    }

    /**
     * The doses given on her latest day of vaccination, who gave them and where, and the adverse
     * events reported for that visit.
     */
    private static JsonObject mostRecentVisit(RegistryServer server, JsonObject held, String id) {
        Date last = null;
        for (JsonElement e : array(held, "Vaccination")) {
            Date given = given(e.getAsJsonObject());
            if (given != null && (last == null || given.after(last))) last = given;
        }
        JsonObject visit = new JsonObject();
        JsonArray names = new JsonArray();
        String day = last == null ? null : new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(last);
        for (JsonElement e : array(held, "Vaccination")) {
            Date given = given(e.getAsJsonObject());
            if (given != null && new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(given).equals(day)) {
                names.add(str(e.getAsJsonObject(), "vaccineName"));
            }
        }
        visit.add("vaccineNames", names);
        String date = last == null ? null : new SimpleDateFormat(REGISTRY_DATE, Locale.ENGLISH).format(last);
        visit.addProperty("dateOfImmunization", date);
        JsonObject d = held.getAsJsonObject("Demographics");
        visit.addProperty("vaccinator", vaccinatorName(server, str(d, "userID")));
        visit.addProperty("vaccinationCenter", centreName(server, str(d, "enrollmentCentre")));
        visit.add("clinicalInfo", clinicalInfo(server, "WOMEN", id, date));
        return visit;
    }

    /** The adverse events received for the entity's (WOMEN or CHILD) visit of that id and date. */
    static JsonArray clinicalInfo(RegistryServer server, String entity, String id, String date) {
        JsonArray clinicalInfo = new JsonArray();
        for (JsonElement e : server.received(ADVERSE_EVENT)) {
            JsonObject form = e.getAsJsonObject().getAsJsonObject("adverseEventForm");
            if (!entity.equals(str(e.getAsJsonObject(), "entity")) || !String.valueOf(id).equals(str(form, "mappedId"))
                    || date == null || !date.equals(str(form, "dateOfImmunization"))) continue;
            JsonObject info = new JsonObject();
            info.add("isHospitalized", form.get("isHospitalized"));
            StringBuilder complains = new StringBuilder();
            for (JsonElement c : array(form, "registeredComplains")) complains.append(complains.length() > 0 ? ", " : "").append(c.getAsString());
            info.addProperty("complains", complains.toString());
            info.addProperty("visitDate", str(form, "trackingDate"));
            clinicalInfo.add(info);
        }
        return clinicalInfo;
    }

    /** When the dose was given (a given dose has a date), or null. */
    private static Date given(JsonObject sent) {
        String status = str(sent, "status");
        if (status == null || !(status.equals("Vaccinated") || status.startsWith("Retro"))) return null;
        return parse(str(sent, "date"));
    }

    private static String registryDate(String appDate) {
        Date d = parse(appDate);
        return d == null ? null : new SimpleDateFormat(REGISTRY_DATE, Locale.ENGLISH).format(d);
    }

    private static Date parse(String appDate) {
        if (appDate == null || appDate.isEmpty()) return null;
        try {
            return new SimpleDateFormat(APP_DATE, Locale.ENGLISH).parse(appDate);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String vaccineId(RegistryServer server, String name) {
        for (JsonElement e : server.data.getAsJsonObject("metadata").getAsJsonArray("vac")) {
            if (e.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(String.valueOf(name))) return str(e.getAsJsonObject(), "id");
        }
        return null;
    }

    /** The names of the campaign's vaccines (data "campaigns" campaignVaccine, metadata "vac"). */
    private static List<String> campaignVaccines(RegistryServer server, String campaignId) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonObject("campaigns").getAsJsonArray("campaignVaccine")) {
            if (!String.valueOf(campaignId).equals(str(e.getAsJsonObject(), "campaignId"))) continue;
            for (JsonElement v : server.data.getAsJsonObject("metadata").getAsJsonArray("vac")) {
                if (str(v.getAsJsonObject(), "id").equals(str(e.getAsJsonObject(), "vaccineId"))) names.add(str(v.getAsJsonObject(), "name"));
            }
        }
        return names;
    }

    private static String locationName(RegistryServer server, String id) {
        for (JsonElement e : server.data.getAsJsonObject("metadata").getAsJsonArray("loc")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), "fullName");
        }
        return id;
    }

    static String centreName(RegistryServer server, String centreId) {
        for (JsonElement e : server.data.getAsJsonObject("metadata").getAsJsonArray("centr")) {
            if (String.valueOf(centreId).equals(str(e.getAsJsonObject(), "centreId"))) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    static String vaccinatorName(RegistryServer server, String userId) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject account = e.getAsJsonObject();
            if (String.valueOf(userId).equals(str(account, "userID"))) {
                JsonObject user = account.getAsJsonObject("user");
                return str(user, "firstName") + " " + str(user, "lastName");
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The BaseResponse the app reads: status, msg, and params.error on a refusal. */
    private static void answer(RegistryServer server, HttpExchange ex, int status, String message) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("msg", message);
        if (status != 1) {
            JsonObject params = new JsonObject();
            params.addProperty("error", message);
            result.add("params", params);
        }
        server.send(ex, 200, null, result);
    }
}
