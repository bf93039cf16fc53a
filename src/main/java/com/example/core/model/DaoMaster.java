/*
 * Defines the database schema at version 34 and is the entry point for getting DAO sessions from
 * it. The same 31 DAO classes appear in the same order in the table-creation list, the table-drop
 * list and the registration list, so a new entity must be added to all three. The open helpers run
 * table creation when the database file is new. The dev helper wipes and rebuilds every table when
 * the stored version is older. The constructor registers a config per DAO in the inherited config
 * map, and each session is built from that map.
 */
package com.example.core.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 34): Registers all DAOs, creates and drops
 * tables, and provides factory methods for DaoSession.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper and the base master; SQLite stores it in the file, and a file
     * holding a lower number, such as 33, triggers onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 34;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AdministeredDao.createTable(db, ifNotExists);
        AttendenceDao.createTable(db, ifNotExists);
        CampaignDao.createTable(db, ifNotExists);
        CampaignVaccineDao.createTable(db, ifNotExists);
        CentreDao.createTable(db, ifNotExists);
        ChildDao.createTable(db, ifNotExists);
        ChildRegistryDao.createTable(db, ifNotExists);
        ChildVaccineDao.createTable(db, ifNotExists);
        DailyFormCheckDao.createTable(db, ifNotExists);
        EquipmentDao.createTable(db, ifNotExists);
        EquipmentTypeDao.createTable(db, ifNotExists);
        EventTypeDao.createTable(db, ifNotExists);
        ILRPayloadDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        LocationTypeDao.createTable(db, ifNotExists);
        MonthlyFormCheckDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        ProgramParamsDao.createTable(db, ifNotExists);
        RolePermissionDao.createTable(db, ifNotExists);
        StockFormDao.createTable(db, ifNotExists);
        StockVaccineDao.createTable(db, ifNotExists);
        SyncableFormDao.createTable(db, ifNotExists);
        TrackDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        VaccineDao.createTable(db, ifNotExists);
        VaccineGapDao.createTable(db, ifNotExists);
        VaccineGapTypeDao.createTable(db, ifNotExists);
        VaccineItemDao.createTable(db, ifNotExists);
        VaccinePrerequisiteDao.createTable(db, ifNotExists);
        WomenDao.createTable(db, ifNotExists);
        WomenVaccineDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AdministeredDao.dropTable(db, ifExists);
        AttendenceDao.dropTable(db, ifExists);
        CampaignDao.dropTable(db, ifExists);
        CampaignVaccineDao.dropTable(db, ifExists);
        CentreDao.dropTable(db, ifExists);
        ChildDao.dropTable(db, ifExists);
        ChildRegistryDao.dropTable(db, ifExists);
        ChildVaccineDao.dropTable(db, ifExists);
        DailyFormCheckDao.dropTable(db, ifExists);
        EquipmentDao.dropTable(db, ifExists);
        EquipmentTypeDao.dropTable(db, ifExists);
        EventTypeDao.dropTable(db, ifExists);
        ILRPayloadDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        LocationTypeDao.dropTable(db, ifExists);
        MonthlyFormCheckDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        ProgramParamsDao.dropTable(db, ifExists);
        RolePermissionDao.dropTable(db, ifExists);
        StockFormDao.dropTable(db, ifExists);
        StockVaccineDao.dropTable(db, ifExists);
        SyncableFormDao.dropTable(db, ifExists);
        TrackDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        VaccineDao.dropTable(db, ifExists);
        VaccineGapDao.dropTable(db, ifExists);
        VaccineGapTypeDao.dropTable(db, ifExists);
        VaccineItemDao.dropTable(db, ifExists);
        VaccinePrerequisiteDao.dropTable(db, ifExists);
        WomenDao.dropTable(db, ifExists);
        WomenVaccineDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract so that a concrete subclass chooses the upgrade policy; both constructors pin the
     * version to SCHEMA_VERSION rather than taking it from the caller.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate runs only for a database with no stored version, so
            // no table can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Must follow the drop; calling onCreate first would fail, because its
            // non-IF-NOT-EXISTS creates would hit the old tables.
            onCreate(db);
        }
    }

    /**
     * Each call builds its own helper and writable database handle, which can trigger onCreate or
     * the destructive onUpgrade. It returns a session with the default per-session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface so both constructors
        // share one setup path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version. Each registerDaoClass call below adds a
        // DaoConfig to daoConfigMap, so a DAO left out here is unreachable from any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdministeredDao.class);
        registerDaoClass(AttendenceDao.class);
        registerDaoClass(CampaignDao.class);
        registerDaoClass(CampaignVaccineDao.class);
        registerDaoClass(CentreDao.class);
        registerDaoClass(ChildDao.class);
        registerDaoClass(ChildRegistryDao.class);
        registerDaoClass(ChildVaccineDao.class);
        registerDaoClass(DailyFormCheckDao.class);
        registerDaoClass(EquipmentDao.class);
        registerDaoClass(EquipmentTypeDao.class);
        registerDaoClass(EventTypeDao.class);
        registerDaoClass(ILRPayloadDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(LocationTypeDao.class);
        registerDaoClass(MonthlyFormCheckDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(ProgramParamsDao.class);
        registerDaoClass(RolePermissionDao.class);
        registerDaoClass(StockFormDao.class);
        registerDaoClass(StockVaccineDao.class);
        registerDaoClass(SyncableFormDao.class);
        registerDaoClass(TrackDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(VaccineDao.class);
        registerDaoClass(VaccineGapDao.class);
        registerDaoClass(VaccineGapTypeDao.class);
        registerDaoClass(VaccineItemDao.class);
        registerDaoClass(VaccinePrerequisiteDao.class);
        registerDaoClass(WomenDao.class);
        registerDaoClass(WomenVaccineDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes the session cache loaded entities by key, so loading the same row
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a
        // fresh object on every load; db and the config map are shared with all other sessions.
        return new DaoSession(db, type, daoConfigMap);
    }

}
