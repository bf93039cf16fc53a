package org.norvovio.live.neir.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.core.common.LocaleManager;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;
import stub.RegistryServer;

/** The app started from its manifest, as the start command starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void startShowsLoginAndSignInWaitsForBothFields() {
        AppHost host = new AppHost(server);
        Activity login = host.launch();
        assertEquals(LoginActivity.class, login.getClass());
        View signIn = host.find("btnSignIn");
        host.find("etPassword");

        host.type("etUserName", "vac1");
        assertFalse(signIn.isEnabled());
        host.type("etPassword", "secret");
        assertTrue(signIn.isEnabled());
        host.type("etUserName", "  ");
        assertFalse(signIn.isEnabled());
    }

    @Test
    public void languageSheetChangesTheAppliedLocale() {
        AppHost host = new AppHost(server);
        host.launch();
        host.click("ivLng");
        host.click("rb_pashto");
        host.click("btnSelect");

        assertEquals("ps", new LocaleManager(RuntimeEnvironment.getApplication()).getLanguage());
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("ps", host.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
