/*
 * Maps ChildVaccine objects to rows of the SQLite table childVaccine through greenDAO. It creates
 * and drops the table, binds an object's fields to statement parameters in column order for
 * writes, and rebuilds objects from a cursor starting at a given column offset. The table has no
 * primary key, so every key method returns null or false, while a unique index on childID and
 * vaccineID rejects a second row with the same non-null pair. The deep-load methods join each row
 * with its child row, read both parts from one cursor and attach the Child to the vaccine, using
 * the session given to the two-argument constructor.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "childVaccine".
*/
public class ChildVaccineDao extends AbstractDao<ChildVaccine, Void> {

    /**
     * Must match the name quoted in createTable, dropTable and the FROM clause built in
     * getSelectDeep.
     */
    public static final String TABLENAME = "childVaccine";

    /**
     * Properties of entity ChildVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor column index and one less than the bind index, and no property
         * is flagged as a primary key.
         */
        public final static Property VaccineID = new Property(0, String.class, "vaccineID", false, "vaccineID");
        public final static Property VaccineStatus = new Property(1, String.class, "vaccineStatus", false, "vaccineStatus");
        /**
         * The column name differs from the field name, so raw SQL and WHERE clauses must use
         * vaccineCentreId.
         */
        public final static Property VaccinationCentreID = new Property(2, String.class, "vaccinationCentreID", false, "vaccineCentreId");
        public final static Property VaccinationDate = new Property(3, String.class, "vaccinationDate", false, "vaccinationDate");
        public final static Property VaccineDueDate = new Property(4, String.class, "vaccineDueDate", false, "vaccineDueDate");
        public final static Property ChildID = new Property(5, Long.class, "childID", false, "childID");
        public final static Property Identifier = new Property(6, String.class, "Identifier", false, "Identifier");
        /**
         * A primitive int backed by a NOT NULL column, so it is always bound and read without a
         * null check.
         */
        public final static Property IsSupplementary = new Property(7, int.class, "isSupplementary", false, "isSupplementary");
        /**
         * Stored as INTEGER 1 or 0, with NULL kept for an unknown value.
         */
        public final static Property IsAvailable = new Property(8, Boolean.class, "isAvailable", false, "isAvailable");
        public final static Property DateCreated = new Property(9, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(10, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property LastSyncDate = new Property(11, String.class, "lastSyncDate", false, "lastSyncDate");
        public final static Property DateOfRefusal = new Property(12, String.class, "dateOfRefusal", false, "dateOfRefusal");
        public final static Property ReasonIfNotGiven = new Property(13, String.class, "reasonIfNotGiven", false, "reasonIfNotGiven");
        public final static Property IsFirstVaccination = new Property(14, String.class, "isFirstVaccination", false, "isFirstVaccination");
        public final static Property TimelinessStatus = new Property(15, String.class, "timelinessStatus", false, "timelinessStatus");
        public final static Property VaccinatorName = new Property(16, String.class, "vaccinatorName", false, "vaccinatorName");
        public final static Property EventType = new Property(17, String.class, "eventType", false, "eventType");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it on, and
     * getSelectDeep dereferences it, so deep queries need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public ChildVaccineDao(DaoConfig config) {
        super(config);
    }
    
    public ChildVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, the bind indexes and the cursor
        // reads; the unique index that follows is created with the same IF NOT EXISTS prefix.
        db.execSQL("CREATE TABLE " + constraint + "\"childVaccine\" (" + //
                "\"vaccineID\" TEXT," + // 0: vaccineID
                "\"vaccineStatus\" TEXT," + // 1: vaccineStatus
                "\"vaccineCentreId\" TEXT," + // 2: vaccinationCentreID
                "\"vaccinationDate\" TEXT," + // 3: vaccinationDate
                "\"vaccineDueDate\" TEXT," + // 4: vaccineDueDate
                "\"childID\" INTEGER," + // 5: childID
                "\"Identifier\" TEXT," + // 6: Identifier
                "\"isSupplementary\" INTEGER NOT NULL ," + // 7: isSupplementary
                "\"isAvailable\" INTEGER," + // 8: isAvailable
                "\"dateCreated\" TEXT," + // 9: dateCreated
                "\"dateUpdated\" TEXT," + // 10: dateUpdated
                "\"lastSyncDate\" TEXT," + // 11: lastSyncDate
                "\"dateOfRefusal\" TEXT," + // 12: dateOfRefusal
                "\"reasonIfNotGiven\" TEXT," + // 13: reasonIfNotGiven
                "\"isFirstVaccination\" TEXT," + // 14: isFirstVaccination
                "\"timelinessStatus\" TEXT," + // 15: timelinessStatus
                "\"vaccinatorName\" TEXT," + // 16: vaccinatorName
                "\"eventType\" TEXT);"); // 17: eventType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_childVaccine_childID_DESC_vaccineID_DESC ON \"childVaccine\"" +
                " (\"childID\" DESC,\"vaccineID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"childVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChildVaccine entity) {
        // Compiled statements keep their bindings between executions, so without clearing, a null
        // field would reuse the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String vaccineID = entity.getVaccineID();
        // A null field is left unbound, which SQLite stores as NULL.
        if (vaccineID != null) {
            stmt.bindString(1, vaccineID);
        }
 
        String vaccineStatus = entity.getVaccineStatus();
        if (vaccineStatus != null) {
            stmt.bindString(2, vaccineStatus);
        }
 
        String vaccinationCentreID = entity.getVaccinationCentreID();
        if (vaccinationCentreID != null) {
            stmt.bindString(3, vaccinationCentreID);
        }
 
        String vaccinationDate = entity.getVaccinationDate();
        if (vaccinationDate != null) {
            stmt.bindString(4, vaccinationDate);
        }
 
        String vaccineDueDate = entity.getVaccineDueDate();
        if (vaccineDueDate != null) {
            stmt.bindString(5, vaccineDueDate);
        }
 
        Long childID = entity.getChildID();
        if (childID != null) {
            // Bound at index 6 because childID has ordinal 5; each index is the ordinal plus one.
            stmt.bindLong(6, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(7, Identifier);
        }
        // Bound unconditionally because the int getter cannot return null and the column forbids
        // NULL.
        stmt.bindLong(8, entity.getIsSupplementary());
 
        Boolean isAvailable = entity.getIsAvailable();
        if (isAvailable != null) {
            // For example true binds 1 and false binds 0; readEntity turns any non-zero value back
            // into true.
            stmt.bindLong(9, isAvailable ? 1L: 0L);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(10, dateCreated);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(11, dateUpdated);
        }
 
        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(12, lastSyncDate);
        }
 
        String dateOfRefusal = entity.getDateOfRefusal();
        if (dateOfRefusal != null) {
            stmt.bindString(13, dateOfRefusal);
        }
 
        String reasonIfNotGiven = entity.getReasonIfNotGiven();
        if (reasonIfNotGiven != null) {
            stmt.bindString(14, reasonIfNotGiven);
        }
 
        String isFirstVaccination = entity.getIsFirstVaccination();
        if (isFirstVaccination != null) {
            stmt.bindString(15, isFirstVaccination);
        }
 
        String timelinessStatus = entity.getTimelinessStatus();
        if (timelinessStatus != null) {
            stmt.bindString(16, timelinessStatus);
        }
 
        String vaccinatorName = entity.getVaccinatorName();
        if (vaccinatorName != null) {
            stmt.bindString(17, vaccinatorName);
        }
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            // The last column, ordinal 17, binds at index 18.
            stmt.bindString(18, eventType);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for the raw Android statement type; both
     * must change together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChildVaccine entity) {
        stmt.clearBindings();
 
        String vaccineID = entity.getVaccineID();
        if (vaccineID != null) {
            stmt.bindString(1, vaccineID);
        }
 
        String vaccineStatus = entity.getVaccineStatus();
        if (vaccineStatus != null) {
            stmt.bindString(2, vaccineStatus);
        }
 
        String vaccinationCentreID = entity.getVaccinationCentreID();
        if (vaccinationCentreID != null) {
            stmt.bindString(3, vaccinationCentreID);
        }
 
        String vaccinationDate = entity.getVaccinationDate();
        if (vaccinationDate != null) {
            stmt.bindString(4, vaccinationDate);
        }
 
        String vaccineDueDate = entity.getVaccineDueDate();
        if (vaccineDueDate != null) {
            stmt.bindString(5, vaccineDueDate);
        }
 
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(6, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(7, Identifier);
        }
        stmt.bindLong(8, entity.getIsSupplementary());
 
        Boolean isAvailable = entity.getIsAvailable();
        if (isAvailable != null) {
            stmt.bindLong(9, isAvailable ? 1L: 0L);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(10, dateCreated);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(11, dateUpdated);
        }
 
        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(12, lastSyncDate);
        }
 
        String dateOfRefusal = entity.getDateOfRefusal();
        if (dateOfRefusal != null) {
            stmt.bindString(13, dateOfRefusal);
        }
 
        String reasonIfNotGiven = entity.getReasonIfNotGiven();
        if (reasonIfNotGiven != null) {
            stmt.bindString(14, reasonIfNotGiven);
        }
 
        String isFirstVaccination = entity.getIsFirstVaccination();
        if (isFirstVaccination != null) {
            stmt.bindString(15, isFirstVaccination);
        }
 
        String timelinessStatus = entity.getTimelinessStatus();
        if (timelinessStatus != null) {
            stmt.bindString(16, timelinessStatus);
        }
 
        String vaccinatorName = entity.getVaccinatorName();
        if (vaccinatorName != null) {
            stmt.bindString(17, vaccinatorName);
        }
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(18, eventType);
        }
    }

    /**
     * After the base class attaches the entity, it receives this DAO's session, which is null if
     * the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(ChildVaccine entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The table maps no key column, so there is no key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ChildVaccine readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order from offset; nullable columns become null,
        // isSupplementary is read with no null check, and isAvailable becomes true for any
        // non-zero value, so a stored 1 gives true and 0 gives false.
        ChildVaccine entity = new ChildVaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vaccineID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vaccineStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vaccinationCentreID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vaccinationDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vaccineDueDate
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // childID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Identifier
            cursor.getInt(offset + 7), // isSupplementary
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isAvailable
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dateCreated
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dateUpdated
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lastSyncDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dateOfRefusal
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reasonIfNotGiven
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isFirstVaccination
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // timelinessStatus
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // vaccinatorName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // eventType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChildVaccine entity, int offset) {
        // Overwrites every field of an existing object from the row, with the same null handling
        // as the constructing overload.
        entity.setVaccineID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVaccineStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVaccinationCentreID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVaccinationDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVaccineDueDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChildID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIdentifier(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // No null check because the column is NOT NULL.
        entity.setIsSupplementary(cursor.getInt(offset + 7));
        entity.setIsAvailable(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setDateCreated(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDateUpdated(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastSyncDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDateOfRefusal(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReasonIfNotGiven(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsFirstVaccination(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimelinessStatus(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVaccinatorName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEventType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ChildVaccine entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ChildVaccine entity) {
        // No key column is mapped, so entities have no key value.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChildVaccine entity) {
        // Always false, so greenDAO treats every entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits the in-place overload of readEntity to overwrite an existing object's fields.
        return true;
    }
    
    /**
     * Builds the joined SELECT once and caches it in selectDeep; the result ends with a space so a
     * WHERE clause can be appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Vaccine columns come first under alias T, then child columns under T0, which fixes
            // the offsets used in loadCurrentDeep.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getChildDao().getAllColumns());
            builder.append(" FROM childVaccine T");
            // A LEFT JOIN keeps vaccine rows whose childID matches no child, leaving the T0
            // columns NULL for them.
            builder.append(" LEFT JOIN child T0 ON T.\"childID\"=T0.\"childId\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the vaccine from the start of the row and the child from the columns after it, then
     * links the two.
     */
    protected ChildVaccine loadCurrentDeep(Cursor cursor, boolean lock) {
        ChildVaccine entity = loadCurrent(cursor, 0, lock);
        // The vaccine occupies columns 0 to 17, so with 18 columns the child's first column is at
        // index 18.
        int offset = getAllColumns().length;

        Child child = loadCurrentOther(daoSession.getChildDao(), cursor, offset);
        entity.setChild(child);

        return entity;    
    }

    public ChildVaccine loadDeep(Long key) {
        // Checks through the base class that the table has exactly one primary-key column before
        // the WHERE clause is built from it.
        assertSinglePk();
        if (key == null) {
            // A null key returns null without running a query.
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as a string argument to the placeholder made by appendColumnsEqValue.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; a first row that is not also the last means more than one match,
            // which throws with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so the load takes the identity-scope lock itself, since none is held
            // here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ChildVaccine objects. */
    public List<ChildVaccine> loadAllDeepFromCursor(Cursor cursor) {
        // Does not close the cursor, which stays owned by the caller; an empty cursor gives an
        // empty list without locking.
        int count = cursor.getCount();
        List<ChildVaccine> list = new ArrayList<ChildVaccine>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count rows, then
            // unlocked in finally even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the lock is already held above.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor but closes the cursor afterwards, even when loading throws.
     */
    protected List<ChildVaccine> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ChildVaccine> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joined SELECT, so it must start with a
        // keyword such as WHERE and use the aliases T and T0; for example queryDeep("WHERE
        // T.\"childID\"=?", "42") binds 42 to the placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
