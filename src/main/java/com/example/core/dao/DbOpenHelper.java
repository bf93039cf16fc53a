package com.example.core.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.example.core.common.DevicePreferences;
import com.example.core.model.Child;
import com.example.core.model.ChildRegistry;
import com.example.core.model.DaoMaster;
import com.example.core.model.SyncableFormDao;
import com.example.core.model.Women;

import org.greenrobot.greendao.database.Database;

/**
 * Opened by Dao.getSession with the fixed database name; only the upgrade path is overridden here.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Kept so the version 33 and 34 steps can reach the app_prefs SharedPreferences.
     */
    Context context;

    public DbOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // The superclass handler runs before anything here, even when the versions are equal or
        // lower.
        super.onUpgrade(db, oldVersion, newVersion);

        if (oldVersion == newVersion)
            return;

        // A downgrade is ignored too, so neither the flag below nor any step runs.
        if (oldVersion > newVersion)
            return;

        // Set for every real upgrade, before any step runs and regardless of whether the steps
        // succeed.
        DevicePreferences.INSTANCE.getEdit().putBoolean("db_version_change", true).apply();

        // Upgrades landing on 34 first run the 30 and 33 steps when the old version predates them.
        // Upgrades landing on 34 or 33 then return; the older per-version chain is never reached for them.
        if (newVersion > oldVersion && newVersion == 34) {
            if (oldVersion <= 30) oldVersion30(db);
            if (oldVersion < 33) oldVersion33(db);
            upgradeToVersion34(db);
            return;
        }
        // Reached only for a jump to 33: the table rebuild runs whatever the old version was, and
        // the version 30 column step is not run.
        if (newVersion > oldVersion && newVersion == 33) {
            oldVersion33(db);
            return;
        }

        // Only targets other than 33 and 34 arrive here; below version 13 just the syncable form
        // table is migrated through MigrationHelper and no switch case runs.
        if (oldVersion < 13) {
            MigrationHelper.getInstance().migrate(db, SyncableFormDao.class);
        } else {

            // Each case starts at the old version and runs only the steps listed for it; old
            // versions with no case, such as 17, 20 to 23 or 25 to 28, change nothing here.
            switch (oldVersion) {

                // get old db version call earlier methods
                case 16:
                    oldVersion16(db);
                    break;
                case 15:
                    oldVersion15(db);
                    break;
                case 14:
                    oldVersion14(db);
                    if (newVersion >= 16) oldVersion15(db);
                    deleteOfflineSyncData(db);
                    break;
                // Example: 13 to 16 runs the 13, 14 and 15 steps in order, then clears the offline
                // sync tables; 13 to 14 runs only the 13 step before clearing.
                case 13:
                    oldVersion13(db);
                    if (newVersion >= 15) oldVersion14(db);
                    if (newVersion >= 16) oldVersion15(db);
                    deleteOfflineSyncData(db);
                    break;
                case 18:
                    oldVersion18(db);
                    break;
                case 19:
                    oldVersion19(db);
                    break;
                // This case and case 29 both rerun MigrationHelper on the syncable form table and
                // reset the sync preferences through migrateDB.
                case 24:
                    if (newVersion >= 24) migrateDB(db);
                    break;
                case 29:
                    if (newVersion >= 29)
                        migrateDB(db);
                    break;
                // Only reached when the target is neither 33 nor 34, since those targets return
                // earlier.
                case 30:
                    oldVersion30(db);
                    break;
            }
        }

    }

    private void upgradeToVersion34(Database db) {
        try {
            if (!doesColumnExist(db, "child", "motherFirstName")) {
                db.execSQL("ALTER TABLE child ADD COLUMN motherFirstName TEXT;");
            }

            if (!doesColumnExist(db, "child", "mothercnic")) {
                db.execSQL("ALTER TABLE child ADD COLUMN mothercnic TEXT;");
            }


            if (!doesColumnExist(db, "user", "status")) {
                db.execSQL("ALTER TABLE user ADD COLUMN status TEXT;");
            }

            if (!doesColumnExist(db, "user", "msg")) {
                db.execSQL("ALTER TABLE user ADD COLUMN msg TEXT;");
            }

            if (!doesColumnExist(db, "vaccinegap", "agegroup")) {
                db.execSQL("ALTER TABLE vaccinegap ADD COLUMN agegroup TEXT;");
            }

            if (!doesColumnExist(db, "vaccinegap", "valueRetro")) {
                db.execSQL("ALTER TABLE vaccinegap ADD COLUMN valueRetro TEXT;");
            }

            Log.d("DatabaseUpgrade", "Successfully added motherFirstName and mothercnic to child table.");
            // The sync-required flag is set only when every ALTER above succeeded; on an exception
            // it is skipped and the error is logged without rethrowing, so onUpgrade still returns
            // normally and columns added before the failure stay.
            SharedPreferences appPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            appPrefs.edit().putBoolean("metadata_sync_required", true).apply();

        } catch (Exception e) {
            Log.e("DatabaseUpgrade", "Error while upgrading database to version 34: " + e.getMessage(), e);
        }
    }

    /**
     * Runs MigrationHelper on the syncable form table, then marks metadata as not synced under
     * ISMETASYNC and resets the stored last offline sync date to a fixed value.
     */
    private void migrateDB(Database db) {
        MigrationHelper.getInstance().migrate(db,
                SyncableFormDao.class);
        DevicePreferences.INSTANCE.putBoolean("ISMETASYNC", false);
        DevicePreferences.INSTANCE.saveLastOfflineSyncDate("2017-01-01");
    }


    /**
     * Adds eventType to both vaccine tables, skipping a table that already has it, so the step can
     * run after other steps or twice without failing.
     */
    private void oldVersion30(Database db) {
        if (!doesColumnExist(db, "childVaccine", "eventType")) {
            db.execSQL("ALTER TABLE childVaccine ADD COLUMN eventType TEXT;");
        }
        if (!doesColumnExist(db, "womenVaccine", "eventType")) {
            db.execSQL("ALTER TABLE womenVaccine ADD COLUMN eventType TEXT;");
        }
    }

    /**
     * createAllTables with true creates only missing tables, so vaccinegap comes back empty while
     * other existing tables keep their rows; the app_prefs flag then asks for a metadata sync.
     */
    private void oldVersion33(Database db) {

        db.execSQL("DROP TABLE IF EXISTS vaccinegap");
        DaoMaster.createAllTables(db, true);
        SharedPreferences appPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        appPrefs.edit().putBoolean("metadata_sync_required", true).apply();
    }

    /**
     * True when sqlite_master lists a table of that name; the name is bound as a query argument
     * and the cursor is closed on every path.
     */
    private boolean doesTableExist(Database db, String tableName) {
        Cursor cursor = null;
        try {
            String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
            cursor = db.rawQuery(query, new String[]{tableName});
            return cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean doesColumnExist(Database db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    if (cursor.getString(nameIndex).equals(columnName)) {
                        return true;
                    }
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * All presence checks run before the first ALTER, and each of the sixteen columns is then
     * added only if its check returned false. The checks go through the entity objects'
     * doesColumnExist, not through the db argument.
     */
    private void oldVersion29(Database db) {

        ChildRegistry childRegistry = new ChildRegistry();
        boolean isChildRegistryImmunized = childRegistry.doesColumnExist("immunized");
        Child child = new Child();
        boolean isChild = child.doesColumnExist("isRegisteredAfghani");
        Women women = new Women();
        boolean isWomen = women.doesColumnExist("isRegisteredAfghani");
        ChildRegistry childRegistry1 = new ChildRegistry();
        boolean isChildRegistry = childRegistry1.doesColumnExist("isRegisteredAfghani");

        Child child_isOtherCitizen = new Child();
        boolean child_isOtherCitizen_res = child_isOtherCitizen.doesColumnExist("isOtherCitizen");
        Women women_isOtherCitizen = new Women();
        boolean women_isOtherCitizen_res = women_isOtherCitizen.doesColumnExist("isOtherCitizen");
        ChildRegistry childRegistry_isOtherCitizen = new ChildRegistry();
        boolean childRegistry_isOtherCitizen_res = childRegistry_isOtherCitizen.doesColumnExist("isOtherCitizen");

        Child child_otherRegistrationNumber = new Child();
        boolean child_otherRegistrationNumber_res = child_otherRegistrationNumber.doesColumnExist("otherRegistrationNumber");
        Women women_otherRegistrationNumber = new Women();
        boolean women_otherRegistrationNumber_res = women_otherRegistrationNumber.doesColumnExist("otherRegistrationNumber");
        ChildRegistry childRegistry_otherRegistrationNumber = new ChildRegistry();
        boolean childRegistry_otherRegistrationNumber_res = childRegistry_otherRegistrationNumber.doesColumnExist("otherRegistrationNumber");

        Child child_isAfghani = new Child();
        boolean child_isAfghani_res = child_isAfghani.doesColumnExist("isAfghani");
        Women women_isAfghani = new Women();
        boolean women_isAfghani_res = women_isAfghani.doesColumnExist("isAfghani");
        ChildRegistry childRegistry_isAfghani = new ChildRegistry();
        boolean childRegistry_isAfghani_res = childRegistry_isAfghani.doesColumnExist("isAfghani");

        Child child_afghanRegisterationNumber = new Child();
        boolean child_afghanRegisterationNumber_res = child_afghanRegisterationNumber.doesColumnExist("afghanRegisterationNumber");
        Women women_afghanRegisterationNumber = new Women();
        boolean women_afghanRegisterationNumber_res = women_afghanRegisterationNumber.doesColumnExist("afghanRegisterationNumber");
        ChildRegistry childRegistry_afghanRegisterationNumber = new ChildRegistry();
        boolean childRegistry_afghanRegisterationNumber_res = childRegistry_afghanRegisterationNumber.doesColumnExist("afghanRegisterationNumber");


        if (!isChildRegistryImmunized) {
            db.execSQL("ALTER TABLE childRegistry ADD COLUMN immunized BOOLEAN;");
        }


        if (!isChild)
            db.execSQL("ALTER TABLE child ADD COLUMN isRegisteredAfghani BOOLEAN;");

        if (!isWomen)
            db.execSQL("ALTER TABLE women ADD COLUMN isRegisteredAfghani BOOLEAN;");

        if (!isChildRegistry)
            db.execSQL("ALTER TABLE childRegistry ADD COLUMN isRegisteredAfghani BOOLEAN;");

        if (!child_isOtherCitizen_res)
            db.execSQL("ALTER TABLE child ADD COLUMN isOtherCitizen BOOLEAN;");

        if (!child_otherRegistrationNumber_res)
            db.execSQL("ALTER TABLE child ADD COLUMN otherRegistrationNumber TEXT;");

        if (!women_isOtherCitizen_res)
            db.execSQL("ALTER TABLE women ADD COLUMN isOtherCitizen BOOLEAN;");

        if (!women_otherRegistrationNumber_res)
            db.execSQL("ALTER TABLE women ADD COLUMN otherRegistrationNumber TEXT;");

        if (!childRegistry_isOtherCitizen_res)
            db.execSQL("ALTER TABLE childRegistry ADD COLUMN isOtherCitizen BOOLEAN;");

        if (!childRegistry_otherRegistrationNumber_res)
            db.execSQL("ALTER TABLE childRegistry ADD COLUMN otherRegistrationNumber TEXT;");

        if (!child_isAfghani_res)
            db.execSQL("ALTER TABLE child ADD COLUMN isAfghani BOOLEAN;");

        if (!child_afghanRegisterationNumber_res)
            db.execSQL("ALTER TABLE child ADD COLUMN afghanRegisterationNumber TEXT;");

        if (!women_isAfghani_res)
            db.execSQL("ALTER TABLE women ADD COLUMN isAfghani BOOLEAN;");

        if (!women_afghanRegisterationNumber_res)
            db.execSQL("ALTER TABLE women ADD COLUMN afghanRegisterationNumber TEXT;");

        if (!childRegistry_isAfghani_res)
            db.execSQL("ALTER TABLE childRegistry ADD COLUMN isAfghani BOOLEAN;");

        if (!childRegistry_afghanRegisterationNumber_res)
            db.execSQL("ALTER TABLE childRegistry ADD COLUMN afghanRegisterationNumber TEXT;");
    }

    private void oldVersion28(Database db) {

    }

    private void oldVersion27(Database db) {

    }

    private void oldVersion26(Database db) {

    }

    private void oldVersion25(Database db) {

    }

    /**
     * Both columns are added without checking first; SQLite rejects an ALTER whose column is
     * already present.
     */
    private void oldVersion24(Database db) {
        db.execSQL("ALTER TABLE ilr ADD COLUMN ilr TEXT;");
        db.execSQL("ALTER TABLE ilr ADD COLUMN alarmStatus TEXT;");

    }

    private void oldVersion19(Database db) {
        db.execSQL("ALTER TABLE womenVaccine ADD COLUMN vaccinatorName TEXT;");
        db.execSQL("ALTER TABLE childVaccine ADD COLUMN vaccinatorName TEXT;");
    }


    private void oldVersion18(Database db) {
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN isZeroDoseRegistry BOOLEAN;");
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN areaIncharge TEXT;");
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN teamLeader TEXT;");
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN teamNo TEXT;");
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN teamMember TEXT;");
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN houseNumber TEXT;");
        db.execSQL("ALTER TABLE childRegistry ADD COLUMN zeroDoseIdentifier TEXT;");
    }


    private void oldVersion16(Database db) {
        db.execSQL("ALTER TABLE tracking ADD COLUMN trackingAccuracy TEXT;");
    }

    private void oldVersion13(Database db) {
        db.execSQL("ALTER TABLE child ADD COLUMN ADDRESS_HRMP INTEGER;");
        db.execSQL("ALTER TABLE stockVaccine ADD COLUMN IS_MULTI_DOSE INTEGER;");
    }


    private void oldVersion14(Database db) {

        db.execSQL("ALTER TABLE women ADD COLUMN deliveryDate TEXT;");

    }

    /**
     * Clears every row of administered before adding vaccinationEventType, and clears stockForm
     * afterwards, so both tables start empty after this step.
     */
    private void oldVersion15(Database db) {

        db.execSQL("Delete from administered;");

        db.execSQL("ALTER TABLE administered ADD COLUMN vaccinationEventType TEXT;");

        db.execSQL("Delete from stockForm;");

    }

    /**
     * Runs only at the end of the old-version 13 and 14 chains: empties child, women, their
     * vaccine tables and childRegistry, then resets the stored last offline sync date.
     */
    private void deleteOfflineSyncData(Database db) {
        db.execSQL("Delete from child;");

        db.execSQL("Delete from women;");

        db.execSQL("Delete from childVaccine;");

        db.execSQL("Delete from womenVaccine;");

        db.execSQL("Delete from childRegistry;");

        DevicePreferences.INSTANCE.saveLastOfflineSyncDate("2017-01-01");
    }
}
