/*
 * Checks that logout depends on attendance state for lhw1, whose attendance button asks a plain
 * yes/no question rather than opening forms. A first logout while checked in must show a refusal.
 * After checking out with the same button, a second logout must reach LoginActivity and clear the
 * stored login flag.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.core.common.DevicePreferences;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.login.LoginActivity;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** Logout is refused while checked in; after check-out it returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void logoutReturnsToLoginOnlyWhenCheckedOut() {
        AppHost host = HomeSteps.logIn(server, "lhw1");
        host.click("btnAttendance"); // a plain yes/no check-in
        host.click("Yes");
        // Logging out while checked in must be refused with the message found next.
        host.menu("action_logout");
        host.find("Please check out before logging out");
        host.click("OK");

        // The same button, tapped again, checks out.
        host.click("btnAttendance");
        host.click("Yes");
        host.menu("action_logout");
        // Confirms the logout, which is allowed now that the user is checked out.
        host.click("Yes");
        assertEquals(LoginActivity.class, host.current().getClass());
        // The login flag in DevicePreferences must be cleared, not only the screen changed.
        assertFalse(DevicePreferences.INSTANCE.isUserLogin());
    }
}
