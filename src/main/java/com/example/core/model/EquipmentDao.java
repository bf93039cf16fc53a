/*
 * Maps Equipment objects to and from the SQLite table "equipment" through greenDAO's AbstractDao,
 * which calls these hooks during inserts, updates and loads. The column positions 0..3 are fixed
 * in Properties. They must agree with createTable, with the 1-based bind indexes and with the
 * cursor offsets, so adding or moving a field means changing all four places. equipmentId serves
 * as both the primary key and the entity key. When it is null on insert, it is filled from the
 * SQLite row id.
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
 * DAO for table &quot;equipment&quot;.
*/
public class EquipmentDao extends AbstractDao<Equipment, Long> {

    public static final String TABLENAME = "equipment";

    /**
     * Properties of entity Equipment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks equipmentId as the primary key. Each index is the column position
         * added to the cursor offset on reads.
         */
        public final static Property EquipmentId = new Property(0, Long.class, "equipmentId", true, "equipmentId");
        public final static Property EquipmentTypeId = new Property(1, Long.class, "equipmentTypeId", false, "equipmentTypeId");
        public final static Property Brand = new Property(2, String.class, "brand", false, "brand");
        public final static Property Model = new Property(3, String.class, "model", false, "model");
    }


    public EquipmentDao(DaoConfig config) {
        super(config);
    }
    
    public EquipmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so
        // repeated calls do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is an alias of SQLite's rowid, so an Equipment inserted
        // with a null id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"equipment\" (" + //
                "\"equipmentId\" INTEGER PRIMARY KEY ," + // 0: equipmentId
                "\"equipmentTypeId\" INTEGER ," + // 1: equipmentTypeId
                "\"brand\" TEXT ," + // 2: brand
                "\"model\" TEXT);"); // 3: model
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"equipment\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Equipment entity) {
        // The statement is reused across entities, and a null field skips its bind. Without this
        // clear, a skipped slot would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long equipmentId = entity.getEquipmentId();
        if (equipmentId != null) {
            // Bind indexes are 1-based, one more than the Properties index, so column 0 binds at
            // 1.
            stmt.bindLong(1, equipmentId);
        }
 
        Long equipmentTypeId = entity.getEquipmentTypeId();
        if (equipmentTypeId != null) {
            stmt.bindLong(2, equipmentTypeId);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(3, brand);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Equipment entity) {
        // Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement. A
        // change to one overload must be made to the other.
        stmt.clearBindings();
 
        Long equipmentId = entity.getEquipmentId();
        if (equipmentId != null) {
            stmt.bindLong(1, equipmentId);
        }
 
        Long equipmentTypeId = entity.getEquipmentTypeId();
        if (equipmentTypeId != null) {
            stmt.bindLong(2, equipmentTypeId);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(3, brand);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's first column sits. Each field is read at
        // offset plus its Properties index.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Equipment readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL comes back as a null field instead of
        // whatever getLong or getString would yield for it.
        Equipment entity = new Equipment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // equipmentId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // equipmentTypeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brand
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // model
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Equipment entity, int offset) {
        // Refills an existing instance in place, reading the same columns in the same order,
        // instead of allocating a new one.
        entity.setEquipmentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEquipmentTypeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBrand(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Equipment entity, long rowId) {
        // Called after an insert with SQLite's row id. For an INTEGER PRIMARY KEY, that id is the
        // equipmentId itself. For example, inserting with a null id that lands in row 7 sets
        // equipmentId to 7, so later updates find the row.
        entity.setEquipmentId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Equipment entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getEquipmentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Equipment entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        // A null id means no key has been assigned yet.
        return entity.getEquipmentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh loaded instances through
        // the in-place readEntity.
        return true;
    }
    
}
