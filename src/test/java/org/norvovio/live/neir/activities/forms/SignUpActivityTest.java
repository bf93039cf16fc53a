/*
 * Starts the app without logging in, opens sign-up from the first screen and fills every field.
 * Register is pressed three times. The first two presses each lack one required field, and the
 * RegistryServer must then hold no registration. The third press has everything filled in. The
 * location dropdowns are picked top down, from province to health facility, and the server's
 * record is then checked for the id of each chosen name.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** A new vaccinator signs up from the login screen, choosing the hierarchy down to the centre. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void signUpReachesSaveVaccinatorWithTheChosenHierarchy() {
        // A new AppHost with launch, unlike HomeSteps.logIn, leaves the app on its first screen,
        // where btnSignUp is.
        AppHost host = new AppHost(server);
        host.launch();
        host.click("btnSignUp");
        assertEquals(SignUpActivity.class, host.current().getClass());
        host.type("etUsername1", "3520112345671");
        host.type("etPassword1", "Secret123");
        host.type("etPassword2", "Secret123");
        host.type("etCNIC2", "3520112345671");
        host.click("Female");
        host.type("etDOB", "1990-01-01");
        host.type("etPrimaryNum", "03001234567");
        host.type("etEmail", "sana@example.org");
        host.type("etAddress", "House 1 Old Town");
        host.pick("dropdownProvince", "Punjab");
        host.pick("dropdownDivision", "River Division");
        host.pick("dropdownDistrict", "Lakeside District");
        host.pick("dropdownTown", "Old Town");
        host.pick("dropdownUC", "UC-1 Old Town");
        host.pick("dropdownHF", "BHU Old Town");
        host.pick("dropdownOrganization", "Health Department");
        host.pick("dropdownUserRole", "Vaccinator");
        host.pick("dropdownTewntyfourbyseven", "No");
        host.click("btnRegister"); // without a name the form is refused
        // A count of zero proves the refused click sent nothing.
        assertEquals(0, server.registrations().size());
        host.type("etFirstName", "Sana Bibi");
        host.click("btnRegister"); // and without a qualification
        assertEquals(0, server.registrations().size());
        host.pick("dropdownQualification", "Matric");
        host.click("btnRegister");

        // The confirmation is looked for only after the third click, once both missing fields are
        // filled.
        host.find("Registration received");
        List<JsonObject> sent = server.registrations();
        assertEquals(1, sent.size());
        JsonObject v = sent.get(0);
        assertEquals("3520112345671", v.get("username").getAsString());
        // Each id field holds the server's id for the name picked above and is compared as a
        // string.
        assertEquals("1", v.get("provinceid").getAsString());
        assertEquals("2", v.get("divisionid").getAsString());
        assertEquals("4", v.get("districtid").getAsString());
        assertEquals("6", v.get("townid").getAsString());
        assertEquals("8", v.get("ucid").getAsString());
        assertEquals("1701", v.get("vaccinationcenterid").getAsString());
        assertEquals("3", v.get("roleid").getAsString());
        assertEquals("Matric", v.get("qualification").getAsString());
    }
}
