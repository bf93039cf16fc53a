/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's report jobs,
 * written from the app's callers. Not part of the app.
 *
 * Reports count and list the children and women the server holds (server.children()/women(), in
 * the app's upload shapes). A dose is due on the date the schedule of the metadata gives it
 * (vacgapbcu, in the unit its vacgaptype names): a child's compulsory vaccine from the date of
 * birth, by the row of the child's age group or else the vaccine's first row; a woman's from the
 * dose it requires (vacpreq) when that dose was given, or from her enrolment visit when it
 * requires none. A dose not given is "due" in a range holding its due date and a "defaulter" when
 * its due date is before the range. The drawer's Reports/... answer a small real PDF (written
 * here, one line a selected record). Tickets: the subjects, types and help-desk data of the data
 * file's "ticketing"; the tickets the app creates are kept and listed for their user.
 */
package stub;

import static stub.RegistryServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds each dashboard, PDF and ticket path to a handler on the given server's endpoint map,
 * through one instance whose created-ticket list all the ticket handlers share. The dashboard
 * handlers and the PDF handler all pick records through held(), which matches each record's place
 * against the lineage of the requested location and, for PDFs, an optional vaccinator. From each
 * record they derive its doses through doses(), which reads the metadata schedule tables again on
 * every call. Dashboard replies wrap their result as status 1 with params.data, or as status 0
 * with msg, both sent with HTTP 200. The PDF handler first requires the API_KEY query value to
 * equal the header of the same name, then writes the PDF by hand with a byte-offset
 * cross-reference table. Created tickets are numbered from the count of data-file tickets plus the
 * tickets already created, and are listed by user and found by id together with the data file's
 * tickets.
 */
final class ReportEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Pattern AGE_GROUP = Pattern.compile("(\\d+)\\s*-\\s*(\\d+)\\s*(\\w+)");

    private final RegistryServer server;
    /** The tickets created through the app, as answered (TicketsResponse plus the details). */
    private final List<JsonObject> tickets = new CopyOnWriteArrayList<>();

    private ReportEndpoints(RegistryServer server) {
        this.server = server;
    }

    static void register(RegistryServer server) {
        ReportEndpoints r = new ReportEndpoints(server);
        server.endpoints.put("/Defaulters/getStats", r::stats);
        server.endpoints.put("/Defaulters/childrenListing", (ex, q, body) -> r.listing(ex, q, false));
        server.endpoints.put("/Defaulters/womenListing", (ex, q, body) -> r.listing(ex, q, true));
        server.endpoints.put("/Reports/defaulter_children", (ex, q, body) -> r.pdf(ex, q, "defaulters", false));
        server.endpoints.put("/Reports/women_defaulters_list", (ex, q, body) -> r.pdf(ex, q, "defaulters", true));
        server.endpoints.put("/Reports/permanentRegisterChildren", (ex, q, body) -> r.pdf(ex, q, "register", false));
        server.endpoints.put("/Reports/permanentRegisterWomen", (ex, q, body) -> r.pdf(ex, q, "register", true));
        server.endpoints.put("/Reports/childRegistry", (ex, q, body) -> r.pdf(ex, q, "zero dose", false));
        server.endpoints.put("/Reports/dailyRegister", (ex, q, body) -> r.pdf(ex, q, "daily", false));
        server.endpoints.put("/ticket/subjects", (ex, q, body) -> server.send(ex, 200, null, r.ticketing().get("subjects")));
        server.endpoints.put("/ticket/type", (ex, q, body) -> server.send(ex, 200, null, r.ticketing().get("types")));
        server.endpoints.put("/ticket/user", r::userTickets);
        server.endpoints.put("/ticket", r::createTicket);
        server.endpoints.put("/ticket/*", r::ticketDetails);
        server.endpoints.put("/uploadFile", r::uploadFile);
    }

    // ---- the schedule ----------------------------------------------------------------------

    /** One compulsory dose of a held record: when it is due, and when it was given (or null). */
    private static final class Dose {
        final JsonObject record;
        final JsonObject vaccine;
        final LocalDate due;
        final LocalDate given;

        Dose(JsonObject record, JsonObject vaccine, LocalDate due, LocalDate given) {
            this.record = record;
            this.vaccine = vaccine;
            this.due = due;
            this.given = given;
        }

        String name() {
            return str(vaccine, "name");
        }
    }

    private JsonObject metadata() {
        return server.data.getAsJsonObject("metadata");
    }

    private List<JsonObject> vaccines(boolean women) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : metadata().getAsJsonArray("vac")) {
            JsonObject v = e.getAsJsonObject();
            if ((women ? "WOMEN_COMPULSORY" : "CHILD_COMPULSORY").equals(str(v, "vaccineEntity"))) list.add(v);
        }
        return list;
    }

    /** The doses of a child or a woman, due by the schedule, in the order of the metadata. */
    private List<Dose> doses(JsonObject record, boolean women) {
        List<Dose> doses = new ArrayList<>();
        Map<String, LocalDate> given = new java.util.HashMap<>();
        if (women) {
            for (JsonObject row : rows(record, "Vaccination")) {
                if (isGiven(str(row, "status"))) given.put(str(row, "vaccineName"), date(str(row, "date")));
            }
        } else {
            for (JsonObject row : rows(record, "vacSched")) {
                if (isGiven(str(row, "vaccStatus"))) given.put(str(row, "vaccineName"), date(str(row, "dateOfVacc")));
            }
        }
        LocalDate dob = date(str(person(record, women), "dob"));
        for (JsonObject vaccine : vaccines(women)) {
            LocalDate due = null;
            if (women) {
                JsonObject required = prerequisite(vaccine);
                LocalDate base = required == null ? date(str(record, "vaccinationCenterVisitDate"))
                        : given.get(str(required, "name"));
                if (base != null) due = plusGap(base, gap(vaccine, null));
            } else if (dob != null) {
                JsonObject gap = gap(vaccine, ageGroup(dob));
                if (gap != null) due = plusGap(dob, gap);
            }
            String name = str(vaccine, "name");
            if (due != null || given.containsKey(name)) doses.add(new Dose(record, vaccine, due, given.get(name)));
        }
        return doses;
    }

    private static boolean isGiven(String status) {
        return status != null && (status.equalsIgnoreCase("Vaccinated") || status.toLowerCase(Locale.ROOT).startsWith("retro"));
    }

    private static List<JsonObject> rows(JsonObject record, String key) {
        List<JsonObject> rows = new ArrayList<>();
        if (record.has(key) && record.get(key).isJsonArray()) {
            for (JsonElement e : record.getAsJsonArray(key)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A woman's demographics hold her name, address and birth date; a child's payload itself. */
    private static JsonObject person(JsonObject record, boolean women) {
        return women && record.has("Demographics") ? record.getAsJsonObject("Demographics") : record;
    }

    private JsonObject prerequisite(JsonObject vaccine) {
        for (JsonElement e : metadata().getAsJsonArray("vacpreq")) {
            JsonObject p = e.getAsJsonObject();
            if (str(vaccine, "id").equals(str(p, "vaccineId"))) {
                for (JsonElement v : metadata().getAsJsonArray("vac")) {
                    if (str(p, "vaccinePrerequisiteId").equals(str(v.getAsJsonObject(), "id"))) return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The vaccine's schedule row of this age group, else its first row; null when it has none. */
    private JsonObject gap(JsonObject vaccine, String ageGroup) {
        JsonObject first = null;
        for (JsonElement e : metadata().getAsJsonArray("vacgapbcu")) {
            JsonObject gap = e.getAsJsonObject();
            if (!str(vaccine, "id").equals(str(gap, "vaccineId"))) continue;
            if (ageGroup != null && ageGroup.equals(str(gap, "agegroup"))) return gap;
            if (first == null) first = gap;
        }
        return first;
    }

    /** The age group of the schedule that today's age falls in. */
    private String ageGroup(LocalDate dob) {
        LocalDate today = LocalDate.now();
        for (JsonElement e : metadata().getAsJsonArray("vacgapbcu")) {
            String group = str(e.getAsJsonObject(), "agegroup");
            Matcher m = group == null ? null : AGE_GROUP.matcher(group);
            if (m == null || !m.find()) continue;
            String unit = m.group(3).toLowerCase(Locale.ROOT);
            long age = unit.startsWith("day") ? ChronoUnit.DAYS.between(dob, today)
                    : unit.startsWith("week") ? ChronoUnit.WEEKS.between(dob, today)
                    : unit.startsWith("year") ? Period.between(dob, today).getYears()
                    : ChronoUnit.MONTHS.between(dob, today);
            if (age >= Long.parseLong(m.group(1)) && age <= Long.parseLong(m.group(2))) return group;
        }
        return null;
    }

    private LocalDate plusGap(LocalDate base, JsonObject gap) {
        if (gap == null) return base;
        int value = gap.get("value").getAsInt();
        String unit = "";
        for (JsonElement e : metadata().getAsJsonArray("vacgaptype")) {
            if (str(gap, "vaccineGapId").equals(str(e.getAsJsonObject(), "id"))) unit = str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT);
        }
        if (unit.startsWith("week")) return base.plusWeeks(value);
        if (unit.startsWith("month")) return base.plusMonths(value);
        if (unit.startsWith("year")) return base.plusYears(value);
        return base.plusDays(value);
    }

    /** A date as the app writes them (dd/MM/yyyy, dd-MM-yyyy, yyyy-MM-dd, Date.toString()). */
    static LocalDate date(String text) {
        if (text == null || text.trim().length() < 10) return null;
        text = text.trim();
        for (String pattern : new String[]{"dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(text.substring(0, 10), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
                // the next pattern
            }
        }
        try {
            return ZonedDateTime.parse(text, DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH)).toLocalDate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- where a record lives -----------------------------------------------------------------

    /** A centre's union council, else the location itself. */
    private String area(String locationId) {
        for (JsonElement e : metadata().getAsJsonArray("centr")) {
            if (String.valueOf(locationId).equals(str(e.getAsJsonObject(), "centreId"))) return str(e.getAsJsonObject(), "locationId");
        }
        return locationId;
    }

    /** Whether the record's village (else its union council, else its centre) lies in the area. */
    private boolean inArea(JsonObject record, boolean women, String locationId) {
        JsonObject person = person(record, women);
        String home = str(person, "address_village");
        if (home == null || home.isEmpty()) home = str(person, "address_UC");
        if (home == null || home.isEmpty()) home = area(str(person, "enrollmentCentre"));
        return server.lineage(home).contains(area(locationId));
    }

    private List<JsonObject> held(boolean women, String locationId, String vaccinatorId) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject record : women ? server.women() : server.children()) {
            if (!inArea(record, women, locationId)) continue;
            if (vaccinatorId != null && !vaccinatorId.equals(str(person(record, women), "userID"))) continue;
            held.add(record);
        }
        return held;
    }

    private static boolean within(LocalDate day, LocalDate from, LocalDate to) {
        return day != null && !day.isBefore(from) && !day.isAfter(to);
    }

    // ---- Defaulters (the reports dashboard) -------------------------------------------------

    /** Per compulsory vaccine the doses due in the range and those defaulted before it. */
    private void stats(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        if (server.user(ex) == null) return;
        LocalDate from = date(query.get("fromDate"));
        LocalDate to = date(query.get("toDate"));
        if (from == null || to == null) {
            failure(ex, "fromDate and toDate are dd-MM-yyyy");
            return;
        }
        JsonObject data = new JsonObject();
        for (boolean women : new boolean[]{false, true}) {
            List<JsonObject> held = held(women, query.get("locId"), null);
            JsonArray counts = new JsonArray();
            int target = 0;
            for (JsonObject vaccine : vaccines(women)) {
                int due = 0;
                int defaulters = 0;
                for (JsonObject record : held) {
                    for (Dose dose : doses(record, women)) {
                        if (dose.given != null || dose.due == null || !dose.name().equals(str(vaccine, "name"))) continue;
                        if (within(dose.due, from, to)) due++;
                        else if (dose.due.isBefore(from)) defaulters++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("name", str(vaccine, "name"));
                row.addProperty("vaccineId", vaccine.get("id").getAsInt());
                row.addProperty("due", due);
                row.addProperty("defaulters", defaulters);
                counts.add(row);
            }
            for (JsonObject record : held) {
                for (Dose dose : doses(record, women)) {
                    if (dose.given == null && within(dose.due, from, to)) {
                        target++;
                        break;
                    }
                }
            }
            data.add(women ? "dueWoman" : "dueChildren", counts);
            data.add(women ? "defaulterWomen" : "defaulterChildren", counts.deepCopy());
            data.addProperty(women ? "totalUcWomen" : "totalUcChildren", held.size());
            data.addProperty(women ? "targetUcWomen" : "targetUcChildren", target);
        }
        success(ex, data);
    }

    /** One vaccine's (or every vaccine's) due and defaulter lists of children or women. */
    private void listing(HttpExchange ex, Map<String, String> query, boolean women) throws IOException {
        if (server.user(ex) == null) return;
        LocalDate from = date(query.get("fromDate"));
        LocalDate to = date(query.get("toDate"));
        if (from == null || to == null) {
            failure(ex, "fromDate and toDate are dd-MM-yyyy");
            return;
        }
        String vaccineId = query.get("vaccineId");
        JsonArray due = new JsonArray();
        JsonArray defaulters = new JsonArray();
        for (JsonObject record : held(women, query.get("locId"), null)) {
            for (Dose dose : doses(record, women)) {
                if (dose.given != null || dose.due == null) continue;
                if (vaccineId != null && !vaccineId.isEmpty() && !vaccineId.equals(str(dose.vaccine, "id"))) continue;
                if (within(dose.due, from, to)) due.add(women ? dueWoman(dose) : dueChild(dose));
                else if (dose.due.isBefore(from)) defaulters.add(women ? defaulterWoman(dose) : defaulterChild(dose));
            }
        }
        JsonObject data = new JsonObject();
        data.add(women ? "dueWomanList" : "dueChildrenList", due);
        data.add(women ? "defaulterWomenList" : "defaulterChildrenList", defaulters);
        success(ex, data);
    }

    private static String address(JsonObject person) {
        String address = str(person, "address_hno");
        return address != null ? address : str(person, "address");
    }

    private static Integer ucId(JsonObject person) {
        String uc = str(person, "address_UC");
        return uc == null || uc.isEmpty() ? null : Integer.valueOf(uc);
    }

    private JsonObject dueChild(Dose dose) {
        JsonObject child = dose.record;
        JsonObject row = new JsonObject();
        row.addProperty("childName", str(child, "chdFirstName"));
        row.addProperty("fatherFirstName", str(child, "fatherFirstName"));
        row.addProperty("relativeName", str(child, "motherFirstName"));
        row.addProperty("vaccine", dose.name());
        row.addProperty("address", address(child));
        row.addProperty("dob", str(child, "dob"));
        row.addProperty("duedate", dose.due.format(ISO_DAY));
        row.addProperty("childId", str(child, "childProgID"));
        row.addProperty("ucId", ucId(child));
        row.addProperty("gender", ChildEndpoints.gender(str(child, "childGender")));
        return row;
    }

    private JsonObject defaulterChild(Dose dose) {
        JsonObject child = dose.record;
        JsonObject row = new JsonObject();
        row.addProperty("childName", str(child, "chdFirstName"));
        row.addProperty("fatherName", str(child, "fatherFirstName"));
        row.addProperty("Identifier", str(child, "childProgID"));
        row.addProperty("address", address(child));
        row.addProperty("birthdate", str(child, "dob"));
        row.addProperty("gender", ChildEndpoints.gender(str(child, "childGender")));
        row.addProperty("ucId", ucId(child));
        row.addProperty("mappedId", str(child, "userID"));
        return defaulted(row, dose);
    }

    private JsonObject dueWoman(Dose dose) {
        JsonObject woman = person(dose.record, true);
        JsonObject row = new JsonObject();
        row.addProperty("womanName", str(woman, "womenFirstName"));
        row.addProperty("fatherFirstName", str(woman, "fatherFirstName"));
        row.addProperty("husbandFirstname", str(woman, "husbandFirstName"));
        row.addProperty("vaccine", dose.name());
        row.addProperty("womanId", str(woman, "projectId"));
        row.addProperty("address", address(woman));
        row.addProperty("dob", str(woman, "dob"));
        row.addProperty("duedate", dose.due.format(ISO_DAY));
        row.addProperty("ucId", ucId(woman));
        return row;
    }

    private JsonObject defaulterWoman(Dose dose) {
        JsonObject woman = person(dose.record, true);
        JsonObject row = new JsonObject();
        row.addProperty("womanName", str(woman, "womenFirstName"));
        row.addProperty("Identifier", str(woman, "projectId"));
        row.addProperty("fatherName", str(woman, "fatherFirstName"));
        row.addProperty("husbandName", str(woman, "husbandFirstName"));
        row.addProperty("addressLine1", address(woman));
        row.addProperty("primaryContact", str(woman, "primaryContact"));
        row.addProperty("birthdate", str(woman, "dob"));
        return defaulted(row, dose);
    }

    /** The defaulted dose's fields, common to the child's and the woman's defaulter rows. */
    private static JsonObject defaulted(JsonObject row, Dose dose) {
        row.addProperty("defaultedVaccine", dose.name());
        row.addProperty("defaultedVaccineId", dose.vaccine.get("id").getAsInt());
        row.addProperty("defaultedDate", dose.due.atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S")));
        row.addProperty("defaultedVaccineDueDate", dose.due.format(ISO_DAY));
        row.addProperty("status", "Defaulter");
        return row;
    }

    private void success(HttpExchange ex, JsonObject data) throws IOException {
        JsonObject params = new JsonObject();
        params.add("data", data);
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        result.add("params", params);
        server.send(ex, 200, null, result);
    }

    private void failure(HttpExchange ex, String message) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("msg", message);
        server.send(ex, 200, null, result);
    }

    // ---- Reports/... (the drawer's PDFs) ----------------------------------------------------

    /**
     * A PDF of the records the report selects in the centre (or of the vaccinator, when sent):
     * "defaulters" the doses that fell due in fdate..tdate before today and are not given,
     * "register" the records enrolled in the range with the doses they had, "zero dose" the
     * children enrolled in the range without a dose, "daily" the doses given on tdate.
     */
    private void pdf(HttpExchange ex, Map<String, String> query, String report, boolean women) throws IOException {
        String key = query.get("API_KEY");
        if (key == null || !key.equals(ex.getRequestHeaders().getFirst("API_KEY"))) {
            server.send(ex, 401, null, null);
            return;
        }
        LocalDate to = date(query.get("tdate"));
        LocalDate from = report.equals("daily") ? to : date(query.get("fdate"));
        if (from == null || to == null || !"PDF".equals(query.get("type"))) {
            server.send(ex, 400, null, null);
            return;
        }
        List<String> lines = new ArrayList<>();
        String vaccinatorId = query.get("vaccinatorId");
        for (boolean w : report.equals("daily") ? new boolean[]{false, true} : new boolean[]{women}) {
            for (JsonObject record : held(w, query.get("locId"), vaccinatorId)) {
                JsonObject person = person(record, w);
                String who = (w ? str(person, "projectId") + "  " + str(person, "womenFirstName") + " w/o " + str(person, "husbandFirstName")
                        : str(record, "childProgID") + "  " + str(record, "chdFirstName") + " s/o " + str(record, "fatherFirstName"));
                List<Dose> doses = doses(record, w);
                LocalDate enrolled = date(str(record, w ? "vaccinationCenterVisitDate" : "enrollmentDate"));
                switch (report) {
                    case "defaulters":
                        for (Dose dose : doses) {
                            if (dose.given == null && within(dose.due, from, to) && dose.due.isBefore(LocalDate.now())) {
                                lines.add(who + "  " + dose.name() + " due " + dose.due.format(DAY));
                            }
                        }
                        break;
                    case "register":
                        if (!within(enrolled, from, to)) break;
                        StringBuilder line = new StringBuilder(who + "  born " + str(person, "dob") + " ");
                        for (Dose dose : doses) {
                            if (dose.given != null) line.append(" ").append(dose.name()).append(" ").append(dose.given.format(DAY));
                        }
                        lines.add(line.toString());
                        break;
                    case "zero dose":
                        boolean none = true;
                        for (Dose dose : doses) none &= dose.given == null;
                        if (none && within(enrolled, from, to)) lines.add(who + "  born " + str(person, "dob"));
                        break;
                    default:
                        for (Dose dose : doses) {
                            if (dose.given != null && dose.given.equals(to)) lines.add(who + "  " + dose.name());
                        }
                }
            }
        }
        String title = (report.equals("daily") ? "Daily immunization register" : report.equals("zero dose") ? "Child registry, zero dose"
                : report.equals("register") ? "Permanent register of " + (women ? "women" : "children")
                : (women ? "Women" : "Children") + " defaulters") + ", "
                + (report.equals("daily") ? to.format(DAY) : from.format(DAY) + " to " + to.format(DAY))
                + ", " + (vaccinatorId == null ? "centre " : "vaccinator " + vaccinatorId + ", centre ") + query.get("locId");
        if (lines.isEmpty()) lines.add("No record found");
        byte[] bytes = pdf(title, lines);
        ex.getResponseHeaders().add("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain PDF 1.4 of A4 pages in Helvetica: the title, then the lines, 50 a page. */
    static byte[] pdf(String title, List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 50) pages.add(lines.subList(i, Math.min(lines.size(), i + 50)));
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) kids.append(4 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [ " + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages.size(); p++) {
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
            if (p == 0) text.append("(").append(escape(title)).append(") Tj T* T*\n");
            for (String line : pages.get(p)) text.append("(").append(escape(line)).append(") Tj T*\n");
            text.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "endstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static String escape(String line) {
        StringBuilder b = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\');
            b.append(c < 32 || c > 126 ? '?' : c);
        }
        return b.toString();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- tickets ------------------------------------------------------------------------------

    private JsonObject ticketing() {
        return server.data.getAsJsonObject("ticketing");
    }

    /** The tickets of the data file and those created since, as {ticket, username}. */
    private List<JsonObject> allTickets() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : ticketing().getAsJsonArray("tickets")) all.add(e.getAsJsonObject());
        all.addAll(tickets);
        return all;
    }

    /** POST ticket/user {username}: that user's tickets, oldest first. */
    private void userTickets(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        String username = str(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), "username");
        if (username == null || server.account(username) == null) {
            server.send(ex, 400, null, null);
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject ticket : allTickets()) {
            if (username.equalsIgnoreCase(str(ticket.getAsJsonObject("users"), "username"))) list.add(summary(ticket));
        }
        server.send(ex, 200, null, list);
    }

    /** What the list shows of a ticket (TicketsResponse). */
    private static JsonObject summary(JsonObject ticket) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"id", "ticketNumber", "title", "description", "image", "status", "ticketType", "ticketPriority", "department"}) {
            summary.add(key, ticket.get(key));
        }
        summary.add("dateCreated", ticket.get("createdDate"));
        return summary;
    }

    /**
     * POST ticket (TicketPayload): a known user, a title, a subject of the list and a type of the
     * list; kept as an open ticket assigned to the help desk of the subject's type.
     */
    private void createTicket(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        JsonObject sent = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        server.store("/ticket", sent);
        JsonObject users = sent.has("users") && sent.get("users").isJsonObject() ? sent.getAsJsonObject("users") : new JsonObject();
        JsonObject account = str(users, "username") == null ? null : server.account(str(users, "username"));
        String subjectId = sent.has("ticketSubject") ? str(sent.getAsJsonObject("ticketSubject"), "subjectId") : null;
        String typeId = sent.has("ticketType") && sent.get("ticketType").isJsonObject() ? str(sent.getAsJsonObject("ticketType"), "id") : null;
        JsonObject type = null;
        for (JsonElement e : ticketing().getAsJsonArray("types")) {
            if (str(e.getAsJsonObject(), "id").equals(typeId)) type = e.getAsJsonObject();
        }
        boolean knownSubject = false;
        for (JsonElement e : ticketing().getAsJsonArray("subjects")) knownSubject |= str(e.getAsJsonObject(), "subjectId").equals(subjectId);
        String title = str(sent, "title");
        if (account == null || type == null || !knownSubject || title == null || title.isEmpty()) {
            server.send(ex, 400, null, null);
            return;
        }
        JsonObject ticket = new JsonObject();
        int id = allTickets().size() + 1;
        ticket.addProperty("id", id);
        ticket.addProperty("ticketNumber", String.format("TKT-%05d", id));
        ticket.addProperty("title", title);
        ticket.addProperty("description", str(sent, "description"));
        ticket.addProperty("image", str(sent, "image") == null ? "" : str(sent, "image"));
        ticket.addProperty("childId", str(sent, "childId") == null ? "" : str(sent, "childId"));
        ticket.addProperty("userID", account.get("userID").getAsLong());
        ticket.addProperty("createdDate", LocalDateTime.now().withNano(0).toString());
        ticket.add("ticketType", type);
        ticket.add("ticketSubject", sent.get("ticketSubject"));
        ticket.add("status", ticketing().get("openStatus"));
        ticket.add("ticketPriority", ticketing().get("priority"));
        ticket.add("department", ticketing().getAsJsonObject("helpDesk").get("department"));
        ticket.add("assigneeTo", ticketing().get("helpDesk"));
        JsonObject user = new JsonObject();
        user.addProperty("voided", false);
        user.addProperty("username", str(account, "username"));
        user.addProperty("password", "");
        JsonObject person = new JsonObject();
        person.add("firstName", account.getAsJsonObject("user").get("firstName"));
        person.add("lastName", account.getAsJsonObject("user").get("lastName"));
        user.add("person", person);
        user.add("department", ticketing().getAsJsonObject("helpDesk").get("department"));
        ticket.add("users", user);
        ticket.add("commentsList", new JsonArray());
        tickets.add(ticket);
        server.send(ex, 200, null, summary(ticket));
    }

    /** GET ticket/{id}: the ticket with its comments (TicketDetails), or 404. */
    private void ticketDetails(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (JsonObject ticket : allTickets()) {
            if (id.equals(str(ticket, "id"))) {
                server.send(ex, 200, null, ticket);
                return;
            }
        }
        server.send(ex, 404, null, null);
    }

    /** uploadFile (multipart, part "files"): noted in received("/uploadFile"); answers its name and an address (not served). */
    private void uploadFile(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        String head = new String(body, 0, Math.min(body.length, 1024), StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("name=\"files\"; filename=\"([^\"]+)\"").matcher(head);
        if (!m.find()) {
            server.send(ex, 400, null, null);
            return;
        }
        JsonObject file = new JsonObject();
        file.addProperty("fileName", m.group(1));
        file.addProperty("fileDownloadUri", server.url() + "files/" + m.group(1));
        Matcher type = Pattern.compile("Content-Type: ([^\r\n]+)").matcher(head.substring(m.end()));
        file.addProperty("fileType", type.find() ? type.group(1) : null);
        file.addProperty("size", body.length);
        server.store("/uploadFile", file);
        server.send(ex, 200, null, file);
    }
}
