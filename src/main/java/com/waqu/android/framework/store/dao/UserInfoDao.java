package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.UserInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table USER_INFO.
*/
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    /**
     * Keyed by the text uid rather than a row id; token and profile may be null.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Profile = new Property(2, String.class, "profile", false, "PROFILE");
    };


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, bindValues indexes and
        // readEntity offsets.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" + //
                "'UID' TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "'TOKEN' TEXT ," + // 1: token
                "'PROFILE' TEXT);"); // 2: profile
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Null token or profile is left unbound, so the stored value becomes NULL rather than an
        // empty string.
        stmt.clearBindings();
        String uid = entity.uid;
        if (uid != null) {
            // A null uid is left unbound; the NOT NULL primary key then rejects the insert.
            stmt.bindString(1, uid);
        }

        String token = entity.token;
        if (token != null) {
            stmt.bindString(2, token);
        }

        String profile = entity.profile;
        if (profile != null) {
            stmt.bindString(3, profile);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Every column is nullable on read, so each is checked with isNull first.
        entity.uid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.token = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.profile = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The key is the uid itself, so the SQLite row id is ignored.
        return entity.uid;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(UserInfo entity) {
        if(entity != null) {
            return entity.uid;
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
