package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.ScanVideo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table SCAN_VIDEO.
*/
public class ScanVideoDao extends AbstractDao<ScanVideo, String> {

    public static final String TABLENAME = "SCAN_VIDEO";

    /**
     * Properties of entity ScanVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * wid is the only column, so a row just records that the key exists. Inserting a wid
         * already present violates the primary key unless done as insert-or-replace.
         */
        public final static Property Wid = new Property(0, String.class, "wid", true, "WID");
    };


    public ScanVideoDao(DaoConfig config) {
        super(config);
    }
    
    public ScanVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SCAN_VIDEO' (" + //
                "'WID' TEXT PRIMARY KEY NOT NULL);"); // 0: wid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCAN_VIDEO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScanVideo entity) {
        stmt.clearBindings();
        String wid = entity.wid;
        if (wid != null) {
            // A null wid stays NULL and is rejected by the NOT NULL constraint.
            stmt.bindString(1, wid);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScanVideo readEntity(Cursor cursor, int offset) {
        ScanVideo entity = new ScanVideo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScanVideo entity, int offset) {
        entity.wid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ScanVideo entity, long rowId) {
        // The key comes from the entity, not from rowId, because WID is a TEXT primary key.
        return entity.wid;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ScanVideo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.wid;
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
