/*
 * Drives ApiService's login and metadata calls against the shared RegistryServer and checks what
 * each call leaves behind: the listener's result, the token in DevicePreferences and the rows
 * written to the database. Every test gets a new database first. authLogin then blocks on the main
 * looper until ApiService calls back. The metadata test stores the logged-in user before it
 * requests anything.
 */
package com.example.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.core.CoreTestApplication;
import com.example.core.common.DevicePreferences;
import com.example.core.common.SecurityUtils;
import com.example.core.common.Utils;
import com.example.core.db.CentreDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.User;
import com.example.core.model.payloads.AuthPayload;
import com.example.core.model.payloads.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ApiService against the stand-in registry server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ApiServiceTest {

    /**
     * Runs before every test. The database is reset so that rows saved by an earlier test cannot
     * satisfy these assertions. The server is started only if no earlier test in this class loader
     * has already started it.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.freshDatabase();
        StandIn.server();
    }

    /**
     * Builds the login payload with the password passed through SecurityUtils.encrypt, with the
     * username as its second argument. It blocks until ApiService calls back, and the returned
     * Result holds either the user or the failure's message and code.
     */
    private static StandIn.Result authLogin(String username, String password) throws Exception {
        StandIn.Result result = new StandIn.Result();
        ApiService.doAuthLogin(new AuthPayload(username, SecurityUtils.encrypt(password, username), "2.2"), result);
        return result.await();
    }

    @Test
    public void authLoginWithTheRightPasswordGivesTheUserAndItsToken() throws Exception {
        StandIn.Result result = authLogin("vac1", "vac1pass");

        User user = (User) result.success;
        assertNotNull(result.message, user);
        assertEquals("vac1", user.getUsername());
        assertEquals(Long.valueOf(101), user.getMappedId());
        assertNotNull(user.getRefreshToken());
        // A successful login also stores a token for later requests; only its prefix is checked
        // here.
        assertTrue(DevicePreferences.INSTANCE.getString("AUTH_TOKEN").startsWith("Bearer "));
    }

    @Test
    public void authLoginWithAWrongPasswordReachesTheFailureWithTheServerStatus() throws Exception {
        StandIn.Result result = authLogin("vac1", "not-the-password");

        assertNull(result.success);
        // A rejected login arrives through onFailureReceived, so success stays null. The code is
        // the HTTP status, and the message must match the one ResponseStatus maps that status to.
        assertEquals(Integer.valueOf(401), result.code);
        assertEquals(ResponseStatus.getMessageById(401), result.message);
    }

    @Test
    public void metadataOfTheLoginSyncIsSavedInTheDatabase() throws Exception {
        User user = (User) authLogin("vac1", "vac1pass").success;
        // The user is stored before getMetadata is called; the token-refresh test keeps the same
        // order.
        DevicePreferences.INSTANCE.saveUser(user);

        StandIn.Result result = new StandIn.Result();
        ApiService.getMetadata(result);
        BaseResponse response = (BaseResponse) result.await().success;
        assertNotNull(result.message, response);
        // what LoginPresenterImpl.doSyncAfterLogin does with it
        assertTrue(Utils.INSTANCE.saveMetadata(response.getParams().getMetadata()));

        // Each check reads a different preference or table filled by saveMetadata: the sync
        // version, a location, the centres of two union councils and a vaccine's id. The two
        // councils' centres are summed, so only their total of 2 is fixed, not how they split.
        assertEquals("3", DevicePreferences.INSTANCE.getString("SYNC_VERSION"));
        assertEquals("BHU Old Town", LocationDbHelper.getLocationById(1701).getFullName());
        assertEquals(2, CentreDBHelper.getCentresByUCs(8).size() + CentreDBHelper.getCentresByUCs(9).size());
        assertEquals(Long.valueOf(3), VaccineDBHelper.getVaccineByName("Penta1").getId());
    }
}
