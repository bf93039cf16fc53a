/*
 * Runs DevicePreferences on Robolectric's shared preferences under CoreTestApplication, which
 * gives Core its context first. The single INSTANCE is shared, so the test clears the saved user
 * at the start and at the end. Its steps depend on order: isSameUser compares against the previous
 * save, and the per-user key uses the mapped id of the most recent save.
 */
package com.example.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.core.CoreTestApplication;
import com.example.core.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.TicketType;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The preferences every screen reads: the saved user, per-user keys, flags and stored lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class DevicePreferencesTest {

    private static User user(long mappedId, String username) {
        User user = new User();
        user.setMappedId(mappedId);
        user.setUsername(username);
        return user;
    }

    @Test
    public void savedUserKeysFlagsAndListsComeBack() {
        DevicePreferences prefs = DevicePreferences.INSTANCE;
        // Removes any user left over from earlier use of the shared INSTANCE.
        prefs.removeUser();
        assertNull(prefs.getLastUser());

        // the saved user, and whether the next one is the same
        prefs.saveUser(user(7, "vac1"));
        assertEquals("vac1", prefs.getLastUser().getUsername());
        // No user was saved before the first save, so it does not count as the same user.
        assertFalse(prefs.isSameUser());
        prefs.saveUser(user(7, "vac1"));
        // A second save with the same mapped id and name now counts as the same user.
        assertTrue(prefs.isSameUser());
        prefs.saveUser(user(8, "vac2"));
        assertFalse(prefs.isSameUser());

        // per-user keys and today's compliance
        assertEquals("CHECK_IN_DATE_8", prefs.getUserKey("CHECK_IN_DATE"));
        prefs.markTodayCompliance();
        assertEquals(DateTimeUtils.getDateddMMyyyy(), prefs.getComplianceDate());

        // flags with their defaults
        prefs.invalidateFirstTimeFlag(true);
        // The true argument sets the flag, and the call without arguments clears it.
        assertTrue(prefs.isFirstTime());
        prefs.invalidateFirstTimeFlag();
        assertFalse(prefs.isFirstTime());
        // A key that was never written returns the given default.
        assertEquals("fallback", prefs.getString("NOT_SET", "fallback"));

        // ticket types kept as JSON
        List<TicketType> types = Arrays.asList(new TicketType(1, "Device"), new TicketType(2, "Data"));
        // The round trip must give back an equal list in the same order.
        assertEquals(types, prefs.convertJSONToTicketType(prefs.convertTicketTypeToJson(types)));

        prefs.removeUser();
        assertNull(prefs.getLastUser());
    }
}
