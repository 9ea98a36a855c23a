package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.Feedback;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import unnamed.DaoSession;

/** 
 * DAO for table FEEDBACK.
*/
public class FeedbackDao extends AbstractDao<Feedback, Long> {

    public static final String TABLENAME = "FEEDBACK";

    /**
     * Properties of entity Feedback.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
        /**
         * Primitive int, so the value is never null and always fits the NOT NULL column; an unset
         * value is stored as 0.
         */
        public final static Property FeedbackType = new Property(2, int.class, "feedbackType", false, "FEEDBACK_TYPE");
        public final static Property PageSource = new Property(3, String.class, "pageSource", false, "PAGE_SOURCE");
    };


    public FeedbackDao(DaoConfig config) {
        super(config);
    }
    
    public FeedbackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the property ordinals, because binding and reading both address
        // columns by position.
        db.execSQL("CREATE TABLE " + constraint + "'FEEDBACK' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'INFO' TEXT ," + // 1: info
                "'FEEDBACK_TYPE' INTEGER NOT NULL ," + // 2: feedbackType
                "'PAGE_SOURCE' TEXT);"); // 3: pageSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FEEDBACK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Feedback entity) {
        // Cleared so that a null info or pageSource stays NULL in the row instead of taking a
        // value bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String info = entity.info;
        if (info != null) {
            stmt.bindString(2, info);
        }
        // Always bound, because the field is primitive. Parameter 3 is ordinal 2 plus 1.
        stmt.bindLong(3, entity.feedbackType);

        String pageSource = entity.pageSource;
        if (pageSource != null) {
            stmt.bindString(4, pageSource);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Feedback readEntity(Cursor cursor, int offset) {
        Feedback entity = new Feedback();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Feedback entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.info = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // No isNull check is needed because the column is NOT NULL.
        entity.feedbackType = cursor.getInt(offset + 2);
        entity.pageSource = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Feedback entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Feedback entity) {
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

    /**
     * 保存反馈，等待上传
     */
    public void save(Feedback feedback) {
        // Plain insert, never a replace: with a null id SQLite assigns a new one, and an id that
        // already exists is rejected by the primary key.
        insert(feedback);
    }

}
