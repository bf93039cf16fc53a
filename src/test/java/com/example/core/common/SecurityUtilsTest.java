/*
 * Checks that SecurityUtils.encrypt with a username returns something other than the password,
 * that decrypt with the same username restores the password, and that a different username gives
 * different output.
 */
package com.example.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline login compares the stored password through this round trip. */
@RunWith(RobolectricTestRunner.class)
public class SecurityUtilsTest {
    @Test
    public void encryptedPasswordDecryptsBackForItsUserOnly() throws Exception {
        String stored = SecurityUtils.encrypt("s3cret!", "vac1");
        assertNotEquals("s3cret!", stored);
        assertEquals("s3cret!", SecurityUtils.decrypt(stored, "vac1"));
        assertNotEquals(stored, SecurityUtils.encrypt("s3cret!", "vac2"));
    }
}
