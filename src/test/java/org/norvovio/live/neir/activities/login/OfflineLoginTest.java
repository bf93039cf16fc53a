/*
 * Checks that a user saved by an earlier online log-in can log in again once the server is
 * stopped. The class starts its own server and logs in once online. It then stops the server,
 * starts the app again, and tries a wrong password, which must stay on LoginActivity. The right
 * password must then open HomeActivity without any server.
 */
package org.norvovio.live.neir.activities.login;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * The saved user logs in again with the registry's server gone: the app checks the password on
 * the device. This class has a server of its own, as it stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLoginTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // start() with no data file, then pointAppAtThis so the app sends its requests here.
        server = RegistryServer.start();
        server.pointAppAtThis();
    }

    @Test
    public void savedUserLogsInWithTheServerStopped() {
        // The first log-in is online and stores the user on the device.
        AppHost host = HomeSteps.logIn(server, "vac1");
        assertEquals(HomeActivity.class, host.current().getClass());
        // From here on, every request to the server fails.
        server.stop();

        // the app started again
        AppHost again = new AppHost(server);
        again.launch();
        again.type("etUserName", "vac1");
        // A wrong password, which the device cannot confirm.
        again.type("etPassword", "wrongpass");
        again.click("rbOutreach");
        again.click("btnSignIn");
        // a password the device cannot confirm goes to the server, which cannot be reached
        assertEquals(LoginActivity.class, again.current().getClass());

        // The password the device stored at the first log-in.
        again.type("etPassword", "vac1pass");
        again.click("btnSignIn");
        assertEquals(HomeActivity.class, again.current().getClass());
    }
}
