/*
 * Maps ILRPayload objects to rows of the SQLite table "ilr" for greenDAO, which calls these
 * methods from its generic insert, update, load and query code. Properties fixes each column's
 * ordinal. createTable lays the columns out in that order, bindValues writes them at ordinal plus
 * one, and both readEntity methods read them at cursor offset plus ordinal, so all four must
 * change together when a column is added or moved. The id column is the key: a null id lets SQLite
 * assign one, which updateKeyAfterInsert copies back into the entity.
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
 * DAO for table &quot;ilr&quot;.
*/
public class ILRPayloadDao extends AbstractDao<ILRPayload, Long> {

    public static final String TABLENAME = "ilr";

    /**
     * Properties of entity ILRPayload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only column flagged as primary key; greenDAO matches every later
         * ordinal to the column positions in createTable and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "userId");
        public final static Property Location = new Property(2, Integer.class, "location", false, "location");
        public final static Property IsMorning = new Property(3, Integer.class, "isMorning", false, "isMorning");
        public final static Property Date = new Property(4, String.class, "date", false, "date");
        public final static Property Time = new Property(5, String.class, "time", false, "time");
        public final static Property Temperature = new Property(6, String.class, "temperature", false, "temperature");
        public final static Property TemperatureStatus = new Property(7, String.class, "temperatureStatus", false, "temperatureStatus");
        public final static Property Ilr = new Property(8, String.class, "ilr", false, "ilr");
        public final static Property IlrStatus = new Property(9, String.class, "ilrStatus", false, "ilrStatus");
        public final static Property AlarmStatus = new Property(10, String.class, "alarmStatus", false, "alarmStatus");
    }


    public ILRPayloadDao(DaoConfig config) {
        super(config);
    }
    
    public ILRPayloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ilr" (...), so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id itself, so
        // inserting a NULL id stores the row under the next free row number; no column has any
        // other constraint, so every value may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ilr\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userId\" INTEGER ," + // 1: userId
                "\"location\" INTEGER ," + // 2: location
                "\"isMorning\" INTEGER ," + // 3: isMorning
                "\"date\" TEXT ," + // 4: date
                "\"time\" TEXT ," + // 5: time
                "\"temperature\" TEXT ," + // 6: temperature
                "\"temperatureStatus\" TEXT ," + // 7: temperatureStatus
                "\"ilr\" TEXT ," + // 8: ilr
                "\"ilrStatus\" TEXT ," + // 9: ilrStatus
                "\"alarmStatus\" TEXT);"); // 10: alarmStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table is not an error; the table's rows
        // are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ilr\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ILRPayload entity) {
        // The statement is reused across entities and cleared parameters read as NULL, so any
        // field left unbound below is stored as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // Bind indexes are one-based, one more than the column ordinal: id (ordinal 0) goes to 1,
        // temperature (ordinal 6) to 7, alarmStatus (ordinal 10) to 11.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        // Integer fields are widened to long for binding into INTEGER columns, and readEntity
        // reads them back with getInt.
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer location = entity.getLocation();
        if (location != null) {
            stmt.bindLong(3, location);
        }
 
        Integer isMorning = entity.getIsMorning();
        if (isMorning != null) {
            stmt.bindLong(4, isMorning);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(7, temperature);
        }
 
        String temperatureStatus = entity.getTemperatureStatus();
        if (temperatureStatus != null) {
            stmt.bindString(8, temperatureStatus);
        }
 
        String ilr = entity.getIlr();
        if (ilr != null) {
            stmt.bindString(9, ilr);
        }
 
        String ilrStatus = entity.getIlrStatus();
        if (ilrStatus != null) {
            stmt.bindString(10, ilrStatus);
        }
 
        String alarmStatus = entity.getAlarmStatus();
        if (alarmStatus != null) {
            stmt.bindString(11, alarmStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ILRPayload entity) {
        // Same binding as the DatabaseStatement version above, for greenDAO paths that hand over a
        // raw Android SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer location = entity.getLocation();
        if (location != null) {
            stmt.bindLong(3, location);
        }
 
        Integer isMorning = entity.getIsMorning();
        if (isMorning != null) {
            stmt.bindLong(4, isMorning);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(7, temperature);
        }
 
        String temperatureStatus = entity.getTemperatureStatus();
        if (temperatureStatus != null) {
            stmt.bindString(8, temperatureStatus);
        }
 
        String ilr = entity.getIlr();
        if (ilr != null) {
            stmt.bindString(9, ilr);
        }
 
        String ilrStatus = entity.getIlrStatus();
        if (ilrStatus != null) {
            stmt.bindString(10, ilrStatus);
        }
 
        String alarmStatus = entity.getAlarmStatus();
        if (alarmStatus != null) {
            stmt.bindString(11, alarmStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor; offset is where that
        // block starts, which is 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ILRPayload readEntity(Cursor cursor, int offset) {
        // Arguments follow the column ordinals, so the ILRPayload constructor's parameter order
        // must match Properties; each isNull check turns a NULL column into a null field instead
        // of 0 or an empty string.
        ILRPayload entity = new ILRPayload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // location
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isMorning
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // temperature
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // temperatureStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ilr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ilrStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // alarmStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ILRPayload entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor call
        // above, so callers holding a reference see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLocation(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsMorning(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTemperature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemperatureStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIlr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIlrStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAlarmStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ILRPayload entity, long rowId) {
        // rowId is what SQLite returned for the insert, and because id aliases the row id it
        // equals the stored key; an entity inserted with a null id that lands as row 42 gets id 42
        // here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ILRPayload entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ILRPayload entity) {
        // The entity must not be null here; a null id means the row has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run updates and refreshes on these entities in place.
        return true;
    }
    
}
