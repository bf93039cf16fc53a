/*
 * Maps WomenVaccine objects to the womenVaccine SQLite table through greenDAO's AbstractDao, with
 * no primary key: the key type is Void, readKey and getKey return null and hasKey returns false.
 * Columns are handled by position. The Properties ordinals, the CREATE TABLE order, the 1-based
 * bind indexes and the cursor offsets in readEntity all follow the same thirteen-column order, so
 * a column change must be made in all of them. attachEntity hands each entity the session, which
 * its getWomen, delete, refresh and update need. The deep-load methods run one SELECT that LEFT
 * JOINs the women table, read the WomenVaccine columns first and the Women columns after them, and
 * set the joined Women on each entity.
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
* DAO for table "womenVaccine".
*/
public class WomenVaccineDao extends AbstractDao<WomenVaccine, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "womenVaccine";

    /**
     * Properties of entity WomenVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag (false for all
         * thirteen) and column name; the ordinal equals the cursor offset read in readEntity.
         */
        public final static Property VaccineID = new Property(0, String.class, "vaccineID", false, "vaccineID");
        public final static Property VaccineStatus = new Property(1, String.class, "vaccineStatus", false, "vaccineStatus");
        public final static Property VaccinationDate = new Property(2, String.class, "vaccinationDate", false, "vaccinationDate");
        public final static Property DateCreated = new Property(3, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(4, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property LastSyncDate = new Property(5, String.class, "lastSyncDate", false, "lastSyncDate");
        /**
         * The only Long column; it is bound with bindLong and is the join key to women in
         * getSelectDeep.
         */
        public final static Property WomenID = new Property(6, Long.class, "womenID", false, "womenID");
        public final static Property VaccineName = new Property(7, String.class, "vaccineName", false, "vaccineName");
        /**
         * The column name differs in case from the field name, so raw SQL must use
         * vaccinationDuedate, while QueryBuilder resolves it through this Property.
         */
        public final static Property VaccinationDueDate = new Property(8, String.class, "vaccinationDueDate", false, "vaccinationDuedate");
        /**
         * Column vaccinationCenterId differs in spelling from the field vaccinationCentreID.
         */
        public final static Property VaccinationCentreID = new Property(9, String.class, "vaccinationCentreID", false, "vaccinationCenterId");
        public final static Property WomenStatus = new Property(10, String.class, "womenStatus", false, "womenStatus");
        public final static Property VaccinatorName = new Property(11, String.class, "vaccinatorName", false, "vaccinatorName");
        public final static Property EventType = new Property(12, String.class, "eventType", false, "eventType");
    }

    /**
     * Null when built with the one-argument constructor. In that case attachEntity leaves entities
     * detached, and getSelectDeep and loadCurrentDeep, which dereference it, cannot run.
     */
    private DaoSession daoSession;

    /**
     * SQL prefix built once by getSelectDeep and reused for every deep query.
     */
    private String selectDeep;

    public WomenVaccineDao(DaoConfig config) {
        super(config);
    }

    public WomenVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so the whole method can run again on
        // a database that already has both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes positions 0 to 12 for readEntity. The unique index that follows
        // allows one row per womenID and vaccineID pair, so an insert that repeats a pair fails
        // with a constraint error. SQLite treats NULLs in a unique index as distinct, so rows
        // where either value is null are not limited.
        db.execSQL("CREATE TABLE " + constraint + "\"womenVaccine\" (" + //
                "\"vaccineID\" TEXT," + // 0: vaccineID
                "\"vaccineStatus\" TEXT," + // 1: vaccineStatus
                "\"vaccinationDate\" TEXT," + // 2: vaccinationDate
                "\"dateCreated\" TEXT," + // 3: dateCreated
                "\"dateUpdated\" TEXT," + // 4: dateUpdated
                "\"lastSyncDate\" TEXT," + // 5: lastSyncDate
                "\"womenID\" INTEGER," + // 6: womenID
                "\"vaccineName\" TEXT," + // 7: vaccineName
                "\"vaccinationDuedate\" TEXT," + // 8: vaccinationDueDate
                "\"vaccinationCenterId\" TEXT," + // 9: vaccinationCentreID
                "\"womenStatus\" TEXT," + // 10: womenStatus
                "\"vaccinatorName\" TEXT," + // 11: vaccinatorName
                "\"eventType\" TEXT);"); // 12: eventType
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_womenVaccine_womenID_DESC_vaccineID_DESC" +
                " ON \"womenVaccine\"" +
                " (\"womenID\" DESC,\"vaccineID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"womenVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WomenVaccine entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite reads as
        // NULL, instead of keeping the previous entity's value in a reused statement.
        stmt.clearBindings();

        String vaccineID = entity.getVaccineID();
        if (vaccineID != null) {
            // Parameter index is the Property ordinal plus one: vaccineID ordinal 0 is parameter
            // 1, and womenID ordinal 6 is parameter 7.
            stmt.bindString(1, vaccineID);
        }

        String vaccineStatus = entity.getVaccineStatus();
        if (vaccineStatus != null) {
            stmt.bindString(2, vaccineStatus);
        }

        String vaccinationDate = entity.getVaccinationDate();
        if (vaccinationDate != null) {
            stmt.bindString(3, vaccinationDate);
        }

        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(4, dateCreated);
        }

        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(5, dateUpdated);
        }

        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(6, lastSyncDate);
        }

        Long womenID = entity.getWomenID();
        if (womenID != null) {
            stmt.bindLong(7, womenID);
        }

        String vaccineName = entity.getVaccineName();
        if (vaccineName != null) {
            stmt.bindString(8, vaccineName);
        }

        String vaccinationDueDate = entity.getVaccinationDueDate();
        if (vaccinationDueDate != null) {
            stmt.bindString(9, vaccinationDueDate);
        }

        String vaccinationCentreID = entity.getVaccinationCentreID();
        if (vaccinationCentreID != null) {
            stmt.bindString(10, vaccinationCentreID);
        }

        String womenStatus = entity.getWomenStatus();
        if (womenStatus != null) {
            stmt.bindString(11, womenStatus);
        }

        String vaccinatorName = entity.getVaccinatorName();
        if (vaccinatorName != null) {
            stmt.bindString(12, vaccinatorName);
        }

        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(13, eventType);
        }
    }

    /**
     * Same binding for a raw SQLiteStatement; the two overloads must keep identical indexes and
     * null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WomenVaccine entity) {
        stmt.clearBindings();

        String vaccineID = entity.getVaccineID();
        if (vaccineID != null) {
            stmt.bindString(1, vaccineID);
        }

        String vaccineStatus = entity.getVaccineStatus();
        if (vaccineStatus != null) {
            stmt.bindString(2, vaccineStatus);
        }

        String vaccinationDate = entity.getVaccinationDate();
        if (vaccinationDate != null) {
            stmt.bindString(3, vaccinationDate);
        }

        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(4, dateCreated);
        }

        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(5, dateUpdated);
        }

        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(6, lastSyncDate);
        }

        Long womenID = entity.getWomenID();
        if (womenID != null) {
            stmt.bindLong(7, womenID);
        }

        String vaccineName = entity.getVaccineName();
        if (vaccineName != null) {
            stmt.bindString(8, vaccineName);
        }

        String vaccinationDueDate = entity.getVaccinationDueDate();
        if (vaccinationDueDate != null) {
            stmt.bindString(9, vaccinationDueDate);
        }

        String vaccinationCentreID = entity.getVaccinationCentreID();
        if (vaccinationCentreID != null) {
            stmt.bindString(10, vaccinationCentreID);
        }

        String womenStatus = entity.getWomenStatus();
        if (womenStatus != null) {
            stmt.bindString(11, womenStatus);
        }

        String vaccinatorName = entity.getVaccinatorName();
        if (vaccinatorName != null) {
            stmt.bindString(12, vaccinatorName);
        }

        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(13, eventType);
        }
    }

    @Override
    protected final void attachEntity(WomenVaccine entity) {
        // The base attach runs first, then the entity gets the session so it can resolve its Women
        // and reach this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, there is nothing to read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public WomenVaccine readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's thirteen columns start, and each value
        // is read at offset plus its ordinal. The isNull checks keep SQL NULL as null, so a NULL
        // womenID does not turn into a number.
        WomenVaccine entity = new WomenVaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vaccineID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vaccineStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vaccinationDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateCreated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateUpdated
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastSyncDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // womenID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vaccineName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vaccinationDueDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vaccinationCentreID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // womenStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vaccinatorName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // eventType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WomenVaccine entity, int offset) {
        // Overwrites every field of an existing instance in place, nulls included, using the same
        // offsets as the constructor path.
        entity.setVaccineID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVaccineStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVaccinationDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateUpdated(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastSyncDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The conditional has type Long, so this calls setWomenID(Long), which accepts null. The
        // cached women is not cleared here, but getWomen reloads on its next call if the id
        // changed.
        entity.setWomenID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVaccineName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVaccinationDueDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVaccinationCentreID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWomenStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVaccinatorName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEventType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WomenVaccine entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(WomenVaccine entity) {
        // No key exists, so there is nothing to return for any entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WomenVaccine entity) {
        // Always false, since the table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    //region Details APIs
    protected String getSelectDeep() {
        // Built lazily and cached. Every column of this table comes first under alias T, then
        // every Women column under alias T0, so the column positions of one row are predictable.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWomenDao().getAllColumns());
            builder.append(" FROM womenVaccine T");
            // LEFT JOIN keeps vaccine rows that have no matching woman; their T0 columns come back
            // NULL.
            builder.append(" LEFT JOIN women T0 ON T.\"womenID\"=T0.\"womenId\"");
            // The trailing space separates the prefix from whatever clause callers append.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected WomenVaccine loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag controls locking of the identity scope; callers that already hold the lock
        // pass false.
        WomenVaccine entity = loadCurrent(cursor, 0, lock);
        // Equals 13, so the Women columns begin at cursor column 13 in the deep SELECT.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the Women columns starting at that offset using WomenDao.
        Women women = loadCurrentOther(daoSession.getWomenDao(), cursor, offset);
        // setWomen also overwrites womenID with the joined woman's id, or with null if
        // loadCurrentOther gave null.
        entity.setWomen(women);

        return entity;    
    }

    public WomenVaccine loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without building or running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder for each key column under alias T, which
        // keyArray fills in order.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row throws IllegalStateException with the row
            // count; for example, two matches report count 2.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no outer caller holds the identity-scope lock here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new WomenVaccine objects. */
    public List<WomenVaccine> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count up front; an empty cursor yields an empty list.
        List<WomenVaccine> list = new ArrayList<WomenVaccine>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope may be null, in which case no locking is done. When present, the lock
            // is taken once for the whole loop, which is why each row passes false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<WomenVaccine> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // loadAllDeepFromCursor leaves the cursor open, so this wrapper closes it, even when
            // reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WomenVaccine> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT, so it must start with its own keyword,
        // use the T and T0 aliases, and supply one selectionArg per ? in order. For example,
        // queryDeep("WHERE T.\"womenID\"=?", "7") returns the rows for woman 7 with their Women
        // set.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    //endregion

}
