/*
 * Maps Attendence to the "attendence" table for greenDAO, with twelve columns. The Properties
 * ordinals, the createTable column order, the bind indexes (ordinal plus one) and the cursor
 * offsets all share one field order, so a change to any field means updating all of them. A null
 * field is not bound and is stored as NULL, and a NULL column is read back as null. This includes
 * isUploadedSuccess, so a loaded record can hold null there even though a newly built Attendence
 * starts at 0.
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
 * DAO for table &quot;attendence&quot;.
*/
public class AttendenceDao extends AbstractDao<Attendence, Long> {

    public static final String TABLENAME = "attendence";

    /**
     * Properties of entity Attendence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set; every other property is an ordinary column named
         * the same as its field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "userId");
        public final static Property Status = new Property(2, Integer.class, "status", false, "status");
        public final static Property DateCreated = new Property(3, String.class, "dateCreated", false, "dateCreated");
        public final static Property CreatedDate = new Property(4, String.class, "createdDate", false, "createdDate");
        public final static Property Date = new Property(5, String.class, "date", false, "date");
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(7, String.class, "longitude", false, "longitude");
        public final static Property TrackingAccuracy = new Property(8, String.class, "trackingAccuracy", false, "trackingAccuracy");
        public final static Property ReasonIfCompliant = new Property(9, String.class, "reasonIfCompliant", false, "reasonIfCompliant");
        public final static Property IsUploaded = new Property(10, Integer.class, "isUploaded", false, "isUploaded");
        /**
         * Ordinal 11 is the last column; it must stay in step with bind index 12 and cursor offset
         * 11 below.
         */
        public final static Property IsUploadedSuccess = new Property(11, Integer.class, "isUploadedSuccess", false, "isUploadedSuccess");
    }


    public AttendenceDao(DaoConfig config) {
        super(config);
    }
    
    public AttendenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Being an INTEGER PRIMARY KEY, "id" is SQLite's row id, so inserting with a null id makes
        // SQLite pick one, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"attendence\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userId\" INTEGER ," + // 1: userId
                "\"status\" INTEGER ," + // 2: status
                "\"dateCreated\" TEXT ," + // 3: dateCreated
                "\"createdDate\" TEXT ," + // 4: createdDate
                "\"date\" TEXT ," + // 5: date
                "\"latitude\" TEXT ," + // 6: latitude
                "\"longitude\" TEXT ," + // 7: longitude
                "\"trackingAccuracy\" TEXT ," + // 8: trackingAccuracy
                "\"reasonIfCompliant\" TEXT ," + // 9: reasonIfCompliant
                "\"isUploaded\" INTEGER ," + // 10: isUploaded
                "\"isUploadedSuccess\" INTEGER);"); // 11: isUploadedSuccess
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"attendence\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attendence entity) {
        // The statement is reused from insert to insert. Clearing its bindings first is what turns
        // a null field into NULL instead of leaving the previous record's value in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so each field binds at its ordinal plus one; for example,
            // userId at ordinal 1 binds at 2.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            // Integer fields such as userId, status and the two upload flags widen to long for
            // bindLong.
            stmt.bindLong(2, userId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(4, dateCreated);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(5, createdDate);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(8, longitude);
        }
 
        String trackingAccuracy = entity.getTrackingAccuracy();
        if (trackingAccuracy != null) {
            stmt.bindString(9, trackingAccuracy);
        }
 
        String reasonIfCompliant = entity.getReasonIfCompliant();
        if (reasonIfCompliant != null) {
            stmt.bindString(10, reasonIfCompliant);
        }
 
        Integer isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindLong(11, isUploaded);
        }
 
        Integer isUploadedSuccess = entity.getIsUploadedSuccess();
        if (isUploadedSuccess != null) {
            // A null isUploadedSuccess leaves this parameter unbound, so the row stores NULL
            // rather than 0.
            stmt.bindLong(12, isUploadedSuccess);
        }
    }

    /**
     * Same binding as the DatabaseStatement version above, for a raw Android statement; any change
     * must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Attendence entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(3, status);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(4, dateCreated);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(5, createdDate);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(8, longitude);
        }
 
        String trackingAccuracy = entity.getTrackingAccuracy();
        if (trackingAccuracy != null) {
            stmt.bindString(9, trackingAccuracy);
        }
 
        String reasonIfCompliant = entity.getReasonIfCompliant();
        if (reasonIfCompliant != null) {
            stmt.bindString(10, reasonIfCompliant);
        }
 
        Integer isUploaded = entity.getIsUploaded();
        if (isUploaded != null) {
            stmt.bindLong(11, isUploaded);
        }
 
        Integer isUploadedSuccess = entity.getIsUploadedSuccess();
        if (isUploadedSuccess != null) {
            stmt.bindLong(12, isUploadedSuccess);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Attendence readEntity(Cursor cursor, int offset) {
        // A non-null value is read only after isNull is checked, so every NULL becomes a Java
        // null. For example, a NULL status gives a record with a null status rather than 0.
        Attendence entity = new Attendence( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateCreated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // longitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // trackingAccuracy
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reasonIfCompliant
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isUploaded
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // isUploadedSuccess
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Attendence entity, int offset) {
        // Refills an existing Attendence in place. Every field is overwritten, and NULL columns
        // set fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLongitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrackingAccuracy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReasonIfCompliant(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsUploaded(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // A NULL column here replaces any earlier value, including the 0 default, with null.
        entity.setIsUploadedSuccess(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Attendence entity, long rowId) {
        // Copies the new row id onto the entity, so a later update or delete can find the row by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Attendence entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attendence entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows greenDAO to update stored rows of this entity by their key.
        return true;
    }
    
}
