/*
 * Maps Child objects to rows of the SQLite table child and back, on top of greenDAO's AbstractDao.
 * The Properties descriptors, the CREATE TABLE column list, both bindValues overloads and both
 * readEntity methods share one column order. A field at ordinal n sits in column n, is bound at
 * statement index n + 1 (SQLite bind indices start at 1) and is read from cursor position offset +
 * n. Inserts and updates fill statements through bindValues, queries turn rows back into objects
 * through readKey and readEntity, and after an insert updateKeyAfterInsert copies the new row id
 * into the entity. Adding, removing or reordering a column means changing every one of these
 * places together.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the Long childID, which is both the primary key column and the value that getKey and
 * hasKey report for an entity.
 */
public class ChildDao extends AbstractDao<Child, Long> {

    /**
     * Must agree with the table name written into the SQL of createTable and dropTable, which
     * spell child out literally rather than using this constant.
     */
    public static final String TABLENAME = "child";

    /**
     * Properties of entity Child.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks childID as the primary key; its column childId is declared INTEGER
         * PRIMARY KEY, so in SQLite it is the rowid alias and a row inserted with no bound id gets
         * one assigned by the database.
         */
        public final static Property ChildID = new Property(0, Long.class, "childID", true, "childId");
        public final static Property Identifier = new Property(1, String.class, "Identifier", false, "Identifier");
        public final static Property ChildFirstName = new Property(2, String.class, "childFirstName", false, "childFirstName");
        public final static Property ChildLastName = new Property(3, String.class, "childLastName", false, "childLastName");
        /**
         * Property name and column name differ here: queries built from Gender target the column
         * childGender. The same split holds for dateOfBirth/birthDate, motherCnic/mothercnic,
         * isSMSReminder/smsReminder, address1/address and addressHRMP/ADDRESS_HRMP, so raw SQL
         * must use the column names.
         */
        public final static Property Gender = new Property(4, String.class, "gender", false, "childGender");
        public final static Property FatherFirstName = new Property(5, String.class, "fatherFirstName", false, "fatherFirstName");
        public final static Property FatherLastName = new Property(6, String.class, "fatherLastName", false, "fatherLastName");
        /**
         * dob is kept as free text, separate from DateOfBirth at ordinal 8, which is a Date stored
         * as an INTEGER; nothing in this class keeps the two in agreement.
         */
        public final static Property Dob = new Property(7, String.class, "dob", false, "dob");
        /**
         * Stored as milliseconds since the epoch, so ordering and range queries on this column
         * compare numbers rather than text.
         */
        public final static Property DateOfBirth = new Property(8, Date.class, "dateOfBirth", false, "birthDate");
        public final static Property FatherNIC = new Property(9, String.class, "fatherNIC", false, "fatherNIC");
        public final static Property MotherFirstName = new Property(10, String.class, "motherFirstName", false, "motherFirstName");
        public final static Property MotherCnic = new Property(11, String.class, "motherCnic", false, "mothercnic");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0, with null left as SQL NULL, so
         * each one has three possible states when read back.
         */
        public final static Property IsOtherCitizen = new Property(12, Boolean.class, "isOtherCitizen", false, "isOtherCitizen");
        public final static Property OtherRegistrationNumber = new Property(13, String.class, "otherRegistrationNumber", false, "otherRegistrationNumber");
        public final static Property IsAfghani = new Property(14, Boolean.class, "isAfghani", false, "isAfghani");
        public final static Property IsRegisteredAfghani = new Property(15, Boolean.class, "isRegisteredAfghani", false, "isRegisteredAfghani");
        public final static Property AfghanRegisterationNumber = new Property(16, String.class, "afghanRegisterationNumber", false, "afghanRegisterationNumber");
        public final static Property PatientId = new Property(17, String.class, "patientId", false, "patientId");
        public final static Property EpiNumber = new Property(18, String.class, "epiNumber", false, "epiNumber");
        /**
         * Despite the is prefix this is a String property in a TEXT column, bound and read as text
         * rather than as 1 or 0.
         */
        public final static Property IsSMSReminder = new Property(19, String.class, "isSMSReminder", false, "smsReminder");
        public final static Property ReminderPrimaryNo = new Property(20, String.class, "reminderPrimaryNo", false, "reminderPrimaryNo");
        public final static Property ReminderSecondaryNo = new Property(21, String.class, "reminderSecondaryNo", false, "reminderSecondaryNo");
        public final static Property DateCreated = new Property(22, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(23, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property ProvinceId = new Property(24, String.class, "provinceId", false, "provinceId");
        public final static Property CityId = new Property(25, String.class, "cityId", false, "cityId");
        public final static Property TownId = new Property(26, String.class, "townId", false, "townId");
        public final static Property UcId = new Property(27, String.class, "ucId", false, "ucId");
        public final static Property LastSyncDate = new Property(28, String.class, "lastSyncDate", false, "lastSyncDate");
        public final static Property Address1 = new Property(29, String.class, "address1", false, "address");
        public final static Property Landmark = new Property(30, String.class, "landmark", false, "landmark");
        public final static Property MotherEducation = new Property(31, String.class, "motherEducation", false, "motherEducation");
        public final static Property PlaceOfDelivery = new Property(32, String.class, "placeOfDelivery", false, "placeOfDelivery");
        public final static Property MotherTTVaccineCourse = new Property(33, String.class, "motherTTVaccineCourse", false, "motherTTVaccineCourse");
        public final static Property MotherLanguage = new Property(34, String.class, "motherLanguage", false, "motherLanguage");
        /**
         * Last ordinal, 35, so the table has 36 columns and the highest bind index used below is
         * 36.
         */
        public final static Property AddressHRMP = new Property(35, Boolean.class, "addressHRMP", false, "ADDRESS_HRMP");
    }


    /**
     * Passes the table configuration to AbstractDao without a DaoSession.
     */
    public ChildDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor but also gives AbstractDao the DaoSession this DAO belongs to.
     */
    public ChildDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, which SQLite skips
        // when the table is already there; with false, creating over an existing table fails with
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the bind and cursor indices
        // below; for example the fifth column childGender is ordinal 4, bound at index 5 and read
        // from offset + 4.
        db.execSQL("CREATE TABLE " + constraint + "\"child\" (" +
                "\"childId\" INTEGER PRIMARY KEY ," + // 0: childID
                "\"Identifier\" TEXT," + // 1: Identifier
                "\"childFirstName\" TEXT," + // 2: childFirstName
                "\"childLastName\" TEXT," + // 3: childLastName
                "\"childGender\" TEXT," + // 4: gender
                "\"fatherFirstName\" TEXT," + // 5: fatherFirstName
                "\"fatherLastName\" TEXT," + // 6: fatherLastName
                "\"dob\" TEXT," + // 7: dob
                "\"birthDate\" INTEGER," + // 8: dateOfBirth
                "\"fatherNIC\" TEXT," + // 9: fatherNIC
                "\"motherFirstName\" TEXT," + // 10: motherFirstName
                "\"mothercnic\" TEXT," + // 11: motherCnic
                "\"isOtherCitizen\" INTEGER," + // 12: isOtherCitizen
                "\"otherRegistrationNumber\" TEXT," + // 13: otherRegistrationNumber
                "\"isAfghani\" INTEGER," + // 14: isAfghani
                "\"isRegisteredAfghani\" INTEGER," + // 15: isRegisteredAfghani
                "\"afghanRegisterationNumber\" TEXT," + // 16: afghanRegisterationNumber
                "\"patientId\" TEXT," + // 17: patientId
                "\"epiNumber\" TEXT," + // 18: epiNumber
                "\"smsReminder\" TEXT," + // 19: isSMSReminder
                "\"reminderPrimaryNo\" TEXT," + // 20: reminderPrimaryNo
                "\"reminderSecondaryNo\" TEXT," + // 21: reminderSecondaryNo
                "\"dateCreated\" TEXT," + // 22: dateCreated
                "\"dateUpdated\" TEXT," + // 23: dateUpdated
                "\"provinceId\" TEXT," + // 24: provinceId
                "\"cityId\" TEXT," + // 25: cityId
                "\"townId\" TEXT," + // 26: townId
                "\"ucId\" TEXT," + // 27: ucId
                "\"lastSyncDate\" TEXT," + // 28: lastSyncDate
                "\"address\" TEXT," + // 29: address1
                "\"landmark\" TEXT," + // 30: landmark
                "\"motherEducation\" TEXT," + // 31: motherEducation
                "\"placeOfDelivery\" TEXT," + // 32: placeOfDelivery
                "\"motherTTVaccineCourse\" TEXT," + // 33: motherTTVaccineCourse
                "\"motherLanguage\" TEXT," + // 34: motherLanguage
                "\"ADDRESS_HRMP\" INTEGER);"); // 35: addressHRMP
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error; with true the
        // statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"child\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity, one placeholder per column in
     * table order, each at index ordinal + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Child entity) {
        // Statements are reused for many entities, so old bindings are cleared first; a null field
        // is then simply not bound, and an unbound placeholder is NULL in SQLite. Without this
        // step a null field would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long childID = entity.getChildID();
        // A null id leaves index 1 unbound, so the insert passes NULL to the INTEGER PRIMARY KEY
        // and SQLite picks the row id, which updateKeyAfterInsert then writes back into the
        // entity.
        if (childID != null) {
            stmt.bindLong(1, childID);
        }

        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }

        String childFirstName = entity.getChildFirstName();
        if (childFirstName != null) {
            stmt.bindString(3, childFirstName);
        }

        String childLastName = entity.getChildLastName();
        if (childLastName != null) {
            stmt.bindString(4, childLastName);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }

        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(6, fatherFirstName);
        }

        String fatherLastName = entity.getFatherLastName();
        if (fatherLastName != null) {
            stmt.bindString(7, fatherLastName);
        }

        String dob = entity.getDob();
        if (dob != null) {
            stmt.bindString(8, dob);
        }

        Date dateOfBirth = entity.getDateOfBirth();
        // Dates are stored as getTime() milliseconds; for example new Date(86400000L), one day
        // after the epoch, is written as 86400000 and readEntity rebuilds the same instant from
        // that number.
        if (dateOfBirth != null) {
            stmt.bindLong(9, dateOfBirth.getTime());
        }

        String fatherNIC = entity.getFatherNIC();
        if (fatherNIC != null) {
            stmt.bindString(10, fatherNIC);
        }

        String motherFirstName = entity.getMotherFirstName();
        if (motherFirstName != null) {
            stmt.bindString(11, motherFirstName);
        }

        String motherCnic = entity.getMotherCnic();
        if (motherCnic != null) {
            stmt.bindString(12, motherCnic);
        }

        Boolean isOtherCitizen = entity.getIsOtherCitizen();
        if (isOtherCitizen != null) {
            // true is written as 1 and false as 0; a null Boolean stays unbound and is stored as
            // NULL.
            stmt.bindLong(13, isOtherCitizen ? 1L : 0L);
        }

        String otherRegistrationNumber = entity.getOtherRegistrationNumber();
        if (otherRegistrationNumber != null) {
            stmt.bindString(14, otherRegistrationNumber);
        }

        Boolean isAfghani = entity.getIsAfghani();
        if (isAfghani != null) {
            stmt.bindLong(15, isAfghani ? 1L : 0L);
        }

        Boolean isRegisteredAfghani = entity.getIsRegisteredAfghani();
        if (isRegisteredAfghani != null) {
            stmt.bindLong(16, isRegisteredAfghani ? 1L : 0L);
        }

        String afghanRegisterationNumber = entity.getAfghanRegisterationNumber();
        if (afghanRegisterationNumber != null) {
            stmt.bindString(17, afghanRegisterationNumber);
        }

        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(18, patientId);
        }

        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(19, epiNumber);
        }

        String isSMSReminder = entity.getIsSMSReminder();
        if (isSMSReminder != null) {
            stmt.bindString(20, isSMSReminder);
        }

        String reminderPrimaryNo = entity.getReminderPrimaryNo();
        if (reminderPrimaryNo != null) {
            stmt.bindString(21, reminderPrimaryNo);
        }

        String reminderSecondaryNo = entity.getReminderSecondaryNo();
        if (reminderSecondaryNo != null) {
            stmt.bindString(22, reminderSecondaryNo);
        }

        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(23, dateCreated);
        }

        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(24, dateUpdated);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(25, provinceId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(26, cityId);
        }

        String townId = entity.getTownId();
        if (townId != null) {
            stmt.bindString(27, townId);
        }

        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(28, ucId);
        }

        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(29, lastSyncDate);
        }

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(30, address1);
        }

        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(31, landmark);
        }

        String motherEducation = entity.getMotherEducation();
        if (motherEducation != null) {
            stmt.bindString(32, motherEducation);
        }

        String placeOfDelivery = entity.getPlaceOfDelivery();
        if (placeOfDelivery != null) {
            stmt.bindString(33, placeOfDelivery);
        }

        String motherTTVaccineCourse = entity.getMotherTTVaccineCourse();
        if (motherTTVaccineCourse != null) {
            stmt.bindString(34, motherTTVaccineCourse);
        }

        String motherLanguage = entity.getMotherLanguage();
        if (motherLanguage != null) {
            stmt.bindString(35, motherLanguage);
        }

        Boolean addressHRMP = entity.getAddressHRMP();
        if (addressHRMP != null) {
            // Index 36 is the last placeholder, matching the 36th column ADDRESS_HRMP at ordinal
            // 35.
            stmt.bindLong(36, addressHRMP ? 1L : 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but against Android's SQLiteStatement
     * directly; the two bodies must stay identical, or rows written through one path would differ
     * from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Child entity) {
        // Cleared for the same reason as in the other overload, so that null fields end up NULL
        // rather than holding the last entity's values.
        stmt.clearBindings();

        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(1, childID);
        }

        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }

        String childFirstName = entity.getChildFirstName();
        if (childFirstName != null) {
            stmt.bindString(3, childFirstName);
        }

        String childLastName = entity.getChildLastName();
        if (childLastName != null) {
            stmt.bindString(4, childLastName);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }

        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(6, fatherFirstName);
        }

        String fatherLastName = entity.getFatherLastName();
        if (fatherLastName != null) {
            stmt.bindString(7, fatherLastName);
        }

        String dob = entity.getDob();
        if (dob != null) {
            stmt.bindString(8, dob);
        }

        Date dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindLong(9, dateOfBirth.getTime());
        }

        String fatherNIC = entity.getFatherNIC();
        if (fatherNIC != null) {
            stmt.bindString(10, fatherNIC);
        }

        String motherFirstName = entity.getMotherFirstName();
        if (motherFirstName != null) {
            stmt.bindString(11, motherFirstName);
        }

        String motherCnic = entity.getMotherCnic();
        if (motherCnic != null) {
            stmt.bindString(12, motherCnic);
        }

        Boolean isOtherCitizen = entity.getIsOtherCitizen();
        if (isOtherCitizen != null) {
            stmt.bindLong(13, isOtherCitizen ? 1L : 0L);
        }

        String otherRegistrationNumber = entity.getOtherRegistrationNumber();
        if (otherRegistrationNumber != null) {
            stmt.bindString(14, otherRegistrationNumber);
        }

        Boolean isAfghani = entity.getIsAfghani();
        if (isAfghani != null) {
            stmt.bindLong(15, isAfghani ? 1L : 0L);
        }

        Boolean isRegisteredAfghani = entity.getIsRegisteredAfghani();
        if (isRegisteredAfghani != null) {
            stmt.bindLong(16, isRegisteredAfghani ? 1L : 0L);
        }

        String afghanRegisterationNumber = entity.getAfghanRegisterationNumber();
        if (afghanRegisterationNumber != null) {
            stmt.bindString(17, afghanRegisterationNumber);
        }

        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(18, patientId);
        }

        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(19, epiNumber);
        }

        String isSMSReminder = entity.getIsSMSReminder();
        if (isSMSReminder != null) {
            stmt.bindString(20, isSMSReminder);
        }

        String reminderPrimaryNo = entity.getReminderPrimaryNo();
        if (reminderPrimaryNo != null) {
            stmt.bindString(21, reminderPrimaryNo);
        }

        String reminderSecondaryNo = entity.getReminderSecondaryNo();
        if (reminderSecondaryNo != null) {
            stmt.bindString(22, reminderSecondaryNo);
        }

        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(23, dateCreated);
        }

        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(24, dateUpdated);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(25, provinceId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(26, cityId);
        }

        String townId = entity.getTownId();
        if (townId != null) {
            stmt.bindString(27, townId);
        }

        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(28, ucId);
        }

        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(29, lastSyncDate);
        }

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(30, address1);
        }

        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(31, landmark);
        }

        String motherEducation = entity.getMotherEducation();
        if (motherEducation != null) {
            stmt.bindString(32, motherEducation);
        }

        String placeOfDelivery = entity.getPlaceOfDelivery();
        if (placeOfDelivery != null) {
            stmt.bindString(33, placeOfDelivery);
        }

        String motherTTVaccineCourse = entity.getMotherTTVaccineCourse();
        if (motherTTVaccineCourse != null) {
            stmt.bindString(34, motherTTVaccineCourse);
        }

        String motherLanguage = entity.getMotherLanguage();
        if (motherLanguage != null) {
            stmt.bindString(35, motherLanguage);
        }

        Boolean addressHRMP = entity.getAddressHRMP();
        if (addressHRMP != null) {
            stmt.bindLong(36, addressHRMP ? 1L : 0L);
        }
    }

    /**
     * Reads only the primary key, from the first of this entity's columns; offset is where those
     * columns start in the cursor row, 0 for a plain query and larger when other columns come
     * first. isNull is checked first so a NULL key gives null instead of whatever getLong returns
     * for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Child from one cursor row, passing all 36 column values to the constructor in
     * column order; a NULL column always gives null, so missing data never turns into 0, false or
     * an empty string.
     */
    @Override
    public Child readEntity(Cursor cursor, int offset) {
        // Boolean columns are read with getShort and compared with 0, so any nonzero stored number
        // counts as true: 1 and 2 both become true, 0 becomes false. birthDate is turned back into
        // a Date from its millisecond count.
        Child entity = new Child(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // childID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Identifier
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // childFirstName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // childLastName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fatherFirstName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fatherLastName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dob
                cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // dateOfBirth
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fatherNIC
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // motherFirstName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // motherCnic
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isOtherCitizen
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // otherRegistrationNumber
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isAfghani
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isRegisteredAfghani
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // afghanRegisterationNumber
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // patientId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // epiNumber
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // isSMSReminder
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // reminderPrimaryNo
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // reminderSecondaryNo
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // dateCreated
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // dateUpdated
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // provinceId
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // cityId
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // townId
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ucId
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // lastSyncDate
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // address1
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // landmark
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // motherEducation
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // placeOfDelivery
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // motherTTVaccineCourse
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // motherLanguage
                cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0 // addressHRMP
        );
        return entity;
    }

    /**
     * Reloads an existing Child in place from a cursor row. Every setter is called, with null for
     * NULL columns, so no field keeps a value it had before the reload.
     */
    @Override
    public void readEntity(Cursor cursor, Child entity, int offset) {
        // Uses the same column positions and conversions as the constructor call in the other
        // readEntity; both must change together when a column moves.
        entity.setChildID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChildFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChildLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFatherFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFatherLastName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDob(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Rebuilds the Date from milliseconds, so a stored 0 becomes the epoch instant, not null.
        entity.setDateOfBirth(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setFatherNIC(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMotherFirstName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMotherCnic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsOtherCitizen(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setOtherRegistrationNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsAfghani(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsRegisteredAfghani(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setAfghanRegisterationNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPatientId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEpiNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsSMSReminder(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReminderPrimaryNo(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReminderSecondaryNo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDateCreated(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDateUpdated(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setProvinceId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCityId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTownId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUcId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLastSyncDate(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAddress1(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLandmark(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMotherEducation(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPlaceOfDelivery(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMotherTTVaccineCourse(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMotherLanguage(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAddressHRMP(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
    }

    /**
     * Called after an insert with the row id SQLite returned; because childId is the INTEGER
     * PRIMARY KEY, that row id is the key itself, so it is copied into the entity and returned as
     * its key. For example, inserting a Child with a null id into an empty table yields rowId 1,
     * and the entity's childID becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(Child entity, long rowId) {
        entity.setChildID(rowId);
        return rowId;
    }

    /**
     * Accepts null: a null entity gives a null key instead of throwing, and an entity that has no
     * id yet also gives null.
     */
    @Override
    public Long getKey(Child entity) {
        if (entity != null) {
            return entity.getChildID();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity without a check, so callers must pass a non-null
     * Child. It reports only whether an id is set on the object, not whether a matching row exists
     * in the table.
     */
    @Override
    public boolean hasKey(Child entity) {
        return entity.getChildID() != null;
    }

    /**
     * Reports to AbstractDao that Child entities can be changed in place, which the setter calls
     * in the second readEntity and in updateKeyAfterInsert depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
