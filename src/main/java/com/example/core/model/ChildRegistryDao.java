/*
 * Maps ChildRegistry objects to rows of the childRegistry SQLite table through greenDAO's
 * AbstractDao, keyed by the Long childID. Properties fixes each field's ordinal and column name,
 * createTable and dropTable manage the schema, the bindValues pair writes an entity's fields into
 * a statement, and the readEntity pair turns a cursor row back into an entity. All of them share
 * one 33-slot order: ordinal n is read at cursor offset + n and bound at index n + 1. Adding,
 * removing or reordering a field therefore means changing Properties, the CREATE TABLE text, both
 * bindValues bodies and both readEntity bodies together. Dates travel as epoch milliseconds and
 * Booleans as 1 or 0.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "childRegistry".
*/
public class ChildRegistryDao extends org.greenrobot.greendao.AbstractDao<ChildRegistry, Long> {

    /**
     * The same table name is also written out inside createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "childRegistry";

    /**
     * Properties of entity ChildRegistry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and the
         * SQL column name; the ordinal is the cursor offset used in readEntity and one less than
         * the bind index used in bindValues, so userId is read at offset + 0 and bound at index 1.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property ChildStatus = new Property(1, String.class, "childStatus", false, "CHILD_STATUS");
        /**
         * The only primary-key property; its column childId is declared INTEGER PRIMARY KEY, so
         * SQLite treats it as the rowid and assigns one on insert when it is left unbound. It sits
         * at ordinal 2, not 0, which is why readKey reads offset + 2.
         */
        public final static Property ChildID = new Property(2, Long.class, "childID", true, "childId");
        /**
         * Both the field name and the column keep the capital I, unlike the other lower-case
         * names, so code that looks properties up by name must use this spelling.
         */
        public final static Property Identifier = new Property(3, String.class, "Identifier", false, "Identifier");
        public final static Property ChildFirstName = new Property(4, String.class, "childFirstName", false, "childFirstName");
        /**
         * Field and column names differ here: the field is gender but the column is childGender,
         * so raw SQL must use the column name this Property holds.
         */
        public final static Property Gender = new Property(5, String.class, "gender", false, "childGender");
        public final static Property FatherFirstName = new Property(6, String.class, "fatherFirstName", false, "fatherFirstName");
        public final static Property Dob = new Property(7, String.class, "dob", false, "dob");
        /**
         * Typed as Date and stored in the birthDate column as an INTEGER of epoch milliseconds,
         * separate from the String dob at ordinal 7.
         */
        public final static Property DateOfBirth = new Property(8, java.util.Date.class, "dateOfBirth", false, "birthDate");
        public final static Property FatherNIC = new Property(9, String.class, "fatherNIC", false, "fatherNIC");
        /**
         * Boolean properties such as this one map to INTEGER columns holding 1 for true and 0 for
         * false, with NULL kept for an unset value.
         */
        public final static Property Immunized = new Property(10, Boolean.class, "immunized", false, "immunized");
        public final static Property IsOtherCitizen = new Property(11, Boolean.class, "isOtherCitizen", false, "isOtherCitizen");
        public final static Property OtherRegistrationNumber = new Property(12, String.class, "otherRegistrationNumber", false, "otherRegistrationNumber");
        public final static Property IsAfghani = new Property(13, Boolean.class, "isAfghani", false, "isAfghani");
        public final static Property IsRegisteredAfghani = new Property(14, Boolean.class, "isRegisteredAfghani", false, "isRegisteredAfghani");
        public final static Property AfghanRegisterationNumber = new Property(15, String.class, "afghanRegisterationNumber", false, "afghanRegisterationNumber");
        public final static Property EpiNumber = new Property(16, String.class, "epiNumber", false, "epiNumber");
        public final static Property ReminderPrimaryNo = new Property(17, String.class, "reminderPrimaryNo", false, "reminderPrimaryNo");
        /**
         * The column is named secondaryNo, not reminderSecondaryNo, another place where field and
         * column names differ.
         */
        public final static Property ReminderSecondaryNo = new Property(18, String.class, "reminderSecondaryNo", false, "secondaryNo");
        public final static Property DateCreated = new Property(19, String.class, "dateCreated", false, "dateCreated");
        public final static Property CityId = new Property(20, String.class, "cityId", false, "cityId");
        public final static Property TownId = new Property(21, String.class, "townId", false, "townId");
        public final static Property UcId = new Property(22, String.class, "ucId", false, "ucId");
        public final static Property Address = new Property(23, String.class, "address", false, "address");
        public final static Property Landmark = new Property(24, String.class, "landmark", false, "landmark");
        public final static Property ZeroDose = new Property(25, String.class, "zeroDose", false, "zeroDose");
        public final static Property IsZeroDoseRegistry = new Property(26, Boolean.class, "isZeroDoseRegistry", false, "isZeroDoseRegistry");
        public final static Property AreaIncharge = new Property(27, String.class, "areaIncharge", false, "areaIncharge");
        public final static Property TeamLeader = new Property(28, String.class, "teamLeader", false, "teamLeader");
        public final static Property TeamNo = new Property(29, String.class, "teamNo", false, "teamNo");
        public final static Property TeamMember = new Property(30, String.class, "teamMember", false, "teamMember");
        public final static Property HouseNumber = new Property(31, String.class, "houseNumber", false, "houseNumber");
        /**
         * Ordinal 32 is the last, so the table has 33 columns and bindValues uses bind indexes 1
         * through 33.
         */
        public final static Property ZeroDoseIdentifier = new Property(32, String.class, "zeroDoseIdentifier", false, "zeroDoseIdentifier");
    }


    /**
     * Builds a DAO without a session; the config carries the table and column metadata the base
     * class uses to build its statements.
     */
    public ChildRegistryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the session to the base class.
     */
    public ChildRegistryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the same prefix goes on the table and on both index statements, so
        // calling this on an existing schema changes nothing; with false, an existing table or
        // index makes execSQL raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Property ordinals given in the trailing comments; the
        // Booleans, the Date and the key are INTEGER and the rest are TEXT. No column is NOT NULL,
        // so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"childRegistry\" (" + //
                "\"USER_ID\" TEXT," + // 0: userId
                "\"CHILD_STATUS\" TEXT," + // 1: childStatus
                "\"childId\" INTEGER PRIMARY KEY ," + // 2: childID
                "\"Identifier\" TEXT," + // 3: Identifier
                "\"childFirstName\" TEXT," + // 4: childFirstName
                "\"childGender\" TEXT," + // 5: gender
                "\"fatherFirstName\" TEXT," + // 6: fatherFirstName
                "\"dob\" TEXT," + // 7: dob
                "\"birthDate\" INTEGER," + // 8: dateOfBirth
                "\"fatherNIC\" TEXT," + // 9: fatherNIC
                "\"immunized\" INTEGER," + // 10: immunized
                "\"isOtherCitizen\" INTEGER," + // 11: isOtherCitizen
                "\"otherRegistrationNumber\" TEXT," + // 12: otherRegistrationNumber
                "\"isAfghani\" INTEGER," + // 13: isAfghani
                "\"isRegisteredAfghani\" INTEGER," + // 14: isRegisteredAfghani
                "\"afghanRegisterationNumber\" TEXT," + // 15: afghanRegisterationNumber
                "\"epiNumber\" TEXT," + // 16: epiNumber
                "\"reminderPrimaryNo\" TEXT," + // 17: reminderPrimaryNo
                "\"secondaryNo\" TEXT," + // 18: reminderSecondaryNo
                "\"dateCreated\" TEXT," + // 19: dateCreated
                "\"cityId\" TEXT," + // 20: cityId
                "\"townId\" TEXT," + // 21: townId
                "\"ucId\" TEXT," + // 22: ucId
                "\"address\" TEXT," + // 23: address
                "\"landmark\" TEXT," + // 24: landmark
                "\"zeroDose\" TEXT," + // 25: zeroDose
                "\"isZeroDoseRegistry\" INTEGER," + // 26: isZeroDoseRegistry
                "\"areaIncharge\" TEXT," + // 27: areaIncharge
                "\"teamLeader\" TEXT," + // 28: teamLeader
                "\"teamNo\" TEXT," + // 29: teamNo
                "\"teamMember\" TEXT," + // 30: teamMember
                "\"houseNumber\" TEXT," + // 31: houseNumber
                "\"zeroDoseIdentifier\" TEXT);"); // 32: zeroDoseIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_childRegistry_USER_ID ON \"childRegistry\"" +
                " (\"USER_ID\" ASC);");
        // Composite unique index on USER_ID then childId, created after the table and carrying the
        // same IF NOT EXISTS prefix; queries that filter by user and then child id can use it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_childRegistry_USER_ID_childId ON \"childRegistry\"" +
                " (\"USER_ID\" ASC,\"childId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so no separate DROP INDEX is needed; with
        // ifExists false, a missing table makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"childRegistry\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 33 placeholders of a statement whose columns follow the Property ordinals, so
     * field n goes to bind index n + 1. This overload takes greenDAO's DatabaseStatement wrapper;
     * the SQLiteStatement overload below must bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChildRegistry entity) {
        // Statements are reused across entities, so clearing first makes every field skipped below
        // for being null go in as SQL NULL instead of a value left over from the previous entity.
        stmt.clearBindings();
 
        // Bind indexes start at 1, so userId at ordinal 0 binds to index 1.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String childStatus = entity.getChildStatus();
        if (childStatus != null) {
            stmt.bindString(2, childStatus);
        }
 
        // childID may be null here; on insert the key is then left unbound, SQLite assigns a new
        // rowid, and updateKeyAfterInsert copies that rowid back into the entity.
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(3, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(4, Identifier);
        }
 
        String childFirstName = entity.getChildFirstName();
        if (childFirstName != null) {
            stmt.bindString(5, childFirstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(7, fatherFirstName);
        }
 
        String dob = entity.getDob();
        if (dob != null) {
            stmt.bindString(8, dob);
        }
 
        java.util.Date dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            // Stored as milliseconds since the epoch: a Date whose getTime() is 1000 binds 1000,
            // and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(9, dateOfBirth.getTime());
        }
 
        String fatherNIC = entity.getFatherNIC();
        if (fatherNIC != null) {
            stmt.bindString(10, fatherNIC);
        }
 
        Boolean immunized = entity.getImmunized();
        if (immunized != null) {
            // Booleans bind as 1L or 0L to match the INTEGER column, while a null Boolean stays
            // NULL, so all three states survive the round trip.
            stmt.bindLong(11, immunized ? 1L: 0L);
        }
 
        Boolean isOtherCitizen = entity.getIsOtherCitizen();
        if (isOtherCitizen != null) {
            stmt.bindLong(12, isOtherCitizen ? 1L: 0L);
        }
 
        String otherRegistrationNumber = entity.getOtherRegistrationNumber();
        if (otherRegistrationNumber != null) {
            stmt.bindString(13, otherRegistrationNumber);
        }
 
        Boolean isAfghani = entity.getIsAfghani();
        if (isAfghani != null) {
            stmt.bindLong(14, isAfghani ? 1L: 0L);
        }
 
        Boolean isRegisteredAfghani = entity.getIsRegisteredAfghani();
        if (isRegisteredAfghani != null) {
            stmt.bindLong(15, isRegisteredAfghani ? 1L: 0L);
        }
 
        String afghanRegisterationNumber = entity.getAfghanRegisterationNumber();
        if (afghanRegisterationNumber != null) {
            stmt.bindString(16, afghanRegisterationNumber);
        }
 
        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(17, epiNumber);
        }
 
        String reminderPrimaryNo = entity.getReminderPrimaryNo();
        if (reminderPrimaryNo != null) {
            stmt.bindString(18, reminderPrimaryNo);
        }
 
        String reminderSecondaryNo = entity.getReminderSecondaryNo();
        if (reminderSecondaryNo != null) {
            stmt.bindString(19, reminderSecondaryNo);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(20, dateCreated);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(21, cityId);
        }
 
        String townId = entity.getTownId();
        if (townId != null) {
            stmt.bindString(22, townId);
        }
 
        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(23, ucId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(24, address);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(25, landmark);
        }
 
        String zeroDose = entity.getZeroDose();
        if (zeroDose != null) {
            stmt.bindString(26, zeroDose);
        }
 
        Boolean isZeroDoseRegistry = entity.getIsZeroDoseRegistry();
        if (isZeroDoseRegistry != null) {
            stmt.bindLong(27, isZeroDoseRegistry ? 1L: 0L);
        }
 
        String areaIncharge = entity.getAreaIncharge();
        if (areaIncharge != null) {
            stmt.bindString(28, areaIncharge);
        }
 
        String teamLeader = entity.getTeamLeader();
        if (teamLeader != null) {
            stmt.bindString(29, teamLeader);
        }
 
        String teamNo = entity.getTeamNo();
        if (teamNo != null) {
            stmt.bindString(30, teamNo);
        }
 
        String teamMember = entity.getTeamMember();
        if (teamMember != null) {
            stmt.bindString(31, teamMember);
        }
 
        String houseNumber = entity.getHouseNumber();
        if (houseNumber != null) {
            stmt.bindString(32, houseNumber);
        }
 
        String zeroDoseIdentifier = entity.getZeroDoseIdentifier();
        if (zeroDoseIdentifier != null) {
            // Index 33 is the last placeholder, matching ordinal 32.
            stmt.bindString(33, zeroDoseIdentifier);
        }
    }

    /**
     * Mirror of the method above for Android's own SQLiteStatement; indexes and null handling are
     * identical, and the two must be edited together or rows would differ depending on which
     * statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChildRegistry entity) {
        // Clears earlier bindings for the same reason as in the other overload, so null fields
        // become SQL NULL.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String childStatus = entity.getChildStatus();
        if (childStatus != null) {
            stmt.bindString(2, childStatus);
        }
 
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(3, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(4, Identifier);
        }
 
        String childFirstName = entity.getChildFirstName();
        if (childFirstName != null) {
            stmt.bindString(5, childFirstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
 
        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(7, fatherFirstName);
        }
 
        String dob = entity.getDob();
        if (dob != null) {
            stmt.bindString(8, dob);
        }
 
        java.util.Date dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindLong(9, dateOfBirth.getTime());
        }
 
        String fatherNIC = entity.getFatherNIC();
        if (fatherNIC != null) {
            stmt.bindString(10, fatherNIC);
        }
 
        Boolean immunized = entity.getImmunized();
        if (immunized != null) {
            stmt.bindLong(11, immunized ? 1L: 0L);
        }
 
        Boolean isOtherCitizen = entity.getIsOtherCitizen();
        if (isOtherCitizen != null) {
            stmt.bindLong(12, isOtherCitizen ? 1L: 0L);
        }
 
        String otherRegistrationNumber = entity.getOtherRegistrationNumber();
        if (otherRegistrationNumber != null) {
            stmt.bindString(13, otherRegistrationNumber);
        }
 
        Boolean isAfghani = entity.getIsAfghani();
        if (isAfghani != null) {
            stmt.bindLong(14, isAfghani ? 1L: 0L);
        }
 
        Boolean isRegisteredAfghani = entity.getIsRegisteredAfghani();
        if (isRegisteredAfghani != null) {
            stmt.bindLong(15, isRegisteredAfghani ? 1L: 0L);
        }
 
        String afghanRegisterationNumber = entity.getAfghanRegisterationNumber();
        if (afghanRegisterationNumber != null) {
            stmt.bindString(16, afghanRegisterationNumber);
        }
 
        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(17, epiNumber);
        }
 
        String reminderPrimaryNo = entity.getReminderPrimaryNo();
        if (reminderPrimaryNo != null) {
            stmt.bindString(18, reminderPrimaryNo);
        }
 
        String reminderSecondaryNo = entity.getReminderSecondaryNo();
        if (reminderSecondaryNo != null) {
            stmt.bindString(19, reminderSecondaryNo);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(20, dateCreated);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(21, cityId);
        }
 
        String townId = entity.getTownId();
        if (townId != null) {
            stmt.bindString(22, townId);
        }
 
        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(23, ucId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(24, address);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(25, landmark);
        }
 
        String zeroDose = entity.getZeroDose();
        if (zeroDose != null) {
            stmt.bindString(26, zeroDose);
        }
 
        Boolean isZeroDoseRegistry = entity.getIsZeroDoseRegistry();
        if (isZeroDoseRegistry != null) {
            stmt.bindLong(27, isZeroDoseRegistry ? 1L: 0L);
        }
 
        String areaIncharge = entity.getAreaIncharge();
        if (areaIncharge != null) {
            stmt.bindString(28, areaIncharge);
        }
 
        String teamLeader = entity.getTeamLeader();
        if (teamLeader != null) {
            stmt.bindString(29, teamLeader);
        }
 
        String teamNo = entity.getTeamNo();
        if (teamNo != null) {
            stmt.bindString(30, teamNo);
        }
 
        String teamMember = entity.getTeamMember();
        if (teamMember != null) {
            stmt.bindString(31, teamMember);
        }
 
        String houseNumber = entity.getHouseNumber();
        if (houseNumber != null) {
            stmt.bindString(32, houseNumber);
        }
 
        String zeroDoseIdentifier = entity.getZeroDoseIdentifier();
        if (zeroDoseIdentifier != null) {
            stmt.bindString(33, zeroDoseIdentifier);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at ordinal 2, so it is read at offset + 2; offset is where this entity's
        // columns start in a possibly wider row, so with offset 5 the key comes from column 7. A
        // NULL key yields null rather than the 0 that getLong would return.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    @Override
    public ChildRegistry readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 33 columns starting at offset, passing them to the
        // constructor in ordinal order. Each column is checked with isNull first, so NULL gives a
        // null field instead of 0 or false. The constructor's parameter order must match exactly;
        // many adjacent parameters are Strings, so a swap still compiles but puts values in the
        // wrong fields.
        ChildRegistry entity = new ChildRegistry( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // childStatus
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // childID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Identifier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // childFirstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fatherFirstName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dob
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // dateOfBirth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fatherNIC
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // immunized
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isOtherCitizen
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // otherRegistrationNumber
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isAfghani
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isRegisteredAfghani
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // afghanRegisterationNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // epiNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // reminderPrimaryNo
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // reminderSecondaryNo
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // dateCreated
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cityId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // townId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ucId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // address
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // landmark
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // zeroDose
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isZeroDoseRegistry
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // areaIncharge
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // teamLeader
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // teamNo
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // teamMember
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // houseNumber
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // zeroDoseIdentifier
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place from the row at offset. Every field is overwritten,
     * with null where the column is NULL, so nothing from the entity's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, ChildRegistry entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChildStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Reads the key from ordinal 2, the same column readKey uses.
        entity.setChildID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIdentifier(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFatherFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDob(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Rebuilds the Date from the stored milliseconds, the inverse of the getTime() binding.
        entity.setDateOfBirth(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setFatherNIC(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true, so a row holding 2 also comes back true; only 0
        // reads false, and NULL stays null.
        entity.setImmunized(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsOtherCitizen(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setOtherRegistrationNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsAfghani(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsRegisteredAfghani(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setAfghanRegisterationNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEpiNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReminderPrimaryNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReminderSecondaryNo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDateCreated(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCityId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTownId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUcId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAddress(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLandmark(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setZeroDose(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsZeroDoseRegistry(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setAreaIncharge(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTeamLeader(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTeamNo(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTeamMember(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHouseNumber(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Last column read, at offset + 32, matching bind index 33.
        entity.setZeroDoseIdentifier(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChildRegistry entity, long rowId) {
        // Called after an insert with the rowid SQLite returned; because childId is an INTEGER
        // PRIMARY KEY, that rowid is the key. Inserting with childID null and getting rowid 42
        // leaves the entity holding childID 42, and 42 is returned.
        entity.setChildID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChildRegistry entity) {
        // Returns null both for a null entity and for one whose childID is not yet set.
        if(entity != null) {
            return entity.getChildID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChildRegistry entity) {
        // True once childID is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getChildID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has setters, which readEntity with an existing instance and
        // updateKeyAfterInsert use to change instances already created.
        return true;
    }
    
}
