/*
 * Logs in a vaccinator, checks in, and checks out with the day's stock; it then waits until the
 * stock form leaves the device and inspects the request the server received. A second check-in and
 * check-out take place with the network removed, so the form stays on the device. Saved Stocks
 * then uploads it, and the test checks that the server's count stays at one and that the form
 * remains, carrying an upload error whose text is shown on tap. checkIn and checkOutWithStock must
 * alternate, and until() only idles the main looper, so the assertions after it do the actual
 * checking.
 */
package org.norvovio.live.neir.activities.stocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.core.db.StockDBHelper;
import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;
import stub.RegistryServer;

/**
 * A fixed-site vaccinator enters the day's stock at check-out: the registry receives it. A second
 * check-out the same day, offline, keeps the day's stock on the device; Saved Stocks' Upload all
 * sends it, which the registry refuses (14, stock already exists): the form stays, listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedStocksActivityTest {
    /**
     * The path of the daily stock upload, used to read the requests the server received.
     */
    private static final String ADD_STOCK = "/unfepi/aws/api/dailyStock/addDailyStock";
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    private static void checkIn(AppHost host) {
        // Time is let pass before the attendance button is pressed.
        host.passTime();
        // Fills in attendance: temperature 4, equipment working well, no alarm, and a duty day.
        host.click("btnAttendance");
        host.type("etTemperatureIlr", "4");
        host.click("Working Well");
        host.click("cgAlarmNo");
        host.click("tvNext");
        host.click("cYes"); // a duty day
        host.click("tvNext");
    }

    private static void checkOutWithStock(AppHost host) {
        HomeSteps.checkOutWithStock(host, null); // the day's stock, as entered
        // Confirms the check-out, which creates the stock form.
        host.click("Yes");
    }

    /** The upload's answer comes back on the main looper a moment after its job has run. */
    private static void until(AppHost host, BooleanSupplier done) {
        // At most 200 idle passes, ending as soon as done holds; if it returns true after 3
        // passes, only 3 run. The method never fails by itself, even when the condition is never
        // met.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) host.idle();
    }

    @Test
    public void checkOutStockIsUploadedAndARefusedOneIsListed() {
        AppHost host = HomeSteps.logIn(server, "vac2");

        checkIn(host);
        checkOutWithStock(host);
        // An empty stock form list means the first form was uploaded and removed from the device.
        until(host, () -> StockDBHelper.getStockForms().isEmpty());
        assertEquals(1, server.received(ADD_STOCK).size());
        // The first entry of the body's "stock" array holds the fields checked below.
        JsonObject stock = server.received(ADD_STOCK).get(0).getAsJsonObject().getAsJsonArray("stock").get(0).getAsJsonObject();
        assertEquals("UPDATE", stock.get("inventoryType").getAsString());
        assertEquals("102", stock.get("vaccinatorId").getAsString());
        // No doses were given during the day, so the first daily stock line shows 0 administered.
        assertEquals("0", stock.getAsJsonArray("dailyStock").get(0).getAsJsonObject().get("administeredDoses").getAsString());
        assertEquals(0, StockDBHelper.getStockForms().size());
        // The notification with this id must not have been posted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(706));

        // A second check-in on the same day, leading to a second stock form.
        checkIn(host);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The current network info is kept, then cleared, so the app sees no connection during
        // this check-out.
        shadowOf(network).setActiveNetworkInfo(null);
        checkOutWithStock(host);
        // The connection is restored before Upload all, so that the upload actually goes out.
        shadowOf(network).setActiveNetworkInfo(online);
        // With no network, the form stays on the device.
        assertEquals(1, StockDBHelper.getStockForms().size());

        host.click("btnViewSavedStocks"); // Home: "1 stock form is not uploaded yet."
        assertEquals(SavedStocksActivity.class, host.current().getClass());
        host.click("btnUploadAll");
        // Waits for the refusal: the stored form gets a non-null upload error.
        until(host, () -> StockDBHelper.getStockForms().get(0).getUploadError() != null);
        // The refused upload does not raise the server's count for this path.
        assertEquals(1, server.received(ADD_STOCK).size());
        // A refused form is kept on the device and not deleted.
        assertEquals(1, StockDBHelper.getStockForms().size());
        host.find("Administered / Wastage Stock");
        // Tapping the sync icon shows the stored refusal text.
        host.click("ivIsSynced"); // the refusal
        host.find("Stock already exists");
    }
}
