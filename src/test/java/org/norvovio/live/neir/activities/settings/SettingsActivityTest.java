/*
 * Logs in, logs out, and opens settings from the login screen. Reset User clears the last user and
 * returns to login; from there the province screen syncs the metadata for the chosen province
 * before the district, town and UC can be picked. Done returns to settings with the UC saved.
 */
package org.norvovio.live.neir.activities.settings;

import static org.junit.Assert.assertEquals;

import com.example.core.common.DevicePreferences;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.locale.LocaleActivity;
import org.norvovio.live.neir.activities.login.LoginActivity;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;
import stub.RegistryServer;

/** Settings from the login screen: after Reset User, the province choice syncs the metadata. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void provinceChoiceAfterResetUserSyncsMetadata() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.menu("action_logout");
        host.click("Yes");
        host.click("ivSettings");
        assertEquals(SettingsActivity.class, host.current().getClass());
        // find scrolls the screen's lists half a page at a time until a row shows this text.
        host.click("Reset User"); // below the screen: scrolled to
        host.click("Yes");
        assertEquals(LoginActivity.class, host.current().getClass());
        assertEquals(null, DevicePreferences.INSTANCE.getLastUser());

        host.click("ivSettings");
        host.click("Province");
        assertEquals(LocaleActivity.class, host.current().getClass());
        // Recreation with saved state must still leave exactly two fragments.
        host.rotate();
        assertEquals(2, ((LocaleActivity) host.current()).getSupportFragmentManager().getFragments().size());
        // The dropdown is opened and the row whose item text is exactly this is tapped.
        host.pick("provinceDropdown", "Punjab");
        host.click("btnNext");
        // The sync has to finish before this toast shows; only then are the later dropdowns
        // filled.
        assertEquals("Application synced successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Punjab", DevicePreferences.INSTANCE.getString("pref_province"));
        host.pick("districtDropdown", "Lakeside District");
        host.pick("townDropdown", "Old Town");
        host.pick("ucDropdown", "UC-2 Old Town");
        host.click("btnDone");

        assertEquals(SettingsActivity.class, host.current().getClass());
        assertEquals("UC-2 Old Town", DevicePreferences.INSTANCE.getString("pref_uc"));
    }
}
