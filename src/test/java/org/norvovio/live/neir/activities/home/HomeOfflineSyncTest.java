/*
 * Checks that the offline data sync started when a new user reaches Home copies the registry's
 * records into the device's child and woman tables. The server is built from the shared data file,
 * with one child and one woman added under the "children" and "women" keys. After logging in,
 * until() waits for both tables to hold one row. The test then checks that the name and id fields
 * came from the right JSON fields.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.norvovio.live.neir.activities.home.HomeSteps.until;

import com.example.core.dao.Dao;
import com.example.core.model.Child;
import com.example.core.model.Women;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * The offline data sync a new user's Home starts fills the device's child and woman tables with
 * the records the registry holds (here one child and one woman, as the app uploads them).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineSyncTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // Gson's JsonObject.add replaces any member with the same name, so these arrays take the
        // place of any children or women already in the data file.
        server = HomeSteps.serverWith(data -> {
            JsonArray children = new JsonArray();
            // childProgID is expected to become the child's identifier and chdFirstName the first
            // name, as the assertions below check.
            children.add(JsonParser.parseString("{\"childProgID\":\"3001\",\"chdFirstName\":\"Ali\",\"childGender\":\"Male\","
                    + "\"fatherFirstName\":\"Karim\",\"dob\":\"2026-01-10 00:00:00\",\"epiNo\":\"12\"}"));
            JsonArray women = new JsonArray();
            // A woman's fields sit under Demographics; projectId is expected to become her
            // identifier.
            women.add(JsonParser.parseString("{\"Demographics\":{\"projectId\":\"4001\",\"womenFirstName\":\"Amina\","
                    + "\"husbandFirstName\":\"Karim\",\"dob\":\"2000-01-01 00:00:00\"}}"));
            data.add("children", children);
            data.add("women", women);
        });
    }

    @Test
    public void offlineSyncFillsTheChildAndWomanTables() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        // The sync finishes on other threads, so both counts are polled, and each must be exactly
        // 1.
        until(host, () -> Dao.getSession().getChildDao().count() == 1 && Dao.getSession().getWomenDao().count() == 1);
        List<Child> children = Dao.getSession().getChildDao().loadAll();
        assertEquals("Ali", children.get(0).getChildFirstName());
        assertEquals("3001", children.get(0).getIdentifier());
        List<Women> women = Dao.getSession().getWomenDao().loadAll();
        assertEquals("Amina", women.get(0).getFirstName());
        assertEquals("4001", women.get(0).getIdentifier());
    }
}
