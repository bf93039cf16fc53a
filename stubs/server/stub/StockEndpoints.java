/*
 * Part of the stand-in registry server (RegistryServer): the endpoints of the app's stock jobs,
 * written from the app's callers. Not part of the app.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class StockEndpoints {
    private static final String ADD_STOCK = "/unfepi/aws/api/dailyStock/addDailyStock";
    private static final String CCM = "/unfepi/aws/mrest/equipment";
    private static final String ILR = "/Attendance/addILR";
    private static final String FRIDGE_TAG = "/unfepi/aws/mrest/fridgeTag";
    private static final String TOUR = "/mrest/dutyTour/add";

    private StockEndpoints() {
    }

    static void register(RegistryServer server) {
        // ApiService.postStocks: status 1, or 14 (Stock already exists) for a second opening or
        // received stock (ADD) or a second day-end stock (UPDATE) of a vaccinator's day; an EDIT
        // replaces the day's stock
        server.endpoints.put(ADD_STOCK, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject sent = json(body);
            int status = 1;
            for (JsonElement e : sent.getAsJsonArray("stock")) {
                JsonObject stock = e.getAsJsonObject();
                String type = RegistryServer.str(stock, "inventoryType");
                for (JsonObject held : stocks(server)) {
                    boolean sameDay = day(held).equals(day(stock))
                            && String.valueOf(RegistryServer.str(held, "vaccinatorId")).equals(RegistryServer.str(stock, "vaccinatorId"));
                    String heldType = RegistryServer.str(held, "inventoryType");
                    if (sameDay && ("ADD".equals(type) && !"UPDATE".equals(heldType) || "UPDATE".equals(type) && "UPDATE".equals(heldType))) {
                        status = 14;
                    }
                }
            }
            if (status == 1) server.store(ADD_STOCK, sent);
            server.send(ex, 200, null, status(status));
        });
        // ApiService.getStocks: the vaccinator's stocks of a day (stockDate dd/MM/yyyy) or of a
        // month (stockMonth MM/yyyy), latest first, as params.stock
        server.endpoints.put("/unfepi/aws/api/dailyStock/getDailyStock", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonArray found = new JsonArray();
            List<JsonObject> held = stocks(server);
            for (int i = held.size() - 1; i >= 0; i--) {
                JsonObject stock = held.get(i);
                boolean mine = String.valueOf(query.get("vaccinatorId")).equals(RegistryServer.str(stock, "vaccinatorId"));
                boolean when = query.containsKey("stockDate") ? day(stock).equals(query.get("stockDate"))
                        : day(stock).endsWith("/" + query.get("stockMonth"));
                if (mine && when) found.add(stock);
            }
            JsonObject params = new JsonObject();
            params.add("stock", found);
            JsonObject result = status(1);
            result.add("params", params);
            server.send(ex, 200, null, result);
        });

        // ColdChainMonitoringFragment: the user's last monitoring form as params.Monitoring
        // (none gives an ADD form); each device has its equipmentManagementId, and each quantity
        // is the count of the devices held of that kind (a voided one is not), "0" for none
        server.endpoints.put("/mrest/equipment/fetch", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject params = new JsonObject();
            for (JsonElement e : server.received(CCM)) {
                if (String.valueOf(query.get("userID")).equals(RegistryServer.str(e.getAsJsonObject(), "userID"))) {
                    JsonObject form = e.getAsJsonObject().deepCopy();
                    for (String kind : new String[]{"ILR", "coldBox", "SVC", "TMD"}) {
                        int held = 0;
                        for (JsonElement d : form.has(kind + "Devices") ? form.getAsJsonArray(kind + "Devices") : new JsonArray()) {
                            if (!"true".equals(RegistryServer.str(d.getAsJsonObject(), "isVoided"))) held++;
                        }
                        form.addProperty(kind + "Quantity", String.valueOf(held));
                    }
                    params.add("Monitoring", form);
                }
            }
            JsonObject result = status(1);
            result.add("params", params);
            server.send(ex, 200, null, result);
        });
        // ApiService.postMonitoringForm: "Success"; "Forward Date CCM" for a month after this one;
        // "CCM already present" for a new (ADD) form of a month the user already has one for
        server.endpoints.put(CCM, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject form = json(body);
            String month = RegistryServer.str(form, "monitoringDate");
            String answer = "Success";
            if (month == null || yyyyMM(month).compareTo(yyyyMM(new SimpleDateFormat("MM/yyyy").format(new Date()))) > 0) {
                answer = "Forward Date CCM";
            } else if ("ADD".equals(RegistryServer.str(form, "formType"))) {
                for (JsonElement e : server.received(CCM)) {
                    JsonObject held = e.getAsJsonObject();
                    if (month.equals(RegistryServer.str(held, "monitoringDate"))
                            && String.valueOf(RegistryServer.str(held, "userID")).equals(RegistryServer.str(form, "userID"))) {
                        answer = "CCM already present";
                    }
                }
            }
            if (answer.equals("Success")) {
                int n = 0;
                for (String list : new String[]{"ILRDevices", "coldBoxDevices", "SVCDevices", "TMDDevices"}) {
                    if (!form.has(list)) continue;
                    for (JsonElement d : form.getAsJsonArray(list)) {
                        JsonObject device = d.getAsJsonObject();
                        if (RegistryServer.str(device, "equipmentManagementId") == null) {
                            device.addProperty("equipmentManagementId", server.received(CCM).size() + "-" + n++);
                        }
                    }
                }
                server.store(CCM, form);
            }
            JsonObject result = new JsonObject();
            result.addProperty("response", answer);
            server.send(ex, 200, null, result);
        });

        // UploaderILRService: the readings (user, location, openingStatus[], closingStatus[]);
        // the app counts only a body of exactly 1 as done
        server.endpoints.put(ILR, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject readings = json(body);
            server.store(ILR, readings);
            server.send(ex, 200, null, new JsonPrimitive(1));
        });

        // ScanQrCodesFragment: multipart File, Vaccinator, ILRQrCode, FridgeTagQrCode; all four
        // are needed
        server.endpoints.put(FRIDGE_TAG, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject parts = multipart(ex, body);
            boolean complete = parts.has("File");
            for (String name : new String[]{"Vaccinator", "ILRQrCode", "FridgeTagQrCode"}) {
                complete &= parts.has(name) && !RegistryServer.str(parts, name).isEmpty();
            }
            JsonObject result = status(complete ? 1 : 0);
            if (complete) {
                server.store(FRIDGE_TAG, parts);
            } else {
                JsonObject params = new JsonObject();
                params.addProperty("error", "File, Vaccinator, ILRQrCode and FridgeTagQrCode are needed");
                result.add("params", params);
            }
            server.send(ex, 200, null, result);
        });

        // AdvanceTourPlanActivity: a plan's tours, each with a date and an area name; a tour
        // with a tourId replaces that tour (a voided one is dropped)
        server.endpoints.put(TOUR, (ex, query, body) -> {
            if (server.user(ex) == null) return;
            JsonObject plan = json(body);
            String error = null;
            for (JsonElement e : plan.getAsJsonArray("tours")) {
                JsonObject tour = e.getAsJsonObject();
                if (isEmpty(RegistryServer.str(tour, "date")) || isEmpty(RegistryServer.str(tour, "areaName"))) {
                    error = "Every tour needs a date and an area name";
                }
            }
            JsonObject result = status(error == null ? 1 : 0);
            if (error == null) {
                server.store(TOUR, plan);
            } else {
                JsonObject params = new JsonObject();
                params.addProperty("error", error);
                result.add("params", params);
            }
            server.send(ex, 200, null, result);
        });
        // ApiService.getTours: the user's live tours of the month of startDate (dd/MM/yyyy), as
        // params.tours, each with its tourId
        server.endpoints.put("/mrest/dutyTour/fetch", (ex, query, body) -> {
            if (server.user(ex) == null) return;
            String startDate = String.valueOf(query.get("startDate"));
            String month = startDate.substring(startDate.indexOf('/') + 1);
            List<JsonObject> tours = new ArrayList<>();
            List<JsonElement> plans = server.received(TOUR);
            for (int p = 0; p < plans.size(); p++) {
                JsonObject plan = plans.get(p).getAsJsonObject();
                if (!String.valueOf(query.get("userID")).equals(RegistryServer.str(plan, "userID"))) continue;
                JsonArray sent = plan.getAsJsonArray("tours");
                for (int t = 0; t < sent.size(); t++) {
                    JsonObject tour = sent.get(t).getAsJsonObject().deepCopy();
                    String id = RegistryServer.str(tour, "tourId");
                    tours.removeIf(held -> RegistryServer.str(held, "tourId").equals(id));
                    if (id == null) tour.addProperty("tourId", p + "-" + t);
                    boolean voided = tour.has("isVoided") && tour.get("isVoided").getAsBoolean();
                    if (!voided && RegistryServer.str(tour, "date").endsWith("/" + month)) tours.add(tour);
                }
            }
            JsonArray list = new JsonArray();
            tours.forEach(list::add);
            JsonObject params = new JsonObject();
            params.add("tours", list);
            JsonObject result = status(1);
            result.add("params", params);
            server.send(ex, 200, null, result);
        });
    }

    /** Every stock entry received, oldest first. */
    private static List<JsonObject> stocks(RegistryServer server) {
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonElement list : server.received(ADD_STOCK)) {
            for (JsonElement e : list.getAsJsonObject().getAsJsonArray("stock")) stocks.add(e.getAsJsonObject());
        }
        return stocks;
    }

    /** The dd/MM/yyyy day of a stock's stockDate (dd/MM/yyyy HH:mm:ss). */
    private static String day(JsonObject stock) {
        String date = String.valueOf(RegistryServer.str(stock, "stockDate"));
        return date.split(" ")[0];
    }

    /** MM/yyyy as yyyyMM, so that months compare as texts. */
    private static String yyyyMM(String month) {
        return month.substring(month.indexOf('/') + 1) + month.substring(0, month.indexOf('/'));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject status(int status) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        return result;
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The parts of a multipart/form-data body: each text part by its name; a file part as
     * {fileName, content}.
     */
    private static JsonObject multipart(HttpExchange ex, byte[] body) throws IOException {
        JsonObject parts = new JsonObject();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            content = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) continue;
            if (fileName != null) {
                JsonObject file = new JsonObject();
                file.addProperty("fileName", fileName);
                file.addProperty("content", content);
                parts.add(name, file);
            } else {
                parts.addProperty(name, content);
            }
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 4;
        return head.substring(start, head.indexOf('"', start));
    }
}
