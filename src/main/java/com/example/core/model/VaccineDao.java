/*
 * Maps Vaccine to the SQLite table vaccine for greenDAO: createTable and dropTable issue the DDL,
 * bindValues writes an entity's fields into statements, and readKey and readEntity turn a cursor
 * row back into an object. Column positions are shared by all of these, so Properties order, the
 * CREATE column order, bind slots (position plus one) and cursor offsets must change together. id
 * is the key, and updateKeyAfterInsert copies the row id SQLite assigns back into the entity.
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
 * DAO for table &quot;vaccine&quot;.
*/
public class VaccineDao extends AbstractDao<Vaccine, Long> {

    public static final String TABLENAME = "vaccine";

    /**
     * Properties of entity Vaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark id as the primary key; the last argument is the column
         * name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property VaccineEntity = new Property(2, String.class, "vaccineEntity", false, "vaccineEntity");
        public final static Property IsSupplementary = new Property(3, Boolean.class, "isSupplementary", false, "isSupplementary");
        public final static Property StockVaccineGroupId = new Property(4, Integer.class, "stockVaccineGroupId", false, "stockVaccineGroupId");
    }


    public VaccineDao(DaoConfig config) {
        super(config);
    }
    
    public VaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "vaccine", so a
        // repeat call on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"vaccine\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT ," + // 1: name
                "\"vaccineEntity\" TEXT ," + // 2: vaccineEntity
                "\"isSupplementary\" INTEGER ," + // 3: isSupplementary
                "\"stockVaccineGroupId\" INTEGER);"); // 4: stockVaccineGroupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vaccine entity) {
        // The statement is reused between entities, so old bindings are cleared first; a field
        // skipped below because it is null then goes in as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound puts NULL into the INTEGER PRIMARY KEY column, which
            // SQLite replaces with a new row id.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String vaccineEntity = entity.getVaccineEntity();
        if (vaccineEntity != null) {
            stmt.bindString(3, vaccineEntity);
        }
 
        Boolean isSupplementary = entity.getIsSupplementary();
        if (isSupplementary != null) {
            // The Boolean is stored as an integer: true binds 1, false 0, and null leaves the
            // column NULL.
            stmt.bindLong(4, isSupplementary ? 1L: 0L);
        }
 
        Integer stockVaccineGroupId = entity.getStockVaccineGroupId();
        if (stockVaccineGroupId != null) {
            stmt.bindLong(5, stockVaccineGroupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vaccine entity) {
        // Same bindings as above, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String vaccineEntity = entity.getVaccineEntity();
        if (vaccineEntity != null) {
            stmt.bindString(3, vaccineEntity);
        }
 
        Boolean isSupplementary = entity.getIsSupplementary();
        if (isSupplementary != null) {
            stmt.bindLong(4, isSupplementary ? 1L: 0L);
        }
 
        Integer stockVaccineGroupId = entity.getStockVaccineGroupId();
        if (stockVaccineGroupId != null) {
            stmt.bindLong(5, stockVaccineGroupId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0 the id is read
        // from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Vaccine readEntity(Cursor cursor, int offset) {
        // Any non-zero integer in column 3 reads as true, so a stored 2 also gives true; a NULL
        // column stays null.
        Vaccine entity = new Vaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vaccineEntity
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isSupplementary
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // stockVaccineGroupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vaccine entity, int offset) {
        // Overwrites every field of the given entity, setting fields to null where columns are
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVaccineEntity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSupplementary(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setStockVaccineGroupId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Vaccine entity, long rowId) {
        // Runs after an insert to put the new row id into the entity, e.g. a vaccine inserted with
        // a null id that became row 7 now reports getId() 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vaccine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vaccine entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO the entity object may be changed in place, such as receiving its key
        // through updateKeyAfterInsert.
        return true;
    }
    
}
