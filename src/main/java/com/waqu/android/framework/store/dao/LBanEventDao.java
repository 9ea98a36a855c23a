package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LBannerEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table LBANNER_EVENT.
*/
public class LBanEventDao extends AbstractDao<LBannerEvent, Long> {

    /**
     * The table name is LBANNER_EVENT, which is not the name of this DAO class. It must match the
     * literals below.
     */
    public static final String TABLENAME = "LBANNER_EVENT";

    /**
     * Properties of entity LBannerEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 maps to cursor column offset + 0 and statement parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public LBanEventDao(DaoConfig config) {
        super(config);
    }
    
    public LBanEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The only column is an AUTOINCREMENT id, so SQLite never reuses an id from a deleted row.
        // Creating an existing table without IF NOT EXISTS throws.
        db.execSQL("CREATE TABLE " + constraint + "'LBANNER_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LBANNER_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LBannerEvent entity) {
        // With a null id, parameter 1 stays NULL after clearing, and SQLite assigns the next id.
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
    public LBannerEvent readEntity(Cursor cursor, int offset) {
        LBannerEvent entity = new LBannerEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LBannerEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LBannerEvent entity, long rowId) {
        // Copies the assigned id onto the entity so later updates or deletes by key reach this
        // row.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LBannerEvent entity) {
        // A null entity yields a null key instead of throwing.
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
