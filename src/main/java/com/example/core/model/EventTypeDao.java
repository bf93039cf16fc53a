/*
 * Maps EventType objects to and from the SQLite table "eventType" through the greenDAO AbstractDao
 * hooks called on insert, update and load. The eleven column positions in Properties must agree
 * with createTable, the 1-based bind indexes and the cursor offsets, so adding or moving a field
 * means changing all of them. id serves as both the primary key and the entity key, and it is
 * written back from the row id after insert. isUpload is the one non-nullable column: it is always
 * bound and read without a null check, while every other column round-trips a null as NULL.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table &quot;eventType&quot;.
*/
public class EventTypeDao extends AbstractDao<EventType, Long> {

    public static final String TABLENAME = "eventType";

    /**
     * Properties of entity EventType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the true flag marks id as the primary key. The indexes here are the
         * positions added to the cursor offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "userId");
        /**
         * This field shares its name with the entity class. Where a simple name could mean either,
         * Java picks this field, so code inside Properties must qualify the class.
         */
        public final static Property EventType = new Property(2, String.class, "eventType", false, "eventType");
        public final static Property SessionType = new Property(3, String.class, "sessionType", false, "sessionType");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property StartDate = new Property(5, String.class, "startDate", false, "startDate");
        public final static Property EndDate = new Property(6, String.class, "endDate", false, "endDate");
        public final static Property Latitude = new Property(7, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(8, String.class, "longitude", false, "longitude");
        public final static Property Accuracy = new Property(9, String.class, "accuracy", false, "accuracy");
        /**
         * Declared as int.class to match the primitive field and the NOT NULL column.
         */
        public final static Property IsUpload = new Property(10, int.class, "isUpload", false, "isUpload");
    }


    public EventTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EventTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the statement succeed when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" INTEGER PRIMARY KEY is SQLite's rowid alias, which is where the row id passed to
        // updateKeyAfterInsert comes from. isUpload is NOT NULL, matching its always-bound
        // primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"eventType\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userId\" INTEGER ," + // 1: userId
                "\"eventType\" TEXT ," + // 2: eventType
                "\"sessionType\" TEXT ," + // 3: sessionType
                "\"date\" TEXT ," + // 4: date
                "\"startDate\" TEXT ," + // 5: startDate
                "\"endDate\" TEXT ," + // 6: endDate
                "\"latitude\" TEXT ," + // 7: latitude
                "\"longitude\" TEXT ," + // 8: longitude
                "\"accuracy\" TEXT ," + // 9: accuracy
                "\"isUpload\" INTEGER NOT NULL);"); // 10: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"eventType\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventType entity) {
        // The statement is reused, and each nullable field binds only when non-null. Clearing
        // first makes a skipped slot read as NULL instead of the previous event's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one more than the Properties index; for example, id at index 0
            // binds at 1 and accuracy at index 9 binds at 10.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(3, eventType);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(6, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(7, endDate);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(9, longitude);
        }
 
        String accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindString(10, accuracy);
        }
        // No null check here: the primitive isUpload always binds at 11, so a new event is stored
        // with 0.
        stmt.bindLong(11, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventType entity) {
        // Same bindings for the platform SQLiteStatement. A change to one overload must be made to
        // the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(3, eventType);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(4, sessionType);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(6, startDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(7, endDate);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(9, longitude);
        }
 
        String accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindString(10, accuracy);
        }
        stmt.bindLong(11, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventType readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of this entity's first column, and each field reads offset
        // plus its Properties index, so with offset 0 latitude comes from column 7. isUpload is
        // read with getInt and no isNull check because its column is NOT NULL.
        EventType entity = new EventType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eventType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // longitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // accuracy
            cursor.getInt(offset + 10) // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventType entity, int offset) {
        // Refills an existing EventType in place from the same columns and offsets, which lets
        // loaded objects be refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEventType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLongitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccuracy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // No isNull check here, since the column cannot hold NULL.
        entity.setIsUpload(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EventType entity, long rowId) {
        // Writes the SQLite row id back into id. For example, an event inserted with a null id
        // that lands in row 42 ends with id 42, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventType entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EventType entity) {
        // Dereferences entity, so a null argument throws. A null id means no row id has been
        // assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh instances in place through
        // the readEntity overload that takes an entity.
        return true;
    }
    
}
