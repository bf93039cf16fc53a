/*
 * Builds a database file shaped like schema 33 and checks that DbOpenHelper upgrades it in place.
 * The current tables are created first and read back from sqlite_master, so createWithout can
 * derive the older CREATE statements by deleting columns. The three changed tables are dropped,
 * rebuilt from those statements, seeded with rows and stamped with user_version 33. Opening the
 * file through DbOpenHelper must raise the version to DaoMaster.SCHEMA_VERSION, keep the rows,
 * leave the new columns null and accept writes to them.
 */
package com.example.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.core.Core;
import com.example.core.model.Child;
import com.example.core.model.ChildDao;
import com.example.core.model.DaoMaster;
import com.example.core.model.DaoSession;
import com.example.core.model.User;
import com.example.core.model.UserDao;
import com.example.core.model.VaccineGapDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A database file left by the previous release (schema 33) is opened by this one. */
@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperUpgradeTest {

    /** The CREATE statement of a table as this build makes it, without the given columns. */
    private static String createWithout(Database scratch, String table, String... columns) {
        // The table must exist in scratch; for a missing name moveToFirst finds no row and
        // getString throws.
        android.database.Cursor c = scratch.rawQuery("SELECT sql FROM sqlite_master WHERE name=?", new String[]{table});
        c.moveToFirst();
        String sql = c.getString(0);
        c.close();
        for (String column : columns) {
            // The first pattern removes a quoted column whose type is uppercase letters and spaces
            // and which ends in a comma, for example "msg" TEXT, plus the whitespace after it. The
            // second removes the last column, turning , "msg" TEXT) into ). A type with lowercase
            // letters, digits or parentheses matches neither pattern and stays. Column names go
            // into the pattern unescaped.
            sql = sql.replaceAll("\"" + column + "\" [A-Z ]+,\\s*", "").replaceAll(",\\s*\"" + column + "\" [A-Z ]+\\)", ")");
        }
        return sql;
    }

    @Test
    public void version33DatabaseIsUpgradedAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Core gets the context before any DbOpenHelper is built.
        Core.getInstance().setAppContext(context);

        // The old file: every table, but child, user and vaccinegap without their version-34 columns.
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        Database old = new StandardDatabase(raw);
        // false: the tables do not exist yet in the new file.
        DaoMaster.createAllTables(old, false);
        String child = createWithout(old, ChildDao.TABLENAME, "motherFirstName", "mothercnic");
        String user = createWithout(old, UserDao.TABLENAME, "status", "msg");
        String gap = createWithout(old, VaccineGapDao.TABLENAME, "agegroup", "valueRetro");
        // The tables are dropped only after all three CREATE statements have been read from
        // sqlite_master.
        raw.execSQL("DROP TABLE child");
        raw.execSQL("DROP TABLE user");
        raw.execSQL("DROP TABLE vaccinegap");
        raw.execSQL(child);
        raw.execSQL(user);
        raw.execSQL(gap);
        raw.execSQL("INSERT INTO child (childId, Identifier, childFirstName, patientId) VALUES (7, 'QR-7', 'Sara', 'P-7')");
        raw.execSQL("INSERT INTO user (mappedId, username, roleId) VALUES (42, 'vac1', 3)");
        raw.execSQL("INSERT INTO vaccinegap (id, vaccineId, vaccineGapId, value) VALUES (1, 3, 1, 6)");
        // Stamping version 33 and closing the file leaves it for DbOpenHelper to open fresh, as an
        // older install would.
        raw.setVersion(33);
        raw.close();

        // Opens the same old.db for writing, which must carry the file up to the current schema.
        DaoSession session = new DaoMaster(new DbOpenHelper(context, "old.db").getWritableDb()).newSession();

        Database db = session.getDatabase();
        android.database.Cursor version = db.rawQuery("PRAGMA user_version", null);
        version.moveToFirst();
        assertEquals(DaoMaster.SCHEMA_VERSION, version.getInt(0));
        version.close();

        List<Child> children = session.getChildDao().loadAll();
        assertEquals(1, children.size());
        assertEquals("Sara", children.get(0).getChildFirstName());
        // A column added by the upgrade reads as null on an old row.
        assertNull(children.get(0).getMotherFirstName());
        children.get(0).setMotherFirstName("Amina");
        session.getChildDao().insertOrReplace(children.get(0));
        // Clearing the session's cached entities makes the query below read the row from the
        // table, which shows the new column was written.
        session.clear();
        assertEquals("Amina", session.getChildDao().queryBuilder().where(ChildDao.Properties.Identifier.eq("QR-7")).unique().getMotherFirstName());

        // 42 is the mappedId inserted above, used here as the key.
        User vac = session.getUserDao().load(42L);
        assertEquals("vac1", vac.getUsername());
        assertNull(vac.getStatus());
        // The old value 6 survives the rebuilt table, and the new agegroup column stays null.
        assertEquals(Integer.valueOf(6), session.getVaccineGapDao().load(1L).getValue());
        assertNull(session.getVaccineGapDao().load(1L).getAgegroup());
    }
}
