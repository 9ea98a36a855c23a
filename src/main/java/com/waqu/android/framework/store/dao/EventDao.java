package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.Event;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table EVENT.
*/
public class EventDao extends AbstractDao<Event, Long> {

    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 maps to bind index 2 and cursor column offset+1.
         */
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
    };


    public EventDao(DaoConfig config) {
        super(config);
    }
    
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'INFO' TEXT);"); // 1: info
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Event entity) {
        // The statement is reused, so the previous entity's values are cleared first.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves the parameter NULL, so SQLite generates the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(2, info);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        Event entity = new Event();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Event entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Event entity) {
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
     * 记录事件
     */
    public void save(Event event) {
        // The id is assigned on insert and written back through updateKeyAfterInsert.
        insert(event);
    }

    /**
     * 全部待上传的事件
     */
    public List<Event> getAll() {
        return loadAll();
    }

    /**
     * 删除已上传的事件
     */
    public void delete(List<Event> events) {
        // All deletes run in one transaction.
        deleteInTx(events);
    }

    /**
     * 最大的事件 id，没有事件时为 0
     */
    public long getMaxId() {
        // MAX over an empty table still returns one row, holding NULL, which getLong reads as 0.
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM " + TABLENAME, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * id 不大于 maxId 的事件
     */
    public List<Event> getEventsUpTo(long maxId) {
        // Ascending by id, which is insertion order.
        return queryBuilder().where(Properties.Id.le(maxId)).orderAsc(Properties.Id).list();
    }

    /**
     * 删除 id 不大于 maxId 的事件
     */
    public void deleteEventsUpTo(long maxId) {
        // Events inserted after maxId was read get larger ids and are kept.
        deleteInTx(getEventsUpTo(maxId));
    }

}
