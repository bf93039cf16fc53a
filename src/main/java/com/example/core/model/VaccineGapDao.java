/*
 * Persists VaccineGap in the SQLite table vaccinegap for greenDAO. createTable and dropTable build
 * the DDL, both bindValues overloads copy the six fields into statement slots 1 to 6, and readKey
 * and readEntity read them back from cursor columns offset to offset + 5. Properties ordinals, DDL
 * column order, bind slots and cursor offsets describe one layout and must be kept aligned; id is
 * the only key.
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
 * DAO for table &quot;vaccinegap&quot;.
*/
public class VaccineGapDao extends AbstractDao<VaccineGap, Long> {

    public static final String TABLENAME = "vaccinegap";

    /**
     * Properties of entity VaccineGap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id passes true, so it alone is the primary key; the other properties name the
         * columns QueryBuilder conditions use, e.g. Properties.VaccineId.eq(5).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property VaccineId = new Property(1, Integer.class, "vaccineId", false, "vaccineId");
        public final static Property VaccineGapId = new Property(2, Integer.class, "vaccineGapId", false, "vaccineGapId");
        public final static Property Value = new Property(3, Integer.class, "value", false, "value");
        public final static Property ValueRetro = new Property(4, Integer.class, "valueRetro", false, "valueRetro");
        public final static Property Agegroup = new Property(5, String.class, "agegroup", false, "agegroup");
    }


    public VaccineGapDao(DaoConfig config) {
        super(config);
    }
    
    public VaccineGapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so creating the table twice does not fail; with false, a
        // second call makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"vaccinegap\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"vaccineId\" INTEGER ," + // 1: vaccineId
                "\"vaccineGapId\" INTEGER ," + // 2: vaccineGapId
                "\"value\" INTEGER ," + // 3: value
                "\"valueRetro\" INTEGER ," + // 4: valueRetro
                "\"agegroup\" TEXT);"); // 5: agegroup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vaccinegap\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VaccineGap entity) {
        // Clears values left from the previous entity bound to this reused statement, so skipping
        // a null field below leaves NULL in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
 
        Integer vaccineGapId = entity.getVaccineGapId();
        if (vaccineGapId != null) {
            stmt.bindLong(3, vaccineGapId);
        }
 
        Integer value = entity.getValue();
        if (value != null) {
            // A null value stays NULL in the row, distinct from a stored 0, and readEntity gives
            // it back as null.
            stmt.bindLong(4, value);
        }
 
        Integer valueRetro = entity.getValueRetro();
        if (valueRetro != null) {
            stmt.bindLong(5, valueRetro);
        }
 
        String agegroup = entity.getAgegroup();
        if (agegroup != null) {
            // agegroup is the only text column, hence bindString; slot 6 is Properties ordinal 5
            // plus one.
            stmt.bindString(6, agegroup);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VaccineGap entity) {
        // Same six bindings, for the platform SQLiteStatement; the two overloads have to stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
 
        Integer vaccineGapId = entity.getVaccineGapId();
        if (vaccineGapId != null) {
            stmt.bindLong(3, vaccineGapId);
        }
 
        Integer value = entity.getValue();
        if (value != null) {
            stmt.bindLong(4, value);
        }
 
        Integer valueRetro = entity.getValueRetro();
        if (valueRetro != null) {
            stmt.bindLong(5, valueRetro);
        }
 
        String agegroup = entity.getAgegroup();
        if (agegroup != null) {
            stmt.bindString(6, agegroup);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VaccineGap readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before getInt or getString, since getInt cannot return
        // null and would lose the difference between NULL and a number.
        VaccineGap entity = new VaccineGap( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // vaccineId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // vaccineGapId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // valueRetro
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // agegroup
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VaccineGap entity, int offset) {
        // Refills an existing object in place; every field is overwritten, NULL columns included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVaccineId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVaccineGapId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setValueRetro(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAgegroup(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VaccineGap entity, long rowId) {
        // After an insert the row id SQLite assigned becomes the entity id, e.g. an insert
        // returning row 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VaccineGap entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VaccineGap entity) {
        // Dereferences entity, so unlike getKey it throws NullPointerException on null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO change the entity object in place, as updateKeyAfterInsert does.
        return true;
    }
    
}
