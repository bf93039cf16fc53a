/*
 * Starts its own server holding three children built by HeldRecords, logs in as a supervisor and
 * opens the due/defaulter dashboard. It checks the header counts, the defaulter list, the due list
 * and one vaccine's child list against what those children imply. That is two children in the
 * supervisor's union council, one newborn with doses due today and one child overdue.
 */
package org.norvovio.live.neir.activities.base.reports;

import static com.example.core.network.HeldRecords.child;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.core.network.HeldRecords;
import com.google.gson.JsonArray;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A supervisor opens the due/defaulter dashboard of her union council: the counts come from the
 * children the registry holds, by the metadata's schedule, and a vaccine's row lists its children.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsDashboardActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // Birth offsets are relative to today, so the expected counts hold on any day the test
        // runs.
        JsonArray children = new JsonArray();
        children.add(child("2026121001", "Ali Raza", "Karim Raza", 0, "11", "8"));        // BCG, OPV0 due today
        children.add(child("2026121002", "Sara Khan", "Imran Khan", 10, "11", "8", "BCG")); // OPV0 overdue
        children.add(child("2026121003", "Omar Ali", "Bilal Ali", 0, "12", "9"));         // another council
        server = HeldRecords.server(children, new JsonArray());
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void dashboardCountsHeldChildrenAndListsOneVaccinesDueChildren() {
        AppHost host = HomeSteps.logIn(server, "sup1");
        host.click("Due / Defaulter Reports");
        assertEquals(ReportsDashboardActivity.class, host.current().getClass());

        assertEquals("UC-1 Old Town", text(host, "villageTv"));
        // Two, not three: the child of the other union council is left out.
        assertEquals("2", text(host, "immunize_count_tv"));   // the council's children
        // Only the newborn has a dose due today; the ten-day-old's remaining dose is overdue
        // instead.
        assertEquals("1", text(host, "target_rq_count_tv"));  // those with a dose due today
        host.click("navigation_child_default");
        // The defaulter tab holds the ten-day-old, whose BCG is given but whose OPV0 is past due.
        assertEquals("1", countOf(host, "OPV0"));

        host.click("navigation_child_due");
        // The due tab holds only the newborn under BCG.
        assertEquals("1", countOf(host, "BCG"));
        host.click("BCG");
        assertEquals("BCG", text(host, "vaccineName"));
        assertEquals("Ali Raza", text(host, "name_tv"));
        host.find("QR Code : 2026121001");
    }

    /** The count shown beside a vaccine's name in the dashboard's list. */
    private static String countOf(AppHost host, String vaccine) {
        // The vaccine's name view is found by its text, and its parent is the row that also holds
        // the count.
        android.view.View row = (android.view.View) host.find(vaccine).getParent();
        return ((TextView) row.findViewById(pk.gov.norvovio.neirvone.R.id.count_tv)).getText().toString();
    }
}
