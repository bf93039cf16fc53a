/*
 * Handles one Dao class at a time, in the order given, using plain SQL through greenDAO's
 * Database. For each table it reads the old column names, moves the old table aside under the
 * _TEMP name and has the Dao create the table again. It then copies the shared columns across and
 * drops the temporary table. A table that did not exist before is only created.
 */
package com.example.core.dao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds the tables of the given Daos with their current columns and keeps their rows: each
 * table is copied to a temporary table, dropped and created again from its Dao, and the columns
 * that both the old and the new table have are copied back. Columns the old table lacked stay
 * NULL; columns the new one dropped are lost.
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    private static MigrationHelper instance;

    private MigrationHelper() {
    }

    public static synchronized MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig supplies the table name for the Dao class.
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String table = daoConfig.tablename;
            String tempTable = table + TEMP_SUFFIX;
            boolean existed = tableExists(db, table);
            // The old column list must be read before the rename, while the table still has its
            // own name.
            List<String> oldColumns = existed ? getColumns(db, table) : new ArrayList<String>();

            // Removes a temporary table left by an earlier run that stopped partway, so the rename
            // cannot clash with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
            if (existed) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            }
            // No table has this name any more, so creating it without IF NOT EXISTS succeeds.
            createTable(db, daoClass);

            if (existed) {
                List<String> common = new ArrayList<>();
                // Columns are taken in the new table's order and quoted; for example, old A, B, C
                // and new A, B, D copy A and B.
                for (String column : getColumns(db, table)) {
                    if (oldColumns.contains(column)) {
                        common.add("\"" + column + "\"");
                    }
                }
                // With no shared column, no rows are copied, and the old rows are dropped along
                // with the temporary table.
                if (!common.isEmpty()) {
                    String columns = TextUtils.join(",", common);
                    db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns
                            + " FROM \"" + tempTable + "\"");
                }
                db.execSQL("DROP TABLE \"" + tempTable + "\"");
            }
            Log.d(TAG, "Migrated table " + table);
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // greenDAO's generated Dao classes have a static createTable(Database, boolean), so
            // invoke gets a null target; false asks for CREATE TABLE without IF NOT EXISTS.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot create the table of " + daoClass.getSimpleName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is bound as a parameter; a returned row means the table exists.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
