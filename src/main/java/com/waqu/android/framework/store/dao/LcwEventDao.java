package com.waqu.android.framework.store.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.waqu.android.framework.store.model.LcwEvent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import unnamed.DaoSession;

/** 
 * DAO for table LCW_EVENT.
*/
public class LcwEventDao extends AbstractDao<LcwEvent, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LCW_EVENT";

    /**
     * Properties of entity LcwEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals must follow the column order in createTable. bindValues binds at ordinal + 1,
         * and readEntity reads column offset + ordinal. HASH is an int column here, not text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ct = new Property(1, String.class, "ct", false, "CT");
        public final static Property Hash = new Property(2, int.class, "hash", false, "HASH");
        public final static Property Refer = new Property(3, String.class, "refer", false, "REFER");
        public final static Property Rseq = new Property(4, long.class, "rseq", false, "RSEQ");
        public final static Property Position = new Property(5, int.class, "position", false, "POSITION");
        public final static Property Otherinfo = new Property(6, String.class, "otherinfo", false, "OTHERINFO");
        public final static Property IsSend = new Property(7, int.class, "isSend", false, "IS_SEND");
    };


    public LcwEventDao(DaoConfig config) {
        super(config);
    }
    
    public LcwEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns. Only CT, REFER and OTHERINFO may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'LCW_EVENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CT' TEXT ," + // 1: ct
                "'HASH' INTEGER NOT NULL ," + // 2: hash
                "'REFER' TEXT ," + // 3: refer
                "'RSEQ' INTEGER NOT NULL ," + // 4: rseq
                "'POSITION' INTEGER NOT NULL ," + // 5: position
                "'OTHERINFO' TEXT ," + // 6: otherinfo
                "'IS_SEND' INTEGER NOT NULL);"); // 7: isSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LCW_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LcwEvent entity) {
        // The statement is reused between inserts. Clearing first makes a null string field go in
        // as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves index 1 unbound, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ct = entity.ct;
        if (ct != null) {
            stmt.bindString(2, ct);
        }
        stmt.bindLong(3, entity.hash);

        String refer = entity.refer;
        if (refer != null) {
            stmt.bindString(4, refer);
        }
        stmt.bindLong(5, entity.rseq);
        stmt.bindLong(6, entity.position);

        String otherinfo = entity.otherinfo;
        if (otherinfo != null) {
            stmt.bindString(7, otherinfo);
        }
        stmt.bindLong(8, entity.isSend);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LcwEvent readEntity(Cursor cursor, int offset) {
        LcwEvent entity = new LcwEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LcwEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.ct = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.hash = cursor.getInt(offset + 2);
        entity.refer = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.rseq = cursor.getLong(offset + 4);
        entity.position = cursor.getInt(offset + 5);
        entity.otherinfo = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.isSend = cursor.getInt(offset + 7);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LcwEvent entity, long rowId) {
        // Stores the generated row id in the entity so getKey returns it for later updates or
        // deletes.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LcwEvent entity) {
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
    public void save(LcwEvent event) {
        insert(event);
    }

    /**
     * 未发送的事件
     */
    public List<LcwEvent> getUnsentGroups() {
        // Returns every row with IS_SEND exactly 0, with no grouping by REFER. Returns an empty
        // list when nothing is pending.
        return queryBuilder().where(Properties.IsSend.eq(0)).list();
    }

}
