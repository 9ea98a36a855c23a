package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LPLiveEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table LPLIVE_EVENT.
*/
public class LpLiveEventDao extends AbstractDao<LPLiveEvent, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LPLIVE_EVENT";

    /**
     * Properties of entity LPLiveEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The entity has only its key, so each stored row is just an auto-incremented id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public LpLiveEventDao(DaoConfig config) {
        super(config);
    }
    
    public LpLiveEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Single column. Inserting an entity with a null id just adds a row with the next key.
        db.execSQL("CREATE TABLE " + constraint + "'LPLIVE_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LPLIVE_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LPLiveEvent entity) {
        // Clearing matters here because a null id binds nothing. Without it, the previous entity's
        // id could be reused and the insert would collide on the key.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LPLiveEvent readEntity(Cursor cursor, int offset) {
        LPLiveEvent entity = new LPLiveEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LPLiveEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LPLiveEvent entity, long rowId) {
        // Stores the generated row id in the entity so getKey returns it afterwards.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LPLiveEvent entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
