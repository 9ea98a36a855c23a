package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.PlayList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table PLAY_LIST.
*/
public class PlaylistDao extends AbstractDao<PlayList, String> {

    public static final String TABLENAME = "PLAY_LIST";

    /**
     * Properties of entity PlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The column is named _id but holds text. It is never generated and must be set before
         * insert.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
    };


    public PlaylistDao(DaoConfig config) {
        super(config);
    }
    
    public PlaylistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PLAY_LIST' (" + //
                "'_id' TEXT PRIMARY KEY NOT NULL);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLAY_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlayList entity) {
        stmt.clearBindings();
        String id = entity.id;
        if (id != null) {
            // Without an id the parameter stays NULL, and the NOT NULL primary key makes the
            // insert fail.
            stmt.bindString(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayList readEntity(Cursor cursor, int offset) {
        PlayList entity = new PlayList();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayList entity, int offset) {
        // offset points at this entity's first column within the cursor row.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PlayList entity, long rowId) {
        // An insert cannot assign a text key, so the caller's id is returned unchanged and rowId
        // is unused.
        return entity.id;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PlayList entity) {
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
