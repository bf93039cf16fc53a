/*
 * Maps Track objects to the tracking table through greenDAO. bindValues copies the seven fields
 * into an insert or update statement by column position, readEntity rebuilds a Track from a cursor
 * row, and after an insert updateKeyAfterInsert puts the row id SQLite assigned into the entity's
 * id. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets share one column
 * order, and a change to one must be made to all four.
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
 * DAO for table &quot;tracking&quot;.
*/
public class TrackDao extends AbstractDao<Track, Long> {

    public static final String TABLENAME = "tracking";

    /**
     * Properties of entity Track.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key; column names equal the field
         * names, and queries must refer to the columns by these names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property Event = new Property(2, String.class, "event", false, "event");
        public final static Property Date = new Property(3, String.class, "date", false, "date");
        public final static Property Latitude = new Property(4, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "longitude");
        public final static Property TrackingAccuracy = new Property(6, String.class, "trackingAccuracy", false, "trackingAccuracy");
    }


    public TrackDao(DaoConfig config) {
        super(config);
    }
    
    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is an INTEGER PRIMARY KEY, SQLite's rowid, so an insert with no id is given one;
        // every other column is TEXT, so dates and coordinates are stored and compared as strings.
        db.execSQL("CREATE TABLE " + constraint + "\"tracking\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userId\" TEXT ," + // 1: userId
                "\"event\" TEXT ," + // 2: event
                "\"date\" TEXT ," + // 3: date
                "\"latitude\" TEXT ," + // 4: latitude
                "\"longitude\" TEXT ," + // 5: longitude
                "\"trackingAccuracy\" TEXT);"); // 6: trackingAccuracy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tracking\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Track entity) {
        // The statement is reused, so clearing it first makes each null field below end up as NULL
        // instead of keeping the previous track's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }
 
        String trackingAccuracy = entity.getTrackingAccuracy();
        if (trackingAccuracy != null) {
            stmt.bindString(7, trackingAccuracy);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Track entity) {
        // Binds the same seven columns as the DatabaseStatement form above, for the Android
        // SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }
 
        String trackingAccuracy = entity.getTrackingAccuracy();
        if (trackingAccuracy != null) {
            stmt.bindString(7, trackingAccuracy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and a NULL there gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Track readEntity(Cursor cursor, int offset) {
        // Reads seven columns from offset onward, turning NULL into null; the column positions
        // must match createTable and bindValues, or fields would be read into the wrong
        // properties.
        Track entity = new Track( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // trackingAccuracy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Track entity, int offset) {
        // Refreshes an existing Track in place, overwriting every field, with null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrackingAccuracy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Track entity, long rowId) {
        // If tracks with ids 1 to 3 exist and a new one is inserted with a null id, rowId is
        // usually 4, which is set on the entity and returned, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Track entity) {
        // Returns null for a null entity, and also for a track that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Track entity) {
        // Reads the entity without a null check, unlike getKey; it is false only before the first
        // insert or when id was cleared.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
