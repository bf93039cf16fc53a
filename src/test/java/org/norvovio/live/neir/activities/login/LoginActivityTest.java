/*
 * Starts the app from its manifest and checks the login screen in three tests against one server.
 * The first checks the greeting fetched from the server and the rule that Sign In is enabled only
 * when both fields hold text. The second changes the language through the sheet and checks the
 * stored and applied locale. The third logs in, logs out, picks the campaign duty type and signs
 * in again to reach Home with campaign forms.
 */
package org.norvovio.live.neir.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import android.widget.TextView;

import com.example.core.common.LocaleManager;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.home.HomeSteps;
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
        // A bare AppHost instead of HomeSteps.logIn, so the login screen itself can be examined.
        AppHost host = new AppHost(server);
        Activity login = host.launch();
        assertEquals(LoginActivity.class, login.getClass());
        View signIn = host.find("btnSignIn");
        host.find("etPassword");
        host.find("Welcome to the registry"); // the server's message, asked for without a token

        host.type("etUserName", "vac1");
        // A user name alone keeps Sign In disabled.
        assertFalse(signIn.isEnabled());
        host.type("etPassword", "secret");
        assertTrue(signIn.isEnabled());
        // A name of only spaces disables it again, so blank text counts as empty.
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

        // LocaleManager must read back "ps", and the current activity's configuration must use it
        // as well, so the choice is both stored and applied.
        assertEquals("ps", new LocaleManager(RuntimeEnvironment.getApplication()).getLanguage());
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals("ps", host.current().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * After a first log-in has stored the user and the location, the campaign duty type downloads
     * the area's campaigns into the dropdown and the log-in with the saved user opens Home with
     * the campaign forms (the online log-in's reset() clears the duty type, as it means to).
     */
    @Test
    public void campaignDutyTypeReachesHome() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.menu("action_logout");
        host.click("Yes");
        assertEquals(LoginActivity.class, host.current().getClass());

        // Choosing the campaign type fills the dropdown from the server; the first name shown is
        // not fixed, so either campaign is accepted.
        host.click("rb_Compaign");
        String campaign = ((TextView) host.find("campaignDropdown")).getText().toString();
        assertTrue(campaign, campaign.equals("TCV Catch-up") || campaign.equals("Polio NID"));
        host.type("etUserName", "vac1");
        host.type("etPassword", "vac1pass");
        // Unlike logIn, no duty type is tapped here, so the campaign choice stays selected for
        // this sign-in.
        host.click("btnSignIn");

        assertEquals(HomeActivity.class, host.current().getClass());
        // The campaign section and its form must be on the Home screen.
        host.find("campaignSection");
        host.find("TCV Campaign");
    }
}
