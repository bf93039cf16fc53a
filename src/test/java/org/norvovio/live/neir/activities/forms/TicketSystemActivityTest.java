/*
 * Raises a support ticket under the Others subject while online and checks the request the
 * RegistryServer received. It also checks the list row the ticket produces and the row's detail
 * screen. It then repeats the creation offline and checks that the reason is shown and no second
 * request is sent. The same dropdown id is picked twice in a row: first for the subject, then for
 * the category that appears once Others is chosen. That order matters.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A vaccinator raises a ticket under "Others" with a subject of her own and a category, sees it
 * listed, and opens it; offline, an upload tells her why it was not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketSystemActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    /**
     * Reads a TextView's text by id on the current screen; the cast fails if the id names another
     * kind of widget.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void ticketIsCreatedWithSubjectAndTypeListedAndOpened() throws IOException {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Tickets");
        host.click("rbFixed");
        host.click("btnCheckIn");
        assertEquals(TicketSystemActivity.class, host.current().getClass());
        // The empty-list message is expected before any ticket exists.
        host.find("No record found");

        host.click("fabAdd");
        host.pick("dropdown", "Others"); // the subject list saved at home's start
        host.type("etOther", "Tablet screen cracked");
        host.pick("dropdown", "General"); // the category, shown for "Others"
        host.type("etName", "The screen cracked during the session");
        host.answer("Yes");
        host.click("Upload");

        // The first request to /ticket is the online one, and the offline attempt must not add
        // another.
        JsonObject sent = server.received("/ticket").get(0).getAsJsonObject();
        assertEquals("Tablet screen cracked", sent.get("title").getAsString());
        assertEquals(3, sent.getAsJsonObject("ticketSubject").get("subjectId").getAsInt());
        assertEquals("General", sent.getAsJsonObject("ticketType").get("name").getAsString());
        assertEquals("vac1", sent.getAsJsonObject("users").get("username").getAsString());
        assertEquals("Tablet screen cracked", text(host, "title"));
        assertEquals("Category : General", text(host, "category"));
        assertEquals("Status : Open", text(host, "status"));
        // After the upload the list holds the new row, so the noTickets view, found from the
        // list's root view, must be hidden.
        assertFalse(host.find("tickets").getRootView().findViewById(pk.gov.norvovio.neirvone.R.id.noTickets).isShown());

        // Picking the row by its title opens TicketDetailActivity.
        host.pick("tickets", "Tablet screen cracked");
        assertEquals(TicketDetailActivity.class, host.current().getClass());
        assertEquals("Description : The screen cracked during the session", text(host, "description"));
        assertEquals("Assignee : Nadia Aslam", text(host, "assignee"));
        assertEquals("Priority : Normal", text(host, "priority"));

        // offline, the upload's waiting dialog gives way to the reason
        host.back();
        // Back returns to the ticket list before the network is cut, so fabAdd is on screen again.
        host.network(false);
        host.click("fabAdd");
        host.pick("dropdown", "Others");
        host.type("etOther", "Charger lost");
        host.pick("dropdown", "General");
        host.type("etName", "The charger was lost on the way");
        host.answer("Yes");
        host.click("Upload");
        host.find("Please connect to the internet and try again.");
        // Still one request, so the offline upload never reached the server.
        assertEquals(1, server.received("/ticket").size());
    }
}
