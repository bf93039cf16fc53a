/*
 * Runs two check-in and check-out cycles of one day with the network off and checks how the daily
 * stock form is stored. The first cycle's form, with 2 vials opened, is saved locally. The second,
 * with 3, is refused as already saved, yet the check-out still completes. Once the network is
 * back, until() waits for exactly one stock upload, and it must carry the first form's count.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.norvovio.live.neir.activities.home.HomeSteps.until;

import com.example.core.db.StockDBHelper;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * Two check-outs of one day with the network off: the second stock form is stopped on the phone
 * ("Stock Already Saved") and the check-out completes without it; back online, the first form
 * reaches the registry.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineStockTest {
    /**
     * The path the daily stock form is posted to, used both for waiting and for reading the body.
     */
    private static final String ADD_STOCK = "/unfepi/aws/api/dailyStock/addDailyStock";
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    /**
     * Each cycle moves time on first, then checks in with the forms and checks out with the given
     * vials count.
     */
    private static void checkOutWithStock(AppHost host, String vialsOpened) {
        host.passTime();
        HomeSteps.checkInWithForms(host);
        HomeSteps.checkOutWithStock(host, vialsOpened);
    }

    @Test
    public void aSecondOfflineStockFormOfTheDayLeavesTheFirst() throws IOException {
        AppHost host = HomeSteps.logIn(server, "vac2");
        // With the network off, the first stock form stays in local storage instead of being
        // posted.
        host.network(false);
        checkOutWithStock(host, "2");
        // Confirms the first check-out.
        host.click("Yes");
        checkOutWithStock(host, "3");
        host.find("Stock Already Saved");
        host.click("OK");
        assertEquals("Check In", HomeSteps.attendanceButton(host));
        // Only one form is stored, so the refused second form left no row behind.
        assertEquals(1, StockDBHelper.getStockForms().size());

        host.network(true);
        until(host, () -> server.received(ADD_STOCK).size() == 1);
        String sent = server.received(ADD_STOCK).get(0).toString();
        // "2" proves the form sent is the first one and not the refused second form with "3".
        assertTrue(sent, sent.contains("\"vialsOpened\":\"2\""));
    }
}
