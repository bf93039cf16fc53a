/*
 * Maps EquipmentType objects to and from the SQLite table "EquipmentType" through greenDAO's
 * AbstractDao hooks, using the same pattern as EquipmentDao with two columns. equipmentTypeId
 * serves as both the primary key and the entity key. The column positions in Properties,
 * createTable, the 1-based binds and the cursor offsets must stay in step.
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
 * DAO for table &quot;EquipmentType&quot;.
*/
public class EquipmentTypeDao extends AbstractDao<EquipmentType, Long> {

    /**
     * This table name is capitalised, unlike "equipment" and "eventType". It must match the quoted
     * name in createTable and dropTable.
     */
    public static final String TABLENAME = "EquipmentType";

    /**
     * Properties of entity EquipmentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property EquipmentTypeId = new Property(0, Long.class, "equipmentTypeId", true, "equipmentTypeId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }


    public EquipmentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EquipmentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an EquipmentType inserted with
        // a null id receives one.
        db.execSQL("CREATE TABLE " + constraint + "\"EquipmentType\" (" + //
                "\"equipmentTypeId\" INTEGER PRIMARY KEY ," + // 0: equipmentTypeId
                "\"name\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EquipmentType\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EquipmentType entity) {
        // Cleared first so that a null name leaves its slot NULL rather than a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        Long equipmentTypeId = entity.getEquipmentTypeId();
        if (equipmentTypeId != null) {
            stmt.bindLong(1, equipmentTypeId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EquipmentType entity) {
        // Mirror of the DatabaseStatement overload for the platform statement type. Both must bind
        // the same indexes, 1 for the id and 2 for the name.
        stmt.clearBindings();
 
        Long equipmentTypeId = entity.getEquipmentTypeId();
        if (equipmentTypeId != null) {
            stmt.bindLong(1, equipmentTypeId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EquipmentType readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL maps to a null field.
        EquipmentType entity = new EquipmentType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // equipmentTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EquipmentType entity, int offset) {
        entity.setEquipmentTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EquipmentType entity, long rowId) {
        // Writes the SQLite row id back as the key. For example, a new type inserted with a null
        // id and given row 3 ends with equipmentTypeId 3.
        entity.setEquipmentTypeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EquipmentType entity) {
        if(entity != null) {
            return entity.getEquipmentTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EquipmentType entity) {
        // Throws NullPointerException for a null entity, unlike getKey, which returns null.
        return entity.getEquipmentTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
