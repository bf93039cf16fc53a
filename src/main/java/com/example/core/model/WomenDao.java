/*
 * Maps Women objects to rows of the SQLite table women through greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates, loads and refreshes entities. The Properties list fixes
 * each field's position: ordinal n is bound as statement parameter n+1 by both bindValues methods
 * and read from cursor column offset+n by both readEntity methods, so all four must change
 * together with createTable. Every field is nullable: a null value is left unbound and so stored
 * as SQL NULL, and a NULL column is read back as null. Booleans travel as INTEGER 1 or 0. When a
 * row is inserted without a key, the row id SQLite assigns is written back into the entity.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Typed on Women with a Long key, the type of womenID. createTable declares that column as INTEGER
 * PRIMARY KEY, so it aliases SQLite's rowid.
 */
public class WomenDao extends AbstractDao<Women, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable; changing
     * one without the others points the DAO at a table the DDL never creates.
     */
    public static final String TABLENAME = "women";

    /**
     * Each Property takes the ordinal, Java type, entity field name, primary-key flag and column
     * name, in that order, and only WomenID sets the key flag. The ordinal order here is the
     * contract that the binding and reading methods below follow.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, bound as parameter 1 and read from column offset+0; its column is
         * womenId, spelled differently from the field womenID.
         */
        public final static Property WomenID = new Property(0, Long.class, "womenID", true, "womenId");
        public final static Property Identifier = new Property(1, String.class, "Identifier", false, "Identifier");
        /**
         * The column name womenFirstName differs from the field name firstName, so SQL built from
         * this Property refers to womenFirstName.
         */
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "womenFirstName");
        public final static Property HusbandFirstName = new Property(3, String.class, "husbandFirstName", false, "husbandFirstName");
        /**
         * Boolean properties such as this one are kept in INTEGER columns as 1 or 0, not as text.
         */
        public final static Property IsRegistryEnrollment = new Property(4, Boolean.class, "isRegistryEnrollment", false, "isRegistryEnrollment");
        public final static Property PatientId = new Property(5, String.class, "patientId", false, "patientId");
        public final static Property LiveBirths = new Property(6, Integer.class, "liveBirths", false, "liveBirths");
        public final static Property FatherFirstName = new Property(7, String.class, "fatherFirstName", false, "fatherFirstName");
        /**
         * Stored in the column dob; the value stays a String, so nothing in this DAO checks or
         * converts its format.
         */
        public final static Property DateOfBirth = new Property(8, String.class, "dateOfBirth", false, "dob");
        public final static Property EpiNumber = new Property(9, String.class, "epiNumber", false, "epiNumber");
        public final static Property MartialStatus = new Property(10, String.class, "martialStatus", false, "martialStatus");
        public final static Property PrimaryContactNo = new Property(11, String.class, "primaryContactNo", false, "primaryContactNo");
        public final static Property SecondaryContactNo = new Property(12, String.class, "secondaryContactNo", false, "secondaryContactNo");
        public final static Property Address = new Property(13, String.class, "address", false, "address");
        public final static Property Address_city = new Property(14, String.class, "address_city", false, "address_city");
        /**
         * The city is held both as text in address_city and as an Integer id in address_city_id;
         * the DAO stores each exactly as the entity gives it.
         */
        public final static Property Address_city_id = new Property(15, Integer.class, "address_city_id", false, "address_city_id");
        public final static Property Address_town = new Property(16, String.class, "address_town", false, "address_town");
        public final static Property DateCreated = new Property(17, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(18, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property LastSyncDate = new Property(19, String.class, "lastSyncDate", false, "lastSyncDate");
        public final static Property Landmark = new Property(20, String.class, "landmark", false, "landmark");
        public final static Property Address_town_id = new Property(21, Integer.class, "address_town_id", false, "address_town_id");
        public final static Property Address_uc_id = new Property(22, Integer.class, "address_uc_id", false, "address_uc_id");
        public final static Property Address_uc = new Property(23, String.class, "address_uc", false, "address_uc");
        /**
         * provinceId is typed String, unlike the Integer city, town and uc ids, so it binds with
         * bindString and lives in a TEXT column.
         */
        public final static Property ProvinceId = new Property(24, String.class, "provinceId", false, "provinceId");
        public final static Property Nic = new Property(25, String.class, "nic", false, "nic");
        public final static Property DeliveryDuedate = new Property(26, String.class, "deliveryDuedate", false, "deliveryDuedate");
        public final static Property DeliveryDate = new Property(27, String.class, "deliveryDate", false, "deliveryDate");
        public final static Property PregnancyDuration = new Property(28, String.class, "pregnancyDuration", false, "pregnancyDuration");
        public final static Property LastVisitDate = new Property(29, String.class, "lastVisitDate", false, "lastVisitDate");
        public final static Property AncVisits = new Property(30, Integer.class, "ancVisits", false, "ancVisits");
        public final static Property IsOtherCitizen = new Property(31, Boolean.class, "isOtherCitizen", false, "isOtherCitizen");
        public final static Property OtherRegistrationNumber = new Property(32, String.class, "otherRegistrationNumber", false, "otherRegistrationNumber");
        public final static Property IsAfghani = new Property(33, Boolean.class, "isAfghani", false, "isAfghani");
        public final static Property IsRegisteredAfghani = new Property(34, Boolean.class, "isRegisteredAfghani", false, "isRegisteredAfghani");
        /**
         * Ordinal 35 is the last, giving 36 columns and bind parameters numbered 1 to 36.
         */
        public final static Property AfghanRegisterationNumber = new Property(35, String.class, "afghanRegisterationNumber", false, "afghanRegisterationNumber");

    }

    /**
     * Builds the DAO from a config alone; the other constructor also passes a DaoSession to
     * AbstractDao.
     */
    public WomenDao(DaoConfig config) {
        super(config);
    }

    public WomenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the Java types: Long, Integer and Boolean fields get INTEGER, and
        // String fields get TEXT. Because womenId is INTEGER PRIMARY KEY it aliases the rowid,
        // which lets SQLite choose the key when NULL is inserted there.
        db.execSQL("CREATE TABLE " + constraint + "\"women\" (" +
                "\"womenId\" INTEGER PRIMARY KEY ," + // 0: womenID
                "\"Identifier\" TEXT," + // 1: Identifier
                "\"womenFirstName\" TEXT," + // 2: firstName
                "\"husbandFirstName\" TEXT," + // 3: husbandFirstName
                "\"isRegistryEnrollment\" INTEGER," + // 4: isRegistryEnrollment
                "\"patientId\" TEXT," + // 5: patientId
                "\"liveBirths\" INTEGER," + // 6: liveBirths
                "\"fatherFirstName\" TEXT," + // 7: fatherFirstName
                "\"dob\" TEXT," + // 8: dob
                "\"epiNumber\" TEXT," + // 9: epiNumber
                "\"martialStatus\" TEXT," + // 10: martialStatus
                "\"primaryContactNo\" TEXT," + // 11: primaryContactNo
                "\"secondaryContactNo\" TEXT," + // 12: secondaryContactNo
                "\"address\" TEXT," + // 13: address
                "\"address_city\" TEXT," + // 14: address_city
                "\"address_city_id\" INTEGER," + // 15: address_city_id
                "\"address_town\" TEXT," + // 16: address_town
                "\"dateCreated\" TEXT," + // 17: dateCreated
                "\"dateUpdated\" TEXT," + // 18: dateUpdated
                "\"lastSyncDate\" TEXT," + // 19: lastSyncDate
                "\"landmark\" TEXT," + // 20: landmark
                "\"address_town_id\" INTEGER," + // 21: address_town_id
                "\"address_uc_id\" INTEGER," + // 22: address_uc_id
                "\"address_uc\" TEXT," + // 23: address_uc
                "\"provinceId\" TEXT," + // 24: provinceId
                "\"nic\" TEXT," + // 25: nic
                "\"deliveryDuedate\" TEXT," + // 26: deliveryDuedate
                "\"deliveryDate\" TEXT," + // 27: deliveryDate
                "\"pregnancyDuration\" TEXT," + // 28: pregnancyDuration
                "\"lastVisitDate\" TEXT," + // 29: lastVisitDate
                "\"ancVisits\" INTEGER," + // 30: ancVisits
                "\"isOtherCitizen\" INTEGER," + // 31: isOtherCitizen
                "\"otherRegistrationNumber\" TEXT," + // 32: otherRegistrationNumber
                "\"isAfghani\" INTEGER," + // 33: isAfghani
                "\"isRegisteredAfghani\" INTEGER," + // 34: isRegisteredAfghani
                "\"afghanRegisterationNumber\" TEXT);"); // 35: afghanRegisterationNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing; with true,
        // dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"women\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper. The SQLiteStatement overload below must stay identical in indices and null
     * handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Women entity) {
        // Statements are reused between rows, so old bindings are cleared first. Otherwise a field
        // that is null now, and therefore skipped below, would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // Parameter indices are one-based, so ordinal 0 binds at 1. A null womenID leaves
        // parameter 1 NULL, which on insert lets SQLite assign the key.
        Long womenID = entity.getWomenID();
        if (womenID != null) {
            stmt.bindLong(1, womenID);
        }

        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String husbandFirstName = entity.getHusbandFirstName();
        if (husbandFirstName != null) {
            stmt.bindString(4, husbandFirstName);
        }

        // Booleans bind as 1L for true and 0L for false; readEntity turns any nonzero value back
        // into true.
        Boolean isRegistryEnrollment = entity.getIsRegistryEnrollment();
        if (isRegistryEnrollment != null) {
            stmt.bindLong(5, isRegistryEnrollment ? 1L : 0L);
        }

        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(6, patientId);
        }

        // Integer values widen to long through bindLong. SQLite keeps them as INTEGER, and
        // readEntity narrows them back with getInt.
        Integer liveBirths = entity.getLiveBirths();
        if (liveBirths != null) {
            stmt.bindLong(7, liveBirths);
        }

        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(8, fatherFirstName);
        }

        // The dateOfBirth field binds at parameter 9, which belongs to the column dob; the
        // parameter position, not the field name, decides which column receives it.
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(9, dateOfBirth);
        }

        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(10, epiNumber);
        }

        String martialStatus = entity.getMartialStatus();
        if (martialStatus != null) {
            stmt.bindString(11, martialStatus);
        }

        String primaryContactNo = entity.getPrimaryContactNo();
        if (primaryContactNo != null) {
            stmt.bindString(12, primaryContactNo);
        }

        String secondaryContactNo = entity.getSecondaryContactNo();
        if (secondaryContactNo != null) {
            stmt.bindString(13, secondaryContactNo);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        String address_city = entity.getAddress_city();
        if (address_city != null) {
            stmt.bindString(15, address_city);
        }

        Integer address_city_id = entity.getAddress_city_id();
        if (address_city_id != null) {
            stmt.bindLong(16, address_city_id);
        }

        String address_town = entity.getAddress_town();
        if (address_town != null) {
            stmt.bindString(17, address_town);
        }

        // Timestamps such as dateCreated are bound as the strings the entity holds, with no
        // conversion, so whatever format the entity carries is stored as is.
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(18, dateCreated);
        }

        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(19, dateUpdated);
        }

        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(20, lastSyncDate);
        }

        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(21, landmark);
        }

        Integer address_town_id = entity.getAddress_town_id();
        if (address_town_id != null) {
            stmt.bindLong(22, address_town_id);
        }

        Integer address_uc_id = entity.getAddress_uc_id();
        if (address_uc_id != null) {
            stmt.bindLong(23, address_uc_id);
        }

        String address_uc = entity.getAddress_uc();
        if (address_uc != null) {
            stmt.bindString(24, address_uc);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(25, provinceId);
        }

        String nic = entity.getNic();
        if (nic != null) {
            stmt.bindString(26, nic);
        }

        String deliveryDuedate = entity.getDeliveryDuedate();
        if (deliveryDuedate != null) {
            stmt.bindString(27, deliveryDuedate);
        }

        String deliveryDate = entity.getDeliveryDate();
        if (deliveryDate != null) {
            stmt.bindString(28, deliveryDate);
        }

        String pregnancyDuration = entity.getPregnancyDuration();
        if (pregnancyDuration != null) {
            stmt.bindString(29, pregnancyDuration);
        }

        String lastVisitDate = entity.getLastVisitDate();
        if (lastVisitDate != null) {
            stmt.bindString(30, lastVisitDate);
        }

        Integer ancVisits = entity.getAncVisits();
        if (ancVisits != null) {
            stmt.bindLong(31, ancVisits);
        }

        Boolean isOtherCitizen = entity.getIsOtherCitizen();
        if (isOtherCitizen != null) {
            stmt.bindLong(32, isOtherCitizen ? 1L : 0L);
        }

        String otherRegistrationNumber = entity.getOtherRegistrationNumber();
        if (otherRegistrationNumber != null) {
            stmt.bindString(33, otherRegistrationNumber);
        }

        Boolean isAfghani = entity.getIsAfghani();
        if (isAfghani != null) {
            stmt.bindLong(34, isAfghani ? 1L : 0L);
        }

        Boolean isRegisteredAfghani = entity.getIsRegisteredAfghani();
        if (isRegisteredAfghani != null) {
            stmt.bindLong(35, isRegisteredAfghani ? 1L : 0L);
        }

        // Last parameter, 36, matching ordinal 35; adding a property means adding a bind at the
        // next index here and in the other overload.
        String afghanRegisterationNumber = entity.getAfghanRegisterationNumber();
        if (afghanRegisterationNumber != null) {
            stmt.bindString(36, afghanRegisterationNumber);
        }
    }

    /**
     * Used when AbstractDao works on Android's SQLiteStatement directly rather than through the
     * wrapper; any change to the mapping above must be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Women entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up
        // NULL, not stale.
        stmt.clearBindings();

        Long womenID = entity.getWomenID();
        if (womenID != null) {
            stmt.bindLong(1, womenID);
        }

        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String husbandFirstName = entity.getHusbandFirstName();
        if (husbandFirstName != null) {
            stmt.bindString(4, husbandFirstName);
        }

        // Example: true binds parameter 5 to 1L. Reading column offset+4 later gives getShort 1,
        // and 1 != 0 yields true again.
        Boolean isRegistryEnrollment = entity.getIsRegistryEnrollment();
        if (isRegistryEnrollment != null) {
            stmt.bindLong(5, isRegistryEnrollment ? 1L : 0L);
        }

        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(6, patientId);
        }

        Integer liveBirths = entity.getLiveBirths();
        if (liveBirths != null) {
            stmt.bindLong(7, liveBirths);
        }

        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(8, fatherFirstName);
        }

        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(9, dateOfBirth);
        }

        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(10, epiNumber);
        }

        String martialStatus = entity.getMartialStatus();
        if (martialStatus != null) {
            stmt.bindString(11, martialStatus);
        }

        String primaryContactNo = entity.getPrimaryContactNo();
        if (primaryContactNo != null) {
            stmt.bindString(12, primaryContactNo);
        }

        String secondaryContactNo = entity.getSecondaryContactNo();
        if (secondaryContactNo != null) {
            stmt.bindString(13, secondaryContactNo);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(14, address);
        }

        String address_city = entity.getAddress_city();
        if (address_city != null) {
            stmt.bindString(15, address_city);
        }

        Integer address_city_id = entity.getAddress_city_id();
        if (address_city_id != null) {
            stmt.bindLong(16, address_city_id);
        }

        String address_town = entity.getAddress_town();
        if (address_town != null) {
            stmt.bindString(17, address_town);
        }

        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(18, dateCreated);
        }

        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(19, dateUpdated);
        }

        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(20, lastSyncDate);
        }

        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(21, landmark);
        }

        Integer address_town_id = entity.getAddress_town_id();
        if (address_town_id != null) {
            stmt.bindLong(22, address_town_id);
        }

        Integer address_uc_id = entity.getAddress_uc_id();
        if (address_uc_id != null) {
            stmt.bindLong(23, address_uc_id);
        }

        String address_uc = entity.getAddress_uc();
        if (address_uc != null) {
            stmt.bindString(24, address_uc);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(25, provinceId);
        }

        String nic = entity.getNic();
        if (nic != null) {
            stmt.bindString(26, nic);
        }

        String deliveryDuedate = entity.getDeliveryDuedate();
        if (deliveryDuedate != null) {
            stmt.bindString(27, deliveryDuedate);
        }

        String deliveryDate = entity.getDeliveryDate();
        if (deliveryDate != null) {
            stmt.bindString(28, deliveryDate);
        }

        String pregnancyDuration = entity.getPregnancyDuration();
        if (pregnancyDuration != null) {
            stmt.bindString(29, pregnancyDuration);
        }

        String lastVisitDate = entity.getLastVisitDate();
        if (lastVisitDate != null) {
            stmt.bindString(30, lastVisitDate);
        }

        Integer ancVisits = entity.getAncVisits();
        if (ancVisits != null) {
            stmt.bindLong(31, ancVisits);
        }

        Boolean isOtherCitizen = entity.getIsOtherCitizen();
        if (isOtherCitizen != null) {
            stmt.bindLong(32, isOtherCitizen ? 1L : 0L);
        }

        String otherRegistrationNumber = entity.getOtherRegistrationNumber();
        if (otherRegistrationNumber != null) {
            stmt.bindString(33, otherRegistrationNumber);
        }

        Boolean isAfghani = entity.getIsAfghani();
        if (isAfghani != null) {
            stmt.bindLong(34, isAfghani ? 1L : 0L);
        }

        Boolean isRegisteredAfghani = entity.getIsRegisteredAfghani();
        if (isRegisteredAfghani != null) {
            stmt.bindLong(35, isRegisteredAfghani ? 1L : 0L);
        }

        String afghanRegisterationNumber = entity.getAfghanRegisterationNumber();
        if (afghanRegisterationNumber != null) {
            stmt.bindString(36, afghanRegisterationNumber);
        }
    }

    /**
     * Reads only the key column at offset and returns null for a NULL value, so the base class can
     * get a row's key without building a whole Women.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Women through its all-field constructor, passing values in ordinal order. The
     * argument order must match that constructor's parameter order exactly: most neighbouring
     * fields are Strings, so a swap would still compile.
     */
    @Override
    public Women readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getInt, getLong and getShort return
        // primitives and cannot return null. offset is where this entity's first column sits in
        // the cursor; with offset 10, womenId comes from column 10 and afghanRegisterationNumber
        // from column 45.
        Women entity = new Women(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // womenID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Identifier
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // husbandFirstName
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isRegistryEnrollment
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patientId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // liveBirths
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fatherFirstName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dateOfBirth
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // epiNumber
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // martialStatus
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // primaryContactNo
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // secondaryContactNo
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // address_city
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // address_city_id
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // address_town
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dateCreated
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // dateUpdated
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastSyncDate
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // landmark
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // address_town_id
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // address_uc_id
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // address_uc
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // provinceId
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // nic
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // deliveryDuedate
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // deliveryDate
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // pregnancyDuration
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // lastVisitDate
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // ancVisits
                cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // isOtherCitizen
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // otherRegistrationNumber
                cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // isAfghani
                cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // isRegisteredAfghani
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // afghanRegisterationNumber
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing Women from the row, refreshing the object in place. It
     * sets all 36 fields, nulls included, so no value from before the read survives.
     */
    @Override
    public void readEntity(Cursor cursor, Women entity, int offset) {
        // The key is overwritten too, so the entity takes the row's womenId even if it held a
        // different value before.
        entity.setWomenID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHusbandFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Boolean columns are read with getShort and compared to 0, so a stored 1, or any other
        // nonzero number, becomes true and 0 becomes false.
        entity.setIsRegistryEnrollment(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPatientId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLiveBirths(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFatherFirstName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDateOfBirth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEpiNumber(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMartialStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPrimaryContactNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSecondaryContactNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress_city(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress_city_id(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAddress_town(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDateCreated(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDateUpdated(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastSyncDate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLandmark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddress_town_id(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setAddress_uc_id(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setAddress_uc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setProvinceId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNic(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDeliveryDuedate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDeliveryDate(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPregnancyDuration(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLastVisitDate(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAncVisits(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setIsOtherCitizen(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setOtherRegistrationNumber(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIsAfghani(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setIsRegisteredAfghani(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setAfghanRegisterationNumber(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
    }

    /**
     * Called after an insert with the row id SQLite returned. Because womenId aliases the rowid,
     * that id is the new key. Example: inserting with womenID null binds NULL, SQLite assigns,
     * say, 12, and the entity's womenID becomes 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(Women entity, long rowId) {
        entity.setWomenID(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing. It also returns null for an entity whose
     * womenID has not been set yet.
     */
    @Override
    public Long getKey(Women entity) {
        if (entity != null) {
            return entity.getWomenID();
        } else {
            return null;
        }
    }

    /**
     * True only once womenID is set, either by the caller or by updateKeyAfterInsert;
     * AbstractDao's save uses this to choose between update and insert.
     */
    @Override
    public boolean hasKey(Women entity) {
        return entity.getWomenID() != null;
    }

    /**
     * Returning true tells AbstractDao that Women objects can be changed after creation. The key
     * write-back in updateKeyAfterInsert and the in-place refresh in the three-argument readEntity
     * depend on this.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
