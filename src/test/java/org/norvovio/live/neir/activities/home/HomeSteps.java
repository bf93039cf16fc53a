/*
 * Shared steps for the home and login tests, all of which act through an AppHost. serverWith
 * builds a server from the data file plus a test's additions, and logIn starts the app and signs
 * in as a given user. checkInWithForms and checkOutWithStock tap through vac2's attendance forms
 * in the order the screens appear. until() runs the host's loop until a condition holds, because
 * uploads finish off the test thread.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import start.AppHost;
import stub.RegistryServer;

/** What the home tests do as a user: log in, check in with vac2's forms, wait for an upload. */
public final class HomeSteps {
    /**
     * Private so the static helpers are never instantiated.
     */
    private HomeSteps() {
    }

    /** A stand-in server whose data is the data file with the test's additions. */
    static RegistryServer serverWith(Consumer<JsonObject> additions) throws IOException {
        // The path is relative to the working directory; the file is only read, and a temp copy
        // gets the additions.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs", "registry-data.json"))).getAsJsonObject();
        additions.accept(data);
        Path file = Files.createTempFile("registry-data", ".json");
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        // pointAppAtThis must run before an AppHost launches so the app sends its requests to this
        // server.
        RegistryServer server = RegistryServer.start(file);
        server.pointAppAtThis();
        return server;
    }

    public static AppHost logIn(RegistryServer server, String user) {
        AppHost host = new AppHost(server);
        host.launch();
        host.type("etUserName", user);
        // The password is always the user name followed by "pass", so vac1 signs in with vac1pass.
        host.type("etPassword", user + "pass");
        // Selects the outreach duty type before signing in.
        host.click("rbOutreach");
        host.click("btnSignIn");
        until(host, () -> host.current() instanceof HomeActivity); // the metadata is saved first
        return host;
    }

    /** vac2's check-in asks for the morning ILR reading and the duty day. */
    public static void checkInWithForms(AppHost host) {
        host.click("btnAttendance");
        host.type("etTemperatureIlr", "5");
        host.click("Working Well");
        // Answers no to the alarm question before moving on to the duty-day screen.
        host.click("cgAlarmNo");
        host.click("tvNext");
        // Answers yes to "is today a duty day".
        host.click("cYes");
        host.click("tvNext");
    }

    /** vac2's check-out: the day-end ILR, the compliance form when it is asked, then Done on the day's stock. */
    public static void checkOutWithStock(AppHost host, String vialsOpened) {
        // Moves time on first, then taps through the check-out screens.
        host.passTime();
        host.click("btnAttendance");
        host.type("etTemperatureIlr", "5");
        host.click("Working Well");
        host.click("tvNext");
        // The compliance form does not always appear, so its steps are taken only when its quoted
        // title is on screen.
        if (host.screen().contains("\"Compliance Form\"")) {
            host.click("cYes");
            host.click("tvNext");
        }
        // Null leaves the vials field empty, which is then sent as 0.
        if (vialsOpened != null) host.type("etVialsOpened", vialsOpened);
        host.click("tvNext"); // Done: empty counts go as 0
    }

    static String attendanceButton(AppHost host) {
        // host.find returns the view, which is cast to TextView to read its label.
        return ((TextView) host.find("btnAttendance")).getText().toString();
    }

    /** The uploads answer on other threads: runs the host until the condition holds. */
    static void until(AppHost host, BooleanSupplier done) {
        // Up to 100 idle rounds, ending early once the condition holds; if it is still false after
        // that, the assert below fails without a message.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.idle();
        assertTrue(done.getAsBoolean());
    }
}
