/*
 * Logs in as a supervisor, checks in through the session sheet and adds two tours on different
 * working days of the current month. It uploads the plan, then reopens the screen to find the
 * second tour again. The second day is computed from the first tour's date, and the upload is
 * awaited by polling the server's recorded requests. The reopened screen then selects that same
 * second day in the date picker.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.core.common.DateTimeUtils;
import com.example.core.network.StandIn;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** A supervisor plans two tours of the month, uploads the plan and sees it fetched back. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceTourPlanActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    private static void addTour(AppHost host, Calendar day, String area) {
        host.click("fabAdd");
        host.click("ivCalendar");
        // With a null day the date picker is left as it opens.
        if (day != null) host.pick("mdtp_animator", DateTimeUtils.DateToString(day.getTime(), "dd/MM/yyyy"));
        host.click("mdtp_ok");
        host.type("layoutAreaName/etName", area);
        host.type("layoutCatchmentPopulation/etName", "1200");
        host.type("layoutLHWName/etName", "Rubina Iqbal");
        host.click("Save");
    }

    @Test
    public void twoToursAreUploadedAndFetchedBack() {
        AppHost host = HomeSteps.logIn(server, "sup1");
        host.click("btnAttendance");
        host.passTime();
        // The first click opens the session sheet instead of the activity, hence the second click
        // after check-in.
        host.click("Advance Tour Plan"); // asks for the session first
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.click("Advance Tour Plan");
        assertEquals(AdvanceTourPlanActivity.class, host.current().getClass());

        addTour(host, null, "Westwood UC"); // the calendar opens on today
        // The date is read from the screen, so the calculation starts from the date the picker
        // actually chose.
        String first = ((TextView) host.find("tvFullDate")).getText().toString();
        // the next working day of the month; on its last one, the day before (a past day)
        Calendar second = Calendar.getInstance();
        second.setTime(DateTimeUtils.StringToDate(first, "dd/MM/yyyy"));
        int month = second.get(Calendar.MONTH);
        int step = 1;
        // Worked example: from the 30th of a 30-day month, one step lands on the 1st of the next
        // month, so the step turns to -1 and going two days back gives the 29th. If the 29th is a
        // Sunday, the loop steps back again to the 28th. From a mid-month Saturday, the Sunday is
        // skipped and the Monday is taken.
        do {
            second.add(Calendar.DATE, step);
            if (second.get(Calendar.MONTH) != month) {
                step = -1;
                second.add(Calendar.DATE, -2);
            }
        } while (second.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        addTour(host, second, "Eastwood UC");
        host.find("Area Name: Eastwood UC");

        // The answer is set before the upload so that the confirmation the upload raises is
        // answered Yes.
        host.answer("Yes");
        host.menu("menu_item_upload");
        // Polls for at most 100 idles until the server records the post. The extra idle afterwards
        // delivers the response, so the success message can be found.
        for (int i = 0; i < 100 && server.received("/mrest/dutyTour/add").isEmpty(); i++) host.idle();
        host.idle();
        host.find("Form submitted successfully");
        JsonArray sent = server.received("/mrest/dutyTour/add").get(0).getAsJsonObject().getAsJsonArray("tours");
        assertEquals(2, sent.size());
        assertEquals(201, server.received("/mrest/dutyTour/add").get(0).getAsJsonObject().get("userID").getAsInt());
        host.click("OK");

        // opened again, the plan comes from the registry
        if (host.current() instanceof AdvanceTourPlanActivity) host.back();
        host.click("Advance Tour Plan");
        assertEquals(AdvanceTourPlanActivity.class, host.current().getClass());
        host.click("tvDate");
        host.pick("mdtp_animator", DateTimeUtils.DateToString(second.getTime(), "dd/MM/yyyy"));
        host.click("mdtp_ok");
        // Finding the area again on the second day shows the plan was read back after the upload.
        host.find("Area Name: Eastwood UC");
    }
}
