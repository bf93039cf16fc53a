/*
 * Builds registry records for report tests and serves them. daysAgo turns a day offset into the
 * app's date text, and child assembles one child record with its given doses. server copies the
 * base data file, swaps in the supplied children and women, and starts a server on that copy.
 * Every date is counted back from the run's current day, so a record's due or overdue state is the
 * same whichever day the tests run.
 */
package com.example.core.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.RegistryServer;

/**
 * The stand-in server started on a copy of stubs/registry-data.json whose "children" and "women"
 * are the records a report test counts, dated from today (upload shapes: ChildPayload, WomenPayload).
 */
public final class HeldRecords {
    private HeldRecords() {
    }

    /** dd/MM/yyyy of today less these days, as the app writes dates. */
    public static String daysAgo(int days) {
        // Example: days 10 gives the date ten calendar days before today, written with a two-digit
        // day and month; 0 gives today.
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** A child of a village (11, 12: union councils 8, 9) born days ago, with the doses given then. */
    public static JsonObject child(String id, String name, String father, int bornDaysAgo, String village, String uc, String... given) {
        JsonObject child = new JsonObject();
        child.addProperty("childProgID", id);
        child.addProperty("chdFirstName", name);
        child.addProperty("fatherFirstName", father);
        // Birth and enrolment share the same day, so a record made with bornDaysAgo 0 is a newborn
        // enrolled today.
        child.addProperty("dob", daysAgo(bornDaysAgo));
        child.addProperty("childGender", "M");
        child.addProperty("address_village", village);
        child.addProperty("address_UC", uc);
        child.addProperty("address_hno", "House 1");
        child.addProperty("userID", 101);
        child.addProperty("enrollmentDate", daysAgo(bornDaysAgo));
        JsonArray sched = new JsonArray();
        // Each named vaccine becomes one dose marked Vaccinated on the birth day at 10:00:00. With
        // no names the schedule is an empty array, so no dose counts as given.
        for (String vaccine : given) {
            JsonObject dose = new JsonObject();
            dose.addProperty("vaccineName", vaccine);
            dose.addProperty("vaccStatus", "Vaccinated");
            dose.addProperty("dateOfVacc", daysAgo(bornDaysAgo) + " 10:00:00");
            sched.add(dose);
        }
        child.add("vacSched", sched);
        return child;
    }

    public static RegistryServer server(JsonArray children, JsonArray women) throws IOException {
        // The base file is read relative to the working directory, so tests must run from the
        // directory that holds stubs. Sections other than children and women are kept unchanged.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs", "registry-data.json"))).getAsJsonObject();
        data.add("children", children);
        data.add("women", women);
        // The temporary copy leaves the base file untouched and is removed when the JVM exits.
        Path file = Files.createTempFile("registry-data", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        // This starts a server of its own, separate from the one StandIn shares, and points the
        // app at it.
        RegistryServer server = RegistryServer.start(file);
        server.pointAppAtThis();
        return server;
    }
}
